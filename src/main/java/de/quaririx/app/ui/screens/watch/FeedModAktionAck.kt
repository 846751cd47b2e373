/*
 * Handles the reply to a moderation action: it claims the one-shot callback, stops the timeout
 * job, applies the reply locally only while it is still current, then reports ok and the hint.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.ui.screens.watch.live.LiveModParser

import io.socket.client.Socket

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.Job

import org.json.JSONObject

internal fun feedModAktionAck(
    zuMain: AtomicReference<((Boolean, String?) -> Unit)?>,
    zeitablauf: Job,
    model: StreamFeedViewModel,
    gen: Int,
    s: Socket,
    raum: String,
    aktion: String,
    username: String,
    r: JSONObject,
) {
    // The ack and feedModAktionZeitablauf both take the callback with getAndSet(null), so
    // whichever comes second finds null and returns.
    val cb = zuMain.getAndSet(null) ?: return
    zeitablauf.cancel()
    // Nur ein ACK, das noch zu Generation, Socket und Raum passt, wird lokal übernommen.
    if (model.feedModAckGilt(gen, s, raum)) {
        model.feedMod.ackAus(aktion, username, r)
    }
    // The caller is answered even when the ack was stale.
    cb(r.optBoolean("ok"), LiveModParser.hinweis(r))
}
