/*
 * Shows each string emitted to this collector as a snackbar message.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

internal class PlanerEinstellungenSnackbarCollector(private val snackbar: SnackbarHostState) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // showSnackbar suspends until the snackbar is dismissed, so later emissions wait.
        snackbar.showSnackbar(value)
    }
}
