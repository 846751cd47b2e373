package de.quaririx.app.ui.components.weihnacht

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class WeihnachtKtExternalSyntheticLambda8(
    private val scope: BoxScope,
    private val modifier: Modifier,
    private val first: Int,
    private val second: Int,
    private val classId: Int
) : (Composer, Int) -> Unit {
    /**
     * classId 0 and 1 pick weihnachtLambda14 and weihnachtLambda15; others fall to
     * weihnachtLambda16. first and second are both Int, so swapping them still compiles.
     */
    override fun invoke(composer: Composer, changed: Int): Unit = when (this.classId) {
        0 -> weihnachtLambda14(
            scope,
            modifier,
            first,
            second,
            composer,
            changed
        )

        1 -> weihnachtLambda15(
            scope,
            modifier,
            first,
            second,
            composer,
            changed
        )

        else -> weihnachtLambda16(
            scope,
            modifier,
            first,
            second,
            composer,
            changed
        )
    }

}
