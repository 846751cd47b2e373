/*
 * Holds two MutableState references and sends a one-argument callback to a function in the stitch,
 * stream feed, watch or clip recorder screens, chosen by $r8$classId. The argument is cast per
 * branch, to Map, Boolean, FeedStatusItem or CoHostGast, and added after both states.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import de.quaririx.app.ui.screens.shared.CoHostGast

// Shared lambda holder: $r8$classId selects which lambda body runs on invoke().
public class `StitchScreenKt$$ExternalSyntheticLambda3`(
    state: MutableState<*>,
    state1: MutableState<*>,
    i: Int
) : Function1<Any?, Any?> {
    @JvmField public val `$r8$classId`: Int = i
    @JvmField public val `f$0`: MutableState<*> = state
    @JvmField public val `f$1`: MutableState<*> = state1

    /**
     * Selector 0, and every selector of 4 or above, expects a Map. A null or wrongly typed
     * argument throws during the cast, before any target runs.
     */
    public override fun invoke(p0: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> StitchScreenKt.`$r8$lambda$Xi2SlHvblQ_bcI78ZFmtQ_EzjKI`(
                `f$0`, `f$1`, p0 as Map<*, *>
            )
            1 -> `StitchScreenKt$StitchScreen$4$1$1`.`$r8$lambda$mxGX3oy_l3_bhCHItbbPqWSMl38`(
                `f$0`, `f$1`, p0 as Boolean
            )
            2 -> `StreamFeedScreenKt$StreamFullscreenPlayer$30$5`.`$r8$lambda$9XIl0eZHv3rp_IZGbPlk8AnfKtc`(
                `f$0`, `f$1`, p0 as FeedStatusItem
            )
            3 -> `WatchScreenKt$WatchScreen$40$2`.`$r8$lambda$C_J0EQUZcdWI_FTyhjqjaKEQyVI`(
                `f$0`, `f$1`, p0 as CoHostGast
            )
            else -> ClipRecorderScreenKt.`$r8$lambda$xowaAmU94QA3JDuIbwGKnQsPItE`(
                `f$0`, `f$1`, p0 as Map<*, *>
            )
        }
    }
}
