package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState

// Dispatches to one of two lambda bodies; the constructor used decides which.
internal class BattleLobbyOfferLambda : () -> Unit {
    private val offer: BattleViewModel.LobbyAngebot
    private val model: BattleViewModel
    private val state: MutableState<BattleViewModel.LobbyAngebot?>
    private val onDone: () -> Unit
    private val classId: Int
    /**
     * Argument order picks the branch. Putting offer first gives classId 1, the
     * BattleLobbyDialog82 action.
     */
    constructor(offer: BattleViewModel.LobbyAngebot, model: BattleViewModel, state: MutableState<BattleViewModel.LobbyAngebot?>, onDone: () -> Unit) {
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
    constructor(model: BattleViewModel, offer: BattleViewModel.LobbyAngebot, state: MutableState<BattleViewModel.LobbyAngebot?>, onDone: () -> Unit) {
        classId = 0
        this.model = model
        this.offer = offer
        this.state = state
        this.onDone = onDone
    }

    override fun invoke(): Unit {
        return when (classId) {
            0 -> {
                // The offer's LowoAgeDialog was confirmed: the parked offer is cleared and the
                // random opponent is requested with age consent. The callback ignores both of its
                // values and only closes the dialog.
                state.value = null
                model.zufallsgegner(offer.fromLobby, offer, true) { _, _ -> onDone() }
            }
            else -> {
                // Confirm in the lobby-change dialog.
                if (offer.fskZustimmung) {
                    // No request is sent yet. The actual call happens in the pendingOffer
                    // dialog's onConfirm.
                    state.value = offer
                } else {
                    model.zufallsgegner(offer.fromLobby, offer, false) { _, _ -> onDone() }
                }
            }
        }
    }
}
