/*
 * Immutable record of a member's username, display name, optional avatar URL and verified flag.
 */
package de.quaririx.app.ui.screens.universe

data class CivMember(
    val username:    String,
    val displayName: String,
    val avatarUrl:   String?,
    val verified:    Boolean,
)
