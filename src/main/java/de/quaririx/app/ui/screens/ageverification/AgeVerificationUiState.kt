/*
 * Immutable state for the age-verification screen: status text, optional age level, loading and
 * error flags, NFC availability and phase.
 */
package de.quaririx.app.ui.screens.ageverification

data class AgeVerificationUiState(
    val status: String = "UNVERIFIED",
    val ageLevel: Int? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
    val nfcAvailable: Boolean = false,
    val verificationId: String? = null,
    val phase: AgeVerificationPhase = AgeVerificationPhase.Idle,
)
