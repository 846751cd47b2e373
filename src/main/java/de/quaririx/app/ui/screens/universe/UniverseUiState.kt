/*
 * Immutable state bundle whose defaults describe nothing loaded, no error, zero follower and
 * following counts, and every flag false.
 */
package de.quaririx.app.ui.screens.universe

import de.quaririx.app.data.model.Community

data class UniverseUiState(
    val universe: Community? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val isJoining: Boolean = false,
    val streamInUniverse: Boolean = false,
    val followers: Int = 0,
    val following: Int = 0,
    val isFollowingUser: Boolean = false,
)
