package de.quaririx.app.ui.components.weihnacht

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.layout.LayoutCoordinates

class WeihnachtKtExternalSyntheticLambda14(private val f0: Any, private val classId: Int) :
    (Any) -> Unit {
    /**
     * A wrong f0 or p0 class throws ClassCastException before any call; classId values other than
     * 0 and 1 reach weihnachtLambda9.
     */
    override fun invoke(p0: Any): Unit = when (this.classId) {
        0 -> weihnachtLambda7(
            f0 as Context,
            p0 as Boolean
        )

        1 -> WeihnachtKtWeihnachtsMuetze1.weihnachtLambda8(
            f0 as VectorPainter,
            p0 as ContentDrawScope
        )

        else -> weihnachtLambda9(
            f0 as MutableFloatState,
            p0 as LayoutCoordinates
        )
    }

}
