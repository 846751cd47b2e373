/*
 * Captures a list and a mutable state and turns them into a one-argument function. Ids 0 and 2
 * take a LazyListScope, so the instance can serve as a lazy-list content block, while id 1 takes a
 * String. In every branch the captured list and state come before the argument.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

// One class serves several lambdas; $r8$classId selects the body that runs.
public class `HostStreamScreenKt$$ExternalSyntheticLambda45`(
    @JvmField public val `f$0`: List<*>,
    @JvmField public val `f$1`: MutableState<*>,
    @JvmField public val `$r8$classId`: Int,
) : Function1<Any?, Any?> {
    public override fun invoke(p0: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val scope = p0 as LazyListScope
                HostStreamScreenKt.`$r8$lambda$4E01vPXguCCpgLVZqfbCnDK9V7o`(`f$0`, `f$1`, scope)
            }
            1 -> {
                // A null or non-String argument fails at this cast.
                val s = p0 as String
                `AdminPanelKt$StreamTab$2$1$2`.`$r8$lambda$HgBWHpFQRDldeyczr87f7gSKNlI`(`f$0`, `f$1`, s)
            }
            else -> {
                val scope = p0 as LazyListScope
                `HostStreamScreenKt$RaidDialog$4`.`$r8$lambda$I_aQOznzdA9h6pMnDHjJioDzsAc`(`f$0`, `f$1`, scope)
            }
        }
    }
}
