package de.quaririx.app.ui.screens.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Feldbeschriftungen und Sichtbarkeits-Schalter des Registrierungsformulars. */
internal object RegisterLabels {

    @Composable
    fun usernameLabel() = ComposableSingletonsRegisterScreenKt.lambda_9()

    @Composable
    fun emailLabel() = ComposableSingletonsRegisterScreenKt.lambda_10()

    @Composable
    fun passwordLabel() = ComposableSingletonsRegisterScreenKt.lambda_11()

    @Composable
    fun passwordConfirmLabel() = ComposableSingletonsRegisterScreenKt.lambda_12()

    @Composable
    fun birthdateLabel() = ComposableSingletonsRegisterScreenKt.lambda_13()

    @Composable
    fun birthdatePlaceholder() = ComposableSingletonsRegisterScreenKt.lambda_14()

    /** Auge-Schalter eines Passwortfelds; [shown] wird bei jedem Tippen umgeschaltet. */
    @Composable
    fun visibilityToggle(shown: MutableState<Boolean>) = PasswordVisibilityButtonLambda(shown)()
}
