/*
 * Wraps a queue callback, a label, a completion callback and the queue-entry state into one
 * no-argument function, so one class serves two call sites whose bodies differ only in where they
 * forward.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.State
import de.quaririx.app.data.model.BattleQueueEntry

// Dispatches to one of several lambda bodies, selected by classId.
internal class BattleLobbyActionLambda(private val action: kotlin.jvm.functions.Function2<String, String, kotlin.Unit>, private val label: String, private val onDone: kotlin.jvm.functions.Function0<kotlin.Unit>, private val state: State<List<BattleQueueEntry>>, private val classId: Int) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke(): Unit {
        when(classId) {
            // Only 0 reaches this body; every other classId, negative ones included, goes to the
            // dialog variant.
            0 -> runLobbyQueueAction(action, label, onDone, state)
            else -> BattleLobbyDialog44.runQueueAction(action, label, onDone, state)
        }
    }
}
