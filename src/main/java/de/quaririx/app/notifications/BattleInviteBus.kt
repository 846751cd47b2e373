package de.quaririx.app.notifications

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Single source of truth für eingehende Battle-Einladungen.
 * - [post] legt eine Einladung ab, [clear] entfernt sie wieder.
 *
 * Bewusst minimal — keine Historie. Wenn zwei Einladungen hintereinander
 * kommen, gewinnt die spätere.
 */
object BattleInviteBus {

    data class Invite(val battleId: String, val challenger: String, val lobby: String, val art: String = "battle")

    private val _pending = MutableStateFlow<Invite?>(null)
    val pending: StateFlow<Invite?> = _pending.asStateFlow()

    fun post(battleId: String, challenger: String, lobby: String, art: String = "battle") {
        /**
         * A blank id or challenger is dropped silently, leaving any earlier pending invite in
         * place.
         */
        if (battleId.isBlank() || challenger.isBlank()) return
        /**
         * A blank lobby falls back to "battle", and any art other than "duet" becomes "battle", so
         * collectors only ever see those two values.
         */
        _pending.value = Invite(battleId, challenger, if (lobby.isBlank()) "battle" else lobby, if (art == "duet") "duet" else "battle")
    }

    fun clear() { _pending.value = null }
}
