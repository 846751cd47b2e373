/*
 * Forwards a picked item with the held list, preferences and state to one of two handlers.
 */
package de.quaririx.app.ui.screens.host

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.data.model.EffectManifest

class SetupEffectFilterPickAction(
    @JvmField val `f$0`: SnapshotStateList<*>,
    @JvmField val `f$1`: SharedPreferences,
    @JvmField val `f$2`: MutableState<*>,
    @JvmField val `$r8$classId`: Int
) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        // Only 0 goes to effectManifestPicked with the argument cast to EffectManifest; any other
        // value casts it to AppFilter, so an argument of the wrong type throws ClassCastException.
        return when (`$r8$classId`) {
            0 -> effectManifestPicked(`f$0`, `f$1`, `f$2`, p0 as EffectManifest)
            else -> appFilterPicked(`f$0`, `f$1`, `f$2`, p0 as AppFilter)
        }
    }
}
