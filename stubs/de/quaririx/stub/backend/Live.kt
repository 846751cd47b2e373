/*
 * Part of the backend stand-in (BackendStandIn.kt): live rooms. The public list, and per viewer the
 * rooms of those they follow and of friends, who follow each other (none across a block), and the own
 * recordings of ended lives, newest first. Tests start and end lives with [goLive] and [endLive];
 * ending one keeps its recording.
 * Going live as the app does it: POST api/stream/start-with-rating opens the host's room,
 * GET api/livekit/host-token signs a media token for it, POST api/stream/live-ready lists it for
 * viewers (the media server that would confirm the host's video can't be had here: the room counts
 * as published once the host says so), heartbeat keeps it, end closes it for its viewers (S3/S4
 * `stream-ended` through Rooms, S5 `stream:offline`). GET api/turn/credentials hands out
 * time-limited TURN credentials signed with the stand-in's key (no TURN server runs here).
 * The room keeps what the host's start sends: an FSK 18 or ticket show with its price (confirmed for
 * a host who may run it, Host.showGrund) and the DJ flag; POST api/show/start starts a show in a running live.
 * It also keeps the community the host went live for (community_id, if the host is a member), which
 * GET api/streams/{id}/community (Communities.kt) hands to viewers.
 */
package de.quaririx.stub.backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.security.MessageDigest
import java.time.LocalDate
import java.util.Base64

/** A running live; its room is named after the host. */
class LiveRoom(val host: Account, var title: String, var category: String, var rating: String = "FSK0") {
    val startedAt: java.time.Instant = java.time.Instant.now()
    /** Viewers find the room once the host's media is up (live-ready); [Live.goLive] opens it ready. */
    @Volatile var ready: Boolean = true
    @Volatile var lastHeartbeat: java.time.Instant = startedAt
    /** The room id the app uses: the host's name. */
    val id: String get() = host.username
    /** Entry as the host set it: a price in credits (0 = free), a show art ("ticket", "fsk18") and a DJ set. */
    @Volatile var preis: Int = 0
    @Volatile var showArt: String? = null
    @Volatile var dj: Boolean = false
    /** An FSK 18 show "Ab 21" (the show's `ue21`): viewers under 21 stay locked out (Rooms.entryLock). */
    @Volatile var ue21: Boolean = false
    /** Viewers who paid the entry (Watch.kt). */
    val eingelassen: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    /** The community the host went live for (the start's community_id, one of the host's); Communities serves it. */
    @Volatile var communityId: Int? = null
}

/** A saved recording of an ended live; only its host lists it. */
class Recording(val id: String, val owner: Account, val title: String, val createdAt: String)


class Live(backend: BackendStandIn) : Area(backend) {

    /**
     * A LiveKit-style media token (HS256 JWT) for [who] in [room]; the media server checks it. Its identity (`sub`) is the
     * name, a guest's `guest_cam_<name>` (the host's session takes the tracks of those identities as its guests').
     */
    fun mediaToken(who: Account, room: String, role: String): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val header = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val claims = mapOf("sub" to (if (role == "guest") "guest_cam_" else "") + who.username, "video" to mapOf("room" to room, "roomJoin" to true,
            "canPublish" to (role != "viewer"), "roomAdmin" to (role == "host")), "exp" to System.currentTimeMillis() / 1000 + 3600)
        val payload = enc.encodeToString(gson.toJson(claims).toByteArray())
        return "$header.$payload.${enc.encodeToString(sign("$header.$payload"))}"
    }

    /** The media server's address, as the app's LiveKit client would reach it. */
    val mediaUrl: String get() = backend.sockets.baseUrl.replace("http://", "ws://") + "livekit"

    override fun sockets(s: Sockets) {
        // S5 discovery: the feed's socket listens for lives starting and ending.
        s.on("join-discovery") { client, _, _, _ -> client.joinRoom(DISCOVERY) }
        s.on("leave-discovery") { client, _, _, _ -> client.leaveRoom(DISCOVERY) }
    }

    companion object {
        const val DISCOVERY = "discovery"
    }

    val liveRooms = ConcurrentHashMap<Int, LiveRoom>()
    /** Called for each ended room (host tools, battles and tables drop what belonged to it). */
    val onEnded = java.util.concurrent.CopyOnWriteArrayList<(LiveRoom) -> Unit>()
    private val nextRecording = AtomicInteger(1)
    val recordings = java.util.concurrent.CopyOnWriteArrayList<Recording>()

    /** Starts a live of [username] (as the media server reports it); one at a time, no guests. */
    fun goLive(username: String, title: String, category: String = "normal") {
        val host = accounts.getValue(username.lowercase())
        require(!host.guest) { "guests can't go live" }
        require(title.trim().length in 1..80) { "title: 1 to 80 characters" }
        check(liveRooms.putIfAbsent(host.id, LiveRoom(host, title.trim(), category)) == null) { "$username is already live" }
    }

    /** Ends the live of [username]; the media server keeps its recording. */
    fun endLive(username: String) {
        val host = accounts.getValue(username.lowercase())
        val room = checkNotNull(liveRooms.remove(host.id)) { "$username is not live" }
        backend.rooms.streamEnded(host.username)
        recordings += Recording("aufnahme${nextRecording.getAndIncrement()}", host, room.title, java.time.Instant.now().toString())
        backend.sockets.toRoom(DISCOVERY, "stream:offline", mapOf("roomId" to room.id, "host" to room.id, "username" to room.id))
        onEnded.forEach { it(room) }
    }

    /** The running room with id [roomId] (the host's name), or null. */
    fun roomOf(roomId: String?): LiveRoom? = roomId?.let { named(it) }?.let { liveRooms[it.id] }

    /** Opens [host]'s room as start-with-rating does; an older room of theirs ends first. */
    private fun start(host: Account, json: JsonObject): Pair<Int, Any> {
        if (host.guest) return 403 to mapOf("error" to "Gäste können nicht live gehen")
        val title = json.str("title")?.trim().orEmpty()
        if (title.length !in 1..80) return 400 to mapOf("error" to "Titel: 1 bis 80 Zeichen")
        val rating = json.str("rating")?.trim()?.ifBlank { null } ?: "FSK0"
        val adult = adult(host)
        if (rating.removePrefix("FSK") == "18" && !adult) return 403 to mapOf("error" to "Live mit FSK 18 erst ab 18")
        if (liveRooms.containsKey(host.id)) endLive(host.username)
        val room = LiveRoom(host, title, json.str("category")?.ifBlank { null } ?: "normal", rating).apply { ready = false }
        liveRooms[host.id] = room
        val streamKey = Base64.getUrlEncoder().withoutPadding().encodeToString(sign("stream-key:${room.id}:${room.startedAt}")).take(24)
        val answer = mutableMapOf<String, Any?>("room_id" to room.id, "stream_key" to streamKey)
        // A show is confirmed only for a host who may run it (Host.showGrund; the app then starts it).
        run {
            json.get("fsk18_show")?.takeIf { it.isJsonObject && backend.host.showGrund(host, "fsk18") == null }?.let { answer["fsk18_show"] = it }
            json.get("ticket_show")?.takeIf { it.isJsonObject && backend.host.showGrund(host, "ticket") == null }?.let { answer["ticket_show"] = it }
            // One show: the FSK 18 show comes before the ticket (as the app sends only one); its price is the entry.
            val show = (answer["fsk18_show"] as? JsonObject)?.let { "fsk18" to it } ?: (answer["ticket_show"] as? JsonObject)?.let { "ticket" to it }
            show?.let { (art, werte) -> room.showArt = art; room.preis = werte.get("preis")?.asInt ?: 0 }
            room.ue21 = show?.takeIf { it.first == "fsk18" }?.second?.get("ue21")?.takeIf { it.isJsonPrimitive }?.asBoolean == true
        }
        room.dj = json.get("dj")?.takeIf { it.isJsonPrimitive }?.asBoolean == true
        room.communityId = json.get("community_id")?.takeIf { it.isJsonPrimitive }?.asInt
            ?.takeIf { host.id in backend.communities.communities[it]?.members.orEmpty() }
        return 200 to answer
    }

    private fun adult(a: Account) = a.birthDate?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        ?.let { !it.plusYears(18).isAfter(today()) } == true

    /** Starts a show in [host]'s running live (api/show/start): FSK 18 (adults) or ticket, at its price; one show at a time. */
    private fun startShow(host: Account, json: JsonObject): Pair<Int, Any> {
        val room = liveRooms[host.id] ?: return 409 to mapOf("code" to "nicht_live", "message" to "Du bist nicht live")
        val art = json.str("art") ?: "fsk18"
        val preis = json.get("preis")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        when {
            backend.host.showGrund(host, art) != null -> return 403 to mapOf("code" to if (art == "fsk18") "fsk18_verification_required" else "nur_creator",
                "grund" to backend.host.showGrund(host, art))
            room.showArt != null && room.showArt != art -> return 409 to mapOf("code" to "andere_show_laeuft", "message" to "Es läuft bereits eine andere Show")
            preis <= 0 -> return 400 to mapOf("error" to "preis", "message" to "Der Preis muss über 0 liegen")
        }
        room.showArt = art
        room.preis = preis
        room.ue21 = art == "fsk18" && json.get("ue21")?.takeIf { it.isJsonPrimitive }?.asBoolean == true
        // Viewers in the room learn that a show runs (the app marks the room as a show room).
        backend.rooms.toRoom(room.id, "show:gestartet", mapOf("roomId" to room.id, "art" to art, "preis" to preis))
        return 200 to mapOf("ok" to true, "show" to mapOf("art" to art, "preis" to preis, "ue21" to room.ue21))
    }

    /** Running lives, oldest first; none across a block with the caller. */
    private fun visibleRooms(caller: Account?): List<LiveRoom> = liveRooms.values.filter { it.ready }.sortedWith(compareBy({ it.startedAt }, { it.host.id }))
        .filter { caller == null || (it.host.id !in caller.blocked && caller.id !in it.host.blocked) }

    private fun room(r: LiveRoom) = mapOf(
        "id" to r.host.username, "username" to r.host.username, "host" to r.host.username,
        "display_name" to (r.host.profile["displayName"] ?: r.host.username), "title" to r.title,
        "category" to r.category, "is_live" to true, "live" to true, "started_at" to r.startedAt.toString(),
        "viewers" to 0, "viewer_count" to 0,
    )

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, raw, caller) = c
        return when ("$method $path") {
            "GET /api/live/status" -> 200 to mapOf("isLive" to (caller?.let { liveRooms[it.id]?.ready } == true))
            "POST /api/stream/start-with-rating" -> caller?.let { start(it, json) } ?: unauthorized(ex)
            "POST /api/show/start" -> caller?.let { startShow(it, json) } ?: unauthorized(ex)
            "GET /api/livekit/host-token" -> caller?.let { me ->
                val room = liveRooms[me.id]
                if (room == null || room.id != query(ex)["room"]) 403 to mapOf("error" to "not your room")
                else 200 to mapOf("token" to mediaToken(me, room.id, "host"), "url" to mediaUrl, "room" to room.id, "identity" to me.username)
            } ?: unauthorized(ex)
            "POST /api/stream/live-ready" -> caller?.let { me ->
                val room = liveRooms[me.id]
                if (room == null || room.id != json.str("id")) 409 to mapOf("error" to "kein Live")
                else {
                    if (!room.ready) {
                        room.ready = true
                        backend.sockets.toRoom(DISCOVERY, "stream:live", mapOf("roomId" to room.id, "host" to room.id, "title" to room.title))
                    }
                    200 to mapOf("success" to true, "roomId" to room.id)
                }
            } ?: unauthorized(ex)
            "POST /api/stream/heartbeat" -> caller?.let { me ->
                val room = liveRooms[me.id] ?: return@let 404 to mapOf("error" to "kein Live")
                room.lastHeartbeat = java.time.Instant.now()
                200 to mapOf("success" to true, "roomId" to room.id)
            } ?: unauthorized(ex)
            "POST /api/stream/end" -> caller?.let { me ->
                val room = liveRooms[me.id] ?: return@let 200 to mapOf("success" to true, "ended" to false)
                val ended = java.time.Instant.now()
                val summary = mapOf("startedAt" to room.startedAt.toString(), "endedAt" to ended.toString(),
                    "durationMs" to java.time.Duration.between(room.startedAt, ended).toMillis(),
                    "likes" to backend.rooms.likes(room.id), "chatMessages" to (backend.rooms.rooms[room.id.lowercase()]?.chat?.size ?: 0),
                    "peakViewers" to (backend.rooms.rooms[room.id.lowercase()]?.peak?.get() ?: 0),
                    "totalVisitors" to (backend.rooms.rooms[room.id.lowercase()]?.visitors?.size ?: 0))
                endLive(me.username)
                200 to mapOf("success" to true, "ended" to true, "roomId" to room.id, "summary" to summary)
            } ?: unauthorized(ex)
            "GET /api/turn/credentials" -> caller?.let { me ->
                // TURN REST credentials: "expiry:user" and its HMAC as the password.
                val user = "${System.currentTimeMillis() / 1000 + 3600}:${me.username}"
                200 to mapOf("username" to user, "password" to Base64.getEncoder().encodeToString(sign("turn:$user")),
                    "ttl" to 3600, "uris" to listOf("turn:${java.net.URI(baseUrl).host}:3478?transport=udp"))
            } ?: unauthorized(ex)
            "GET /api/rooms" -> 200 to visibleRooms(caller).map { room(it) }
            "GET /api/rooms/social" -> caller?.let { me ->
                val rooms = visibleRooms(me)
                val following = rooms.filter { it.host.id in me.following }
                200 to mapOf("rooms" to rooms.map { room(it) }, "following" to following.map { room(it) },
                    "friends" to following.filter { me.id in it.host.following }.map { room(it) })
            } ?: unauthorized(ex)
            "GET /api/recording/list" -> caller?.let { me ->
                200 to recordings.filter { it.owner === me }.reversed().map {
                    mapOf("id" to it.id, "title" to it.title, "url" to "${baseUrl}media/recordings/${it.id}.mp4",
                        "created_at" to it.createdAt)
                }
            } ?: unauthorized(ex)
            else -> {
                null
            }
        }
    }
}
