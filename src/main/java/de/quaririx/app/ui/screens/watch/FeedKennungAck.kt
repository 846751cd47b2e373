package de.quaririx.app.ui.screens.watch

import de.quaririx.app.ui.screens.host.OrbitDuellZentrale
import io.socket.client.Ack
import org.json.JSONObject

class FeedKennungAck(
    val kennung: String,
    val model: StreamFeedViewModel,
    val classId: Int,
) : Ack {

    override fun call(vararg args: Any?) {
        // classId 0 selects kennungAck0. Any other value, not only 1, selects kennungAck1.
        when (classId) {
            // join-room des Selbst-Checks: kennung gilt als betreten
            0 -> model.feedBeigetreten = kennung
            // orbit-duell-stand: the reply is passed on only while the room is current and visible.
            else -> {
                val antwort = args.firstOrNull() as? JSONObject
                if (antwort != null && kennung.equals(model.currentChatRoomId, ignoreCase = true) && model.feedSichtbar(kennung)) {
                    OrbitDuellZentrale.empfangen(antwort)
                }
            }
        }
    }
}
