package de.quaririx.app.streaming

import android.util.Log
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.screens.eintritt.EintrittBus
import de.quaririx.app.ui.screens.host.DuellZentrale
import de.quaririx.app.ui.screens.host.OrbitDuellZentrale
import de.quaririx.app.ui.screens.watch.live.GeschenkSpielZentrale
import de.quaririx.app.ui.screens.watch.live.LiveModParser
import de.quaririx.app.ui.screens.watch.live.LiveModStand
import io.socket.client.Socket
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONException
import org.json.JSONObject

@Singleton
class MediasoupSignaling @Inject constructor() {

    /** Zähler für erneute Beitrittsversuche nach einem "retry"-Ack. */
    @Volatile private var beitrittWiederholungen = 0

    private var currentRoomId: String? = null

    /** Raum, aus dem dieser Client zuletzt gekickt wurde. */
    @Volatile private var gekicktAus: String? = null

    @Volatile private var letzteOverlayConfig: JSONObject? = null

    @Volatile private var letztesWatchLayout: String? = null

    private var socket: Socket? = null

    @Volatile private var stummBis = 0L

    private val _isJoined = MutableStateFlow(false)
    private val _peers = MutableStateFlow<List<PeerInfo>>(emptyList())
    private val _viewerCount = MutableStateFlow(0)
    private val _likes = MutableStateFlow(0)
    private val _hostCreditsEarned = MutableStateFlow(0)

    /** Locally received layer updates from the host. */
    private val _guestLayer = MutableStateFlow("off")

    /** Gemeinsame Live-Moderations-Lage des eigenen Raums. */
    private val liveMod = LiveModStand()

    /** Generation des aktuellen Raums; zusammen mit der Socket-Identität entscheidet sie, ob eine Ack-Antwort noch gilt. */
    private val liveModGen = AtomicInteger(0)

    private val _currentPoll = MutableStateFlow<PollState?>(null)

    private val _currentGoal = MutableStateFlow<GoalState?>(null)

    private val hostPause = HostPauseTracker()

    /** Aktive Anordnung des eigenen Hosts (`overlay_config.arrangement`). */
    private val _aktiveAnordnung = MutableStateFlow("")

    /** Aktive Stream-Maske des eigenen Hosts — kommt im join-Ack als `stream_mode`. */
    private val _aktiveMaske = MutableStateFlow("")

    /** Das laufende Duett aus `join-ack.duet`; `null`, wenn kein Duett aktiv ist. */
    private val _laufendesDuett = MutableStateFlow<LaufendesDuett?>(null)

    /** Offener Beitritt aus `overlay_config.open_join`. */
    private val _offenerBeitritt = MutableStateFlow(false)

    /** Ob Gäste dazustoßen dürfen (`guestsAllowed` im join-room-Ack).
     *  Ein Ack ohne das Feld lässt den bisherigen Wert bestehen. */
    private val _gaesteErlaubt = MutableStateFlow(true)

    /** Kumulierte Geschenk-Summen im Raum. */
    private val _geschenkSummen = MutableStateFlow<Map<String, Long>>(emptyMap())

    private val _gastLikes = MutableStateFlow<Map<String, Int>>(emptyMap())

    /**
     * Replay of 16 lets a collector that subscribes late still see recent kicks; with SUSPEND,
     * `tryEmit` drops an event only while 32 events are still waiting for a slow collector.
     */
    private val _kicked = MutableSharedFlow<KickedEvent>(
        replay = 16,
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )

    suspend fun joinRoom(roomId: String?): JSONObject? {
        liveMod.pinWeg()
        if (currentRoomId != roomId) {
            // Raumwechsel: neue Live-Mod-Generation, damit Antworten des alten Raums verworfen werden.
            liveModNeueGeneration(); liveMod.raumWechsel()
            stummBis = 0L
            beitrittWiederholungen = 0
            DuellZentrale.teamsLeeren()
            OrbitDuellZentrale.leeren()
            _aktiveAnordnung.value = ""
            _aktiveMaske.value = ""
            _offenerBeitritt.value = false
            _gaesteErlaubt.value = true
            _laufendesDuett.value = null
            _geschenkSummen.value = emptyMap()
            _gastLikes.value = emptyMap()
            _viewerCount.value = 0
            // Overlay-Config und Watch-Layout gehören zum alten Raum.
            letzteOverlayConfig = null
            letztesWatchLayout = null
            hostPause.reset()
        }
        // The room id is stored before the ack is awaited, so the later `currentRoomId == roomId`
        // checks notice a switch to another room made while this join was still pending.
        currentRoomId = roomId
        // Lokalen Layer-State zurücksetzen, bis der Join-Ack den aktuellen Stand liefert.
        _guestLayer.value = "off"
        val ack = emitAck("join-room", JSONObject().apply { put("roomId", roomId) })
        // An ack that EintrittBus recognises is handed to it and returned at once; none of the
        // joined state below is touched, and `_isJoined` keeps its value.
        if (ack != null && EintrittBus.ausJson(ack, roomId) != null) {
            EintrittBus.pruefe(ack, roomId)
            return ack
        }
        // A null ack also goes through this check; only "kicked" and "retry" return early, and any
        // other result falls through.
        when (LiveModParser.beitrittFehler(ack)) {
            "kicked" -> {
                Log.i("MediasoupSignaling", "join-room abgelehnt: gekickt aus $roomId")
                gekicktAus = roomId
                _kicked.tryEmit(KickedEvent(AppTexte.s(R.string.livemod_gekickt), roomId))
                return ack
            }
            "retry" -> {
                beitrittSpaeter(roomId)
                return ack
            }
        }
        if (ack != null) {
            // Nur wenn der Raum inzwischen nicht gewechselt hat, endet der Kick-Schutz.
            if (currentRoomId == roomId) {
                gekicktAus = null
                beitrittWiederholungen = 0
            }
            _isJoined.value = true
            // `optInt` gives -1 when the key is missing or not a number, so likes and credits keep
            // their previous values in that case.
            val likes = ack.optInt("likeCount", -1)
            // Zuschauerzahl direkt oder aus `liveStats`; -1 heißt: unverändert lassen.
            val viewers = zuschauerZahlAus(ack, false)
                ?: ack.optJSONObject("liveStats")?.let { zuschauerZahlAus(it, false) } ?: -1
            val credits = ack.optInt("creditsEarned", -1)
            if (likes >= 0) _likes.value = likes
            if (viewers >= 0) _viewerCount.value = viewers
            if (credits >= 0) _hostCreditsEarned.value = credits
            // Goal and poll are always overwritten, so a missing key clears them, unlike likes and
            // viewers.
            _currentGoal.value = ack.optJSONObject("goal")?.let { parseGoal(it) }
            _currentPoll.value = ack.optJSONObject("currentPoll")?.let { parsePoll(it) }
            // Fehlt der Layer im Ack, bleibt der Ausgangswert unberührt.
            val gastLayer = cleanChatString(ack, "guestLayer", "layer", "layout")
            gastLayer?.let {
                _guestLayer.value = normalizeGuestLayer(it)
            }
            if (ack.has("guestsAllowed")) _gaesteErlaubt.value = ack.optBoolean("guestsAllowed", true)
            android.util.Log.i("GastSicht", "Signaling join-room-Ack raum=$roomId guestLayer=${gastLayer ?: "(fehlt)"} → ${_guestLayer.value}")
            cleanChatString(ack, "stream_mode", "streamMode")?.let {
                // A blank `stream_mode` keeps the previous mask.
                if (it.isNotBlank()) _aktiveMaske.value = it
            }
            val overlayConfig = ack.optJSONObject("overlay_config") ?: ack.optJSONObject("overlayConfig")
            overlayConfig?.let { config ->
                letzteOverlayConfig = config
                // Only a present overlay config resets the arrangement; one without `arrangement`
                // sets it to "".
                _aktiveAnordnung.value = cleanChatString(config, "arrangement") ?: ""
            }
            val watchLayout = cleanChatString(ack, "watch_layout", "watchLayout")
            watchLayout?.let { letztesWatchLayout = it }
            // A present `duet` key is parsed even when its value is not an object; a missing key
            // keeps the previous duet.
            if (ack.has("duet")) _laufendesDuett.value = parseLaufendesDuett(ack.optJSONObject("duet"), roomId)
            GeschenkSpielZentrale.ausJoinAck(roomId, ack)
            orbitStandHolen()
            // `success` counts as true when absent, and each call checks the room again because
            // earlier steps may run after the room has changed.
            if (currentRoomId == roomId && ack.optBoolean("success", true)) orbitLiveAnbinden(roomId)
            if (currentRoomId == roomId) streamFxStandHolen(roomId)
            if (currentRoomId == roomId && ack.optBoolean("success", true)) liveModStatusHolen()
            android.util.Log.i("HostAnordnung", "join-Ack raum=$roomId maske=${cleanChatString(ack, "stream_mode", "streamMode")} anordnung=${_aktiveAnordnung.value.ifBlank { "(keine)" }} duett=${_laufendesDuett.value?.partner?.map { it.room } ?: "-"}")
            // `open_join` liegt in der `overlay_config` des Acks.
            val config = ack.optJSONObject("overlay_config") ?: ack.optJSONObject("overlayConfig")
            config?.takeIf { it.has("open_join") }?.let {
                _offenerBeitritt.value = it.optBoolean("open_join", false)
            }
            // The peer list is replaced only when `peers` is present, and entries the parser
            // rejects are left out.
            ack.optJSONArray("peers")?.let { arr ->
                val list = mutableListOf<PeerInfo>()
                for (i in 0 until arr.length()) {
                    val p = arr.getJSONObject(i)
                    parsePeerJson(p)?.let { list.add(it) }
                }
                _peers.value = list
            }
        }
        return ack
    }

    // --- Moderator Controls ---

    suspend fun kickPeer(peerId: String?): JSONObject? {
        return emitAck("kick-peer", JSONObject().apply { put("peerId", peerId) })
    }

    /**
     * Room, generation and socket are captured before waiting, so a reply is applied only if none
     * of them changed in the meantime.
     */
    suspend fun liveModAktion(aktion: String?, username: String?, sekunden: Int): JSONObject? {
        val ziel = currentRoomId
        val generation = liveModGen.get()
        val socket = this.socket
        // After 10 seconds without an answer, the ack is null.
        val ack = withTimeoutOrNull(10_000L) {
            suspendCancellableCoroutine<JSONObject?> { cont ->
                val socket = this@MediasoupSignaling.socket
                if (socket != null && socket.connected()) {
                    // The callback is cleared on cancellation, so an ack that arrives after the
                    // timeout finds nothing to resume.
                    val reference = AtomicReference<((JSONObject?) -> Unit)?>({ antwort: JSONObject? ->
                        cont.resume(antwort) { }
                    })
                    cont.invokeOnCancellation { reference.set(null) }
                    socket.emit(
                        "live-mod:aktion",
                        arrayOf<Any?>(LiveModParser.aktionNutzlast(aktion, username, sekunden)),
                        LiveModParser.ack(reference),
                    )
                } else {
                    // Without a connected socket, nothing is sent and the result is null at once.
                    cont.resume(null) { }
                }
            }
        }
        // Antworten eines alten Raums oder eines anderen Sockets werden nicht übernommen.
        if (socket != null && liveModAckGilt(generation, socket, ziel))
            liveMod.ackAus(aktion, username, ack)
        return ack
    }

    /**
     * Sent without an ack; this does nothing while there is no socket.
     */
    fun muteAllGuests(muted: Boolean) {
        socket?.emit("mute-all-guests", JSONObject().apply { put("muted", muted) })
    }

    /**
     * Uses the same "mute-peer" event as `mutePeer`, but addresses the target by `targetSocketId`
     * and carries the state in `muted`.
     */
    fun muteGuest(targetSocketId: String, muted: Boolean) {
        socket?.emit("mute-peer", JSONObject().apply {
            put("targetSocketId", targetSocketId)
            put("muted", muted)
        })
    }

    suspend fun mutePeer(peerId: String?): JSONObject? {
        return emitAck("mute-peer", JSONObject().apply { put("peerId", peerId) })
    }

    @Throws(JSONException::class)
    suspend fun produce(transportId: String?, kind: String?, rtpParameters: JSONObject?): JSONObject? {
        val payload = JSONObject().apply {
            put("transportId", transportId)
            put("kind", kind)
            put("rtpParameters", rtpParameters)
        }
        return emitAck("produce", payload)
    }

    fun reconnectIfNeeded() {
        // This also covers a null socket, because `!= true` matches both null and false.
        if (socket?.connected() != true) {
            Log.d("MediasoupSignaling", "reconnectIfNeeded: re-connecting")
            connect()
        }
    }

}
