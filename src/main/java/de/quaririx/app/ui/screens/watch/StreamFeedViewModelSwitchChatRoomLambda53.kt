/*
 * captured must be a room id String for classId 0 and 1, and a Socket for any other value; the
 * wrong type throws ClassCastException. classId 0 passes a copy of args to EintrittBus show
 * handling, and 1 reports the show's end. Any other value logs the connection and emits
 * join-discovery on the socket.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import de.quaririx.app.ui.screens.eintritt.EintrittBus
import io.socket.client.Socket
import io.socket.emitter.Emitter

class StreamFeedViewModelSwitchChatRoomLambda53(
    val captured: Any?,
    val classId: Int,
) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        when (classId) {
            // show:gestartet
            0 -> EintrittBus.ausShowSocket(arrayOf(*args), captured as String)
            // stream-ended / host-stream-ended: Show-Ende
            1 -> EintrittBus.showEnde(captured as String)
            else -> {
                val socket = captured as Socket
                Log.d("StreamFeedVM", "Content social socket connected")
                socket.emit("join-discovery")
            }
        }
    }
}
