package de.quaririx.app.ui.editor

import androidx.compose.runtime.MutableState

// Gemeinsame Lambda-Klasse; classId wählt das Ziel.
class EditorLambda0(
    val state: MutableState<*>,
    val state1: MutableState<*>,
    val classId: Int,
) : Function2<String, Int, Unit> {
    override fun invoke(line: String, wert: Int) {
        // classId 0 calls waehleEintrag; any other value calls waehleEintragNeu, with the same
        // arguments.
        when (classId) {
            0 ->
                waehleEintrag(
                    state,
                    state1,
                    line,
                    wert,
                )
            else ->
                waehleEintragNeu(
                    state,
                    state1,
                    line,
                    wert,
                )
        }
    }
}
