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
        // Returns before any socket is built when a newer switch has already replaced this
        // generation or room.
        if (!model.switchChatRoomAktuell(generation, roomId)) return
        try {
            val anmeldung = SocketAnmeldung { model.jwt }
            // A null jwt is sent as an empty token. SocketAnmeldung also receives a lambda so it
            // can read the current jwt later.
            anmeldung.authDaten["token"] = model.jwt ?: ""
            val options = IO.Options().apply {
                auth = anmeldung.authDaten
                // WebSocket is tried first, and polling is the fallback transport.
                transports = arrayOf("websocket", "polling")
                // Reconnects never stop. The delay starts at 1.5 s and is capped at 5 s.
                reconnection = true
                reconnectionAttempts = Int.MAX_VALUE
                reconnectionDelay = 1500
                reconnectionDelayMax = 5000
            }
            val socket = IO.socket("https://chat.example", options)
            // The first connect makes this 1. Any higher value means the socket reconnected, and
            // only then is _feedWiederverbunden emitted.
            var connectCount = 0 // erkennt Reconnects
            var retryCount = 0
            anmeldung.anbinden(socket)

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
                if (connectCount > 1 && model.currentChatRoomId == roomId) model._feedWiederverbunden.tryEmit(roomId)
                if (model.currentChatRoomId == roomId) model.feedMod.pinWeg()
                socket.emit(
                    "join-room",
                    JSONObject()
                        .put("roomId", roomId).put("room", roomId)
                        .put("livekit_viewer", true)
                        .put("feed_vorschau", true),
                    Ack { args ->
                        val daten = args.firstOrNull() as? JSONObject
                        // An entry check found in the ack takes precedence. The kick, retry and
                        // join handling below then does not run for this ack.
                        if (daten != null && model.currentChatRoomId == roomId && EintrittBus.ausJson(
                                daten,
                                roomId
                            ) != null
                        ) {
                            EintrittBus.pruefe(daten, roomId)
                        } else {
                            when (LiveModParser.beitrittFehler(daten)) {
                                "kicked" -> {
                                    if (model.currentChatRoomId == roomId) {
                                        model._kicked.tryEmit(AppTexte.s(R.string.livemod_gekickt))
                                        model.feedGekickt(roomId)
                                    }
                                }
                                // Hoechstens fuenf Wiederholungen; der Zaehler steigt auch danach weiter
                                "retry" -> if (retryCount++ < 5) {
                                    model.viewModelScope.launch {
                                        model.reconnectChatSocket(socket, generation, roomId)
                                    }
                                }
                                else -> {
                                    // An explicit JSON null leaves the current guest layer
                                    // unchanged.
                                    val gastLaufend = daten?.opt("guestLayer")
                                    if (gastLaufend != null && gastLaufend != JSONObject.NULL &&
                                        model.currentChatRoomId == roomId
                                    ) {
                                        model._guestLayer.value = model.normalizeFeedGuestLayer(gastLaufend)
                                    }
                                    Log.i(
                                        "GastSicht",
                                        "Feed join-room-Ack raum=$roomId success=${daten?.optBoolean("success")} " +
                                            "guestLayer=$gastLaufend \u2192 ${model._guestLayer.value}"
                                    )
                                    // A missing "success" key counts as success. Only an explicit
                                    // false skips marking the room as joined.
                                    if (daten != null && model.currentChatRoomId == roomId && daten.optBoolean("success", true)) {
                                        model.feedBeigetreten = roomId
                                        retryCount = 0
                                        model.feedModStatusHolen(socket, roomId)
                                        // Orbit-Ereignisse nur ueber diesen Socket senden, solange er der aktuelle ist
                                        OrbitLiveZentrale.anbinden("feed", roomId, StreamFeedViewModelSwitchChatRoomLambda2(model, socket, roomId))
                                    }
                                    // Guest permission changes only when the ack carries the key.
                                    // The default is true.
                                    if (daten != null && model.currentChatRoomId == roomId && daten.has("guestsAllowed")) {
                                        model._gaesteErlaubt.value = daten.optBoolean("guestsAllowed", true)
                                    }
                                    // Laufende Anordnung/Stream-Maske/Duett einmalig ziehen
                                    if (daten != null && model.currentChatRoomId == roomId) {
                                        (daten.optJSONObject("overlay_config")
                                            ?: daten.optJSONObject("overlayConfig"))?.let {
                                            model._feedAnordnung.value = model.feedText(it, "arrangement")
                                        }
                                        model.feedText(daten, "stream_mode", "streamMode")
                                            .takeIf { it.isNotBlank() }
                                            ?.let { model._feedMaske.value = it }
                                        // A present "duet" key always overwrites the current
                                        // value. A payload that cannot be parsed therefore clears
                                        // it.
                                        if (daten.has("duet")) {
                                            model._feedDuett.value =
                                                parseLaufendesDuett(daten.optJSONObject("duet"), roomId)
                                        }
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
                // Each (re)connect clears the host filter. A later host-filter-change sets it
                // again.
                model._hostFilter.value = null
                Log.d("StreamFeedVM", "Viewer chat connected, joined room: $roomId")
            }

            socket.on("chat-history") { args ->
                model.replaceStreamChatHistory(args.firstOrNull())
            }

            socket.on("host-filter-change") { args ->
                val json = args.firstOrNull() as? JSONObject
                // A blank filterId or "none" clears the host filter. Otherwise a blank name falls
                // back to the id, and a blank emoji to a sparkle.
                val filterId = (json?.optString("filterId") ?: "").trim()
                model._hostFilter.value = if (filterId.isNotBlank() && filterId != "none") {
                    val name = (json?.optString("filterName") ?: "").ifBlank { filterId }
                    val emoji = (json?.optString("filterEmoji") ?: "").ifBlank { "\u2728" }
                    MediasoupSignaling.HostFilterInfo(filterId, name, emoji)
                } else {
                    null
                }
            }

            socket.on("stream-warning") { args ->
                if (model.currentChatRoomId == roomId) model.hostPause.onWarning(args.firstOrNull())
            }
            val pauseZuruecksetzen = Emitter.Listener {
                if (model.currentChatRoomId == roomId) model.hostPause.reset()
            }
            socket.on("stream-resumed", pauseZuruecksetzen)
            // stream-ended and host-stream-ended each carry two listeners: this pause reset, which
            // is gated on the room, and the show end below, which is not.
            socket.on("stream-ended", pauseZuruecksetzen)
            socket.on("host-stream-ended", pauseZuruecksetzen)
            socket.on("fsk18:denied") { args ->
                if (model.currentChatRoomId == roomId) EintrittBus.ausSocket(args, roomId)
            }
            socket.on("show:gestartet") { args -> EintrittBus.ausShowSocket(args, roomId) }
            val showEnde = Emitter.Listener { EintrittBus.showEnde(roomId) }
            socket.on("stream-ended", showEnde)
            socket.on("host-stream-ended", showEnde)
            socket.on("gift-error") { args ->
                EintrittBus.geschenkFehler(args.firstOrNull() as? JSONObject)?.let { EintrittBus.melden(it) }
            }
            socket.on("live-mod:status") { args ->
                model.feedModStatusAus(socket, roomId, args.firstOrNull())
            }
            socket.on("live-mod:geaendert") { args ->
                if (model.currentChatRoomId == roomId) model.feedMod.geaendertAus(args.firstOrNull(), roomId)
            }
            socket.on("live-mod:liste") { args ->
                if (model.currentChatRoomId == roomId) model.feedMod.listeAus(args.firstOrNull(), roomId)
            }
            socket.on("pin-chat") { args ->
                if (model.currentChatRoomId == roomId) model.feedMod.pinAus(args.firstOrNull())
            }
            socket.on("unpin-chat") { if (model.currentChatRoomId == roomId) model.feedMod.pinWeg() }
            socket.on("kicked") { args ->
                val grund = ((args.firstOrNull() as? JSONObject)?.optString("reason") ?: "").trim()
                // The kick text is emitted whatever the room. The feed is only left for a
                // moderator kick of the current room.
                model._kicked.tryEmit(grund.ifBlank { AppTexte.s(R.string.sfeedvm_kicked) })
                if (model.currentChatRoomId == roomId && LiveModParser.istModKick(args.firstOrNull(), roomId)) {
                    model.feedGekickt(roomId)
                }
            }

            socket.on("chat-message") { args ->
                (args.firstOrNull() as? JSONObject)
                    ?.let { model.parseStreamChatMessage(it) }
                    ?.let { model.appendStreamChatMessage(it) }
            }
            // Beitritte anderer Zuschauer (nicht Host, nicht man selbst) gedrosselt melden
            socket.on("viewer-joined-stream") { args ->
                if (model.currentChatRoomId != roomId) return@on
                val json = (args.firstOrNull() as? JSONObject) ?: return@on
                if ((json.optSocialString("role", "streamRole") ?: "").equals("host", ignoreCase = true)) return@on
                val benutzer = json.optSocialString("username", "name") ?: return@on
                if (benutzer.equals(model.eigenerBenutzername?.trim() ?: "", ignoreCase = true)) return@on
                model.beitrittsDrossel.beigetreten(
                    benutzer,
                    json.optSocialString("displayName", "display_name") ?: benutzer
                )
            }
            socket.on("like-line") { args ->
                if (model.currentChatRoomId != roomId) return@on
                val json = (args.firstOrNull() as? JSONObject) ?: return@on
                val ereignis = LiveErlebnisSocket.parseLikeLine(json) ?: return@on
                // A like line with a blank roomId is taken as belonging to this room.
                if (ereignis.roomId.isBlank() || ereignis.roomId.equals(roomId, ignoreCase = true)) {
                    // The chat list keeps only the newest 50 entries.
                    model._chatMessages.value =
                        (model._chatMessages.value + LiveErlebnisSocket.likeZeile(ereignis)).takeLast(50)
                }
            }
            socket.on("duell-like") { args ->
                if (model.currentChatRoomId == roomId && model.feedSichtbar(roomId)) {
                    DuellLikeZentrale.ausSocket(args.firstOrNull())
                }
            }
            socket.on("like-update") { args ->
                if (model.currentChatRoomId != roomId) return@on
                HerzleisteParser.stand(args.firstOrNull(), roomId)?.let { model._herzEreignisse.tryEmit(it) }
                // Updates and pulses are reported to ClubHerzBus; like-top is not.
                ClubHerzBus.melde(roomId)
            }
            socket.on("like-pulse") { args ->
                if (model.currentChatRoomId != roomId) return@on
                model._herzEreignisse.tryEmit(HerzleisteParser.puls(args.firstOrNull(), roomId))
                ClubHerzBus.melde(roomId)
            }
            socket.on("like-top") { args ->
                if (model.currentChatRoomId != roomId) return@on
                HerzleisteParser.top(args.firstOrNull(), roomId)?.let { model._herzEreignisse.tryEmit(it) }
            }
            socket.on("welle-schwung") { args ->
                if (model.currentChatRoomId != roomId) return@on
                WelleMachenParser.schwung(args.firstOrNull(), roomId)?.let { model._welleEreignisse.tryEmit(it) }
            }
            socket.on("welle") { args ->
                if (model.currentChatRoomId != roomId) return@on
                WelleMachenParser.welle(args.firstOrNull(), roomId)?.let { model._welleEreignisse.tryEmit(it) }
            }
            socket.on("top-gifters") { args ->
                if (model.currentChatRoomId != roomId) return@on
                TopSchenkerZentrale.anstoss(roomId)
                val json = (args.firstOrNull() as? JSONObject) ?: return@on
                val ereignis = LiveErlebnisSocket.parseTopGifters(json) ?: return@on
                model._liveTopGifters.tryEmit(ereignis.copy(roomId = ereignis.roomId.ifBlank { roomId }))
            }
            // Each event name gets its own listener with that name captured, so the Orbit centre
            // knows which event arrived.
            listOf("orbit-komet", "schwarzes-loch", "schwarzes-loch-moment").forEach { event ->
                socket.on(event) { args ->
                    if (model.currentChatRoomId != roomId) return@on
                    OrbitLiveZentrale.ereignis(roomId, event, args.firstOrNull())
                }
            }
            socket.on("geschenk-spiel") { args ->
                if (model.currentChatRoomId != roomId) return@on
                GeschenkSpielZentrale.ausSocket(roomId, args.firstOrNull())
            }
            socket.on("superfan-joined") { args ->
                if (model.currentChatRoomId != roomId) return@on
                val json = (args.firstOrNull() as? JSONObject) ?: return@on
                val ereignis = LiveErlebnisSocket.parseSuperfanJoined(json) ?: return@on
                model._liveSuperfanJoined.tryEmit(ereignis.copy(roomId = ereignis.roomId.ifBlank { roomId }))
            }
            socket.on("gift-alert") { args ->
                val json = (args.firstOrNull() as? JSONObject) ?: return@on
                // "fromUsername" is preferred over "from". A gift alert without a sender is
                // dropped. This handler is not gated on the current room.
                val von = json.optString("fromUsername", json.optString("from", ""))
                if (von.isBlank()) return@on
                val icon = json.optString("itemIcon", json.optString("icon", "\ud83c\udf81"))
                val text = AppTexte.s(
                    R.string.sfeedvm_gift_sent,
                    icon,
                    json.optString("itemName", json.optString("name", AppTexte.s(R.string.sfeedvm_gift)))
                )
                val nachricht = ChatMessage(
                    von, von, text, System.currentTimeMillis(), null, null, null, null, "\ud83c\udf81"
                )
                model._chatMessages.value = (model._chatMessages.value + nachricht).takeLast(50)
            }
            socket.on("stream-gift-totals") { args ->
                val summe = parseGeschenkSumme(args.firstOrNull() as? JSONObject) ?: return@on
                if (model.currentChatRoomId != roomId ||
                    (summe.roomId.isNotBlank() && !summe.roomId.equals(roomId, ignoreCase = true))
                ) return@on
                // The latest total replaces any earlier one for the same username.
                model._feedGeschenkSummen.value = model._feedGeschenkSummen.value + (summe.username to summe.total)
            }
            socket.on("guest-cam-add") { args ->
                val json = (args.firstOrNull() as? JSONObject) ?: return@on
                // The first non-blank avatar field is used. The literal text "null" is skipped
                // because it is not a usable URL.
                val avatar = listOf(
                    json.optString("avatarUrl"),
                    json.optString("avatar_url"),
                    json.optString("avatar"),
                    json.optString("profileImageUrl"),
                    json.optString("profile_image_url")
                ).firstOrNull { it.isNotBlank() && !it.equals("null", ignoreCase = true) }
                val pip = GuestPip(json.optString("peerId"), json.optString("username"), avatar)
                // Removes any pip with the same id, appends the new one, then keeps the first 12.
                // A re-added peer moves to the end. With 12 other pips already present, the 13th
                // is the one dropped.
                model._guestPips.value = (model._guestPips.value.filter { it.id != pip.id } + pip).take(12)
                Log.d("StreamFeedVM", "guest-cam-add: ${pip.username}")
            }
            val gastLayerHandler = Emitter.Listener { args ->
                if (model.currentChatRoomId != roomId) return@Listener
                model._guestLayer.value = model.normalizeFeedGuestLayer(args.firstOrNull())
                Log.i("GastSicht", "Feed guest-layer(-changed) raum=$roomId \u2192 ${model._guestLayer.value}")
            }
            socket.on("stream:mode-changed") { args ->
                if (model.currentChatRoomId != roomId) return@on
                val json = (args.firstOrNull() as? JSONObject) ?: return@on
                (json.optJSONObject("overlay_config") ?: json.optJSONObject("overlayConfig"))?.let {
                    model._feedAnordnung.value = model.feedText(it, "arrangement")
                }
                model.feedText(json, "stream_mode", "streamMode")
                    .takeIf { it.isNotBlank() }
                    ?.let { model._feedMaske.value = it }
                Log.i(
                    "HostAnordnung",
                    "Feed mode-changed raum=$roomId anordnung=${model._feedAnordnung.value.ifBlank { "(keine)" }} " +
                        "maske=${model._feedMaske.value}"
                )
            }
            socket.on("duet-started") { args ->
                if (model.currentChatRoomId != roomId) return@on
                val duett = parseLaufendesDuett(args.firstOrNull() as? JSONObject, roomId) ?: return@on
                model._feedDuett.value = duett
                Log.i("HostAnordnung", "Feed duet-started raum=$roomId partner=${duett.partner.map { it.room }}")
            }
            socket.on("duet-updated") { args ->
                if (model.currentChatRoomId != roomId) return@on
                val json = (args.firstOrNull() as? JSONObject) ?: return@on
                val duett = parseLaufendesDuett(json, roomId)
                val bisher = model._feedDuett.value
                val duetId = model.feedText(json, "duetId", "duet_id", "id")
                // A parsed duet replaces the current one. An unparsable payload clears the current
                // duet only if the ids match or either id is blank.
                if (duett != null) {
                    model._feedDuett.value = duett
                } else if (bisher != null &&
                    (duetId.isBlank() || bisher.duetId.isBlank() || duetId == bisher.duetId)
                ) {
                    model._feedDuett.value = null
                }
                Log.i(
                    "HostAnordnung",
                    "Feed duet-updated raum=$roomId partner=${duett?.partner?.map { it.room } ?: "-"}"
                )
            }
            socket.on("duet-ended") { args ->
                if (model.currentChatRoomId != roomId) return@on
                val duetId = model.feedText(args.firstOrNull() as? JSONObject, "duetId")
                val bisher = model._feedDuett.value
                // An end event without a duetId, or for a duet without one, also clears the
                // current duet. Otherwise the ids must match.
                if (bisher != null &&
                    (duetId.isBlank() || bisher.duetId.isBlank() || duetId == bisher.duetId)
                ) {
                    model._feedDuett.value = null
                    Log.i("HostAnordnung", "Feed duet-ended raum=$roomId id=$duetId")
                }
            }
            socket.on("guest-layer", gastLayerHandler)
            socket.on("guest-layer-changed", gastLayerHandler)
            socket.on("guest-cam-remove") { args ->
                val json = (args.firstOrNull() as? JSONObject) ?: return@on
                val peerId = json.optString("peerId")
                model._guestPips.value = model._guestPips.value.filter { it.id != peerId }
                Log.d("StreamFeedVM", "guest-cam-remove: $peerId")
            }
            socket.on("cam-granted") { args ->
                val livekit = (args.firstOrNull() as? JSONObject)?.optJSONObject("livekit") ?: return@on
                val token = livekit.optString("token")
                val url = livekit.optString("url", "wss://chat.example/livekit")
                val room = livekit.optString("room")
                val identity = livekit.optString("identity")
                if (token.isNotBlank() && room.isNotBlank()) {
                    model._camGranted.value = StreamFeedViewModel.GuestCamToken(token, url, room, identity)
                    Log.d("StreamFeedVM", "cam-granted: room=$room identity=$identity")
                }
            }
            socket.on("guest-mode") { args ->
                val json = args.firstOrNull() as? JSONObject
                // Applied only while this socket is still model.chatSocket. "allowed" is read
                // first, then "enabled", and true is the default.
                if (json != null && model.currentChatRoomId == roomId && model.chatSocket === socket &&
                    (json.has("allowed") || json.has("enabled"))
                ) {
                    model._gaesteErlaubt.value = json.optBoolean("allowed", json.optBoolean("enabled", true))
                }
            }
            // Every denial drops the granted camera. Guests are marked as not allowed only for
            // reason "guest-mode-disabled" in the current room.
            socket.on("cam-denied") { args ->
                model._camGranted.value = null
                val json = args.firstOrNull() as? JSONObject
                if (json?.optString("reason") == "guest-mode-disabled" && model.currentChatRoomId == roomId) {
                    model._gaesteErlaubt.value = false
                }
                DuellZentrale.camDenied(args.firstOrNull() as? JSONObject)
                Log.d("StreamFeedVM", "cam-denied")
            }
            socket.on("battle-cohost-invited") { args ->
                (args.firstOrNull() as? JSONObject)?.let { DuellZentrale.einladungAus(it) }
            }
            socket.on("cam-revoked") {
                model._camGranted.value = null
                Log.d("StreamFeedVM", "cam-revoked")
            }
            val battleStand = Emitter.Listener { args ->
                model.parseBattleCivilizationState(args.firstOrNull())?.let { model._battleCivilizationState.value = it }
            }
            socket.on("battle-civilization-state", battleStand)
            socket.on("battle-round-vote-started", battleStand)
            socket.on("battle-round-vote-update", battleStand)
            socket.on("battle-round-vote-ended", battleStand)
            socket.on("battle-civilization-result") { args ->
                model.parseBattleCivilizationResult(args.firstOrNull())?.let { model._battleCivilizationResult.value = it }
            }
            // Battle state and DuellZentrale are reset for any room. The orbit and feed duel end
            // only for the current room.
            socket.on("battle-ended") { args ->
                model._battleCivilizationState.value = null
                val battleId = (args.firstOrNull() as? JSONObject)?.optString("battleId", "") ?: ""
                DuellZentrale.battleBeendet(battleId)
                if (model.currentChatRoomId == roomId) {
                    OrbitDuellZentrale.duellBeendet(battleId)
                    model.feedDuellBeenden(battleId)
                }
            }
            socket.on("battle-started") { args ->
                if (model.currentChatRoomId == roomId) model._feedDuellHinweis.value = roomId
                val json = args.firstOrNull() as? JSONObject
                if (json != null) {
                    val battleId = json.optString("battleId", "")
                    // Teams are taken over only when feedUhrRunden.pruefen accepts the round
                    // (default 1), the battleId is not blank and teams are present.
                    if (model.feedUhrRunden.pruefen(battleId, DuellUhr.rundeAus(json, 1), true)) {
                        val teams = duellTeamsAus(json)
                        if (model.currentChatRoomId == roomId && battleId.isNotBlank() && teams.isNotEmpty()) {
                            model.feedTeamsUebernehmen(json)
                        }
                    }
                }
                Log.d("StreamFeedVM", "Feed battle-started ${(args.firstOrNull() as? JSONObject)?.optString("battleId")}")
            }
            socket.on("battle-score-update") { args ->
                val json = args.firstOrNull() as? JSONObject
                if (json == null || model.currentChatRoomId != roomId) return@on
                // If no duel is known yet, a score update counts as its start. It raises the hint
                // and takes over the teams, but these scores are not applied.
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
                        // Conversion examples: 12 gives 12, {"total":7} gives 7, {"score":3} gives
                        // 3, "4.8" gives 4, and unparsable text or a JSON null gives 0.
                        punkte[team] = when (wert) {
                            is Number -> wert.toInt()
                            is JSONObject -> wert.optInt("total", wert.optInt("score", 0))
                            null -> 0
                            else -> wert.toString().toDoubleOrNull()?.toInt() ?: 0
                        }
                    }
                }
                model._feedDuell.value =
                    FeedDuellLogik.mitPunkten(model._feedDuell.value, json.optString("battleId", ""), punkte)
                model.feedTeamsUebernehmen(json)
            }
            socket.on("battle-team-update") { args ->
                if (model.currentChatRoomId != roomId) return@on
                model.feedTeamsUebernehmen(args.firstOrNull() as? JSONObject)
            }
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
                    // battle-extended defaults to 300000 ms (5 min). battle-timer-warning uses
                    // secondsLeft, which defaults to 30, times 1000, giving 30000 ms. The round
                    // fallback for rundeAus is 2 and 1 respectively.
                    val endeLokal = duellEndeLokalAus(
                        json,
                        if (event == "battle-extended") json.optLong("durationMs", 300000L)
                        else json.optInt("secondsLeft", 30) * 1000L
                    )
                    // A positive "runde" wins. Otherwise "round" is used, and 0 if both are
                    // missing.
                    val runde = json.optInt("runde", 0).takeIf { it > 0 } ?: json.optInt("round", 0)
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
                // The event goes to the duel view only for the running duel while the feed is
                // visible. In every other case it only raises the hint. Without a running duel,
                // phase "ehrenrunde" starts the victory lap.
                if (model._feedDuell.value?.battleId == battleId && model.feedSichtbar(roomId)) {
                    OrbitDuellZentrale.empfangen(json)
                    return@on
                }
                model._feedDuellHinweis.value = roomId
                if (model._feedDuell.value == null && json.optString("phase", "") == "ehrenrunde") {
                    model.feedSiegesumlaufAus(roomId, json)
                }
            }
            socket.on("connect_error") { args ->
                Log.w("StreamFeedVM", "Viewer chat error: ${args.firstOrNull()}")
                if (model.currentChatRoomId == roomId) model.hostPause.reset()
                // The lambda tells the error handling whether this socket still belongs to the
                // current generation and room.
                anmeldung.verbindungsfehler(socket, args) {
                    model.switchChatRoomAktuell(generation, roomId) && model.chatSocket === socket
                }
            }
            socket.on(Socket.EVENT_DISCONNECT) {
                if (model.currentChatRoomId == roomId) model.hostPause.reset()
                if (model.currentChatRoomId == roomId) {
                    // Bumps the moderation generation before resetting the moderation state for
                    // the current room.
                    model.feedModGen.incrementAndGet()
                    model.feedMod.getrennt()
                }
                // Cleared only when it names this room, so the join mark of another room is kept.
                if (model.feedBeigetreten == roomId) model.feedBeigetreten = null
            }

            // Nur ein noch aktueller Aufbau wird verbunden; ein veralteter wird verworfen
            val aktuell = synchronized(model.chatSocketLock) {
                // The check and the assignment share one lock, so a newer switch cannot slip in
                // between. Only a build whose generation and room are still current connects and
                // becomes model.chatSocket.
                if (model.switchChatRoomAktuell(generation, roomId)) {
                    socket.connect()
                    model.chatSocket = socket
                    true
                } else {
                    false
                }
            }
            // A stale socket has every listener removed before it disconnects, so none of the
            // handlers above can touch the model for a room that is no longer shown.
            if (!aktuell) {
                socket.off()
                socket.disconnect()
                Log.d("StreamFeedVM", "Viewer chat: veralteter Aufbau fuer $roomId verworfen")
            }
        } catch (e: Exception) {
            // A failed setup is only logged, and no socket is assigned.
            Log.w("StreamFeedVM", "Viewer chat setup failed: ${e.message}")
        }
    }
}
