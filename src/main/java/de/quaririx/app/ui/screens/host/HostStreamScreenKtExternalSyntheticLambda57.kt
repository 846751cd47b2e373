/*
 * Holds a HostStreamViewModel and a SnapshotStateMap and exposes them as a String-taking function.
 * Both branches pass the view model, the map and the string, in that order, to one of two
 * host-screen targets.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.snapshots.SnapshotStateMap

// One class serves several lambdas; $r8$classId selects the body that runs.
public class `HostStreamScreenKt$$ExternalSyntheticLambda57`(
    @JvmField public val `f$0`: HostStreamViewModel,
    @JvmField public val `f$1`: SnapshotStateMap<*, *>,
    @JvmField public val `$r8$classId`: Int,
) : Function1<Any?, Any?> {
    public override fun invoke(p0: Any?): Any? {
        val i = `$r8$classId`
        // The cast runs before the branch, so a non-String argument fails for every id.
        val s = p0 as String
        return when (i) {
            0 -> HostStreamScreenKt.`$r8$lambda$WYmuQei_3Ci9BKjw0zs1ok__FKQ`(`f$0`, `f$1`, s)
            else -> HostStreamScreenKt.`$r8$lambda$ZdGFm33dWGdQPPkmDP5nLq3BZK4`(`f$0`, `f$1`, s)
        }
    }
}
