/*
 * Connects the adjustment slider panel to the shared editor project and its undo history. Each
 * slider move rewrites the project's adjustment map at once. The project from before the first
 * move is kept in vorReglerZug until the drag ends, and then at most one history entry is
 * recorded. The reset action empties the map through aendern. The caller owns and passes in every
 * state object, so panels can share one drag snapshot and one history counter.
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
import de.quaririx.app.editor.Anpassung
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.editor.EditorVerlauf
import de.quaririx.app.ui.kamera.AnpassenPanel

internal class AnpassenPanelContent(
    private val verlauf: EditorVerlauf,
    private val quelle: EditorQuelle,
    private val projekt: MutableState<EditorProjekt>,
    private val vorReglerZug: MutableState<EditorProjekt?>,
    private val verlaufGroesse: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        AnpassenPanel(
            werte = projekt.value.anpassung,
            onWert = remember {
                { id: String, wert: Int ->
                    // Remember the state before the first slider move so the whole drag becomes one history step
                    if (vorReglerZug.value == null) {
                        vorReglerZug.value = projekt.value
                    }
                    // A map plus a pair replaces an existing key, so moving slider x from 5 to 8
                    // turns {x=5} into {x=8} before normalisiere runs.
                    projekt.value = projekt.value.copy(
                        anpassung = Anpassung.normalisiere(projekt.value.anpassung + (id to wert)),
                    )
                }
            },
            onWertFertig = remember(verlauf) {
                {
                    val vorher = vorReglerZug.value
                    // A drag that ends on its starting values records nothing.
                    if (vorher != null && vorher.anpassung != projekt.value.anpassung) {
                        verlauf.merke(vorher)
                        verlaufGroesse.intValue = verlauf.groesse
                    }
                    vorReglerZug.value = null
                }
            },
            onZuruecksetzen = remember(verlauf) {
                {
                    // Cleared first so a pending drag snapshot cannot later be recorded over the
                    // reset.
                    vorReglerZug.value = null
                    aendern(verlauf, projekt, verlaufGroesse, projekt.value.copy(anpassung = emptyMap()))
                }
            },
            pro = quelle is EditorQuelle.Video,
            modifier = Modifier.padding(10.dp),
        )
    }
}
