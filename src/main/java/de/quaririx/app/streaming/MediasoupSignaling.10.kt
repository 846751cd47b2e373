package de.quaririx.app.streaming

import android.util.Log
import de.quaririx.app.data.local.TokenStore
import io.socket.client.Socket
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// Emitters that send room, battle, poll, gift, cam and like events over the socket,
// plus the helpers that update the like, gift and duet state flows.
@Singleton
class MediasoupSignaling @Inject constructor(
    private val tokenStore: TokenStore,
) {
    private var socket: Socket? = null
    private var currentRoomId: String? = null

    // ────────────────────────── Flows ──────────────────────────

    private val _likes = MutableStateFlow(0)
    /**
     * replay = 1 lets a late collector receive the most recent list of cams.
     */
    private val _activeGuestCams = MutableSharedFlow<List<String>>(replay = 1)
    val activeGuestCams: SharedFlow<List<String>> = _activeGuestCams

    // ── Duett ──
    private val _laufendesDuett = MutableStateFlow<LaufendesDuett?>(null)

    // Gift totals per username
    private val _geschenkSummen = MutableStateFlow<Map<String, Long>>(emptyMap())

    // Likes per guest username
    private val _gastLikes = MutableStateFlow<Map<String, Int>>(emptyMap())

    /**
     * Yields null when no acknowledgement arrives within 8 seconds.
     */
    suspend fun duellCoHostEinladen(username: String): JSONObject? = withTimeoutOrNull(8000L) {
        emitAck("battle-cohost-invite", JSONObject().put("username", username))
    }

    fun duellCoHostEntfernen(username: String) {
        socket?.emit("battle-cohost-remove", JSONObject().put("username", username))
    }

    // Clears the local duet unless a different, known duet id is running
    fun duettLokalVergessen(duetId: String) {
        val value = _laufendesDuett.value
        // Returns early when nothing is running, or when both ids are non-blank and differ. A
        // blank id on either side matches any duet, so emitBattleEnd-style cleanup with an empty
        // id still clears it.
        if (value == null || (duetId.isNotBlank() && value.duetId.isNotBlank() && value.duetId != duetId)) {
            return
        }
        _laufendesDuett.value = null
        Log.i("HostAnordnung", "Duett lokal geschlossen id=$duetId")
    }

    @Throws(JSONException::class)
    fun emitBattleArmyJoin(side: String) {
        socket?.emit("battle-army-join", JSONObject().put("side", side))
    }

    fun emitBattleCancelWarmup(battleId: String) {
        val payload = JSONObject()
        // A blank battle id is left out rather than sent empty.
        if (battleId.isNotBlank()) {
            payload.put("battleId", battleId)
        }
        currentRoomId?.takeIf { it.isNotBlank() }?.let { payload.put("roomId", it) }
        socket?.emit("battle-cancel-warmup", payload)
    }

    fun emitBattleEnd(battleId: String) {
        socket?.emit("battle-end", JSONObject().put("battleId", battleId))
    }

    fun emitBattleExtendVote(battleId: String, vote: Boolean): Boolean {
        // Unlike the other emitters, this reports whether the vote was sent: false with no socket
        // or when it is disconnected.
        val s = socket ?: return false
        if (!s.connected()) return false
        s.emit("battle-extend-vote", JSONObject().put("battleId", battleId).put("vote", vote))
        return true
    }

    fun emitBattleInviteResponse(battleId: String, challenger: String, accepted: Boolean) {
        socket?.emit(
            "battle-invite-response",
            JSONObject().put("battleId", battleId).put("challenger", challenger).put("accepted", accepted),
        )
    }

    fun emitBattleSideJoin(side: String, battleId: String) {
        // Example: " Left " is sent as "left"; a blank side emits nothing.
        val normalized = side.trim().lowercase(Locale.ROOT)
        if (normalized.isBlank()) return
        val payload = JSONObject().put("side", normalized)
        // The room id goes under both "roomId" and "room", and only when non-blank.
        currentRoomId?.takeIf { it.isNotBlank() }?.let { payload.put("roomId", it).put("room", it) }
        if (battleId.isNotBlank()) {
            payload.put("battleId", battleId)
        }
        socket?.emit("battle-side-join", payload)
    }

    @Throws(JSONException::class)
    fun emitChatLike(roomId: String) {
        socket?.emit("chat-like", JSONObject().put("roomId", roomId))
    }

    fun emitClearGoal() {
        socket?.emit("clear-goal", JSONObject())
    }

    fun emitCreatePoll(question: String, options: List<String>, durationSeconds: Int) {
        val array = JSONArray()
        for (option in options) {
            array.put(option)
        }
        socket?.emit(
            "create-poll",
            JSONObject().put("question", question).put("options", array).put("durationSeconds", durationSeconds),
        )
    }

    fun emitEndPoll() {
        socket?.emit("end-poll", JSONObject())
    }

    @Throws(JSONException::class)
    fun emitFollowEvent(follower: String, host: String, roomId: String) {
        socket?.emit(
            "viewer-followed-host",
            JSONObject().put("follower", follower).put("host", host).put("roomId", roomId),
        )
    }

    @Throws(JSONException::class)
    fun emitGiftSocket(roomId: String, slug: String, icon: String, name: String, amount: Int) {
        socket?.emit(
            "send-gift",
            JSONObject().put("slug", slug).put("icon", icon).put("name", name).put("amount", amount)
                .put("currency", "CREDITS").put("targetUsername", roomId),
        )
    }

    fun emitGiftThanks(gifterUsername: String) {
        socket?.emit("gift-thanks", JSONObject().put("gifter", gifterUsername))
    }

    fun emitGuestCamEnded() {
        // With no current room, an empty string is sent under both room keys.
        val room = currentRoomId ?: ""
        socket?.emit("guest-cam-ended", JSONObject().put("roomId", room).put("room", room))
    }

    @Throws(JSONException::class)
    fun emitGuestCamStarted(identity: String) {
        val room = currentRoomId ?: ""
        val username = tokenStore.getUsername() ?: ""
        socket?.emit(
            "guest-cam-started",
            JSONObject().put("identity", identity).put("roomId", room).put("room", room)
                .put("username", username).put("name", username),
        )
    }

    fun emitHeartbeat(from: String) {
        socket?.emit("heartbeat", JSONObject().put("from", from))
    }

    fun emitHostBackground(source: String) {
        val room = currentRoomId ?: ""
        socket?.emit(
            "host-background",
            JSONObject().put("roomId", room).put("room", room).put("timeoutMs", 20000).put("source", source),
        )
    }

    fun emitHostFilterChange(filterId: String, filterName: String, filterEmoji: String) {
        socket?.emit(
            "host-filter-change",
            JSONObject().put("filterId", filterId).put("filterName", filterName).put("filterEmoji", filterEmoji),
        )
    }

    fun emitHostForeground(source: String) {
        val room = currentRoomId ?: ""
        socket?.emit(
            "host-foreground",
            JSONObject().put("roomId", room).put("room", room).put("source", source),
        )
    }

    fun emitLowerHand() {
        val s = socket ?: return
        val payload = JSONObject()
            .put("username", tokenStore.getUsername() ?: "")
            .put("platform", "android")
            .put("source", "android-watch")
            .put("roomId", currentRoomId ?: "")
            .put("room", currentRoomId ?: "")
        s.emit("lower-hand", payload)
    }

    fun emitRaiseHand(message: String) {
        val s = socket ?: return
        val payload = JSONObject().put("message", message)
            .put("username", tokenStore.getUsername() ?: "")
            .put("name", tokenStore.getUsername() ?: "")
            .put("platform", "android")
            .put("source", "android-watch")
            .put("roomId", currentRoomId ?: "")
            .put("room", currentRoomId ?: "")
        s.emit("raise-hand", payload)
    }

    fun emitRequestCam() {
        val s = socket ?: return
        val payload = JSONObject()
            .put("username", tokenStore.getUsername() ?: "")
            .put("name", tokenStore.getUsername() ?: "")
            .put("platform", "android")
            .put("source", "android-watch")
            .put("requestType", "beam")
            .put("roomId", currentRoomId ?: "")
            .put("room", currentRoomId ?: "")
        s.emit("request-cam", payload)
    }

    @Throws(JSONException::class)
    fun emitRequestVoice() {
        val s = socket ?: return
        val payload = JSONObject()
            .put("username", tokenStore.getUsername() ?: "")
            .put("platform", "android")
            .put("source", "android-watch")
            .put("roomId", currentRoomId ?: "")
            .put("room", currentRoomId ?: "")
        s.emit("request-voice", payload)
    }

    fun emitSendLike() {
        // The local counter rises even when the socket is null, so it counts taps, not delivered
        // events.
        _likes.value = _likes.value + 1
        socket?.emit("send-like", JSONObject())
    }

    fun emitSendLikeDuell(seite: String) {
        // Duel likes do not change the local like counter.
        socket?.emit("send-like", JSONObject().put("duellSeite", seite))
    }

    fun emitSetGoal(text: String, targetAmount: Long, currency: String) {
        socket?.emit(
            "set-goal",
            JSONObject().put("text", text).put("targetAmount", targetAmount).put("currency", currency),
        )
    }

    fun emitSetPassword(password: String?) {
        // A null password is sent as an empty string.
        socket?.emit("set-room-password", JSONObject().put("password", password ?: ""))
    }

    fun emitShoutout(username: String) {
        socket?.emit("shoutout", JSONObject().put("username", username))
    }

    fun emitStreamEffect(
        effectId: String,
        label: String,
        icon: String,
        colorHex: String,
        durationMs: Int,
        intensity: Int,
        platformStickerSlug: String?,
    ) {
        val payload = JSONObject().put("effectId", effectId).put("label", label).put("icon", icon)
            .put("colorHex", colorHex).put("durationMs", durationMs.coerceIn(900, 10000))
            .put("intensity", intensity.coerceIn(1, 3))
        // The sticker slug key is left out entirely when null or blank.
        if (platformStickerSlug != null && platformStickerSlug.isNotBlank()) {
            payload.put("platformStickerSlug", platformStickerSlug)
        }
        socket?.emit("stream-effect", payload)
    }

    fun emitStreamMeta(title: String, game: String) {
        socket?.emit(
            "stream-meta",
            JSONObject().put("delay", 0).put("game", game).put("title", title.take(120)),
        )
    }

    fun gastLikeMelden(username: String, likes: Int) {
        // Returns without change when gastLikeStandAus yields null; the map key comes from its
        // result, not from the raw argument.
        val stand = gastLikeStandAus(null, username, likes) ?: return
        val current = _gastLikes.value
        val bisher = _gastLikes.value[stand.username]
        // Keeps the higher of the reported and the stored count, so a late, smaller report never
        // lowers a guest's likes. Example: stored 12, reported 9, result 12.
        _gastLikes.value = current + (stand.username to maxOf(likes, bisher ?: 0))
    }

    fun geschenkSummenUebernehmen(roomId: String, summen: Map<String, Long>) {
        val room = currentRoomId
        // Ignores totals meant for another room. The incoming id is trimmed and compared
        // case-insensitively, so " Room1" matches "room1". With no current room, any totals are
        // accepted.
        if (room != null && !room.equals(roomId.trim(), ignoreCase = true)) {
            return
        }
        _geschenkSummen.value = geschenkSummenVereinen(_geschenkSummen.value, summen)
    }
}
