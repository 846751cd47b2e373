package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState

// Dispatches to one of two lambda bodies; the constructor used decides which.
internal class BattleLobbyOfferLambda : kotlin.jvm.functions.Function0<kotlin.Unit> {
    private val offer: BattleViewModel.LobbyAngebot
    private val model: BattleViewModel
    private val state: MutableState<Boolean>
    private val onDone: kotlin.jvm.functions.Function0<kotlin.Unit>
    private val classId: Int
    /**
     * Argument order picks the branch. Putting offer first gives classId 1, the
     * BattleLobbyDialog82 action.
     */
    constructor(offer: BattleViewModel.LobbyAngebot, model: BattleViewModel, state: MutableState<Boolean>, onDone: kotlin.jvm.functions.Function0<kotlin.Unit>) {
        classId = 1
        this.offer = offer
        this.model = model
        this.state = state
        this.onDone = onDone
    }

    /**
     * Putting model first gives classId 0, the lobby offer action. Both constructors take the same
     * types, so swapping the first two arguments changes which action runs.
     */
    constructor(model: BattleViewModel, offer: BattleViewModel.LobbyAngebot, state: MutableState<Boolean>, onDone: kotlin.jvm.functions.Function0<kotlin.Unit>) {
        classId = 0
        this.model = model
        this.offer = offer
        this.state = state
        this.onDone = onDone
    }

    override fun invoke(): Unit {
        return when (classId) {
            0 -> {
                val callback: kotlin.jvm.functions.Function0<kotlin.Unit> = onDone
                val model: BattleViewModel = model
                runLobbyOfferAction(offer, model, state, callback)
            }
            else -> BattleLobbyDialog82.runOfferAction(offer, model, state, onDone)
        }
    }
}
