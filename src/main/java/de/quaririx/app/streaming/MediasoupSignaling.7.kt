package de.quaririx.app.streaming

import android.util.Log
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.ui.screens.host.DuellZentrale
import de.quaririx.app.ui.screens.host.OrbitDuellZentrale
import de.quaririx.app.ui.screens.watch.live.LiveModStand
import io.socket.client.Ack
import io.socket.client.Socket
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONObject

@Singleton
class MediasoupSignaling @Inject constructor(
    private val tokenStore: TokenStore
) {

    companion object {
        private const val LOG = "MediasoupSignaling"
        private const val RECENT_GIFT_WINDOW_MS = 3_500L
        private const val RECENT_LIKE_WINDOW_MS = 450L
    }

    private var socket: Socket? = null
    private var currentRoomId: String? = null
    private val _likes = MutableStateFlow(0)

    /**
     * All these flows use tryEmit, so an event is dropped when its buffer is full.
     */
    private val _likePulseEvents = MutableSharedFlow<LikePulseData>(extraBufferCapacity = 24)

    private val recentGiftEvents = LinkedHashMap<String, Long>()
    private var lastLikePulseKey: String? = null
    private var lastLikePulseAt = 0L
    private val _chatMessages = MutableSharedFlow<ChatMessage>(extraBufferCapacity = 50)

    /** Live-Moderationsstand des aktuellen Raums. */
    val liveMod = LiveModStand()

    /** Generation der Live-Mod-Anfragen: Acks einer veralteten Generation werden verworfen. */
    private val liveModGen = AtomicInteger(0)

    /** Zeitpunkt (ms), bis zu dem der Nutzer laut Live-Mod-Status stummgeschaltet ist. */
    @Volatile var stummBis: Long = 0L

    private val _giftReceived = MutableSharedFlow<GiftAlertData>(extraBufferCapacity = 16)

    private val _battleEvent = MutableSharedFlow<BattleSocketEvent>(extraBufferCapacity = 8)

    /**
     * SupervisorJob keeps one failed deferred delivery from cancelling the others.
     */
    private val endeScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private fun onBattleInviteSent(args: Array<out Any?>) {
        val payload = args.firstOrNull() as? JSONObject ?: return
        // The opponent comes from the first of these keys that is present, else empty.
        val opponent = cleanChatString(payload, "challenged", "target", "to") ?: ""
        val battleId = payload.optString("battleId", "")
        val lobby = payload.optString("lobby", "battle")
        _battleEvent.tryEmit(
            BattleSocketEvent(
                type = "invite-sent",
                opponent = opponent,
                lobby = lobby,
                battleId = battleId
            )
        )
    }

    private fun onWarmupCancelled(args: Array<out Any?>) {
        val payload = args.firstOrNull() as? JSONObject
        _battleEvent.tryEmit(
            BattleSocketEvent(
                type = "warmup-cancelled",
                opponent = payload?.let { cleanChatString(it, "opponent", "reason") } ?: "",
                battleId = payload?.optString("battleId", "") ?: ""
            )
        )
    }

    private fun onOpponentDisconnected(args: Array<out Any?>) {
        val payload = args.firstOrNull() as? JSONObject
        _battleEvent.tryEmit(
            BattleSocketEvent(
                type = "opponent-disconnected",
                opponent = payload?.let { cleanChatString(it, "opponent", "roomId", "from") } ?: "",
                battleId = payload?.optString("battleId", "") ?: ""
            )
        )
    }

    /**
     * Emits without payload; returns false when there is no connected socket.
     */
    private fun emitIfConnected(ereignis: String): Boolean {
        val s = socket
        if (s != null && s.connected()) {
            s.emit(ereignis)
            return true
        }
        return false
    }

    /**
     * Liefert ein `battle-ended` an den Empfaenger — ist der Puffer voll, wird per
     * Coroutine nachgeliefert.
     */
    private fun endeZustellen(event: BattleSocketEvent) {
        // The end is recorded as delivered before it is emitted, including when delivery is
        // deferred.
        OrbitDuellZentrale.endeZugestellt(event.battleId)
        // Puffer voll → Zustellung per suspendierendem emit statt Verwerfen.
        if (_battleEvent.tryEmit(event)) {
            return
        }
        Log.i(LOG, "battle ended ${event.battleId}: Puffer voll → Zustellung wartet")
        // A full buffer would make tryEmit drop the end event; the suspending emit waits for
        // space, so the end is delivered late rather than lost.
        endeScope.launch { _battleEvent.emit(event) }
    }

    /** Ack als JSONObject; null, wenn der Socket nicht verbunden ist. */
    private suspend fun emitAck(event: String, payload: JSONObject): JSONObject? =
        suspendCancellableCoroutine { cont ->
            val s = socket
            if (s?.connected() == true) {
                // Any ack resumes with a non-null object, an empty one if the ack carried no
                // JSONObject, so null only means the socket was not connected.
                s.emit(event, arrayOf(payload), Ack { args ->
                    cont.resume(args.filterIsInstance<JSONObject>().firstOrNull() ?: JSONObject())
                })
                cont.invokeOnCancellation { Log.w(LOG, "$event: Emit-Callback dropped (socket torn down before ack)") }
            } else {
                Log.e(LOG, "emitAck($event): socket not connected")
                cont.resume(null) { }
            }
        }

    private fun emitChatHistory(payload: Any?) {
        val messages = when (payload) {
            is JSONObject -> payload.optJSONArray("messages")
            is JSONArray -> payload
            else -> null
        } ?: return
        // Entries that are not objects or fail parsing are skipped.
        for (idx in 0 until messages.length()) {
            val obj = messages.optJSONObject(idx) ?: continue
            parseStreamChatMessage(obj, true)?.let { _chatMessages.tryEmit(it) }
        }
    }

    /** Suppresses a gift event whose dedup key was already seen within the last 3.5 s. */
    private fun emitGiftOnce(data: GiftAlertData): Boolean {
        val key = data.dedupKey
        val now = System.currentTimeMillis()
        // Locked because the map is shared by every caller.
        synchronized(recentGiftEvents) {
            val iter = recentGiftEvents.entries.iterator()
            while (iter.hasNext()) {
                // Expired keys are pruned on every call, so the map holds at most 3.5 s of keys. A
                // gift at t=0 and its duplicate at t=3000 emit once; at t=4000 it emits again.
                if (now - iter.next().value > RECENT_GIFT_WINDOW_MS) iter.remove()
            }
            val previous = recentGiftEvents[key]
            if (previous != null && now - previous <= RECENT_GIFT_WINDOW_MS) {
                Log.d(LOG, "Duplicate gift event suppressed: $key")
                return false
            }
            recentGiftEvents[key] = now
        }
        // Returns false both for a duplicate and when the 16-slot buffer is full.
        return _giftReceived.tryEmit(data)
    }

    /**
     * Emits a like pulse. Missing fields fall back to the current like count and empty
     * strings; without an event id the key is built from room, sender and count.
     */
    private fun emitLikePulse(args: Array<out Any?>, source: String) {
        val payload = args.firstOrNull() as? JSONObject
        val countFromArgs = when (val first = args.firstOrNull()) {
            is JSONObject -> extractLikeCount(first)
            is Number -> first.toInt()
            is String -> first.toIntOrNull()
            else -> null
        }
        // Without a count in the arguments, the current like total is used.
        val count = countFromArgs ?: _likes.value
        val from = payload?.let { cleanChatString(it, "from", "fromUsername", "username") } ?: ""
        val roomId = payload?.let { cleanChatString(it, "roomId", "room") } ?: ""
        val eventId = payload?.let { cleanChatString(it, "eventId", "event_id", "clientMessageId", "client_message_id") }
            ?: "${roomId.lowercase()}:${from.lowercase()}:$count"

        // The same pulse arriving again within a short window is dropped.
        val now = System.currentTimeMillis()
        // Only a repeat of the immediately previous key within 450 ms is dropped; a blank key is
        // never dropped.
        if (eventId.isNotBlank() && eventId == lastLikePulseKey && now - lastLikePulseAt < RECENT_LIKE_WINDOW_MS) {
            return
        }
        lastLikePulseKey = eventId
        lastLikePulseAt = now
        // A negative count is clamped to 0 before emitting.
        _likePulseEvents.tryEmit(
            LikePulseData(
                from,
                count.coerceAtLeast(0),
                roomId,
                source
            )
        )
    }

    private fun extractLikeCount(obj: JSONObject): Int? {
        // Keys are tried in this order and the first usable one wins; explicit nulls are skipped.
        for (key in arrayOf("count", "likes", "likeCount", "liveLikeCount", "totalLikes", "total_likes", "like_count")) {
            if (!obj.has(key) || obj.isNull(key)) continue
            when (val value = obj.opt(key)) {
                is Number -> return value.toInt().takeIf { it >= 0 }
                is String -> value.toIntOrNull()?.takeIf { it >= 0 }?.let { return it }
            }
        }
        // Nested objects are searched only when no top-level key matched.
        for (key in arrayOf("data", "payload", "stats", "room")) {
            obj.optJSONObject(key)?.let { nested -> extractLikeCount(nested)?.let { return it } }
        }
        return null
    }

    private fun guestLayerPayload(layer: String): JSONObject {
        // The same normalized value is sent under three keys.
        val safeLayer = normalizeGuestLayer(layer)
        return JSONObject()
            .put("layer", safeLayer)
            .put("layout", safeLayer)
            .put("mode", safeLayer)
    }

    /** Ein Live-Mod-Ack gilt nur fuer dieselbe Generation, denselben Socket und denselben Raum. */
    private fun liveModAckGilt(gen: Int, ackSocket: Socket, roomId: String?): Boolean {
        // An ack is applied only if no new generation was started, the socket was not replaced and
        // the room is unchanged since the request; otherwise it is dropped.
        return liveModGen.get() == gen && this.socket === ackSocket && roomId != null && currentRoomId == roomId
    }

    private fun liveModListeLaden() {
        val s = socket ?: return
        val roomId = currentRoomId ?: return
        val gen = liveModGen.get()
        s.emit("live-mod:liste", arrayOf<Any>(JSONObject()), Ack { args ->
            if (liveModAckGilt(gen, s, roomId)) {
                liveMod.listeAus(args.firstOrNull(), roomId)
            }
        })
    }

    private fun liveModNeueGeneration() {
        // Incrementing invalidates every live-mod ack still outstanding.
        liveModGen.incrementAndGet()
    }

    private fun liveModStatusHolen() {
        val s = socket
        if (s == null || !s.connected()) return
        val roomId = currentRoomId ?: return
        // The generation is captured before emitting so the ack can later be checked against it.
        val gen = liveModGen.get()
        s.emit("live-mod:status", arrayOf<Any>(JSONObject()), Ack { args ->
            if (liveModAckGilt(gen, s, roomId)) {
                val status = liveMod.statusAus(args.firstOrNull(), roomId)
                if (status != null) {
                    stummBis = status.stummBisMs
                    // The moderator list is fetched only after a valid status says the user may
                    // appoint.
                    if (status.darfErnennen) {
                        liveModListeLaden()
                    }
                }
            }
        })
    }

    private fun normalizeGuestLayer(raw: String?): String {
        // Null, blank-cleaned or unknown input maps to "off".
        return when (cleanChatMeta(raw)?.lowercase()) {
            "tiles", "tile", "kachel", "kacheln", "split" -> "tiles"
            "buehne", "bühne", "stage" -> "stage"
            "orbit", "circle", "circles", "orbital" -> "orbit"
            else -> "off"
        }
    }

    // Orbit-Zustand in den Store; liefert er einen Endstand ohne battle-ended,
    // wird das Ende hier nachgeholt.
    private fun orbitEmpfangen(obj: JSONObject) {
        // Null means there is no final state to catch up on.
        val endstand = OrbitDuellZentrale.empfangen(obj) ?: return
        Log.i(LOG, "Orbit-Endstand ${endstand.battleId} (${endstand.phase}) ohne battle-ended → Ende nachgeholt")
        // The battle is marked ended before the event is delivered.
        DuellZentrale.battleBeendet(endstand.battleId)
        // The honorary winner takes precedence over the result winner.
        val sieger = endstand.ehrenSieger ?: endstand.ergebnisSieger ?: ""
        endeZustellen(BattleSocketEvent(
            type = "ended",
            battleId = endstand.battleId,
            winnerUsername = sieger,
            // Ohne Sieger gilt das Ende als Unentschieden.
            draw = endstand.draw || sieger.isEmpty()
        ))
    }
}
