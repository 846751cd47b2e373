package de.quaririx.app.ui.screens.watch

import de.quaririx.app.ui.components.wellemachen.WelleMachenParser
import de.quaririx.app.ui.components.wellemachen.WelleTippAntwort
import io.socket.client.Ack

class FeedCallbackAck(
    val function: Function1<*, *>,
    val classId: Int,
) : Ack {

    override fun call(vararg args: Any?) {
        // classId 0 goes to StreamFeedViewModel. Every other value goes to
        // FeedOrbitSender.
        @Suppress("UNCHECKED_CAST")
        when (classId) {
            // welle-tipp: die Antwort des Servers, sonst KeineVerbindung
            0 -> (function as (WelleTippAntwort) -> Unit)(WelleMachenParser.ack(args.firstOrNull()) ?: WelleTippAntwort.KeineVerbindung)
            // Orbit-Sender: das erste Ack-Argument an den Rueckruf
            else -> (function as (Any?) -> Unit)(args.firstOrNull())
        }
    }
}
