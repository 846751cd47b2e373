package de.quaririx.app.ui.components.weihnacht

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class WeihnachtKtExternalSyntheticLambda18(
    private val modifier: Modifier,
    private val first: Int,
    private val second: Int,
    private val weight: Float,
    private val amount: Long,
    private val third: Int,
    private val fourth: Int,
    private val classId: Int
) : (Composer, Int) -> Unit {
    /**
     * classId 0 selects weihnachtLambda12, any other value weihnachtLambda13. first, second, third
     * and fourth are all Int, so swapping them still compiles.
     */
    override fun invoke(composer: Composer, changed: Int): Unit = when (this.classId) {
        0 -> weihnachtLambda12(
            modifier,
            first,
            second,
            weight,
            amount,
            third,
            fourth,
            composer,
            changed
        )

        else -> weihnachtLambda13(
            modifier,
            first,
            second,
            weight,
            amount,
            third,
            fourth,
            composer,
            changed
        )
    }

}
