/*
 * Binds a Boolean callback and a Boolean state into a no-argument function that runs one of four
 * submit bodies; classIds 0, 1 and 2 each pick their own, and every other value falls to the last.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState

// Dispatches to one of several lambda bodies, selected by classId.
internal class BattleLobbyToggleLambda(private val onToggle: kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>, private val classId: Int, private val state: MutableState<Boolean>) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke(): Unit {
        when(classId) {
            0 -> submitLobbyState(onToggle, state)
            1 -> HostStreamTargetUsernameDialog1.submitTargetUsername(onToggle, state)
            2 -> submitLobbyStateSecondary(onToggle, state)
            else -> submitLobbyStateTertiary(onToggle, state)
        }
    }
}
