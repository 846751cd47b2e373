/*
 * Renders the send button: a click clears the original question, passes the file with an emptied
 * project copy to abgeben via onDatei, and only then closes the flow.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * Abschluss-Button: gibt die Datei mit geleertem Projekt ab und schließt den Flow.
 */
@Composable
internal fun WaveKameraFlowDrei.AbschlussKnopf() {
    TextButton(
        onClick = {
            originalFrage.value = null
            abgeben(
                onDatei,
                FertigeDatei(
                    datei,
                    true,
                    projekt.copy(
                        auswahl = null,
                        texte = emptyMap(),
                        aktiverText = null,
                        striche = emptyList(),
                        frage = null,
                    ),
                    kiArt = (phase.value as? Phase.Editor)?.kiArt,
                ),
            )
            onSchliessen()
        },
    ) { Text("Senden") }
}
