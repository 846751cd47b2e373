/*
 * Shows a button that plans the post at the next free slot from a TerminBelegt dialog, or shows
 * nothing when that slot is null.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

@Composable
fun BeitragEditorTerminButton(
    dialog: EditorDialog,
    model: BeitragEditorViewModel,
    state: State<BeitragEditorUi>
) {
    // Any other dialog subtype makes this cast throw.
    val naechster = (dialog as EditorDialog.TerminBelegt).naechster
    if (naechster != null) {
        // The zone is read from state at click time, so the slot is converted with the editor's
        // current zone.
        TextButton(
            onClick = remember(model, naechster, state) {
                { model.planen(naechster.atZone(state.value.zone).toLocalDateTime()) }
            }
        ) { Text("Nächster freier Slot") }
    }
}
