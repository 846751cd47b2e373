/*
 * Routes each auth event to its effect: navigation calls the supplied callback, and an error shows
 * its message as a long Toast.
 */
package de.quaririx.app.ui.screens.auth

import android.content.Context
import android.widget.Toast

internal suspend fun handleAuthEvent(
    event: AuthEvent,
    onNavigateToMain: () -> Unit,
    context: Context
) {
    when (event) {
        is AuthEvent.NavigateToMain -> onNavigateToMain()
        is AuthEvent.ShowError -> Toast.makeText(context, event.message, Toast.LENGTH_LONG).show()
    }
}
