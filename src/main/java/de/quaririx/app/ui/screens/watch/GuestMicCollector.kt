package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState

import io.livekit.android.room.Room

import kotlinx.coroutines.flow.FlowCollector

internal class GuestMicCollector(
    private val guestMicMuted: MutableState<Boolean>,
    private val guestCamRoom: MutableState<Room?>,
) : FlowCollector<Boolean> {
    /**
     * The value true means muted, so the microphone is enabled with the inverse. The state is
     * stored even when no room exists.
     */
    override suspend fun emit(value: Boolean) {
        guestMicMuted.value = value
        // Apply the mute state to the microphone of the guest cam room, if there is one.
        try {
            // Without a room only the state is stored. Errors while applying the mute are ignored.
            val room = guestCamRoom.value ?: return
            val local = room.localParticipant ?: return
            local.setMicrophoneEnabled(!value)
        } catch (e: Exception) {
        }
    }
}
