/*
 * Collects PlanerMeldung values into snackbars; emit suspends until each snackbar ends, so
 * messages appear one after another, with action labels passed in as finished strings.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import kotlinx.coroutines.flow.FlowCollector

/** Shows planer messages as snackbars and applies the offered action when the user taps it. */
internal class PlanerKalenderCollector(
    val snackbar: SnackbarHostState,
    val rueckgaengigText: String,
    val vm: PlanerViewModel,
    val uebernehmenText: String,
) : FlowCollector<PlanerMeldung> {

    override suspend fun emit(value: PlanerMeldung) {
        when (value) {
            is PlanerMeldung.Text -> {
                snackbar.showSnackbar(value.text)
            }
            is PlanerMeldung.Rueckgaengig -> {
                // Dismissing or timing out skips the undo; only a tap on the label returns
                // ActionPerformed.
                val result = snackbar.showSnackbar(value.text, rueckgaengigText)
                if (result == SnackbarResult.ActionPerformed) {
                    vm.rueckgaengig(value.beitragId, value.terminAlt)
                }
            }
            is PlanerMeldung.NaechsterFreier -> {
                // The suggested slot is adopted only on tap, using the beitragId and zeitpunkt
                // carried in the message.
                val result = snackbar.showSnackbar(value.text, uebernehmenText)
                if (result == SnackbarResult.ActionPerformed) {
                    vm.naechsterFreierUebernehmen(value.beitragId, value.zeitpunkt)
                }
            }
        }
    }
}
