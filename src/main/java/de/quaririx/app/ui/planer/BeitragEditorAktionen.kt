/*
 * Renders the right-aligned buttons for the dialog shown when several media are chosen. They offer
 * one carousel post, one post per image, or cancel, and each one forwards to the view model.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

@Composable
fun BeitragEditorAktionen(dialog: EditorDialog, model: BeitragEditorViewModel) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // The dialog must be MehrereMedien, or the cast throws. The carousel choice appears only
        // when that dialog allows it.
        if ((dialog as EditorDialog.MehrereMedien).karussellMoeglich) {
            // remember(model) keeps the same click lambda across recompositions until the model
            // changes.
            TextButton(onClick = remember(model) { { model.mehrereAlsKarussell() } }) { Text("Als ein Beitrag (Karussell)") }
        }
        TextButton(onClick = remember(model) { { model.mehrereEinzeln() } }) { Text("Je Bild ein Beitrag") }
        TextButton(onClick = remember(model) { { model.dialogZu() } }) { Text("Abbrechen") }
    }
}
