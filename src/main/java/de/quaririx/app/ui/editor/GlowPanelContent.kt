/*
 * Connects the glow panel to the shared editor project, its undo history and the detected face
 * list. Each slider change replaces the project's glow values through GlowModell.setze, after the
 * pre-drag project is kept in vorReglerZug. When the drag ends, that snapshot goes into the
 * history only if the glow values differ, and the history size is copied into verlaufGroesse.
 * Whole new value sets from onSetze skip the drag snapshot and go through aendern.
 */
package de.quaririx.app.ui.editor

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.editor.EditorVerlauf
import de.quaririx.app.editor.GesichtsPunkte
import de.quaririx.app.editor.GlowModell
import de.quaririx.app.ui.kamera.GlowPanel

internal class GlowPanelContent(
    private val verlauf: EditorVerlauf,
    private val quelle: EditorQuelle,
    private val projekt: MutableState<EditorProjekt>,
    private val vorReglerZug: MutableState<EditorProjekt?>,
    private val verlaufGroesse: MutableIntState,
    private val gesichter: MutableState<List<GesichtsPunkte>>,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        GlowPanel(
            werte = projekt.value.glow,
            onWert = remember {
                { id: String, wert: Int ->
                    // Remember the state before the first slider move so the whole drag becomes one history step
                    if (vorReglerZug.value == null) {
                        vorReglerZug.value = projekt.value
                    }
                    projekt.value = projekt.value.copy(glow = GlowModell.setze(projekt.value.glow, id, wert))
                }
            },
            onWertFertig = remember(verlauf) {
                {
                    val vorher = vorReglerZug.value
                    // A drag whose values came back to where they started adds no history entry.
                    if (vorher != null && vorher.glow != projekt.value.glow) {
                        verlauf.merke(vorher)
                        verlaufGroesse.intValue = verlauf.groesse
                    }
                    vorReglerZug.value = null
                }
            },
            onSetze = remember(verlauf) {
                { neu: Map<String, Int> ->
                    vorReglerZug.value = null
                    aendern(verlauf, projekt, verlaufGroesse, projekt.value.copy(glow = neu))
                }
            },
            mhWarnung = quelle is EditorQuelle.Foto && gesichter.value.isEmpty(),
            verzerrWarnung = false,
            modifier = Modifier.padding(10.dp),
        )
    }
}
