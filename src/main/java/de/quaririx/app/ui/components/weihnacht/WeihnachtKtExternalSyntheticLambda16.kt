package de.quaririx.app.ui.components.weihnacht

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

class WeihnachtKtExternalSyntheticLambda16(
    private val scope: BoxScope,
    private val text: String,
    private val state: State<*>,
    private val i: Int,
    private val classId: Int
) : (Composer, Int) -> Unit {
    /**
     * Only classId 0 runs weihnachtLambda10; every other value runs weihnachtLambda11, with the
     * same arguments in the same order.
     */
    override fun invoke(composer: Composer, changed: Int): Unit = when (this.classId) {
        0 -> weihnachtLambda10(
            scope,
            text,
            state,
            i,
            composer,
            changed
        )

        else -> weihnachtLambda11(
            scope,
            text,
            state,
            i,
            composer,
            changed
        )
    }

}
