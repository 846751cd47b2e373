package de.quaririx.app.streaming

import android.util.Log
import de.quaririx.app.data.tiefraum.KosmetikSpeicher
import de.quaririx.app.ui.components.advent.AdventAntwort
import de.quaririx.app.ui.components.premiumTierOf
import de.quaririx.app.ui.screens.host.OrbitDuellZentrale
import de.quaririx.app.ui.screens.watch.live.LiveModParser
import de.quaririx.app.ui.screens.watch.live.OrbitLiveZentrale
import io.socket.client.Ack
import io.socket.client.Socket
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray
import org.json.JSONObject

/**
 * Socket.io signaling layer for MediaSoup and the live-chat events.
 */
@Singleton
class MediasoupSignaling {

    private var currentRoomId: String? = null
    private var socket: Socket? = null

    private val _isJoined = MutableStateFlow(false)

    private val _viewerCount = MutableStateFlow(0)

    private fun orbitLiveAnbinden(roomId: String) {
        OrbitLiveZentrale.anbinden("signal", roomId) { event, payload, ack ->
            val sock = socket
            // Forward only while connected, joined and still in this room. Returning false means
            // nothing was sent. The ack receives the first ack argument, or null if there is none.
            if (sock != null && sock.connected() && _isJoined.value && currentRoomId == roomId) {
                sock.emit(event, arrayOf(payload)) { args ->
                    ack(args.firstOrNull())
                }
                true
            } else {
                false
            }
        }
    }

    /** Fragt den aktuellen Orbit-Duell-Stand für den Raum ab. */
    private fun orbitStandHolen() {
        val sock = socket ?: return
        // A blank room id counts as no room, so no request is sent.
        val roomId = currentRoomId?.takeIf { it.isNotBlank() } ?: return
        if (!sock.connected()) return
        // A failing emit is only logged, so the caller never sees an exception.
        runCatching {
            val payload = JSONObject().put("roomId", roomId)
            OrbitDuellZentrale.letztesDuell()?.let { payload.put("battleId", it) }
            sock.emit("orbit-duell-stand", arrayOf<Any>(payload)) { ackArgs ->
                val json = ackArgs.firstOrNull() as? JSONObject ?: return@emit
                // Drop the answer if the room changed while waiting, so an old room's duel state
                // is never applied to the new room.
                if (currentRoomId != roomId) return@emit
                orbitEmpfangen(json)
            }
        }.onFailure { e ->
            Log.w("MediasoupSignaling", "orbit-duell-stand: ${e.message}")
        }
    }

    /**
     * Missing amounts default to 0 and a missing currency defaults to "CREDITS".
     */
    private fun parseGoal(json: JSONObject): GoalState {
        return GoalState(
            text = json.optString("text", ""),
            // targetAmount/currentAmount, sonst target/current
            target = json.optLong("targetAmount", json.optLong("target", 0L)),
            current = json.optLong("currentAmount", json.optLong("current", 0L)),
            currency = json.optString("currency", "CREDITS")
        )
    }

    /**
     * An object is read through its layer, layout or mode key. Null stays null, and any other
     * value is used as its string form before normalising.
     */
    private fun parseGuestLayerPayload(data: Any?): String? = normalizeGuestLayer(
        when (data) {
            is JSONObject -> cleanChatString(data, "layer", "layout", "mode")
            null -> null
            else -> data.toString()
        }
    )

    private fun parseStreamChatMessage(json: JSONObject, posterIsHost: Boolean = false): ChatMessage? {
        val username = cleanChatString(json, "username", "from") ?: "User"
        // A message without text is dropped, and nothing else is read from it.
        val message = cleanChatString(json, "message", "text", "body")
            ?: return null
        val timestampKey = cleanChatString(json, "timestamp", "createdAt", "created_at")
        // A purely numeric value is read as epoch milliseconds. Otherwise it is parsed as an
        // ISO-8601 instant. If neither works, the receive time is used.
        val timestamp = timestampKey?.let { raw ->
            raw.toLongOrNull() ?: runCatching { java.time.Instant.parse(raw).toEpochMilli() }.getOrNull()
        } ?: System.currentTimeMillis()
        // This runs only for messages that have text, before the ChatMessage is built.
        KosmetikSpeicher.ausChat(username, json)

        // isHost comes from the caller, while hostKind comes from the payload's `isHost` field.
        // Rank is clamped to 0..3 and fan level to 0..10, so 7 becomes 3 and -2 becomes 0.
        return ChatMessage(
            username = username,
            displayName = cleanChatString(json, "displayName", "display_name", "username", "from") ?: username,
            message = message,
            timestamp = timestamp,
            avatarUrl = cleanChatString(
                json,
                "avatarUrl",
                "avatar_url",
                "avatar",
                "profileImageUrl",
                "profile_image_url",
                "creatorAvatarUrl",
                "creator_avatar_url"
            ),
            role = cleanChatString(json, "role"),
            subTier = cleanChatString(json, "sub_tier", "subTier"),
            cosmeticIcon = cleanChatString(json, "cosmetic_icon", "cosmeticIcon"),
            giftBadge = cleanChatString(json, "giftBadge", "gift_badge"),
            level = json.optInt("level", 0),
            chatBadgeMode = cleanChatString(json, "chatBadgeMode", "chat_badge_mode") ?: "all",
            schenkerLevel = json.optInt(
                "schenkerLevel",
                json.optInt("schenker_level", json.optInt("giftLevel", json.optInt("gift_level", 0)))
            ),
            schenkerBadge = cleanChatString(json, "schenkerBadge", "schenker_badge"),
            guardianBadge = cleanChatString(json, "guardianBadge", "guardian_badge"),
            clanTag = cleanChatString(json, "clanTag", "clan_tag"),
            whaleBadge = cleanChatString(json, "whaleBadge", "whale_badge"),
            civilization = cleanChatString(json, "civilization"),
            battleFrom = cleanChatString(json, "battle_from", "battleFrom"),
            isHost = posterIsHost,
            premiumTier = premiumTierOf(
                raw = cleanChatString(json, "premium_tier", "premiumTier"),
                role = cleanChatString(json, "db_role", "dbRole", "role")
            ),
            hostKind = json.optBoolean("isHost", false),
            rankTier = json.optInt("streamGiftRank", 0).coerceIn(0, 3),
            fanLevel = json.optInt("fanLevel", 0).coerceIn(0, 10),
            superFan = json.optBoolean("superFan", false),
            beschuetzer = json.optBoolean("beschuetzer", false),
            guardianTier = cleanChatString(json, "guardianTier"),
            streamRolle = LiveModParser.rolle(cleanChatString(json, "streamRolle", "stream_rolle"))
        )
    }

    private fun parseStreamEndedEvent(args: Array<out Any?>): StreamEndedEvent {
        // Missing or non-object arguments give an empty reason rather than failing.
        val json = args.firstOrNull() as? JSONObject
        // If the payload has no usable room key, the event is attributed to the current room, or
        // to "" when none is set.
        val roomId = json?.let { cleanChatString(it, "roomId", "room", "hostUsername", "host") }.orEmpty()
            .ifBlank { currentRoomId.orEmpty() }
        val reason = json?.let { cleanChatString(it, "reason") }.orEmpty()
        return StreamEndedEvent(roomId = roomId, reason = reason)
    }

    /**
     * Payload von `viewer-joined`; fehlende Felder werden mit Fallbacks gefüllt.
     */
    private fun parseViewerJoinEvent(json: JSONObject): ViewerJoinEvent? {
        val usernameRaw = cleanChatString(json, "username", "name").orEmpty()
        // The display name falls back to the raw username, and then to "Gast" when no name field
        // is present.
        val displayName = cleanChatString(json, "displayName", "display_name", "username", "name")
            ?: usernameRaw.ifBlank { "Gast" }
        if (displayName.isBlank()) return null
        val socketId = cleanChatString(json, "socketId", "socket_id", "id").orEmpty()
        // If the payload has only a display name, it is also used as the username.
        val username = usernameRaw.ifBlank { displayName }
        // The viewer count falls back to the last known count, and the join time falls back to
        // now.
        return ViewerJoinEvent(
            id = socketId,
            name = username,
            displayName = displayName,
            avatarUrl = cleanChatString(json, "avatarUrl", "avatar_url", "avatar"),
            avatarColor = cleanChatString(json, "avatarColor", "avatar_color"),
            role = cleanChatString(json, "role", "streamRole", "stream_role").orEmpty().ifBlank { "viewer" },
            platform = cleanChatString(json, "platform"),
            viewerCount = json.optInt("viewerCount", json.optInt("viewer_count", _viewerCount.value)),
            joinedAt = json.optLong("joinedAt", json.optLong("joined_at", json.optLong("ts", System.currentTimeMillis())))
        )
    }

    private fun parsePoll(json: JSONObject): PollState {
        val optionsArr = json.optJSONArray("options") ?: JSONArray()
        val options = ArrayList<PollOption>()
        // A non-object entry becomes an empty option with 0 votes, so option indices stay aligned
        // with the server's list.
        for (i in 0 until optionsArr.length()) {
            val optJson = optionsArr.optJSONObject(i)
            options.add(
                PollOption(
                    text = optJson?.optString("text") ?: "",
                    votes = optJson?.optInt("votes") ?: 0
                )
            )
        }
        return PollState(
            question = json.optString("question", ""),
            options = options,
            active = json.optBoolean("active", false),
            endsAt = json.optLong("endsAt", 0L)
        )
    }

    private fun parsePeerJson(json: JSONObject): PeerInfo? {
        return try {
            val peerId = cleanChatString(json, "peerId", "id") ?: ""
            val username = cleanChatString(json, "username", "name") ?: ""
            // A peer needs both an id and a username. Otherwise it is skipped.
            if (peerId.isBlank() || username.isBlank()) {
                null
            } else {
                PeerInfo(
                    peerId = peerId,
                    username = username,
                    displayName = cleanChatString(json, "displayName", "display_name", "name", "username") ?: username,
                    isMuted = json.optBoolean("isMuted", false),
                    hasCam = json.optBoolean("hasCam", false),
                    isMod = json.optBoolean("isMod", false),
                    role = cleanChatString(json, "role").orEmpty(),
                    ipAddress = cleanChatString(
                        json,
                        "ipAddress",
                        "ip_address",
                        "ip",
                        "remoteIp",
                        "remote_ip",
                        "clientIp",
                        "client_ip"
                    )
                )
            }
        } catch (e: Exception) {
            // A parsing error is logged and the peer is skipped, never rethrown.
            Log.e("MediasoupSignaling", "parsePeerJson error", e)
            null
        }
    }

    private fun parsePeerEvent(args: Array<out Any?>): PeerInfo? {
        val json = args.firstOrNull() as? JSONObject ?: return null
        return parsePeerJson(json)
    }

    /**
     * Sendet die Chat-Nachricht; ist der Raum noch nicht betreten, wird zuerst
     * `join-room` gesendet und die Nachricht nach dessen Bestätigung verschickt.
     */
    private fun sendChatMessageEmitAfterJoin(
        streamRoomId: String?,
        chatPayload: JSONObject
    ) {
        val sock = socket ?: return
        // With no room id, or when the room is already joined, the message goes out directly.
        // Otherwise it is sent only after the `join-room` ack.
        if (streamRoomId.isNullOrBlank() || _isJoined.value) {
            sock.emit("chat-message", chatPayload)
            return
        }
        val joinPayload = JSONObject().put("roomId", streamRoomId)
        // The ack marks the room as joined whatever its content is, and then sends the waiting
        // message.
        sock.emit("join-room", arrayOf<Any>(joinPayload), Ack {
            _isJoined.value = true
            sock.emit("chat-message", chatPayload)
        })
    }

    /**
     * The same id is put under three keys and the name under two, so the server can use any of
     * these spellings. The name is added only when cleanChatMeta returns a value.
     */
    private fun targetPeerPayload(targetSocketId: String, targetName: String? = null): JSONObject {
        val payload = JSONObject()
            .put("targetSocketId", targetSocketId)
            .put("peerId", targetSocketId)
            .put("socketId", targetSocketId)
        val cleanTargetName = cleanChatMeta(targetName)
        if (cleanTargetName != null) {
            payload.put("targetName", cleanTargetName)
            payload.put("name", cleanTargetName)
        }
        return payload
    }

    /** Duett annehmen (`accept-duet`). */
    fun acceptDuet(duetId: String) {
        socket?.emit("accept-duet", JSONObject().put("duetId", duetId))
    }

    /** Bühnen-Einladung annehmen (`accept-stage-invite`). */
    suspend fun acceptStageInvite(): JSONObject =
        emitAck("accept-stage-invite", JSONObject())

    /** Wort zum Stream-Wortfilter hinzufügen (`add-badword`). */
    suspend fun addBadword(word: String): JSONObject =
        emitAck("add-badword", JSONObject().put("word", word))

    /** Adventstürchen im Raum öffnen (`advent-oeffnen`). */
    fun adventOeffnen(raum: String, antwort: (AdventAntwort) -> Unit) {
        val sock = socket
        val roomId = raum.trim()
        // The room id is trimmed before sending. Without a connection or a room, the answer is
        // KeineVerbindung right away, and a failed emit answers the same way.
        if (sock != null && sock.connected() && roomId.isNotBlank()) {
            runCatching {
                sock.emit("advent-oeffnen", arrayOf<Any>(JSONObject().put("roomId", roomId))) { args ->
                    antwort(AdventAntwort.aus(args.firstOrNull()))
                }
            }.onFailure { e ->
                Log.w("MediasoupSignaling", "advent-oeffnen: ${e.message}")
                antwort(AdventAntwort.KeineVerbindung)
            }
            return
        }
        antwort(AdventAntwort.KeineVerbindung)
    }

    /** Advents-Zähler des Raums abfragen (`advent-zaehler`); ohne Verbindung `null`. */
    fun adventZaehler(raum: String, antwort: (JSONObject?) -> Unit) {
        val sock = socket
        val roomId = raum.trim()
        // The pattern is the same as for opening a door, but here null stands for no connection, a
        // failed emit or an ack that is not an object.
        if (sock != null && sock.connected() && roomId.isNotBlank()) {
            runCatching {
                sock.emit("advent-zaehler", arrayOf<Any>(JSONObject().put("roomId", roomId))) { args ->
                    antwort(args.firstOrNull() as? JSONObject)
                }
            }.onFailure {
                antwort(null)
            }
            return
        }
        antwort(null)
    }

    /** Moderator-Rolle vergeben (`appoint-moderator`). */
    suspend fun appointModerator(targetSocketId: String): JSONObject =
        emitAck(
            "appoint-moderator",
            JSONObject().put("targetSocketId", targetSocketId)
        )

    /** Subnetz bannen (`ban-subnet`). */
    suspend fun banSubnet(subnet: String): JSONObject =
        emitAck("ban-subnet", JSONObject().put("subnet", subnet))

    /** Nutzer sperren (`ban-user`). */
    suspend fun banUser(username: String): JSONObject =
        emitAck("ban-user", JSONObject().put("username", username))

}
