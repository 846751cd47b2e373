package de.quaririx.app.ui.editor

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.editor.EditorVerlauf

/**
 * Ein Bearbeitungsschritt des Editors: der bisherige Stand kommt in den Rückgängig-[verlauf],
 * [verlaufGroesse] folgt dessen Größe (damit der Rückgängig-Knopf neu zeichnet), dann gilt [neu].
 * Ein unveränderter Stand wird nicht gemerkt.
 */
internal fun aendern(
    verlauf: EditorVerlauf,
    projekt: MutableState<EditorProjekt>,
    verlaufGroesse: MutableIntState,
    neu: EditorProjekt,
) {
    if (neu == projekt.value) return
    verlauf.merke(projekt.value)
    verlaufGroesse.intValue = verlauf.groesse
    projekt.value = neu
}
