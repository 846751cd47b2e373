/*
 * Detaches the stream game overlay's socket listeners when its Compose effect ends. The caller
 * passes in the exact listener instances it registered. dispose then calls off for each event with
 * its own listener, covering connect, disconnect and ten "game:" events. Only these instances are
 * removed, so other listeners on the same socket stay attached.
 */
package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.DisposableEffectResult
import io.socket.client.Socket
import io.socket.emitter.Emitter

internal class NativeStreamGameOverlaySocketDisposable(
    private val activeSocket: Socket,
    private val connectListener: Emitter.Listener,
    private val disconnectListener: Emitter.Listener,
    private val stateListener: Emitter.Listener,
    private val startListener: Emitter.Listener,
    private val strokeListener: Emitter.Listener,
    private val guessListener: Emitter.Listener,
    private val moveListener: Emitter.Listener,
    private val scoreListener: Emitter.Listener,
    private val clearListener: Emitter.Listener,
    private val pauseListener: Emitter.Listener,
    private val endListener: Emitter.Listener,
    private val errorListener: Emitter.Listener,
) : DisposableEffectResult {
    /**
     * Each event name here must match the one used when the listener was registered. Otherwise
     * that listener stays on the socket and keeps firing after the overlay is gone.
     */
    override fun dispose() {
        activeSocket.off(Socket.EVENT_CONNECT, connectListener)
        activeSocket.off(Socket.EVENT_DISCONNECT, disconnectListener)
        activeSocket.off("game:state", stateListener)
        activeSocket.off("game:start", startListener)
        activeSocket.off("game:stroke", strokeListener)
        activeSocket.off("game:guess", guessListener)
        activeSocket.off("game:move", moveListener)
        activeSocket.off("game:score", scoreListener)
        activeSocket.off("game:clear", clearListener)
        activeSocket.off("game:pause", pauseListener)
        activeSocket.off("game:end", endListener)
        activeSocket.off("game:error", errorListener)
    }
}
