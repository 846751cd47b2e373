/*
 * Provides a close button whose remembered click handler calls dialogZu on the view model.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun BeitragEditorSchliessenButton(model: BeitragEditorViewModel) {
    TextButton(onClick = remember(model) { { model.dialogZu() } }) { Text("Schließen") }
}
