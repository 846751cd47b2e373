/*
 * Handles editor events from a flow. Messages become snackbars, and the open, planned and deleted
 * events call the callbacks given at construction.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.SnackbarHostState

import kotlinx.coroutines.flow.FlowCollector

class BeitragEditorEreignisCollector(
    private val snackbar: SnackbarHostState,
    private val onOeffnen: (Long) -> Unit,
    private val onGeplant: () -> Unit,
    private val onZurueck: () -> Unit
) : FlowCollector<EditorEreignis> {
    override suspend fun emit(ereignis: EditorEreignis) {
        // showSnackbar suspends until the snackbar is gone, so later events wait until then.
        when (ereignis) {
            is EditorEreignis.Meldung -> snackbar.showSnackbar(ereignis.text)
            is EditorEreignis.Oeffnen -> onOeffnen(ereignis.id)
            EditorEreignis.Geplant -> onGeplant()
            EditorEreignis.Geloescht -> onZurueck()
        }
    }
}
