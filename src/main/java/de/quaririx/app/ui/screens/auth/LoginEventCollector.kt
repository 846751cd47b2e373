/*
 * Turns collected AuthEvent values into UI side effects: a navigation event runs the callback, and
 * an error event shows its message as a long toast built with the given context.
 */
package de.quaririx.app.ui.screens.auth

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

/**
 * Verarbeitet Auth-Events: Navigation zum Hauptbildschirm oder Fehlermeldung als langer Toast.
 */
private class LoginEventCollector(
    private val onNavigateToMain: () -> Unit,
    private val context: Context
) : FlowCollector<AuthEvent> {
    override suspend fun emit(value: AuthEvent) {
        // Any other AuthEvent subtype throws NoWhenBranchMatchedException out of emit.
        when (value) {
            is AuthEvent.NavigateToMain -> onNavigateToMain()
            is AuthEvent.ShowError -> Toast.makeText(
                context, value.message, Toast.LENGTH_LONG
            ).show()
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
