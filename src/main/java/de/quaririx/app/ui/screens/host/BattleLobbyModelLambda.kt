package de.quaririx.app.ui.screens.host

// Dispatches to one of several lambda bodies, selected by classId.
internal class BattleLobbyModelLambda(private val model: BattleViewModel, private val onDone: kotlin.jvm.functions.Function0<kotlin.Unit>, private val classId: Int) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke(): Unit {
        // Only 0 selects runLobbyModelAction. Every other classId falls through to the
        // BattleLobbyDialog44 variant.
        when(classId) {
            0 -> runLobbyModelAction(model, onDone)
            else -> BattleLobbyDialog44.runQueueModelAction(model, onDone)
        }
    }
}
