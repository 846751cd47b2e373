/*
 * Offers a button that closes the open dialog and then starts a time chooser, which passes the
 * picked time to terminZeit.
 */
package de.quaririx.app.ui.planer

import android.content.Context

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import java.time.LocalTime

@Composable
fun BeitragEditorUhrzeitButton(
    model: BeitragEditorViewModel,
    context: Context,
    state: State<BeitragEditorUi>
) {
    TextButton(
        onClick = remember(model, context, state) {
            {
                model.dialogZu()
                // When no time is stored yet, the chooser starts at 18:00.
                waehleUhrzeit(context, state.value.terminZeit ?: LocalTime.of(18, 0)) { model.terminZeit(it) }
            }
        }
    ) { Text("Uhrzeit") }
}
