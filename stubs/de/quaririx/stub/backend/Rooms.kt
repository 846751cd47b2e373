/*
 * Part of the backend stand-in (BackendStandIn.kt): the live rooms' sockets, S3 live signaling
 * (streaming/MediasoupSignaling.kt, host and watch screens) and S4 the feed's live chat
 * (ui/screens/watch/StreamFeedSwitchChatRoom.kt), which can't be had here. A room is a running live
 * of Live.kt, named after its host. `join-room` admits a socket into it (its ack carries the room
 * state and a running duet as `duet`, or the room's entry lock as `eintritt_noetig` for a price, ticket or FSK 18 show the viewer
 * hasn't paid, and `fsk18:denied` for a viewer without 18+ verification), then relays `chat-message`
 * (with `chat-history` on join), `send-like` as the room's `like-update` count (a duel like's `duellSeite`, the
 * battle's other room, counts for that room), `viewer-count`,
 * `peer-joined`/`peer-left`, and `stream-ended` when the live ends ([streamEnded]). Membership,
 * likes and the chat history are kept in memory per live. The host's peers carry their socket's address; a socket
 * of a subnet the host banned (Host.kt) is refused like a kicked one. Peers carry their guest camera, the host's mute
 * and moderator flags, and the room hears them again (`peers-updated`) when Host.kt changes one. A muted member's chat
 * lines are refused (LiveMod.kt).
 */
package de.quaririx.stub.backend

import com.corundumstudio.socketio.SocketIOClient
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/** One socket in a live room: its account (null for an anonymous socket) and whether it hosts. */
class RoomMember(val client: SocketIOClient, val account: Account?, val host: Boolean)

/** What a room keeps while its live runs. */
class RoomState {
    val members = ConcurrentHashMap<UUID, RoomMember>()
    val likes = AtomicLong()
    val chat = CopyOnWriteArrayList<Map<String, Any?>>()
    /** Who came to watch (account id, else socket id) and the most viewers at once: the end summary's visitors and peak. */
    val visitors: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val peak = java.util.concurrent.atomic.AtomicInteger()
}

class Rooms(backend: BackendStandIn) : Area(backend) {

    /** Per room key (the host's name, lower case). */
    val rooms = ConcurrentHashMap<String, RoomState>()
    private lateinit var sockets: Sockets

    private fun key(room: String) = room.trim().lowercase()
    private fun channel(room: String) = "live:${key(room)}"

    /** The running live named [room], or null. */
    fun live(room: String): LiveRoom? = backend.live.liveRooms.values.firstOrNull { it.host.username.equals(room.trim(), true) }

    private fun state(room: String) = rooms.getOrPut(key(room)) { RoomState() }

    /** The room named in a socket payload (`roomId` or `room`). */
    private fun roomOf(data: JsonElement): String? =
        (data as? JsonObject)?.let { it.str("roomId") ?: it.str("room") }?.trim()?.takeIf { it.isNotEmpty() }

    /** Whether [viewer] passes the room's 18+ check: the host, or an account whose ID check was confirmed. */
    fun adult(live: LiveRoom, viewer: Account?): Boolean =
        viewer != null && (viewer === live.host || viewer.idCheck?.get("status") == "bestaetigt")

    /** Whether [viewer] is 21 or older by the birth date (an "Ab 21" show's rule). */
    fun over21(viewer: Account?): Boolean = viewer?.birthDate?.let { runCatching { java.time.LocalDate.parse(it) }.getOrNull() }
        ?.let { !it.plusYears(21).isAfter(today()) } == true

    /** The entry lock of [live] for [viewer] as the app reads it (`eintritt_noetig`), or null when they may enter. */
    fun entryLock(live: LiveRoom, viewer: Account?): Map<String, Any?>? {
        if (live.preis <= 0 || (viewer != null && (viewer === live.host || viewer.id in live.eingelassen))) return null
        return mapOf(
            "success" to false, "code" to "eintritt_noetig", "room" to live.host.username, "host" to live.host.username,
            "preis" to live.preis, "show" to (live.showArt != null), "show_art" to live.showArt, "login_required" to (viewer == null),
            "message" to "Eintritt: ${live.preis} Credits",
            // An "Ab 21" show locks out a viewer under 21 for good (EintrittBus reads `ue21`, `ue21_gesperrt`).
            "ue21" to live.ue21, "ue21_gesperrt" to (live.ue21 && !over21(viewer)),
        )
    }

    private fun viewerCount(room: String): Int =
        rooms[key(room)]?.members?.values?.filter { !it.host }?.map { it.account?.id?.toString() ?: it.client.sessionId.toString() }?.toSet()?.size ?: 0

    /**
     * A member of [room] as the room sees it: with its granted guest camera (`hasCam`), its microphone muted by the host
     * (`isMuted`) and whether the host made it a moderator (`isMod`); with [ip] (for the host: his admin panel's security
     * tab) its address too.
     */
    private fun peer(room: String, m: RoomMember, ip: Boolean = false) = mapOf(
        "peerId" to m.client.sessionId.toString(), "username" to (m.account?.username ?: "gast"),
        "displayName" to (m.account?.let { it.profile["displayName"] ?: it.username } ?: "Gast"), "role" to if (m.host) "host" else "viewer",
        "hasCam" to (m.client.sessionId.toString() in backend.host.state(room).guests),
        "isMuted" to (m.client.sessionId.toString() in backend.host.state(room).mutedGuests),
        "isMod" to (m.account?.let { it.username.lowercase() in backend.host.state(room).moderators } == true),
    ) + (if (ip) mapOf("ipAddress" to backend.host.ipOf(m.client)) else emptyMap())

    /** Tells each member of [room] the room's members as they are now (`peers-updated`), after a camera, mute or moderator changed. */
    fun peersUpdated(room: String) {
        val st = rooms[key(room)] ?: return
        st.members.values.forEach { to -> to.client.sendEvent("peers-updated", st.members.values.map { peer(room, it, to.host) }) }
    }

    private fun roomCount(room: String) = mapOf("roomId" to room, "room" to room, "count" to viewerCount(room), "viewerCount" to viewerCount(room))

    /** Counts a like from [from] in [room] and tells the room its new count. */
    fun like(room: String, from: Account?): Long {
        val live = checkNotNull(live(room)) { "not live" }
        val count = state(live.host.username).likes.incrementAndGet()
        val name = live.host.username
        sockets.toRoom(channel(name), "like-update", mapOf("roomId" to name, "room" to name, "count" to count, "from" to (from?.username ?: "")))
        onLike.forEach { it(name) }
        onLiker.forEach { it(live, from) }
        return count
    }

    /** Told of every counted like, with the live and who liked (LiveExtras' heart bar). */
    val onLiker = java.util.concurrent.CopyOnWriteArrayList<(LiveRoom, Account?) -> Unit>()

    /** Told of every socket admitted into a room, with the room (a running battle's state for a late viewer). */
    val onJoin = java.util.concurrent.CopyOnWriteArrayList<(String, RoomMember) -> Unit>()

    /** Told of every counted like, with the room (the battles' scores). */
    val onLike = java.util.concurrent.CopyOnWriteArrayList<(String) -> Unit>()

    fun likes(room: String): Long = rooms[key(room)]?.likes?.get() ?: 0L

    /** Sends [event] to everyone in [room] (gifts and other areas' room events). */
    fun toRoom(room: String, event: String, data: Any) = sockets.toRoom(channel(room), event, data)

    /** Tells the room of [room] that its live ended and forgets its state. */
    fun streamEnded(room: String) {
        sockets.toRoom(channel(room), "stream-ended", mapOf("roomId" to room, "room" to room, "reason" to "ended"))
        rooms.remove(key(room))?.members?.values?.forEach { it.client.leaveRoom(channel(room)) }
    }

    fun leave(client: SocketIOClient, room: String) {
        val st = rooms[key(room)] ?: return
        st.members.remove(client.sessionId) ?: return
        client.leaveRoom(channel(room))
        sockets.toRoom(channel(room), "peer-left", mapOf("peerId" to client.sessionId.toString(), "roomId" to room))
        sockets.toRoom(channel(room), "viewer-count", roomCount(room))
    }

    override fun route(c: Call): Pair<Int, Any>? = null

    override fun sockets(s: Sockets) {
        sockets = s
        s.on("join-room") { client, me, data, ack ->
            val live = roomOf(data)?.let { live(it) }
            if (live == null) {
                ack.sendAckData(mapOf("success" to false, "error" to "not_live"))
                return@on
            }
            val room = live.host.username
            if (live.showArt == "fsk18" && !adult(live, me)) {
                val denied = mapOf("success" to false, "code" to "fsk18_verification_required", "room" to room, "roomId" to room,
                    "message" to "Für diesen Live brauchst du einen bestätigten Altersnachweis (18+)")
                client.sendEvent("fsk18:denied", denied)
                ack.sendAckData(denied)
                return@on
            }
            entryLock(live, me)?.let { ack.sendAckData(it); return@on }
            // A socket from a subnet the host banned stays out, as one kicked; never the host himself.
            if (me !== live.host && backend.host.banned(room, client)) {
                ack.sendAckData(mapOf("success" to false, "error" to "kicked", "code" to "live_kicked", "reason" to "banned", "roomId" to room)); return@on
            }
            // One room at a time per socket.
            rooms.keys.filter { it != key(room) && rooms[it]?.members?.containsKey(client.sessionId) == true }.forEach { leave(client, it) }
            val st = state(room)
            val member = RoomMember(client, me, me === live.host)
            val fresh = st.members.put(client.sessionId, member) == null
            client.joinRoom(channel(room))
            if (!member.host) { st.visitors += me?.id?.toString() ?: client.sessionId.toString(); st.peak.accumulateAndGet(viewerCount(room)) { a, b -> maxOf(a, b) } }
            ack.sendAckData(mapOf(
                "success" to true, "roomId" to room, "likeCount" to st.likes.get(), "viewerCount" to viewerCount(room),
                "peers" to st.members.values.map { peer(room, it, member.host) }, "guestsAllowed" to true, "title" to live.title,
                "goal" to backend.host.state(room).goal, "duet" to backend.battles.duetOf(room),
                // The live's mask and arrangement, as set-stream-mode kept them.
                "stream_mode" to backend.host.state(room).streamMode, "overlay_config" to backend.host.state(room).overlayConfig,
            ))
            client.sendEvent("chat-history", mapOf("roomId" to room, "messages" to st.chat.toList()))
            onJoin.forEach { it(room, member) }
            if (fresh) {
                st.members.values.filter { it.client.sessionId != client.sessionId }.forEach { it.client.sendEvent("peer-joined", peer(room, member, it.host)) }
                if (!member.host) s.toRoom(channel(room), "viewer-joined-stream", peer(room, member) + roomCount(room), except = client)
                s.toRoom(channel(room), "viewer-count", roomCount(room))
            }
        }
        s.on("chat-message") { client, me, data, _ ->
            val room = roomOf(data) ?: rooms.entries.firstOrNull { it.value.members.containsKey(client.sessionId) }?.key
            val st = room?.let { rooms[key(it)] }
            val text = (data as? JsonObject)?.str("message")?.trim().orEmpty()
            when {
                me == null || me.guest -> client.sendEvent("chat-error", mapOf("code" to "login_required", "message" to "Zum Chatten bitte anmelden"))
                st == null || !st.members.containsKey(client.sessionId) -> client.sendEvent("chat-error", mapOf("code" to "not_joined", "message" to "Du bist nicht im Raum"))
                text.isEmpty() || text.length > 500 -> client.sendEvent("chat-error", mapOf("code" to "invalid", "message" to "Nachricht: 1 bis 500 Zeichen"))
                // A viewer a host or moderator muted (LiveMod.kt) writes nothing until the mute ends.
                backend.liveMod.stummBis(room, me) > 0 -> client.sendEvent("chat-error", mapOf("code" to "muted", "message" to "Du bist stummgeschaltet"))
                else -> {
                    val name = live(room)?.host?.username ?: room
                    val message = mapOf(
                        "from" to me.username, "username" to me.username, "displayName" to (me.profile["displayName"] ?: me.username),
                        "message" to text, "timestamp" to System.currentTimeMillis().toString(), "roomId" to name,
                        "isHost" to (st.members[client.sessionId]?.host == true),
                        // A moderator the host appointed writes as one (the host chat's badge).
                        "role" to if (me.username.lowercase() in backend.host.state(name).moderators) "moderator" else null,
                    )
                    st.chat += message
                    while (st.chat.size > 50) st.chat.removeAt(0)
                    s.toRoom(channel(name), "chat-message", message)
                }
            }
        }
        s.on("send-like") { client, me, data, _ ->
            val room = roomOf(data) ?: rooms.entries.firstOrNull { it.value.members.containsKey(client.sessionId) }?.key ?: return@on
            if (me == null || me.guest || rooms[key(room)]?.members?.containsKey(client.sessionId) != true || live(room) == null) return@on
            // A duel like names its side (`duellSeite`): the battle's other room counts it.
            val seite = (data as? JsonObject)?.str("duellSeite")?.takeIf { backend.battles.opponentOf(room)?.equals(it.trim(), true) == true }
            like(seite?.trim() ?: room, me)
        }
        s.on("leave-room") { client, _, data, _ ->
            roomOf(data)?.let { leave(client, it) }
        }
        s.onDisconnect { client, _ ->
            rooms.keys.filter { rooms[it]?.members?.containsKey(client.sessionId) == true }.forEach { k ->
                leave(client, live(k)?.host?.username ?: k)
            }
        }
    }
}
