/*
 * Forwards a selection, together with the same view model, join and cancel callbacks and state, to
 * one of two handlers. classId 0 expects the chosen BattleQueueEntry; any other value expects a
 * String id.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.State
import de.quaririx.app.data.model.BattleQueueEntry

// Dispatches to one of two lambda bodies, selected by classId.
internal class BattleLobbyQueueLambda(private val model: BattleViewModel, private val onJoin: kotlin.jvm.functions.Function2<String, Int, kotlin.Unit>, private val onCancel: kotlin.jvm.functions.Function0<kotlin.Unit>, private val state: State<String?>, private val classId: Int) : kotlin.jvm.functions.Function1<Any?, kotlin.Unit> {
    /**
     * The Any? argument is cast separately in each branch.
     */
    override fun invoke(p1: Any?): Unit {
        when(classId) {
            0 -> BattleLobbyDialog44.onQueueEntrySelected(model, onJoin, onCancel, state, p1 as BattleQueueEntry)
            else -> BattleLobbyDialog44.onQueueEntryIdSelected(model, onJoin, onCancel, state, p1 as kotlin.String)
        }
    }
}
