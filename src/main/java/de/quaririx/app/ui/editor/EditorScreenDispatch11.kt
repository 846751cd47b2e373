package de.quaririx.app.ui.editor

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.DrawScope
import de.quaririx.app.editor.EditorVerlauf
import de.quaririx.app.ui.editor.render.EbenenZeichner
import kotlinx.coroutines.CoroutineScope

// Bündelt zwei Editor-Lambdas in einer Klasse; variant wählt das Ziel.
class EditorScreenDispatch11 private constructor(
    val variant: Int,
    val first: Any?,
    val firstState: MutableState<*>,
    val second: Any?,
    val secondState: MutableState<*>,
    val third: Any?,
    val counter: MutableIntState,
) : (Any?) -> Any? {

    /**
     * The arguments land in the fields in a different order: zeichner to first, state to
     * firstState, state2 to second, state1 to secondState, state3 to third. The else branch reads
     * them back in this layout, so both must change together.
     */
    constructor(
        counter: MutableIntState,
        state: MutableState<*>,
        state1: MutableState<*>,
        zeichner: EbenenZeichner,
        state2: MutableState<*>,
        state3: MutableState<*>,
    ) : this(1, zeichner, state, state2, state1, state3, counter)

    /**
     * Here scope goes to first, context to second and verlauf to third. The two states keep their
     * positions.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        context: Context,
        state1: MutableState<*>,
        verlauf: EditorVerlauf,
        counter: MutableIntState,
    ) : this(0, scope, state, context, state1, verlauf, counter)

    /**
     * The constructor is private, so variant is always 0 or 1 here. Each layout matches only its
     * own branch.
     */
    override fun invoke(p0: Any?): Any? = when (variant) {
        0 -> lambdalI_iXg2d2XUXmrJGWtV9zTb5hmM(
            first as CoroutineScope,
            firstState,
            second as Context,
            secondState,
            third as EditorVerlauf,
            counter,
            p0 as Uri,
        )
        else -> EditorScreen10.lambdaVVbBk__I6T2Zr3AvET4Rp_kQ9lI(
            counter,
            firstState,
            secondState,
            first as EbenenZeichner,
            second as MutableState<*>,
            third as MutableState<*>,
            p0 as DrawScope,
        )
    }
}
