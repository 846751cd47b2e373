/*
 * Immutable UI state for the editable profile card, with busy flags, editable links and their cap,
 * visibility, and messages.
 */
package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.ProfileVisibilitySettings

/**
 * The defaults describe an idle, empty card: no links, a cap of 10 links, and null visibility,
 * error and saved message.
 */
data class MyProfileCardState(
    val loading: Boolean = false,
    val saving: Boolean = false,
    val links: List<EditableProfileLink> = emptyList(),
    val maxLinks: Int = 10,
    val visibility: ProfileVisibilitySettings? = null,
    val error: String? = null,
    val saved: String? = null,
)
