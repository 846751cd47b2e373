package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Routes a composable call to one of the overlay's composable lambdas, picked by [lambdaId]. */
class CivAuraOverlayContentLambda(
    val modifier: Modifier,
    val changed: Int,
    val lambdaId: Int
) : Function2<Composer, Int, Any?> {

    /**
     * Modifier and changed are fixed when the object is built; composer and intValue come from
     * each call and are passed through as given.
     */
    override fun invoke(composer: Composer, intValue: Int): Any? {
        // Ids 0 to 11 map one to one; any other value, negative or above 12, falls to
        // overlayLambda12 rather than failing.
        return when (lambdaId) {
            0 -> overlayLambda0(modifier, changed, composer, intValue)
            1 -> overlayLambda1(modifier, changed, composer, intValue)
            2 -> overlayLambda2(modifier, changed, composer, intValue)
            3 -> overlayLambda3(modifier, changed, composer, intValue)
            4 -> overlayLambda4(modifier, changed, composer, intValue)
            5 -> overlayLambda5(modifier, changed, composer, intValue)
            6 -> overlayLambda6(modifier, changed, composer, intValue)
            7 -> overlayLambda7(modifier, changed, composer, intValue)
            8 -> overlayLambda8(modifier, changed, composer, intValue)
            9 -> overlayLambda9(modifier, changed, composer, intValue)
            10 -> overlayLambda10(modifier, changed, composer, intValue)
            11 -> overlayLambda11(modifier, changed, composer, intValue)
            else -> overlayLambda12(modifier, changed, composer, intValue)
        }
    }
}
