/*
 * One raid candidate; only username, title and subtitle are required, the rest default to zero
 * viewers, online, blank name, no avatar.
 */
package de.quaririx.app.ui.screens.host

internal data class RaidTargetChoice(
    val username: String,
    val title: String,
    val subtitle: String,
    val viewers: Int = 0,
    val online: Boolean = true,
    val displayName: String = "",
    val avatarUrl: String? = null,
)
