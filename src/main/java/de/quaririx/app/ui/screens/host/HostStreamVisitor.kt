/*
 * Holds one visitor entry: its key, names, avatar data, role, first and last seen times, a chat
 * count defaulting to 0 and an online flag defaulting to false.
 */
package de.quaririx.app.ui.screens.host

internal data class HostStreamVisitor(
    val key: String,
    val displayName: String,
    val username: String,
    val avatarUrl: String?,
    val avatarColor: String?,
    val role: String,
    val firstSeenAt: Long,
    val lastSeenAt: Long,
    val chatCount: Int = 0,
    val isOnline: Boolean = false,
)
