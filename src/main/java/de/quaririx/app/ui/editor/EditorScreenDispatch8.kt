package de.quaririx.app.ui.editor

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import de.quaririx.app.editor.Ebene
import de.quaririx.app.editor.EditorVerlauf

// Bündelt vier Editor-Lambdas mit gleichen Zuständen; variant wählt das Ziel.
class EditorScreenDispatch8(
    val variant: Int,
    val counter: MutableIntState,
    val state: MutableState<*>,
    val state1: MutableState<*>,
    val verlauf: EditorVerlauf,
) : (Any?) -> Any? {

    /**
     * The constructor takes counter first, but every target receives it last, after state, state1
     * and verlauf.
     */
    override fun invoke(p0: Any?): Any? = when (variant) {
        0 -> lambdaBSiCGIEjutcjRa0sZaPygDrQh0g(
            state,
            state1,
            verlauf,
            counter,
            p0 as String,
        )
        // The cast checks only that p0 is a Map, not its key or value types.
        1 -> EditorScreen10Inner4Inner6.lambdai0QU5cFfjfrVaptRIlnTkqXCqu0(
            state,
            state1,
            verlauf,
            counter,
            p0 as Map<*, *>,
        )
        // Variant 2 accepts only Ebene.Text. Any other layer throws here, while the else branch
        // accepts every Ebene.
        2 -> lambdab9JqkYZY_ddx3a2hSnb_vyWUXL8(
            state,
            state1,
            verlauf,
            counter,
            p0 as Ebene.Text,
        )
        else -> lambdaCnks1Ws5nh7VOTAE3tcb0dnOSsM(
            state,
            state1,
            verlauf,
            counter,
            p0 as Ebene,
        )
    }
}
