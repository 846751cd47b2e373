package de.quaririx.app.ui.screens.auth

import de.quaririx.app.data.model.User

/**
 * Defaults describe the state before the one-time session check: nothing loading, no user, no
 * two-factor step pending.
 */
data class AuthUiState(
    val isLoading: Boolean = false,
    /** Setzt sich auf true, sobald der einmalige Session-Check abgeschlossen ist. */
    val hasCheckedSession: Boolean = false,
    val error: String? = null,
    val currentUser: User? = null,
    // Adresse, an die der Gast-Magic-Link versendet wurde
    val guestEmailSentTo: String? = null,
    // Login fordert einen zweiten Faktor
    val twoFactorPending: Boolean = false,
    val twoFactorSubmitting: Boolean = false,
    val twoFactorInvalid: Boolean = false,
    val twoFactorError: String? = null
)
