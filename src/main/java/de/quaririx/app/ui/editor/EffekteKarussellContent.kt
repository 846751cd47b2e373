/*
 * Shows the effects carousel with the current effect marked and turns each pick into a new project
 * that it hands to aendern together with verlauf and verlaufGroesse. Tapping "all" only sets
 * alleEffekte to true.
 */
package de.quaririx.app.ui.editor

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.editor.EditorVerlauf
import de.quaririx.app.editor.EffektWahl
import de.quaririx.app.ui.kamera.EffekteKarussell

@Composable
internal fun AnimatedVisibilityScope.EffekteKarussellContent(
    katalog: EditorKatalog, gemerkt: Set<String>, verlauf: EditorVerlauf,
    startProjekt: EditorProjekt, projekt: MutableState<EditorProjekt>, verlaufGroesse: MutableIntState,
    alleEffekte: MutableState<Boolean>,
) {
    // A null pick clears the effect. Picking the effect the editor started with restores its spur,
    // and any other pick starts empty. If startProjekt holds effect X with spur s, choosing X
    // gives EffektWahl(X, s) and choosing Y gives EffektWahl(Y, emptyList()).
    EffekteKarussell(katalog, projekt.value.effekt?.id, gemerkt,
        onWahl = { effekt ->
            val id = effekt?.id
            aendern(verlauf, projekt, verlaufGroesse, projekt.value.copy(effekt =
                if (id == null) null
                else EffektWahl(id, if (id == startProjekt.effekt?.id) startProjekt.effekt!!.spur else emptyList())))
        },
        onAlle = { alleEffekte.value = true },
        Modifier.padding(vertical = 8.dp))
}
