/*
 * Runs one of two no-argument actions, chosen by an id, with a captured list, coroutine scope,
 * stream session and state.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import de.quaririx.app.streaming.StreamSession

import kotlinx.coroutines.CoroutineScope

class AdminPanelLambda17(private val list: SnapshotStateList<*>?, private val classId: Int, private val scope: CoroutineScope?, private val session: StreamSession?, private val state: MutableState<*>?) : Function0<Any?> {

    override fun invoke(): Any? {
        // Both branches get the captures in the order scope, list, state, session rather than the
        // constructor's order, and any id but 0 runs the second branch.
        return when (classId) {
            0 -> AdminPanelKt.`$r8$lambda$mL7HgnleRS2eYddXfid4HnxULHc`(scope, list, state, session)
            else -> `AdminPanelKt$SecurityTab$1$1$3`.`$r8$lambda$Qe0P_Ayc3IIFN5hD08dZo9u6Q30`(scope, list, state, session)
        }
    }
}
