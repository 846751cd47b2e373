/*
 * Immutable snapshot of the parental controls screen; a fresh instance starts loading, with adult
 * content restricted and a 120-minute daily limit.
 */
package de.quaririx.app.ui.screens.parental

data class ParentalControlsUiState(
    val isLoading: Boolean = true,
    val isSaving: Boolean = false,
    val message: String? = null,
    val isError: Boolean = false,
    val pin: String = "",
    val pinEnabled: Boolean = false,
    val restrictAdult: Boolean = true,
    val restrictGifts: Boolean = false,
    val maxDailyMinutes: Int = 120,
    val chatEnabled: Boolean = true,
)
