package de.quaririx.app.ui.editor

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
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
        // classId 0 calls aenderWahl and 1 calls aenderWahlNeu. Every other value calls
        // zeigeDialogNeu. All three get the same four arguments.
        when (classId) {
            0 ->
                aenderWahl(
                    state,
                    state1,
                    verlauf,
                    verlaufGroesse,
                )
            1 ->
                aenderWahlNeu(
                    state,
                    state1,
                    verlauf,
                    verlaufGroesse,
                )
            else ->
                zeigeDialogNeu(
                    state,
                    state1,
                    verlauf,
                    verlaufGroesse,
                )
        }
    }
}
