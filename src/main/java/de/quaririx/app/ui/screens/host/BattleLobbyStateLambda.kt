/*
 * Binds a view model and a nullable queue-entry state to one of three no-argument bodies: 0 picks
 * the lobby body, 1 the first dialog body, and any other value the second.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState

// Dispatches to one of several lambda bodies, selected by classId.
internal class BattleLobbyStateLambda(private val model: BattleViewModel, private val state: MutableState<de.quaririx.app.data.model.BattleQueueEntry?>, private val classId: Int) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke(): Unit {
        return when (classId) {
            0 -> runLobbyStateAction(model, state)
            1 -> BattleLobbyDialog4.runDialogStateAction(model, state)
            else -> BattleLobbyDialog4.runDialogStateActionSecondary(model, state)
        }
    }
}
