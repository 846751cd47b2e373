package de.quaririx.app.ui.editor

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import de.quaririx.app.editor.EditorProjekt
import de.quaririx.app.editor.EditorVerlauf

// Gemeinsame Lambda-Klasse; classId wählt das Ziel.
class EditorLambda1 private constructor(
    val classId: Int,
    val state: MutableState<*>,
    val verlauf: EditorVerlauf,
    val state1: MutableState<*>,
    val verlaufGroesse: MutableIntState,
) : Function0<Unit> {
    /**
     * Takes the parameters in a different order and maps them onto the primary constructor, so
     * argument order matters here.
     */
    constructor(
        classId: Int,
        verlaufGroesse: MutableIntState,
        state: MutableState<*>,
        state1: MutableState<*>,
        verlauf: EditorVerlauf,
    ) : this(
        classId,
        state,
        verlauf,
        state1,
        verlaufGroesse,
    )

    /**
     * Fixes classId to 2, so invoke always calls zeigeDialogNeu.
     */
    constructor(
        state: MutableState<*>,
        state1: MutableState<*>,
        verlauf: EditorVerlauf,
        verlaufGroesse: MutableIntState,
    ) : this(
        2,
        state,
        verlauf,
        state1,
        verlaufGroesse,
    )

    override fun invoke() {
        // classId 0 ends a glow drag (aenderWahl) and 1 an adjustment drag (aenderWahlNeu). Every
        // other value resets the adjustments (zeigeDialogNeu). All three use the same four values.
        val vorReglerZug = state as MutableState<EditorProjekt?>
        val projekt = state1 as MutableState<EditorProjekt>
        when (classId) {
            0, 1 -> {
                val vorher = vorReglerZug.value
                // One history step per drag, storing the state before the drag; a release
                // without any change (glow for 0, adjustments for 1) adds no step.
                val geaendert = if (classId == 0) vorher?.glow != projekt.value.glow
                    else vorher?.anpassung != projekt.value.anpassung
                if (vorher != null && geaendert) {
                    verlauf.merke(vorher)
                    verlaufGroesse.intValue = verlauf.groesse
                }
                vorReglerZug.value = null
            }
            else -> {
                vorReglerZug.value = null
                aendern(verlauf, projekt, verlaufGroesse, projekt.value.copy(anpassung = emptyMap()))
            }
        }
    }
}
