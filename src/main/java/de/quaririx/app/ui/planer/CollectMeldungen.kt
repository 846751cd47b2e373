/*
 * Shows each meldungen message as a snackbar, one at a time, because showSnackbar suspends.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.SnackbarHostState

private suspend fun collectMeldungen(
    vm: PlanerArchivViewModel,
    snackbar: SnackbarHostState,
) {
    vm.meldungen.collect { snackbar.showSnackbar(it) }
}
