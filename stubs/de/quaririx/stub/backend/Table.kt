/*
 * Part of the backend stand-in (BackendStandIn.kt): a community's table, the voice and
 * camera round of a community channel. REST: the table's media token (GET
 * api/community/table-token/{id}, members only; the media server itself can't be had here) and its
 * restream to the caller's restream targets (Host.kt): status, start (the sent targets, or the
 * saved, enabled ones for an empty list), stop, by the table's host. Over S2 (the app socket):
 * `community-table:join` seats a member (the community's owner and admins as hosts), then the table
 * gets `community-table:peers` and the joiner `community-table:state` and `ptt:status`; hands go up
 * and down (a guest's request for a camera seat, `community-table:request-host`, is a raised hand for
 * that seat); push-to-talk grants the floor to one member at a time (`ptt:request` → `ptt:granted`
 * and `ptt:status` with the queue, `ptt:release` hands it on); hosts promote, demote and kick; a
 * member leaves or disconnects. In-memory state per table.
 */
package de.quaririx.stub.backend

import com.corundumstudio.socketio.SocketIOClient
import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** A member seated at a table. */
class TableSeat(val client: SocketIOClient, val account: Account, @Volatile var role: String) {
    @Volatile var handRaised = false
    @Volatile var requestAt: Long? = null
    /** The camera seat (host slot) a raised hand asks for. */
    @Volatile var requestedHostSlot: Int? = null
}

/** One table: a community's channel. */
class TableState(val communityId: Int, val channelId: String) {
    val seats = ConcurrentHashMap<UUID, TableSeat>()
    @Volatile var speaker: String? = null
    val queue = CopyOnWriteArrayList<String>()
    /** Restream target ids running for this table. */
    val restreams: MutableSet<String> = ConcurrentHashMap.newKeySet()
}

class Table(backend: BackendStandIn) : Area(backend) {

    val tables = ConcurrentHashMap<String, TableState>()
    private lateinit var sockets: Sockets

    private fun channel(t: TableState) = "table:${t.communityId}:${t.channelId}"

    private fun roleIn(communityId: Int, a: Account): String? = backend.communities.communities[communityId]?.members?.get(a.id)

    /** The table [client] sits at, with its seat. */
    private fun seatOf(client: SocketIOClient): Pair<TableState, TableSeat>? =
        tables.values.firstNotNullOfOrNull { t -> t.seats[client.sessionId]?.let { t to it } }

    private fun peers(t: TableState) = t.seats.values.distinctBy { it.account.id }.map { s ->
        val role = roleIn(t.communityId, s.account)
        mapOf("id" to s.client.sessionId.toString(), "username" to s.account.username, "role" to s.role,
            "hand_raised" to s.handRaised, "is_owner" to (role == "owner"), "request_at" to s.requestAt, "requested_host_slot" to s.requestedHostSlot,
            "is_member" to (role != null), "member_role" to role)
    }

    private fun status(t: TableState) = mapOf("channelId" to t.channelId, "communityId" to t.communityId,
        "currentSpeaker" to t.speaker, "queue" to t.queue.toList())

    private fun update(t: TableState) {
        sockets.toRoom(channel(t), "community-table:peers", peers(t))
        sockets.toRoom(channel(t), "ptt:status", status(t))
    }

    /** Hands the floor to the next in the queue (or nobody). */
    private fun nextSpeaker(t: TableState) {
        t.speaker = if (t.queue.isEmpty()) null else t.queue.removeAt(0)
        t.speaker?.let { sockets.toRoom(channel(t), "ptt:granted", mapOf("username" to it, "channelId" to t.channelId)) }
    }

    private fun leave(client: SocketIOClient) {
        val (t, seat) = seatOf(client) ?: return
        t.seats.remove(client.sessionId)
        client.leaveRoom(channel(t))
        if (t.seats.values.none { it.account === seat.account }) {
            t.queue.remove(seat.account.username)
            if (t.speaker == seat.account.username) nextSpeaker(t)
        }
        update(t)
    }

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, _, me) = c
        val segs = path.trim('/').split('/')
        if (segs.size != 4 || segs[0] != "api" || segs[1] != "community" || !segs[2].startsWith("table-")) return null
        me ?: return unauthorized(ex)
        val id = segs[3].toIntOrNull()
        val role = id?.let { roleIn(it, me) } ?: return 403 to mapOf("success" to false, "error" to "Nur für Mitglieder")
        val host = role in setOf("owner", "admin", "moderator")
        // Restream is the table host's: seated as host at this community's table.
        val tableHost = tables.values.any { t -> t.communityId == id && t.seats.values.any { it.account.id == me.id && it.role == "host" } }
        val running = tables.values.filter { it.communityId == id }.flatMap { it.restreams }.toSet()
        fun statuses() = backend.host.restreamTargets[me.id].orEmpty().map { t ->
            val tid = t["id"].toString()
            mapOf("id" to tid, "targetId" to tid, "status" to if (tid in running) "active" else "inactive")
        }
        return when ("$method ${segs[2]}") {
            "GET table-token" -> {
                val publish = query(ex)["publish"] == "true"
                val room = "community-table-$id"
                200 to mapOf("token" to backend.live.mediaToken(me, room, if (publish && host) "host" else if (publish) "guest" else "viewer"),
                    "url" to backend.live.mediaUrl, "room" to room, "identity" to me.username, "communityTableHost" to host)
            }
            "GET table-restream-status" -> 200 to mapOf("success" to true, "communityId" to id.toString(), "room" to "community-table-$id",
                "active" to running.isNotEmpty(), "statuses" to statuses())
            "POST table-restream-start" -> {
                if (!tableHost) return 403 to mapOf("success" to false, "error" to "Nur Hosts")
                val t = tables.values.firstOrNull { it.communityId == id } ?: return 409 to mapOf("success" to false, "error" to "Der Tisch ist leer")
                val own = backend.host.restreamTargets[me.id].orEmpty().map { it["id"].toString() }.toSet()
                // An empty list starts the host's saved, enabled targets.
                val wanted = json.getAsJsonArray("targetIds")?.map { it.asString }.orEmpty()
                    .ifEmpty { backend.host.restreamTargets[me.id].orEmpty().filter { it["enabled"] == true }.map { it["id"].toString() } }
                val results = wanted.map { tid ->
                    val ok = tid in own
                    if (ok) t.restreams += tid
                    mapOf("id" to tid, "targetId" to tid, "success" to ok, "status" to if (ok) "active" else "failed",
                        "error" to if (ok) null else "Ziel nicht gefunden")
                }
                val answer = mapOf("success" to results.any { it["success"] == true }, "communityId" to id.toString(),
                    "active" to t.restreams.isNotEmpty(), "state" to if (t.restreams.isNotEmpty()) "live" else "error", "results" to results)
                sockets.toRoom(channel(t), "community-table:restream-status-update", answer)
                200 to answer
            }
            "POST table-restream-stop" -> {
                if (!tableHost) return 403 to mapOf("success" to false, "error" to "Nur Hosts")
                var stopped = 0
                tables.values.filter { it.communityId == id }.forEach { stopped += it.restreams.size; it.restreams.clear() }
                200 to mapOf("success" to true, "communityId" to id.toString(), "active" to false, "stopped" to stopped)
            }
            else -> null
        }
    }

    override fun sockets(s: Sockets) {
        sockets = s
        s.on("community-table:join") { client, me, data, _ ->
            val d = data as? JsonObject ?: return@on
            val communityId = d.get("communityId")?.takeIf { it.isJsonPrimitive }?.asInt ?: return@on
            val channelId = d.str("channelId")?.takeIf { it.isNotBlank() } ?: return@on
            val role = me?.let { roleIn(communityId, it) }
            if (me == null || role == null) {
                client.sendEvent("community-table:kicked", mapOf("reason" to "not_member", "communityId" to communityId))
                return@on
            }
            if (seatOf(client)?.first?.let { it.communityId != communityId || it.channelId != channelId } == true) leave(client)
            val t = tables.getOrPut("$communityId:$channelId") { TableState(communityId, channelId) }
            t.seats.getOrPut(client.sessionId) { TableSeat(client, me, if (role in setOf("owner", "admin")) "host" else "guest") }
            client.joinRoom(channel(t))
            client.sendEvent("community-table:state", mapOf("communityId" to communityId, "channelId" to channelId, "tableMediaActive" to false))
            update(t)
        }
        s.on("community-table:raise-hand") { client, _, _, _ ->
            val (t, seat) = seatOf(client) ?: return@on
            seat.handRaised = true
            seat.requestAt = System.currentTimeMillis()
            update(t)
        }
        s.on("community-table:request-host") { client, _, data, _ ->
            val (t, seat) = seatOf(client) ?: return@on
            seat.handRaised = true
            seat.requestAt = seat.requestAt ?: System.currentTimeMillis()
            seat.requestedHostSlot = (data as? JsonObject)?.get("hostSlot")?.takeIf { it.isJsonPrimitive }?.asInt?.coerceIn(0, 1) ?: 0
            update(t)
        }
        s.on("community-table:lower-hand") { client, _, _, _ ->
            val (t, seat) = seatOf(client) ?: return@on
            seat.handRaised = false
            seat.requestAt = null
            seat.requestedHostSlot = null
            update(t)
        }
        s.on("ptt:request") { client, _, _, _ ->
            val (t, seat) = seatOf(client) ?: return@on
            val name = seat.account.username
            synchronized(t) {
                when {
                    t.speaker == null -> {
                        t.speaker = name
                        s.toRoom(channel(t), "ptt:granted", mapOf("username" to name, "channelId" to t.channelId))
                    }
                    t.speaker != name && name !in t.queue -> t.queue += name
                }
            }
            s.toRoom(channel(t), "ptt:status", status(t))
        }
        s.on("ptt:release") { client, _, _, _ ->
            val (t, seat) = seatOf(client) ?: return@on
            synchronized(t) {
                if (t.speaker == seat.account.username) nextSpeaker(t) else t.queue.remove(seat.account.username)
            }
            s.toRoom(channel(t), "ptt:status", status(t))
        }
        fun hostAction(event: String, act: (TableState, TableSeat) -> Unit) = s.on(event) { client, _, data, _ ->
            val (t, seat) = seatOf(client) ?: return@on
            if (seat.role != "host") return@on
            val d = data as? JsonObject ?: JsonObject()
            val name = d.str("username") ?: d.str("targetUsername")
            val id = d.str("socketId") ?: d.str("targetSocketId")
            val target = t.seats.values.firstOrNull { (name != null && it.account.username.equals(name, true)) || it.client.sessionId.toString() == id } ?: return@on
            act(t, target)
            update(t)
        }
        hostAction("community-table:promote") { _, target -> target.role = "host"; target.handRaised = false; target.requestedHostSlot = null }
        hostAction("community-table:demote") { t, target -> if (roleIn(t.communityId, target.account) != "owner") target.role = "guest" }
        hostAction("community-table:kick-user") { t, target ->
            if (roleIn(t.communityId, target.account) == "owner") return@hostAction
            target.client.sendEvent("community-table:kicked", mapOf("reason" to "kicked", "communityId" to t.communityId))
            t.seats.remove(target.client.sessionId)
            target.client.leaveRoom(channel(t))
            t.queue.remove(target.account.username)
            if (t.speaker == target.account.username) nextSpeaker(t)
        }
        s.on("community-table:leave") { client, _, _, _ -> leave(client) }
        s.onDisconnect { client, _ -> leave(client) }
    }
}
