/*
 * Screen state for notification settings: loading and saving flags, an optional error message, and
 * six toggles that all start on.
 */
package de.quaririx.app.ui.screens.profile

data class NotificationSettingsUiState(
    val isLoading: Boolean = true,
    val isSaving: Boolean = false,
    val error: String? = null,
    val streamLive: Boolean = true,
    val messages: Boolean = true,
    val gifts: Boolean = true,
    val battles: Boolean = true,
    val follows: Boolean = true,
    val mentions: Boolean = true,
)
