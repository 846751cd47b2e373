/*
 * Immutable state for a list of public user profiles: kind, loading flag and optional error.
 */
package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.PublicUserProfile

data class ProfilePeopleState(
    val kind: String = "",
    val loading: Boolean = false,
    val users: List<PublicUserProfile> = emptyList(),
    val error: String? = null,
)
