package de.quaririx.app.ui.components.weihnacht

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Holds the arguments for one of three composable calls; classId picks which one receives them.
 */
class WeihnachtKtExternalSyntheticLambda0(
    private val scope: BoxScope, private val modifier: Modifier, private val enabled: Boolean, private val first: Int, private val second: Int, private val classId: Int
) : (Composer, Int) -> Unit {
    /**
     * classId 0 and 1 pick the first two calls; any other value runs weihnachtLambda3.
     */
    override fun invoke(composer: Composer, changed: Int): Unit = when (this.classId) {
        0 -> weihnachtLambda1(
            scope,
            modifier,
            enabled,
            first,
            second,
            composer,
            changed
        )

        1 -> weihnachtLambda2(
            scope,
            modifier,
            enabled,
            first,
            second,
            composer,
            changed
        )

        else -> weihnachtLambda3(
            scope,
            modifier,
            enabled,
            first,
            second,
            composer,
            changed
        )
    }

}
