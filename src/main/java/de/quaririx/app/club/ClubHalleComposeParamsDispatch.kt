package de.quaririx.app.club

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Leitet die parametrisierten Compose-Lambdas (Composer, changed)
 * anhand von classId an die jeweilige Funktion weiter.
 */
class ClubHalleComposeParamsDispatch(
    @JvmField val text: String,
    @JvmField val active: Boolean,
    @JvmField val modifier: Modifier,
    @JvmField val onClick: Function0<*>,
    @JvmField val extra: Any?,
    @JvmField val onSecondClick: Function0<*>,
    @JvmField val flags: Int,
    @JvmField val classId: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Arguments must arrive as (Composer, Int). Any other type in p1 or p2 fails the cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val changed = p2 as Int
        // Ids 0 and 1 select the first two functions, and every other classId, including negative
        // ones, goes to the third. All seven captured values are forwarded in the same order.
        return when (classId) {
            0 -> clubHalleParamsRecomposeFirst(text, active, modifier, onClick, extra, onSecondClick, flags, composer, changed)
            1 -> clubHalleParamsRecomposeSecond(text, active, modifier, onClick, extra, onSecondClick, flags, composer, changed)
            else -> clubHalleParamsRecomposeThird(text, active, modifier, onClick, extra, onSecondClick, flags, composer, changed)
        }
    }
}
