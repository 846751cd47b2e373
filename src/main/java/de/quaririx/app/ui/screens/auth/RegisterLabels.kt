/*
 * Exposes the register form's label and placeholder composables as plain functions that each
 * forward to one ComposableSingletonsRegisterScreenKt member. It also offers a visibility toggle
 * that wraps the caller's MutableState in a new PasswordVisibilityButton on each call.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Feldbeschriftungen und Sichtbarkeits-Schalter des Registrierungsformulars. */
internal object RegisterLabels {

    @Composable
    fun usernameLabel() = ComposableSingletonsRegisterScreenKt.usernameLabel()

    @Composable
    fun emailLabel() = ComposableSingletonsRegisterScreenKt.emailLabel()

    @Composable
    fun passwordLabel() = ComposableSingletonsRegisterScreenKt.passwordLabel()

    @Composable
    fun passwordConfirmLabel() = ComposableSingletonsRegisterScreenKt.passwordConfirmLabel()

    @Composable
    fun birthdateLabel() = ComposableSingletonsRegisterScreenKt.birthdateLabel()

    /**
     * The placeholder forwards the same way; the state flipped by visibilityToggle belongs to the
     * caller, not to this object.
     */
    @Composable
    fun birthdatePlaceholder() = ComposableSingletonsRegisterScreenKt.birthdatePlaceholder()

    /** Auge-Schalter eines Passwortfelds; [shown] wird bei jedem Tippen umgeschaltet. */
    @Composable
    fun visibilityToggle(shown: MutableState<Boolean>) = PasswordVisibilityButton(shown)()
}
