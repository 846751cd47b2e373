/*
 * Handles three socket events that need no captured state. classId 0 turns a gift error payload
 * into a report for EintrittBus.melden, but only when geschenkFehler returns non-null. classId 1
 * logs a content social socket error. Any other value passes a JSON battle invitation to
 * DuellZentrale.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import de.quaririx.app.ui.screens.eintritt.EintrittBus
import de.quaririx.app.ui.screens.host.DuellZentrale
import io.socket.emitter.Emitter
import org.json.JSONObject

class StreamFeedViewModelSwitchChatRoomLambda38(
    val classId: Int,
) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        when (classId) {
            // gift-error
            0 -> EintrittBus.geschenkFehler(args.firstOrNull() as? JSONObject)?.let { EintrittBus.melden(it) }
            // Content-Social-Socket: Verbindungsfehler
            1 -> Log.w("StreamFeedVM", "Content social socket error: ${args.getOrNull(0)}")
            // battle-cohost-invited
            else -> (args.firstOrNull() as? JSONObject)?.let { DuellZentrale.einladungAus(it) }
        }
    }
}
