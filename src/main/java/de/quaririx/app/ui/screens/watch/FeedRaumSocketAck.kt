package de.quaririx.app.ui.screens.watch

import androidx.lifecycle.viewModelScope
import io.socket.client.Ack
import io.socket.client.Socket
import kotlinx.coroutines.launch
import org.json.JSONObject

class FeedRaumSocketAck(
    val model: StreamFeedViewModel,
    val gen: Int,
    val socket: Socket,
    val raum: String,
    val classId: Int,
) : Ack {

    /**
     * The four-argument form fixes classId at 0, so it always dispatches to socketAck0.
     */
    constructor(model: StreamFeedViewModel, gen: Int, socket: Socket, raum: String) :
        this(model, gen, socket, raum, 0)

    override fun call(vararg args: Any?) {
        // Every value besides 0 and 1 falls through to socketAck2.
        when (classId) {
            // live-mod:liste
            0 -> if (model.feedModAckGilt(gen, socket, raum)) {
                model.feedMod.listeAus(args.firstOrNull(), raum)
            }
            // live-mod:status
            1 -> if (model.feedModAckGilt(gen, socket, raum)) {
                model.feedModStatusAus(socket, raum, args.firstOrNull())
            }
            // orbit-duell-stand des Siegesumlaufs; gen zaehlt hier die Versuche.
            else -> {
                val versuche = gen
                val payload = args.firstOrNull() as? JSONObject
                // A JSONObject as the first ack argument is treated as the stand and handled
                // like a pushed snapshot.
                if (payload != null) {
                    model.feedSiegesumlaufAus(raum, payload)
                    return
                }
                // Ack leer → erneut nachziehen, solange für den Raum ein Duellstand bekannt ist.
                val hatArchiv = model._feedDuell.value?.raum == raum || model.feedLetzterStand(raum, null) != null
                // A new request is scheduled only while versuche is below 4 and a stand for
                // this room is known, either in the feed or in the stored stands.
                if (versuche < 4 && hatArchiv) {
                    model.viewModelScope.launch { feedSiegesumlaufHolenVerzoegert(versuche, model, socket, raum) }
                }
            }
        }
    }
}
