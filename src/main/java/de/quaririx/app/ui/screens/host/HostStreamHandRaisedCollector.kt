/*
 * Turns a raised hand into a chat line and, at most once per guest, into a host notification.
 * Guests who are already live or waiting on camera are ignored entirely.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.HandRaisedEvent
import kotlinx.coroutines.flow.FlowCollector

internal class HostStreamHandRaisedCollector(
    private val chatMessages: SnapshotStateList<ChatMessage>,
    private val handRaisedNotifications: SnapshotStateList<HandRaisedEvent>,
    private val guestLkCams: SnapshotStateList<GuestCamTrackRow>,
    private val guestCamPips: SnapshotStateList<GuestCamRequest>,
) : FlowCollector<HandRaisedEvent> {
    override suspend fun emit(value: HandRaisedEvent) {
        val guestKey = guestCamKey(value)
        // Guests that are already on camera or waiting for it are not announced again.
        if (hasLiveGuestCam(guestLkCams, guestKey) || hasWaitingGuestCam(guestCamPips, guestKey)) {
            return
        }

        // The chat line is added on every raise that gets this far, even when a notice for the
        // guest already exists, and the list is capped at 50 as in the chat collector.
        val msg = ChatMessage(
            value.name,
            value.name,
            "✋ hebt die Hand — möchte Kamera",
            System.currentTimeMillis(),
        )
        chatMessages.add(msg)
        if (chatMessages.size > 50) {
            chatMessages.removeAt(0)
        }

        // A notice counts as a duplicate if it has the same socketId or the same guestCamKey.
        if (handRaisedNotifications.any {
                it.socketId == value.socketId || guestCamKey(it) == guestKey
            }
        ) {
            return
        }
        handRaisedNotifications.add(value)
    }
}
