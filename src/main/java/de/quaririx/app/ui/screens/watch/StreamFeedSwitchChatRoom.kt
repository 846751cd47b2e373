/*
 * Builds one Socket.IO chat connection for a feed room and feeds every server event into the
 * shared StreamFeedViewModel state. start first checks that its generation and room are still
 * current, then sets up auth and endless reconnection. It registers listeners for connect and the
 * join-room acknowledgement, chat, likes, guests, battles, errors and disconnect. It connects
 * under model.chatSocketLock only if the setup is still current; otherwise it removes the
 * listeners and disconnects. Many handlers act only while model.currentChatRoomId equals this
 * roomId, so a socket whose room the feed has left stops changing feed state.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.viewModelScope
import de.quaririx.app.R
import de.quaririx.app.club.ClubHerzBus
import de.quaririx.app.data.socket.SocketAnmeldung
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.streaming.duellEndeLokalAus
import de.quaririx.app.streaming.parseLaufendesDuett
import de.quaririx.app.streaming.duellTeamsAus
import de.quaririx.app.streaming.parseGeschenkSumme
import de.quaririx.app.streaming.parseLaufendesDuett
import de.quaririx.app.ui.components.duelllikes.DuellLikeZentrale
import de.quaririx.app.ui.components.herzleiste.HerzEreignis
import de.quaririx.app.ui.components.herzleiste.HerzleisteParser
import de.quaririx.app.ui.components.topschenker.TopSchenkerZentrale
import de.quaririx.app.ui.components.wellemachen.WelleEreignis
import de.quaririx.app.ui.components.wellemachen.WelleMachenParser
import de.quaririx.app.ui.screens.eintritt.EintrittBus
import de.quaririx.app.ui.screens.host.DuellUhr
import de.quaririx.app.ui.screens.host.DuellZentrale
import de.quaririx.app.ui.screens.host.OrbitDuellZentrale
import de.quaririx.app.ui.screens.watch.live.GeschenkSpielZentrale
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisSocket
import de.quaririx.app.ui.screens.watch.live.LiveModParser
import de.quaririx.app.ui.screens.watch.live.OrbitLiveZentrale
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Richtet den Live-Chat-Socket für einen anderen Stream im Feed ein.
 *
 * Eine Instanz haelt die Feed-Sitzung ([model]), die Raum-ID ([roomId]) und die zugehoerige
 * Sitzungs-Generation ([generation]); [start] ist der eigentliche Aufbau.
 */
internal class StreamFeedSwitchChatRoom(
    private val model: StreamFeedViewModel,
    private val roomId: String,
    private val generation: Int,
) {
    /**
     * Richtet den Live-Chat-Socket für einen anderen Stream im Feed ein.
     */
    fun start() {
        // Returns before any socket exists when a newer switch has replaced this generation or
        // room; the same check runs again under the lock before connecting.
        if (!model.switchChatRoomAktuell(generation, roomId)) return
        try {
            // The lambda lets SocketAnmeldung read model.jwt again later; the current token is
            // also copied into authDaten now, with a string in its place when no JWT is set.
            val anmeldung = SocketAnmeldung { model.jwt }
            anmeldung.authDaten["token"] = model.jwt ?: ""
            // Reconnection in effect never stops: Int.MAX_VALUE attempts, 1500 ms before the first
            // retry and at most 5000 ms between later ones; websocket is listed before polling.
            val options = IO.Options().apply {
                auth = anmeldung.authDaten
                transports = arrayOf("websocket", "polling")
                reconnection = true
                reconnectionAttempts = Int.MAX_VALUE
                reconnectionDelay = 1500
                reconnectionDelayMax = 5000
            }
            // IO.socket only creates the client; nothing connects until socket.connect() further
            // down, so every listener is registered before the first event can arrive.
            val socket = IO.socket(de.quaririx.app.data.remote.socketServer("https://chat.example"), options)
            // Both counters are captured by the listener lambdas and live as long as this socket;
            // connectCount above 1 marks a reconnect.
            var connectCount = 0 // erkennt Reconnects
            var retryCount = 0
            // Binds the auth helper to this socket; the connect and connect_error handlers below
            // report back to it.
            anmeldung.anbinden(socket)

            // Runs on the first connect and again on every reconnect, so the room is re-joined
            // each time; the feed signals fire only while this room is still the current chat
            // room.
            socket.on(Socket.EVENT_CONNECT) {
                anmeldung.verbunden()
                connectCount++
                if (model.currentChatRoomId == roomId) {
                    model._herzEreignisse.tryEmit(HerzEreignis.Verbunden(roomId))
                }
                if (model.currentChatRoomId == roomId) {
                    model._welleEreignisse.tryEmit(WelleEreignis.Verbunden(roomId))
                }
                if (model.currentChatRoomId == roomId) TopSchenkerZentrale.anstoss(roomId)
                // connectCount is 1 on the first connect, so nothing is emitted; after a drop it
                // becomes 2 and _feedWiederverbunden receives the roomId.
                if (connectCount > 1 && model.currentChatRoomId == roomId) model._feedWiederverbunden.tryEmit(roomId)
                if (model.currentChatRoomId == roomId) model.feedMod.pinWeg()
                // join-room carries the id under both roomId and room and flags the client as a
                // feed-preview viewer; the server's reply comes back through the Ack callback.
                socket.emit(
                    "join-room",
                    JSONObject()
                        .put("roomId", roomId).put("room", roomId)
                        .put("livekit_viewer", true)
                        .put("feed_vorschau", true),
                    Ack { args ->
                        val daten = args.firstOrNull() as? JSONObject
                        // An ack that EintrittBus.ausJson recognises for the current room goes
                        // only to EintrittBus.pruefe and skips all handling below, including the
                        // success bookkeeping.
                        if (daten != null && model.currentChatRoomId == roomId && EintrittBus.ausJson(
                                daten,
                                roomId
                            ) != null
                        ) {
                            EintrittBus.pruefe(daten, roomId)
                        } else {
                            // Every other ack, a null one included, is classified by
                            // LiveModParser.beitrittFehler into kicked, retry or the normal join
                            // path.
                            when (LiveModParser.beitrittFehler(daten)) {
                                "kicked" -> {
                                    if (model.currentChatRoomId == roomId) {
                                        model._kicked.tryEmit(AppTexte.s(R.string.livemod_gekickt))
                                        // Both the kick message and feedGekickt happen only while
                                        // this room is current.
                                        model.feedGekickt(roomId)
                                    }
                                }
                                // Hoechstens fuenf Wiederholungen; der Zaehler steigt auch danach weiter
                                "retry" -> if (retryCount++ < 5) {
                                    // retryCount++ is a post-increment, so values 0 through 4 pass
                                    // and at most five reconnects are launched until a successful
                                    // join resets the counter to 0.
                                    model.viewModelScope.launch {
                                        model.reconnectChatSocket(socket, generation, roomId)
                                    }
                                }
                                else -> {
                                    // guestLayer missing (null from opt) or JSON null leaves
                                    // _guestLayer unchanged; any other value goes through
                                    // normalizeFeedGuestLayer.
                                    val gastLaufend = daten?.opt("guestLayer")
                                    if (gastLaufend != null && gastLaufend != JSONObject.NULL &&
                                        model.currentChatRoomId == roomId
                                    ) {
                                        model._guestLayer.value = model.normalizeFeedGuestLayer(gastLaufend)
                                    }
                                    // Logged for every ack on this path, whether or not the room
                                    // is still current.
                                    Log.i(
                                        "GastSicht",
                                        "Feed join-room-Ack raum=$roomId success=${daten?.optBoolean("success")} " +
                                            "guestLayer=$gastLaufend \u2192 ${model._guestLayer.value}"
                                    )
                                    // success defaults to true, so an ack without that field
                                    // counts as joined: feedBeigetreten is set, retries reset,
                                    // moderation status fetched and the orbit sender bound to this
                                    // socket.
                                    if (daten != null && model.currentChatRoomId == roomId && daten.optBoolean("success", true)) {
                                        model.feedBeigetreten = roomId
                                        retryCount = 0
                                        model.feedModStatusHolen(socket, roomId)
                                        // Orbit-Ereignisse nur ueber diesen Socket senden, solange er der aktuelle ist
                                        OrbitLiveZentrale.anbinden("feed", roomId, FeedOrbitSender(model, socket, roomId))
                                    }
                                    // guestsAllowed is applied only when the key is present, so an
                                    // ack without it keeps the previous value.
                                    if (daten != null && model.currentChatRoomId == roomId && daten.has("guestsAllowed")) {
                                        model._gaesteErlaubt.value = daten.optBoolean("guestsAllowed", true)
                                    }
                                    // Laufende Anordnung/Stream-Maske/Duett einmalig ziehen
                                    if (daten != null && model.currentChatRoomId == roomId) {
                                        (daten.optJSONObject("overlay_config")
                                            ?: daten.optJSONObject("overlayConfig"))?.let {
                                            // overlay_config is tried first and overlayConfig only
                                            // when that is missing or not an object.
                                            model._feedAnordnung.value = model.feedText(it, "arrangement")
                                        }
                                        // A blank stream mode keeps the current mask instead of
                                        // clearing it.
                                        model.feedText(daten, "stream_mode", "streamMode")
                                            .takeIf { it.isNotBlank() }
                                            ?.let { model._feedMaske.value = it }
                                        // When the duet key exists the value is always replaced;
                                        // if it is not an object, optJSONObject yields null and
                                        // that null is what parseLaufendesDuett receives.
                                        if (daten.has("duet")) {
                                            model._feedDuett.value =
                                                parseLaufendesDuett(daten.optJSONObject("duet"), roomId)
                                        }
                                        // Receives the whole ack together with the room.
                                        GeschenkSpielZentrale.ausJoinAck(roomId, daten)
                                        Log.i(
                                            "HostAnordnung",
                                            "Feed join-Ack raum=$roomId anordnung=${model._feedAnordnung.value.ifBlank { "(keine)" }} " +
                                                "maske=${model._feedMaske.value} duett=${model._feedDuett.value?.partner?.map { it.room } ?: "-"}"
                                        )
                                    }
                                }
                            }
                        }
                    }
                )
                // Runs right after the emit, before any ack arrives, and regardless of whether
                // this room is still current.
                model._hostFilter.value = null
                Log.d("StreamFeedVM", "Viewer chat connected, joined room: $roomId")
            }

            // Each FeedRaumListener gets the same model and roomId; only the trailing number
            // differs from event to event.
            socket.on("chat-history", FeedRaumListener(model, roomId, 0))

            socket.on("host-filter-change", FeedRaumListener(model, roomId, 1))

            socket.on("stream-warning", FeedRaumListener(model, roomId, 2))
            // One listener instance serves stream-resumed and both end events.
            val pauseZuruecksetzen = FeedStreamStatusListener(model, roomId, 0)
            socket.on("stream-resumed", pauseZuruecksetzen)
            socket.on("stream-ended", pauseZuruecksetzen)
            socket.on("host-stream-ended", pauseZuruecksetzen)
            socket.on("fsk18:denied", FeedRaumListener(model, roomId, 3))
            socket.on("show:gestartet", StreamFeedViewModelSwitchChatRoomLambda53(roomId, 0))
            val showEnde = StreamFeedViewModelSwitchChatRoomLambda53(roomId, 1)
            // stream-ended and host-stream-ended now carry two listeners each; Socket.IO's on adds
            // listeners rather than replacing them, so pauseZuruecksetzen and showEnde both run.
            socket.on("stream-ended", showEnde)
            socket.on("host-stream-ended", showEnde)
            socket.on("gift-error", StreamFeedViewModelSwitchChatRoomLambda38(0))
            socket.on("live-mod:status", FeedSocketRaumListener(model, socket, roomId))
            socket.on("live-mod:geaendert", FeedRaumListener(model, roomId, 4))
            socket.on("live-mod:liste", FeedRaumListener(model, roomId, 5))
            socket.on("pin-chat", FeedRaumListener(model, roomId, 6))
            // The pin is cleared only while this room is current.
            socket.on("unpin-chat") { if (model.currentChatRoomId == roomId) model.feedMod.pinWeg() }
            socket.on("kicked", FeedRaumListener(model, roomId, 7))

            socket.on("chat-message", FeedRaumListener(model, roomId, 8))
            // Beitritte anderer Zuschauer (nicht Host, nicht man selbst) gedrosselt melden
            socket.on("viewer-joined-stream", FeedRaumListener(model, roomId, 9))
            socket.on("like-line", FeedRaumListener(model, roomId, 10))
            socket.on("duell-like", FeedRaumListener(model, roomId, 11))
            socket.on("like-update", FeedRaumListener(model, roomId, 12))
            socket.on("like-pulse", FeedRaumListener(model, roomId, 13))
            socket.on("like-top", FeedRaumListener(model, roomId, 14))
            socket.on("welle-schwung", FeedRaumListener(model, roomId, 15))
            socket.on("welle", FeedRaumListener(model, roomId, 16))
            socket.on("top-gifters", FeedRaumListener(model, roomId, 17))
            // The three orbit events share one handler form; the event name is passed on so
            // OrbitLiveZentrale can tell them apart.
            listOf("orbit-komet", "schwarzes-loch", "schwarzes-loch-moment").forEach { event ->
                socket.on(event) { args ->
                    if (model.currentChatRoomId != roomId) return@on
                    OrbitLiveZentrale.ereignis(roomId, event, args.firstOrNull())
                }
            }
            socket.on("geschenk-spiel", FeedRaumListener(model, roomId, 18))
            socket.on("superfan-joined", FeedRaumListener(model, roomId, 19))
            socket.on("gift-alert", FeedRaumListener(model, roomId, 20))
            socket.on("stream-gift-totals", FeedRaumListener(model, roomId, 21))
            socket.on("guest-cam-add", FeedRaumListener(model, roomId, 22))
            // The same handler is registered for guest-layer and guest-layer-changed below.
            val gastLayerHandler = FeedStreamStatusListener(model, roomId, 1)
            socket.on("stream:mode-changed", FeedRaumListener(model, roomId, 23))
            socket.on("duet-started", FeedRaumListener(model, roomId, 24))
            socket.on("duet-updated", FeedRaumListener(model, roomId, 25))
            socket.on("duet-ended", FeedRaumListener(model, roomId, 26))
            socket.on("guest-layer", gastLayerHandler)
            socket.on("guest-layer-changed", gastLayerHandler)
            socket.on("guest-cam-remove", FeedRaumListener(model, roomId, 27))
            socket.on("cam-granted", FeedRaumListener(model, roomId, 28))
            socket.on("guest-mode", FeedSocketRaumListener(model, roomId, socket))
            socket.on("cam-denied", FeedRaumListener(model, roomId, 29))
            socket.on("battle-cohost-invited", StreamFeedViewModelSwitchChatRoomLambda38(2))
            // Clears _camGranted without the room check most other handlers use.
            socket.on("cam-revoked") {
                model._camGranted.value = null
                Log.d("StreamFeedVM", "cam-revoked")
            }
            // One listener serves the state event and all three vote events; a payload that
            // parseBattleCivilizationState turns into null leaves the state unchanged.
            val battleStand = Emitter.Listener { args ->
                model.parseBattleCivilizationState(args.firstOrNull())?.let { model._battleCivilizationState.value = it }
            }
            socket.on("battle-civilization-state", battleStand)
            socket.on("battle-round-vote-started", battleStand)
            socket.on("battle-round-vote-update", battleStand)
            socket.on("battle-round-vote-ended", battleStand)
            // A null parse result keeps the previous civilization result.
            socket.on("battle-civilization-result") { args ->
                model.parseBattleCivilizationResult(args.firstOrNull())?.let { model._battleCivilizationResult.value = it }
            }
            // The civilization state and DuellZentrale are cleared whatever the room; the orbit
            // duel and feed duel end only for the current room. A missing battleId becomes an
            // empty string.
            socket.on("battle-ended") { args ->
                model._battleCivilizationState.value = null
                val battleId = (args.firstOrNull() as? JSONObject)?.optString("battleId", "") ?: ""
                DuellZentrale.battleBeendet(battleId)
                if (model.currentChatRoomId == roomId) {
                    OrbitDuellZentrale.duellBeendet(battleId)
                    model.feedDuellBeenden(battleId)
                }
            }
            // The hint is set before the payload is checked, so even a start without JSON marks
            // the room.
            socket.on("battle-started") { args ->
                if (model.currentChatRoomId == roomId) model._feedDuellHinweis.value = roomId
                val json = args.firstOrNull() as? JSONObject
                if (json != null) {
                    val battleId = json.optString("battleId", "")
                    // feedUhrRunden.pruefen filters by battleId and round, with round 1 as the
                    // default here and true as the last flag; teams are applied only for a
                    // non-blank battleId with at least one team.
                    if (model.feedUhrRunden.pruefen(battleId, DuellUhr.rundeAus(json, 1), true)) {
                        val teams = duellTeamsAus(json)
                        if (model.currentChatRoomId == roomId && battleId.isNotBlank() && teams.isNotEmpty()) {
                            model.feedTeamsUebernehmen(json)
                        }
                    }
                }
                // The log reads the payload again and prints null when it is not a JSONObject.
                Log.d("StreamFeedVM", "Feed battle-started ${(args.firstOrNull() as? JSONObject)?.optString("battleId")}")
            }
            socket.on("battle-score-update") { args ->
                val json = args.firstOrNull() as? JSONObject
                if (json == null || model.currentChatRoomId != roomId) return@on
                // Without a known duel the first score update acts like a start: the hint is set
                // and teams are taken, but this payload's scores are not merged.
                if (model._feedDuell.value == null) {
                    model._feedDuellHinweis.value = roomId
                    model.feedTeamsUebernehmen(json)
                    return@on
                }
                // Punkte je Team: Zahl, Objekt mit total/score oder Text
                val punkte = LinkedHashMap<String, Int>()
                json.optJSONObject("scores")?.let { scores ->
                    for (team in scores.keys()) {
                        val wert = scores.opt(team)
                        // For example 12.7 gives 12, {"score":5} gives 5 because total is missing,
                        // "8.9" gives 8, and "x" or JSON null (its text is not a number) gives 0.
                        punkte[team] = when (wert) {
                            is Number -> wert.toInt()
                            is JSONObject -> wert.optInt("total", wert.optInt("score", 0))
                            null -> 0
                            else -> wert.toString().toDoubleOrNull()?.toInt() ?: 0
                        }
                    }
                }
                // FeedDuellLogik.mitPunkten merges the points into the current duel for this
                // battleId.
                model._feedDuell.value =
                    FeedDuellLogik.mitPunkten(model._feedDuell.value, json.optString("battleId", ""), punkte)
                // Teams are updated after the scores on every update.
                model.feedTeamsUebernehmen(json)
            }
            socket.on("battle-team-update") { args ->
                if (model.currentChatRoomId != roomId) return@on
                model.feedTeamsUebernehmen(args.firstOrNull() as? JSONObject)
            }
            // Both events share one handler; the event name picks the default round (2 for
            // battle-extended, 1 for the warning) and where the duration comes from.
            listOf("battle-timer-warning", "battle-extended").forEach { event ->
                socket.on(event) { args ->
                    val json = args.firstOrNull() as? JSONObject
                    if (json == null || model.currentChatRoomId != roomId ||
                        !model.feedUhrRunden.pruefen(
                            json.optString("battleId", ""),
                            DuellUhr.rundeAus(json, if (event == "battle-extended") 2 else 1),
                            false
                        )
                    ) return@on
                    // A warning with secondsLeft 12 gives 12000 ms, a missing secondsLeft 30000
                    // ms; battle-extended without durationMs gives 300000 ms. The result is passed
                    // to duellEndeLokalAus.
                    val endeLokal = duellEndeLokalAus(
                        json,
                        if (event == "battle-extended") json.optLong("durationMs", 300000L)
                        else json.optInt("secondsLeft", 30) * 1000L
                    )
                    // runde wins when positive; with runde 0 and round 3 the result is 3, and with
                    // neither it is 0.
                    val runde = json.optInt("runde", 0).takeIf { it > 0 } ?: json.optInt("round", 0)
                    // The last flag is true only for battle-timer-warning.
                    model._feedDuell.value = FeedDuellLogik.mitUhr(
                        model._feedDuell.value,
                        json.optString("battleId", ""),
                        endeLokal,
                        runde,
                        event == "battle-timer-warning"
                    )
                }
            }
            socket.on("orbit-duell") { args ->
                if (model.currentChatRoomId != roomId) return@on
                val json = (args.firstOrNull() as? JSONObject) ?: return@on
                val battleId = json.optString("battleId", "")
                // The payload reaches OrbitDuellZentrale only when it matches the feed's current
                // duel and feedSichtbar holds for this room; otherwise only the hint is set.
                if (model._feedDuell.value?.battleId == battleId && model.feedSichtbar(roomId)) {
                    OrbitDuellZentrale.empfangen(json)
                    return@on
                }
                model._feedDuellHinweis.value = roomId
                // An ehrenrunde phase with no known duel starts feedSiegesumlaufAus.
                if (model._feedDuell.value == null && json.optString("phase", "") == "ehrenrunde") {
                    model.feedSiegesumlaufAus(roomId, json)
                }
            }
            // Besides resetting the host pause, the error goes to anmeldung with a check that is
            // true only while this generation and room are current and model.chatSocket is this
            // very socket.
            socket.on("connect_error") { args ->
                Log.w("StreamFeedVM", "Viewer chat error: ${args.firstOrNull()}")
                if (model.currentChatRoomId == roomId) model.hostPause.reset()
                anmeldung.verbindungsfehler(socket, args) {
                    model.switchChatRoomAktuell(generation, roomId) && model.chatSocket === socket
                }
            }
            // Moderation state and host pause change only for the current room; feedModGen is
            // incremented before feedMod.getrennt.
            socket.on(Socket.EVENT_DISCONNECT) {
                if (model.currentChatRoomId == roomId) model.hostPause.reset()
                if (model.currentChatRoomId == roomId) {
                    model.feedModGen.incrementAndGet()
                    model.feedMod.getrennt()
                }
                // feedBeigetreten is cleared only if it still names this room, so a newer room's
                // join stays recorded.
                if (model.feedBeigetreten == roomId) model.feedBeigetreten = null
            }

            // Nur ein noch aktueller Aufbau wird verbunden; ein veralteter wird verworfen
            val aktuell = synchronized(model.chatSocketLock) {
                // Check, connect and chatSocket assignment happen together under chatSocketLock,
                // so another switch cannot change the state between the check and the assignment.
                if (model.switchChatRoomAktuell(generation, roomId)) {
                    socket.connect()
                    model.chatSocket = socket
                    true
                } else {
                    false
                }
            }
            // off() without arguments removes every listener first, so the disconnect handler does
            // not run for the discarded socket.
            if (!aktuell) {
                socket.off()
                socket.disconnect()
                Log.d("StreamFeedVM", "Viewer chat: veralteter Aufbau fuer $roomId verworfen")
            }
        } catch (e: Exception) {
            // Any exception, for example a bad server URI in IO.socket, is logged and swallowed;
            // model.chatSocket then stays as it was.
            Log.w("StreamFeedVM", "Viewer chat setup failed: ${e.message}")
        }
    }
}
