/*
 * Adapts a captured Function0 and an integer into the two-argument form that Compose uses for
 * composable content, and picks one of seven screen functions by $r8$classId. invoke casts the
 * first argument to Composer and the second to Int. It then forwards the captured function, the
 * captured integer, the composer and that Int, always in that order.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer

// Shared composable lambda holder: $r8$classId selects which lambda body runs on invoke().
public class `StitchScreenKt$$ExternalSyntheticLambda2`(
    i: Int,
    i1: Int,
    function: Function0<*>
) : Function2<Any?, Any?, Any?> {
    /**
     * The constructor order is crossed: the first Int argument becomes f$1, the value passed to
     * the targets, and the second becomes the selector.
     */
    @JvmField public val `$r8$classId`: Int = i1
    @JvmField public val `f$0`: Function0<*> = function
    @JvmField public val `f$1`: Int = i

    public override fun invoke(p0: Any?, p1: Any?): Any? {
        val composer = p0 as Composer
        val intValue = p1 as Int
        return when (`$r8$classId`) {
            0 -> StitchScreenKt.`$r8$lambda$8JCnAeSmnyup2xg11_kp4vl9Gfc`(
                `f$0`, `f$1`, composer, intValue
            )
            1 -> ClipRecorderScreenKt.`$r8$lambda$HLY6IoebqHHcZFBGC9yPRRIqBdY`(
                `f$0`, `f$1`, composer, intValue
            )
            2 -> ClipRecorderScreenKt.`$r8$lambda$cXsWXG2vwaA0wcdfkwIIhs3QNoA`(
                `f$0`, `f$1`, composer, intValue
            )
            3 -> ClipsFeedScreenKt.`$r8$lambda$otRuvlE9Juk_GrhffuTJe0M0J5w`(
                `f$0`, `f$1`, composer, intValue
            )
            4 -> StitchScreenKt.`$r8$lambda$vIP04dCrc7ihL15SplPH1F7TuZE`(
                `f$0`, `f$1`, composer, intValue
            )
            5 -> StreamFeedScreenKt.`$r8$lambda$_uH4YLhRQnmoL7rBiCxuiw5vfmI`(
                `f$0`, `f$1`, composer, intValue
            )
            else -> StreamFeedScreenKt.`$r8$lambda$qx7fjAYLoq43G3L6pRugQ7_YP1E`(
                `f$0`, `f$1`, composer, intValue
            )
        }
    }
}
