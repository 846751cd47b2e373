/*
 * When the socket connects, this marks the connection live and then sends the join for roomId
 * through emitJoin.
 */
package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState
import io.socket.client.Socket

internal fun connectListener(
    connectedState: MutableState<Boolean>,
    liveSinceJoin: MutableList<LiveStroke>,
    activeSocket: Socket,
    roomId: String,
) {
    connectedState.value = true
    emitJoin(liveSinceJoin, activeSocket, roomId)
}
