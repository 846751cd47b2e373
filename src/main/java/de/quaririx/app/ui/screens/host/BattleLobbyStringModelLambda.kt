package de.quaririx.app.ui.screens.host

// Dispatches to one of several lambda bodies, selected by classId.
internal class BattleLobbyStringModelLambda(private val model: BattleViewModel, private val classId: Int) : kotlin.jvm.functions.Function1<kotlin.String, kotlin.Unit> {
    override fun invoke(p1: kotlin.String): Unit {
        // classId 0 routes the text to onLobbyModelInput. Any other value routes it to
        // onHostModelInput.
        when(classId) {
            0 -> onLobbyModelInput(model, p1)
            else -> onHostModelInput(model, p1)
        }
    }
}
