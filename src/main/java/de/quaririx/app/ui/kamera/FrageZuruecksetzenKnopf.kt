/*
 * Renders a text button whose click sets originalFrage to null, resetting the question tied to the
 * original.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** Setzt die Frage zum Original zurück. */
@Composable
internal fun WaveKameraFlowDrei.FrageZuruecksetzenKnopf() {
    TextButton(
        onClick = { originalFrage.value = null },
    ) { Text("Frage zurücksetzen") }
}
