/*
 * Part of the backend stand-in (BackendStandIn.kt): what viewers do in a running live beside chat and gifts.
 * REST: a room's "Welle machen" round (GET api/stream/{room}/wellen: session, waves so far,
 * threshold), a like for a guest on camera (POST api/stream/{room}/guest-like/{user}: 404 for anyone who
 * isn't a granted guest of the room) and the room's audience (GET api/stream/{room}/audience: current and
 * past viewers, anonymous sockets, who is on stage, the likers and the gifters of this live). Over S3/S4
 * in a live room (Rooms.kt): `welle-tipp` with its ack (a viewer's tap; when as many viewers as the
 * threshold have tapped within the window, the room gets `welle`, else `welle-schwung`), the host's
 * `shoutout` to the room, the host's `set-open-join` (with it on, a camera request is granted at once
 * and the room hears `guest-auto-joined`; a viewer under 18 gets `open-join-denied`), and `send-like`
 * counted per liker. All from in-memory state per live.
 */
package de.quaririx.stub.backend

import com.corundumstudio.socketio.SocketIOClient
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

/** A live's "Welle machen": waves so far, its revision and the taps of the running round (account id to time). */
class WelleRunde(val session: String) {
    @Volatile var count = 0L
    @Volatile var rev = 0L
    val tipps = ConcurrentHashMap<Int, Long>()
}

class Viewers(backend: BackendStandIn) : Area(backend) {

    /** Per live (the host's name, lower case, and the live's start): the wave round. */
    private val wellen = ConcurrentHashMap<String, WelleRunde>()
    /** Likes per live and liker's account id; guests' likes per live and guest's name. */
    private val likers = ConcurrentHashMap<String, ConcurrentHashMap<Int, Int>>()
    private val guestLikes = ConcurrentHashMap<String, ConcurrentHashMap<String, Int>>()
    /** The rooms whose host opened the join: a camera request is granted without asking. */
    val openJoin: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The key of a running live: a new live of the same host starts afresh. */
    private fun liveKey(live: LiveRoom) = "${live.host.username.lowercase()}:${live.startedAt}"

    /** The room [client] is in, with its member. */
    private fun membership(client: SocketIOClient): Pair<String, RoomMember>? =
        backend.rooms.rooms.entries.firstNotNullOfOrNull { (k, st) -> st.members[client.sessionId]?.let { k to it } }

    private fun members(room: String) = backend.rooms.rooms[room.lowercase()]?.members?.values.orEmpty()

    /** How many viewers must tap within the window for a wave: a third of the room, at least two. */
    private fun schwelle(room: String) = maxOf(2, (members(room).count { !it.host } + 2) / 3)

    private fun runde(live: LiveRoom) = wellen.getOrPut(liveKey(live)) { WelleRunde(live.startedAt.toEpochMilli().toString()) }

    private fun person(a: Account, active: Boolean = false) = mapOf(
        "id" to a.id, "username" to a.username, "display_name" to (a.profile["displayName"] ?: a.username), "active" to active,
    )

    /** The guests on camera in [room]: the members granted the camera. */
    private fun onStage(room: String) = members(room).filter { it.client.sessionId.toString() in backend.host.state(room).guests }

    private fun adult(a: Account) = a.birthDate?.let { runCatching { java.time.LocalDate.parse(it) }.getOrNull() }
        ?.let { !it.plusYears(18).isAfter(today()) } == true

    private fun audience(room: String): Pair<Int, Any> {
        val live = backend.live.roomOf(room)
        val st = backend.rooms.rooms[room.lowercase()]
        val present = st?.members?.values?.filter { !it.host }.orEmpty()
        val active = present.mapNotNull { it.account }.distinctBy { it.id }
        val visitors = st?.visitors.orEmpty()
        val past = visitors.mapNotNull { it.toIntOrNull()?.let(::account) }.filter { a -> active.none { it.id == a.id } }
        val liked = live?.let { likers[liveKey(it)] }.orEmpty()
        val given = live?.let { l -> backend.watch.tallies[l.host.id]?.takeIf { it.startedAt == l.startedAt }?.given }.orEmpty()
        val stage = onStage(room).mapNotNull { it.account }.distinctBy { it.id }
        return 200 to mapOf(
            "ok" to true, "roomId" to (live?.host?.username ?: room), "live" to (live != null), "since" to live?.startedAt?.toString(),
            "viewers" to mapOf(
                "active" to active.map { person(it, true) }, "past" to past.map { person(it) }, "hidden" to 0,
                "active_count" to active.size, "past_count" to past.size,
                "anonymous" to present.count { it.account == null } + visitors.count { it.toIntOrNull() == null && present.none { m -> m.client.sessionId.toString() == it } },
            ),
            "likers" to mapOf("users" to liked.entries.sortedByDescending { it.value }.mapNotNull { (id, n) -> account(id)?.let { person(it) + ("likes" to n) } },
                "hidden" to 0, "taps" to liked.values.sum()),
            "gifters" to mapOf("users" to given.entries.sortedByDescending { it.value }.mapIndexedNotNull { i, (id, p) ->
                account(id)?.let { person(it) + mapOf("credits" to p, "rank" to i + 1) } }, "hidden" to 0, "credits_total" to given.values.sum()),
            "on_stage" to mapOf("users" to stage.map { person(it, true) }, "hidden" to 0, "count" to stage.size),
            "wallet_url" to "${backend.baseUrl}wallet",
        )
    }

    override fun route(c: Call): Pair<Int, Any>? {
        val segs = c.path.trim('/').split('/')
        if (segs.size < 4 || segs[0] != "api" || segs[1] != "stream") return null
        return when {
            segs.size == 4 && segs[3] == "wellen" && c.method == "GET" -> {
                val live = backend.live.roomOf(segs[2]) ?: return 200 to mapOf("ok" to true, "live" to false, "count" to 0)
                val r = runde(live)
                200 to mapOf("ok" to true, "live" to true, "session" to r.session, "count" to r.count, "schwelle" to schwelle(live.host.username))
            }
            segs.size == 5 && segs[3] == "guest-like" && c.method == "POST" -> {
                val me = c.caller?.takeIf { !it.guest } ?: return unauthorized(c.ex)
                val live = backend.live.roomOf(segs[2]) ?: return 404 to mapOf("error" to "not live")
                val room = live.host.username
                val guest = onStage(room).mapNotNull { it.account }.firstOrNull { it.username.equals(segs[4].trim(), true) }
                    ?: return 404 to mapOf("error" to "no guest ${segs[4]}")
                if (guest === me) return 400 to mapOf("error" to "own_like")
                val count = guestLikes.getOrPut(liveKey(live)) { ConcurrentHashMap() }.merge(guest.username.lowercase(), 1, Int::plus)!!
                backend.rooms.toRoom(room, "guest-liked", mapOf("roomId" to room, "username" to guest.username, "count" to count, "from" to me.username))
                200 to mapOf("ok" to true, "username" to guest.username, "count" to count)
            }
            segs.size == 4 && segs[3] == "audience" && c.method == "GET" -> audience(segs[2])
            else -> null
        }
    }

    override fun sockets(s: Sockets) {
        s.on("welle-tipp") { client, me, _, ack ->
            val live = membership(client)?.let { backend.live.roomOf(it.first) }
            val answer: Map<String, Any?> = when {
                me == null || me.guest -> mapOf("ok" to false, "error" to "login_required")
                live == null -> mapOf("ok" to false, "error" to "offline")
                else -> {
                    val room = live.host.username
                    val r = runde(live)
                    val schwelle = schwelle(room)
                    synchronized(r) {
                        val now = System.currentTimeMillis()
                        r.tipps.values.removeIf { now - it > WELLE_FENSTER_MS }
                        r.tipps[me.id] = now
                        r.rev++
                        val n = r.tipps.size
                        if (n >= schwelle) {
                            r.count++
                            r.tipps.clear()
                            backend.rooms.toRoom(room, "welle", mapOf("roomId" to room, "session" to r.session, "count" to r.count,
                                "teilnehmer" to n, "ts" to now, "rev" to r.rev))
                        } else {
                            backend.rooms.toRoom(room, "welle-schwung", mapOf("roomId" to room, "session" to r.session, "n" to n,
                                "schwelle" to schwelle, "fensterMs" to WELLE_FENSTER_MS, "rev" to r.rev))
                        }
                        mapOf("ok" to true, "roomId" to room, "session" to r.session, "n" to if (n >= schwelle) 0 else n, "schwelle" to schwelle,
                            "count" to r.count, "welle" to (n >= schwelle), "rev" to r.rev)
                    }
                }
            }
            if (ack.isAckRequested) ack.sendAckData(answer)
        }
        s.on("shoutout") { client, _, data, _ ->
            val (room, member) = membership(client) ?: return@on
            val name = (data as? JsonObject)?.str("username")?.trim()?.takeIf { it.isNotEmpty() } ?: return@on
            if (member.host && members(room).any { it.account?.username.equals(name, true) }) {
                backend.rooms.toRoom(room, "shoutout", mapOf("roomId" to room, "username" to name))
            }
        }
        s.on("send-like") { client, me, _, _ ->
            val (room, member) = membership(client) ?: return@on
            val live = backend.live.roomOf(room) ?: return@on
            if (me == null || me.guest || member.host) return@on
            likers.getOrPut(liveKey(live)) { ConcurrentHashMap() }.merge(me.id, 1, Int::plus)
        }
        s.on("set-open-join") { client, _, data, ack ->
            val (room, member) = membership(client) ?: return@on
            if (!member.host) { if (ack.isAckRequested) ack.sendAckData(mapOf("ok" to false, "error" to "not_cohost")); return@on }
            val open = (data as? JsonObject)?.get("open")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
            if (open) openJoin += room else openJoin -= room
            if (ack.isAckRequested) ack.sendAckData(mapOf("ok" to true, "open_join" to open))
        }
        // With the join open, a camera request goes on stage at once (the host's grant-cam answer, without the host).
        s.on("request-cam") { client, me, _, _ ->
            val (room, member) = membership(client) ?: return@on
            if (room !in openJoin || me == null || member.host || battleRuns(room)) return@on
            if (me.guest || !adult(me)) {
                backend.host.state(room).camRequests.remove(client.sessionId.toString())
                client.sendEvent("open-join-denied", mapOf("roomId" to room, "reason" to if (me.guest) "login_required" else "youth"))
                return@on
            }
            backend.host.state(room).camRequests.remove(client.sessionId.toString())
            backend.host.state(room).guests += client.sessionId.toString()
            backend.rooms.peersUpdated(room)
            client.sendEvent("cam-granted", mapOf("roomId" to room, "livekit" to mapOf(
                "token" to backend.live.mediaToken(me, room, "guest"), "url" to backend.live.mediaUrl, "room" to room)))
            backend.rooms.toRoom(room, "guest-auto-joined", mapOf("roomId" to room, "username" to me.username))
        }
    }

    /** Whether a battle of [room]'s live runs now (no guest cameras then). */
    fun battleRuns(room: String): Boolean = backend.live.roomOf(room)?.let { r ->
        backend.battles.battles.values.any { it.status == "running" && it.kind == "battle" && (it.challenger === r || it.challenged === r) }
    } == true

    private companion object {
        const val WELLE_FENSTER_MS = 3000L
    }
}
