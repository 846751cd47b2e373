/*
 * Waits three seconds, then restarts the chat socket by calling disconnect and then connect. This
 * happens only if switchChatRoomAktuell still accepts the generation and room, and the socket is
 * still the model's chatSocket and is connected.
 */
package de.quaririx.app.ui.screens.watch

import io.socket.client.Socket
import kotlinx.coroutines.delay

internal suspend fun StreamFeedViewModel.reconnectChatSocket(
    socket: Socket,
    generation: Int,
    roomId: String,
) {
    delay(3_000)
    if (!switchChatRoomAktuell(generation, roomId)) return
    if (chatSocket === socket && socket.connected()) {
        socket.disconnect()
        socket.connect()
    }
}
