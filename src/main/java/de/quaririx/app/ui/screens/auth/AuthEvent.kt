/*
 * Events an auth screen reacts to: go to main or show an error.
 */
package de.quaririx.app.ui.screens.auth

sealed class AuthEvent {
    object NavigateToMain : AuthEvent()
    data class ShowError(val message: String) : AuthEvent()
}
