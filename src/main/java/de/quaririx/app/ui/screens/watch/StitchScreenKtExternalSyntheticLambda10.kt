/*
 * Packs three captured MutableState references and an integer selector into one Function0, so that
 * a single class can serve several parameterless callbacks in the stitch, watch, clip recorder and
 * stream feed screens. invoke passes all three states, in a fixed order, to the static function
 * that the selector picks, and returns that function's result.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState

// Shared lambda holder: $r8$classId selects which lambda body runs on invoke().
public class `StitchScreenKt$$ExternalSyntheticLambda10`(
    state: MutableState<*>,
    state1: MutableState<*>,
    state2: MutableState<*>,
    i: Int
) : Function0<Any?> {
    /**
     * This is set once at construction. Values 0 to 3 pick a named branch, and any other value,
     * negatives included, reaches the last stream feed function.
     */
    @JvmField public val `$r8$classId`: Int = i
    @JvmField public val `f$0`: MutableState<*> = state
    @JvmField public val `f$1`: MutableState<*> = state1
    @JvmField public val `f$2`: MutableState<*> = state2

    public override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> StitchScreenKt.`$r8$lambda$L2VYGU6WdsXdozc8oBmnUsYA4ug`(
                `f$0`, `f$1`, `f$2`
            )
            1 -> `WatchScreenKt$WatchScreen$40$2`.`$r8$lambda$dfz8GrijQy_8VIlz1AfEoxlng0Y`(
                `f$0`, `f$1`, `f$2`
            )
            2 -> ClipRecorderScreenKt.`$r8$lambda$EWjtEd247uoTcF0K_PStaiN_f2o`(
                `f$0`, `f$1`, `f$2`
            )
            3 -> StreamFeedScreenKt.`$r8$lambda$is_pAFymE5dMrlyg73iJ9Dds3Y4`(
                `f$0`, `f$1`, `f$2`
            )
            else -> StreamFeedScreenKt.`$r8$lambda$MJquBEGyQ0VEx5Loho5NviEfRxo`(
                `f$0`, `f$1`, `f$2`
            )
        }
    }
}
