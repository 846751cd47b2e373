/*
 * Shows the looks ring for the current look, with strength 1 when no look is set. A pick goes
 * through aendern; the id "none" clears the look, and any other id keeps the current strength.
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
import de.quaririx.app.editor.LookWahl
import de.quaririx.app.ui.kamera.LooksRing

@Composable
internal fun AnimatedVisibilityScope.LooksRingContent(
    katalog: EditorKatalog, verlauf: EditorVerlauf, projekt: MutableState<EditorProjekt>, verlaufGroesse: MutableIntState,
) {
    // Strength changes write projekt directly, without aendern. With no look set, look?.copy
    // yields null, so the look stays null.
    LooksRing(katalog, projekt.value.look?.id, projekt.value.look?.staerke ?: 1f,
        onWahl = { id -> aendern(verlauf, projekt, verlaufGroesse, projekt.value.copy(
            look = if (id == "none") null else LookWahl(id, projekt.value.look?.staerke ?: 1f))) },
        onStaerke = { projekt.value = projekt.value.copy(look = projekt.value.look?.copy(staerke = it)) },
        Modifier.padding(10.dp))
}
