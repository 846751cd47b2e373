package de.quaririx.app.ui.editor

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import de.quaririx.app.editor.EditorVerlauf
import de.quaririx.app.editor.TonEinstellung

// Bündelt zwei Editor-Lambdas in einer Klasse; variant wählt das Ziel.
class EditorScreenDispatch2(
    val state: MutableState<*>,
    val verlauf: EditorVerlauf,
    val counter: MutableIntState,
    val variant: Int,
) : (Any?) -> Any? {

    /**
     * Both branches get the same state, verlauf and counter. Only p0 differs: TonEinstellung for
     * 0, and String for any other variant.
     */
    override fun invoke(p0: Any?): Any? = when (variant) {
        0 -> lambdad7_QqxuPh63qYEdm0zl8S1UP6c8(
            state,
            verlauf,
            counter,
            p0 as TonEinstellung,
        )
        else -> EditorScreen10Inner4Inner3.lambdajT7zySb8_TfiRhiN7n36mL4Z48U(
            state,
            verlauf,
            counter,
            p0 as String,
        )
    }
}
