/*
 * Turns a SnapshotStateMap and a String into a Boolean-taking callback that passes the map, the
 * string and the boolean, in that order, to one of two host-screen methods.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.snapshots.SnapshotStateMap

// One class serves several lambdas; $r8$classId selects the body that runs.
public class `HostStreamScreenKt$$ExternalSyntheticLambda65`(
    @JvmField public val `f$0`: SnapshotStateMap<*, *>,
    @JvmField public val `f$1`: String,
    @JvmField public val `$r8$classId`: Int,
) : Function1<Any?, Any?> {
    public override fun invoke(p0: Any?): Any? {
        val i = `$r8$classId`
        // This cast runs before the branch, so a null or non-Boolean argument fails whatever the
        // id.
        val booleanValue = p0 as Boolean
        return when (i) {
            0 -> HostStreamScreenKt.`$r8$lambda$6fvDuJgw5J_ZHhVh_SEz_mQgG9I`(`f$0`, `f$1`, booleanValue)
            else -> HostStreamScreenKt.`$r8$lambda$Ya9nWUt5lK9PNqIuwEMrLRIduxw`(`f$0`, `f$1`, booleanValue)
        }
    }
}
