package de.quaririx.app.ui.screens.host

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

// Snackbar host slot content of the battle lobby dialog.
internal class BattleLobbyDialogSnackbarContent(private val snackbarHostState: SnackbarHostState) {
    /**
     * Wraps the given SnackbarHostState, so the dialog's snackbar slot shows messages queued on
     * that state.
     */
    @Composable
    operator fun invoke() {
        SnackbarHost(snackbarHostState)
    }
}
