/*
 * Immutable data class holding one editable profile link; its defaults give a blank, visible
 * social link with no clicks.
 */
package de.quaririx.app.ui.screens.profile

data class EditableProfileLink(
    val key: Long,
    val kind: String = "social",
    val platform: String? = null,
    val label: String = "",
    val url: String = "",
    val isHidden: Boolean = false,
    val clickCount: Int = 0,
)
