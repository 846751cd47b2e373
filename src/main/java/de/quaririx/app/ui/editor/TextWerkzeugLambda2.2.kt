package de.quaririx.app.ui.editor

import androidx.compose.runtime.MutableState

/** Wählt über classId, ob die Text- oder die Grundbearbeitung übernommen wird. */
class TextWerkzeugLambda2(
    val block: Function1<*, *>,
    val classId: Int,
    val state: MutableState<*>,
) : Function0<Any?> {
    /**
     * classId 0 selects the text editing; every other value falls back to the basic editing.
     */
    override operator fun invoke(): Any? = when (classId) {
        0 -> textWerkzeugAnwenden(block, state)
        else -> grundWerkzeugAnwenden(block, state)
    }
}
