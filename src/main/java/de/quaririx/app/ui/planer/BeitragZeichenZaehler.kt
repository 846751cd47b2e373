package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** Zeigt die aktuelle Länge des Beitragstexts neben dem Zeichenlimit an. */
internal class BeitragZeichenZaehler(
    private val s: State<BeitragEditorUi>,
) {
    @Composable
    operator fun invoke() {
        // Counts UTF-16 code units, so some emoji count as two; the limit is not enforced here.
        Text("${s.value.text.length}/2200")
    }
}
