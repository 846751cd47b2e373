package de.quaririx.app.ui.screens.host

// Dispatches to one of several lambda bodies, selected by classId.
internal class BattleLobbyStringModelLambda(private val model: BattleViewModel, private val classId: Int) : (String) -> Unit {
    override fun invoke(p1: kotlin.String): Unit {
        // classId 0 routes the text to onLobbyModelInput. Any other value routes it to
        // onHostModelInput.
        when(classId) {
            // LobbySelector: queue up in the chosen lobby.
            0 -> model.joinQueue(p1)
            // GegnerWahlDialog: reload the candidates for another lobby key.
            else -> model.ladeKandidaten(p1)
        }
    }
}
