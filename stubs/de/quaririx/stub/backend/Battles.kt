/*
 * Part of the backend stand-in (BackendStandIn.kt): battles, duets and co-hosts between two running
 * lives. REST: candidates (api/battle/candidates), the lobbies' queues (api/battle/queue,
 * info, join, leave, match, challenge), direct invites (api/battle/direct-invite/{room}) and their
 * answer (api/battle/invite/{id}/respond), duet invites and answers (api/duet/...), a room's duel
 * likes and a battle's teams. Over S3 (Rooms.kt) both hosts' rooms get the `battle-*` and `duet-*`
 * events: the invite to the challenged host, then `battle-started` (or `battle-invite-declined`)
 * for both rooms (a room's running duet also goes into its `join-room` answer, Rooms.kt); `battle-ended` when a host ends it, either live ends or its time is up (BattleRounds.kt). A host in a running
 * battle invites a viewer of the own room as co-host (S3 `battle-cohost-invite` with its ack, or
 * POST api/battle/{id}/cohost/invite): the viewer gets `battle-cohost-invited` and answers with
 * `battle-cohost-respond` (S3 or S4); accepted, the viewer joins the host's team (`battle-team-update`
 * to both rooms), declined, the host gets `battle-cohost-declined`. In-memory state only.
 */
package de.quaririx.stub.backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** A battle (or duet) between the rooms of [challenger] and [challenged]. */
class Battle(val id: Int, val kind: String, val challenger: LiveRoom, val challenged: LiveRoom, val lobby: String) {
    /** invited, running, declined, ended */
    @Volatile var status = "invited"
    @Volatile var startedAt: Long = 0L
    val durationSeconds = 300
    /** Co-hosts per room id (at most three a side). */
    val cohosts = ConcurrentHashMap<String, MutableSet<String>>()
    /** Open co-host invites: invited username (lower case) to the inviting room id. */
    val cohostInvites = ConcurrentHashMap<String, String>()
}

class Battles(backend: BackendStandIn) : Area(backend) {

    // A server gives no battle id twice (the app keeps ended and replaced ids), so neither do the stand-ins of one run.
    private val nextBattle = ids
    val battles = ConcurrentHashMap<Int, Battle>()
    /** Lobby per queued host (account id); an invite takes the challenger out, an accepted one the challenged host. */
    val queue = ConcurrentHashMap<Int, String>()
    private val lobbies = setOf("battle", "cooking", "sport", "outdoor", "event", "lowo")

    init {
        backend.live.onEnded += { room ->
            queue.remove(room.host.id)
            battles.values.filter { it.status == "running" && (it.challenger === room || it.challenged === room) }.forEach { end(it, null) }
            battles.values.filter { it.status == "invited" && (it.challenger === room || it.challenged === room) }.forEach { it.status = "ended" }
        }
        // A like in a running battle's room tells both rooms the battle's scores (the rooms' likes).
        backend.rooms.onLike += { room ->
            running(room)?.let { b -> both(b, "battle-score-update", mapOf("battleId" to b.id.toString(), "scores" to scores(b))) }
        }
    }

    /** Told of each battle or duet that starts (BattleRounds.kt runs a battle's clock). */
    val onStarted = java.util.concurrent.CopyOnWriteArrayList<(Battle) -> Unit>()

    /** The other room of the battle that [room] runs, or null. */
    fun opponentOf(room: String): String? = running(room)?.let { b -> if (b.challenger.id.equals(room.trim(), true)) b.challenged.id else b.challenger.id }

    private fun readyRoom(a: Account): LiveRoom? = backend.live.liveRooms[a.id]?.takeIf { it.ready }

    private fun busy(room: LiveRoom) = battles.values.any { (it.status == "running" || it.status == "invited") && (it.challenger === room || it.challenged === room) }

    /** The running battle of the room named [room], if any. */
    fun running(room: String): Battle? = backend.live.roomOf(room)?.let { r ->
        battles.values.firstOrNull { it.status == "running" && it.kind == "battle" && (it.challenger === r || it.challenged === r) }
    }

    /** The running duet of the room named [room] as the join answer's `duet` (both rooms as members), or null. */
    fun duetOf(room: String): Map<String, Any>? = backend.live.roomOf(room)?.let { r ->
        battles.values.firstOrNull { it.status == "running" && it.kind == "duet" && (it.challenger === r || it.challenged === r) }
    }?.let { b ->
        mapOf("duetId" to b.id.toString(), "members" to listOf(b.challenger, b.challenged).map {
            mapOf("room" to it.id, "username" to it.host.username, "isInitiator" to (it === b.challenger))
        })
    }

    /** A battle's scores by room id: each room's likes. */
    fun scores(b: Battle) = mapOf(b.challenger.id to backend.rooms.likes(b.challenger.id), b.challenged.id to backend.rooms.likes(b.challenged.id))

    fun both(b: Battle, event: String, data: Map<String, Any?>) {
        backend.rooms.toRoom(b.challenger.id, event, data)
        backend.rooms.toRoom(b.challenged.id, event, data)
    }

    /** Opens an invite from [me]'s room to [targetRoom]; the challenged host is told in their room. */
    private fun invite(me: Account, targetRoom: String, lobby: String, kind: String): Pair<Int, Any> {
        val own = readyRoom(me) ?: return 409 to mapOf("success" to false, "error" to "Du bist nicht live")
        val other = backend.live.roomOf(targetRoom)?.takeIf { it.ready && it !== own }
            ?: return 404 to mapOf("success" to false, "error" to "Dieser Host ist nicht live")
        if (own.host.id in other.host.blocked || other.host.id in own.host.blocked) return 403 to mapOf("success" to false, "error" to "Nicht möglich")
        if (busy(own) || busy(other)) return 409 to mapOf("success" to false, "error" to "Schon in einem Duell")
        val b = Battle(nextBattle.getAndIncrement(), kind, own, other, lobby)
        battles[b.id] = b
        queue.remove(me.id)
        if (kind == "duet") {
            backend.rooms.toRoom(other.id, "duet-invite", mapOf("duetId" to b.id.toString(), "fromUsername" to me.username, "fromRoom" to own.id))
        } else {
            backend.rooms.toRoom(other.id, "battle-invite-received", mapOf("battleId" to b.id.toString(), "challenger" to me.username,
                "challengerDisplay" to (me.profile["displayName"] ?: me.username), "challengerRoomId" to own.id, "lobby" to lobby))
            backend.rooms.toRoom(own.id, "battle-invite-sent", mapOf("battleId" to b.id.toString(), "target" to other.id, "lobby" to lobby))
        }
        return 200 to mapOf("success" to true, "battleId" to b.id, "duetId" to b.id.toString(), "message" to "Einladung an ${other.host.username} gesendet")
    }

    /** The challenged host answers; an accepted battle starts for both rooms. */
    fun respond(me: Account, id: Int?, kind: String, accepted: Boolean): Pair<Int, Any> {
        val b = id?.let { battles[it] }?.takeIf { it.kind == kind && it.challenged.host === me }
            ?: return 404 to mapOf("success" to false, "error" to "Einladung nicht gefunden")
        if (b.status != "invited") return 409 to mapOf("success" to false, "error" to "Einladung nicht mehr offen")
        if (!accepted) {
            b.status = "declined"
            val ev = if (kind == "duet") "duet-ended" else "battle-invite-declined"
            backend.rooms.toRoom(b.challenger.id, ev, mapOf("from" to me.username, "battleId" to b.id.toString(), "duetId" to b.id.toString()))
            return 200 to mapOf("success" to true, "accepted" to false)
        }
        b.status = "running"
        b.startedAt = System.currentTimeMillis()
        queue.remove(me.id)
        if (kind == "duet") {
            backend.rooms.toRoom(b.challenger.id, "duet-started", mapOf("duetId" to b.id.toString(), "partnerRoom" to b.challenged.id, "partnerUsername" to b.challenged.host.username))
            backend.rooms.toRoom(b.challenged.id, "duet-started", mapOf("duetId" to b.id.toString(), "partnerRoom" to b.challenger.id, "partnerUsername" to b.challenger.host.username))
        } else {
            both(b, "battle-started", mapOf("battleId" to b.id.toString(), "room1" to b.challenger.id, "room2" to b.challenged.id,
                "challengerRoomId" to b.challenger.id, "challengedRoomId" to b.challenged.id, "lobby" to b.lobby,
                "durationSeconds" to b.durationSeconds, "round" to 1))
            onStarted.forEach { it(b) }
        }
        return 200 to mapOf("success" to true, "accepted" to true, "battleId" to b.id.toString())
    }

    /** Ends [b]; the winner is the room with more likes since the start (none on a draw). */
    fun end(b: Battle, by: Account?) {
        b.status = "ended"
        if (b.kind == "duet") { both(b, "duet-ended", mapOf("duetId" to b.id.toString(), "from" to (by?.username ?: ""))); return }
        val l1 = backend.rooms.likes(b.challenger.id)
        val l2 = backend.rooms.likes(b.challenged.id)
        val winner = when { l1 > l2 -> b.challenger.id; l2 > l1 -> b.challenged.id; else -> null }
        both(b, "battle-ended", mapOf("battleId" to b.id.toString(), "winner" to winner,
            "scores" to mapOf(b.challenger.id to l1, b.challenged.id to l2)))
    }

    /** The battle's teams by room id: host and co-hosts, the room's likes as its total. */
    private fun teams(b: Battle) = listOf(b.challenger, b.challenged).associate { r ->
        r.id to mapOf("host" to r.host.username, "likes" to backend.rooms.likes(r.id), "total" to backend.rooms.likes(r.id),
            "mitglieder" to listOf(mapOf("username" to r.host.username, "rolle" to "host")) +
                b.cohosts[r.id].orEmpty().map { mapOf("username" to it, "rolle" to "cohost") })
    }

    /** [me], a host of the running battle [b], invites [username], a viewer of the own room, as co-host. */
    private fun cohostInvite(me: Account, b: Battle?, username: String?): Map<String, Any?> {
        val own = readyRoom(me) ?: return mapOf("ok" to false, "error" to "not_host")
        if (b == null || b.status != "running" || b.kind != "battle" || (b.challenger !== own && b.challenged !== own)) return mapOf("ok" to false, "error" to "no_battle")
        val name = username?.trim()?.removePrefix("@").orEmpty()
        val team = b.cohosts.getOrPut(own.id) { ConcurrentHashMap.newKeySet() }
        if (team.any { it.equals(name, true) }) return mapOf("ok" to false, "error" to "already_member")
        if (team.size >= 3) return mapOf("ok" to false, "error" to "team_full")
        val viewers = backend.rooms.rooms[own.id.lowercase()]?.members?.values?.filter { !it.host && it.account?.username.equals(name, true) }.orEmpty()
        if (name.isEmpty() || viewers.isEmpty()) return mapOf("ok" to false, "error" to "not_watching")
        b.cohostInvites[name.lowercase()] = own.id
        viewers.forEach { it.client.sendEvent("battle-cohost-invited", mapOf("battleId" to b.id.toString(), "roomId" to own.id, "from" to me.username,
            "fromDisplay" to (me.profile["displayName"] ?: me.username), "expiresInMs" to 60_000)) }
        return mapOf("ok" to true, "battleId" to b.id.toString(), "username" to viewers.first().account?.username)
    }

    private fun entry(r: LiveRoom) = mapOf("roomId" to r.id, "username" to r.host.username,
        "display_name" to (r.host.profile["displayName"] ?: r.host.username),
        "viewers" to (backend.rooms.rooms[r.id.lowercase()]?.members?.values?.count { !it.host } ?: 0))

    private fun queued(lobby: String, except: Account?) = queue.entries.filter { it.value == lobby && it.key != except?.id }
        .mapNotNull { e -> backend.live.liveRooms[e.key]?.takeIf { it.ready } }

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, _, me) = c
        val segs = path.trim('/').split('/')
        if (segs.size < 2 || segs[0] != "api" || segs[1] !in setOf("battle", "duet", "stream")) return null
        fun lobby(v: String?) = v?.trim()?.lowercase()?.takeIf { it in lobbies } ?: "battle"
        return when {
            path == "/api/battle/candidates" && method == "GET" -> me?.let { 200 to backend.host.candidates(it, query(ex)["q"]) } ?: unauthorized(ex)
            path == "/api/battle/queue" && method == "GET" -> me?.let {
                val l = lobby(query(ex)["lobby"])
                200 to mapOf("success" to true, "lobby" to l, "queue" to queued(l, it).map { r -> entry(r) })
            } ?: unauthorized(ex)
            path == "/api/battle/queue/info" && method == "GET" -> me?.let {
                val l = lobby(query(ex)["lobby"])
                200 to mapOf("success" to true, "queued" to (queue[it.id] == l), "lobby" to l)
            } ?: unauthorized(ex)
            path == "/api/battle/queue/join" && method == "POST" -> me?.let {
                val l = lobby(json.str("lobby"))
                if (readyRoom(it) == null) return@let 409 to mapOf("success" to false, "queued" to false, "lobby" to l, "error" to "Du bist nicht live")
                // The "lowo" lobby wants the host's confirmation of its age rule.
                if (l == "lowo" && json.str("age_confirmed") != "true") return@let 403 to mapOf("success" to false, "error" to "lowo_age_required")
                queue[it.id] = l
                200 to mapOf("success" to true, "queued" to true, "lobby" to l)
            } ?: unauthorized(ex)
            path == "/api/battle/queue/leave" && method == "DELETE" -> me?.let {
                val l = queue.remove(it.id)
                200 to mapOf("success" to true, "queued" to false, "lobby" to (l ?: "battle"))
            } ?: unauthorized(ex)
            path == "/api/battle/queue/match" && method == "POST" -> me?.let { acc ->
                val l = lobby(json.str("lobby"))
                val opp = queued(l, acc).firstOrNull { !busy(it) && it.host.id !in acc.blocked && acc.id !in it.host.blocked }
                    ?: return@let 200 to mapOf("success" to true, "matched" to false, "lobby" to l)
                200 to mapOf("success" to true, "matched" to true, "lobby" to l, "opponent" to entry(opp))
            } ?: unauthorized(ex)
            segs.size == 5 && segs[1] == "battle" && segs[2] == "queue" && segs[3] == "challenge" && method == "POST" ->
                me?.let { invite(it, segs[4], lobby(json.str("lobby")), "battle") } ?: unauthorized(ex)
            segs.size == 4 && segs[1] == "battle" && segs[2] == "direct-invite" && method == "POST" ->
                me?.let { invite(it, segs[3], lobby(json.str("lobby")), "battle") } ?: unauthorized(ex)
            segs.size == 5 && segs[1] == "battle" && segs[2] == "invite" && segs[4] == "respond" && method == "POST" ->
                me?.let { respond(it, segs[3].toIntOrNull(), "battle", json.get("accepted")?.asBoolean == true) } ?: unauthorized(ex)
            segs.size == 4 && segs[1] == "battle" && segs[3] == "teams" && method == "GET" -> {
                val b = segs[2].toIntOrNull()?.let { battles[it] } ?: return 404 to mapOf("error" to "not found")
                200 to mapOf("battleId" to b.id.toString(), "teams" to teams(b))
            }
            segs.size == 5 && segs[1] == "battle" && segs[3] == "cohost" && segs[4] == "invite" && method == "POST" ->
                me?.let { 200 to cohostInvite(it, segs[2].toIntOrNull()?.let { id -> battles[id] }, json.str("username")) } ?: unauthorized(ex)
            segs.size == 4 && segs[1] == "battle" && segs[3] == "end" && method == "POST" -> me?.let { acc ->
                val b = segs[2].toIntOrNull()?.let { battles[it] }?.takeIf { it.status == "running" && (it.challenger.host === acc || it.challenged.host === acc) }
                    ?: return@let 404 to mapOf("success" to false)
                end(b, acc)
                200 to mapOf("success" to true)
            } ?: unauthorized(ex)
            segs.size == 4 && segs[1] == "duet" && segs[2] == "invite" && method == "POST" ->
                me?.let { acc -> named(segs[3])?.let { invite(acc, it.username, "duet", "duet") } ?: (404 to mapOf("success" to false, "error" to "Nutzer nicht gefunden")) } ?: unauthorized(ex)
            segs.size == 5 && segs[1] == "duet" && segs[2] == "invite" && segs[4] == "respond" && method == "POST" ->
                me?.let { respond(it, segs[3].toIntOrNull(), "duet", json.get("accepted")?.asBoolean == true) } ?: unauthorized(ex)
            segs.size == 4 && segs[1] == "duet" && segs[3] == "end" && method == "POST" -> me?.let { acc ->
                val b = segs[2].toIntOrNull()?.let { battles[it] }?.takeIf { it.kind == "duet" && it.status == "running" && (it.challenger.host === acc || it.challenged.host === acc) }
                    ?: return@let 404 to mapOf("success" to false)
                end(b, acc)
                200 to mapOf("success" to true)
            } ?: unauthorized(ex)
            segs.size == 4 && segs[1] == "stream" && segs[3] == "duell-likes" && method == "GET" -> {
                val room = backend.live.roomOf(segs[2]) ?: return 404 to mapOf("error" to "not live")
                val b = battles.values.firstOrNull { it.status == "running" && it.kind == "battle" && (it.challenger === room || it.challenged === room) }
                200 to mapOf("ok" to (b != null), "roomId" to room.id, "likes" to b?.let { scores(it) }, "battleId" to b?.id?.toString(),
                    "opponentRoomId" to b?.let { if (it.challenger === room) it.challenged.id else it.challenger.id },
                    "opponentLikes" to b?.let { backend.rooms.likes(if (it.challenger === room) it.challenged.id else it.challenger.id) })
            }
            else -> null
        }
    }

    override fun sockets(s: Sockets) {
        // The host ends the running battle of their room.
        s.on("battle-end") { client, me, data, _ ->
            val id = (data as? com.google.gson.JsonObject)?.str("battleId")?.toIntOrNull() ?: return@on
            val b = battles[id]?.takeIf { it.status == "running" && me != null && (it.challenger.host === me || it.challenged.host === me) } ?: return@on
            end(b, me)
        }
        // The feed's live page asks for its room's running battle (S4, acked): rooms, scores, the round's end.
        s.on("battle-feed-stand") { _, _, data, ack ->
            val room = (data as? com.google.gson.JsonObject)?.str("roomId").orEmpty()
            val b = running(room)
            val answer = if (b == null) mapOf("ok" to true, "aktiv" to false) else mapOf("ok" to true, "aktiv" to true, "battleId" to b.id.toString(),
                "raeume" to listOf(b.challenger.id, b.challenged.id), "scores" to scores(b),
                "opponentRoomId" to (if (b.challenger.id.equals(room, true)) b.challenged.id else b.challenger.id),
                "endsAt" to backend.battleRounds.endsAt(b), "serverZeit" to System.currentTimeMillis(), "runde" to backend.battleRounds.round(b))
            if (ack.isAckRequested) ack.sendAckData(answer)
        }
        // The host invites a viewer of the own room into the running battle's team.
        s.on("battle-cohost-invite") { _, me, data, ack ->
            val own = me?.let { readyRoom(it) }
            val b = own?.let { r -> battles.values.firstOrNull { it.status == "running" && (it.challenger === r || it.challenged === r) } }
            val answer = me?.let { cohostInvite(it, b, (data as? com.google.gson.JsonObject)?.str("username")) } ?: mapOf("ok" to false, "error" to "not_host")
            if (ack.isAckRequested) ack.sendAckData(answer)
        }
        // The invited viewer answers: accepted joins the host's team, declined is told to the host.
        s.on("battle-cohost-respond") { _, me, data, _ ->
            val d = data as? com.google.gson.JsonObject ?: return@on
            val b = d.str("battleId")?.toIntOrNull()?.let { battles[it] }?.takeIf { it.status == "running" } ?: return@on
            if (me == null) return@on
            val room = b.cohostInvites.remove(me.username.lowercase())?.takeIf { it.equals(d.str("roomId"), true) } ?: return@on
            if (d.get("accepted")?.takeIf { it.isJsonPrimitive }?.asBoolean == true) {
                val team = b.cohosts.getOrPut(room) { ConcurrentHashMap.newKeySet() }
                if (team.size < 3) team += me.username
                both(b, "battle-team-update", mapOf("battleId" to b.id.toString(), "teams" to teams(b)))
            } else {
                backend.rooms.rooms[room.lowercase()]?.members?.values?.filter { it.host }
                    ?.forEach { it.client.sendEvent("battle-cohost-declined", mapOf("battleId" to b.id.toString(), "username" to me.username)) }
            }
        }
    }

    private companion object {
        val ids = AtomicInteger(1)
    }
}
