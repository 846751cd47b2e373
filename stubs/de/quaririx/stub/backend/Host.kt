/*
 * Part of the backend stand-in (BackendStandIn.kt): the host's tools while live and
 * WaveStream/WaveLab. REST: the host's restream targets (GET|POST|PUT|DELETE
 * api/restream-targets), invite candidates and invites (api/stream/invite/candidates,
 * api/stream/invite: a notification per invited account), the sound library (api/sounds, none
 * uploaded here), the show settings (api/show/einstellung: who may run an FSK 18 or ticket show, decided by
 * [Host.showGrund]; api/show/vor-live), the Trax studio recording setting (GET
 * and POST), a host's fan club, the second camera's media token (api/stream/reality-token),
 * the studio effects (api/studio/effects, api/studio/effects/active) and the
 * running live's category and rating (api/stream/category, api/stream/rating). Over S3 in the host's
 * room (Rooms.kt): admin data, moderation (kick-peer, mute-peer, ban-user, appoint-moderator), polls,
 * goals, raids, guest camera requests, raised hands, grants and denials (deny-cam), the guests' layer (set-guest-layer),
 * muting all guests (confirmed to the sender), title and game (stream-meta), restreams to the host's saved, enabled targets
 * or to the one a start names with RTMP address and key (start-restream/stop-restream; no RTMP is sent from here), and the
 * members' stream effects. The host's followers to invite and inviting them all
 * (api/stream/invite/candidates?quelle=follower, api/stream/invite/follower), answers to voice-only requests (grant-voice,
 * deny-voice), the guest mode (set-guest-mode), unbans and subnet bans (unban-user, ban-subnet, unban-subnet: a banned
 * subnet's sockets leave the room and Rooms.kt refuses their join), the admin
 * data's peak and total visitors, the host's filter to the room (host-filter-change) and a viewer's follow told to the
 * host (viewer-followed-host to new-follower). The live's mask and arrangement (set-stream-mode, answered with
 * the kept stream_mode and overlay_config, told to the room as stream:mode-changed; Rooms.kt's join answer carries them).
 * All from in-memory state per live.
 */
package de.quaririx.stub.backend

import com.corundumstudio.socketio.SocketIOClient
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/** A poll of a live: options with their votes, and who voted. */
class Poll(val question: String, val options: List<String>, val endsAt: Long) {
    val votes = ConcurrentHashMap<Int, Int>()
    @Volatile var active = true
}

/** What the host set for their live: moderators, bans, poll and goal. */
class HostState {
    val moderators: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val bannedNames: MutableSet<String> = ConcurrentHashMap.newKeySet()
    @Volatile var poll: Poll? = null
    @Volatile var goal: Map<String, Any?>? = null
    /** Guests asking for the camera, by socket id. */
    val camRequests = ConcurrentHashMap<String, String>()
    /** Guests granted the camera, by socket id, and the layer their windows take (off, tiles, stage, orbit). */
    val guests: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Members whose microphone the host muted (mute-peer, mute-all-guests), by socket id. */
    val mutedGuests: MutableSet<String> = ConcurrentHashMap.newKeySet()
    @Volatile var guestLayer = "off"
    /** The host's restream targets running now, by id (a start that names RTMP address and key runs that target). */
    val restreaming = ConcurrentHashMap<Int, Map<String, Any?>>()
    /** Viewers asking to join by voice only, and those granted (socket id to username); followers invited (account ids). */
    val voiceRequests = ConcurrentHashMap<String, String>()
    val voiceGuests = ConcurrentHashMap<String, String>()
    val invitedFollowers: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    /** Subnets the host banned ("203.0.113.0/24"). */
    val bannedSubnets: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Whether viewers may ask to join as guests ("Gäste erlaubt"); off, a camera request is turned down. */
    @Volatile var guestsAllowed = true
    /** The live's mask (set-stream-mode: normal, cohost8, roundtable) and its overlay config (arrangement, open_join, ...). */
    @Volatile var streamMode = "normal"
    @Volatile var overlayConfig: Map<String, Any?> = emptyMap()
}

class Host(backend: BackendStandIn) : Area(backend) {

    private val nextTarget = AtomicInteger(1)
    /** Restream targets per account id. */
    val restreamTargets = ConcurrentHashMap<Int, CopyOnWriteArrayList<MutableMap<String, Any?>>>()
    /** The active studio effect per account id (effectId, mode). */
    val activeEffect = ConcurrentHashMap<Int, Map<String, Any?>>()
    private val hostStates = ConcurrentHashMap<String, HostState>()
    private lateinit var sockets: Sockets

    /** The studio's effects catalogue (its names are the app's own effect presets). */
    private val effects = listOf(
        Triple(1, "Glitzer", "beauty"), Triple(2, "Neon", "color"), Triple(3, "Retro", "color"), Triple(4, "Konfetti", "fun"),
    )

    init {
        backend.live.onEnded += { room -> hostStates.remove(room.id.lowercase()) }
    }

    fun state(room: String) = hostStates.getOrPut(room.lowercase()) { HostState() }

    /** The address [client] connects from, as the server sees it (the security tab's IP). */
    fun ipOf(client: SocketIOClient): String? = (client.remoteAddress as? java.net.InetSocketAddress)?.address?.hostAddress

    /** Whether [client]'s IPv4 address lies in a subnet the host of [room] banned. */
    fun banned(room: String, client: SocketIOClient): Boolean {
        fun number(ip: String) = ip.split('.').fold(0L) { a, b -> a * 256 + b.toLong() }
        val ip = ipOf(client)?.takeIf { Regex("\\d{1,3}(\\.\\d{1,3}){3}").matches(it) }?.let(::number) ?: return false
        return state(room).bannedSubnets.any { s ->
            val bits = 32 - s.substringAfter('/').toInt()
            (ip shr bits) == (number(s.substringBefore('/')) shr bits)
        }
    }

    /** The live room [client] is in, with whether it hosts it. */
    private fun membership(client: SocketIOClient): Pair<String, RoomMember>? =
        backend.rooms.rooms.entries.firstNotNullOfOrNull { (k, st) -> st.members[client.sessionId]?.let { k to it } }

    /** The room the host (or a moderator) of [client] runs, or null. */
    private fun ownRoom(client: SocketIOClient, me: Account?): String? {
        val (room, member) = membership(client) ?: return null
        return room.takeIf { member.host || (me != null && me.username.lowercase() in state(room).moderators) }
    }

    private fun pollJson(p: Poll) = mapOf(
        "question" to p.question, "active" to p.active, "endsAt" to p.endsAt,
        "options" to p.options.mapIndexed { i, t -> mapOf("text" to t, "votes" to p.votes.values.count { it == i }) },
    )

    private fun target(c: Call, me: Account, id: Int?): Pair<Int, Any> {
        val list = restreamTargets.getOrPut(me.id) { CopyOnWriteArrayList() }
        val platform = c.json.str("platform")?.trim().orEmpty()
        val rtmp = c.json.str("rtmpUrl")?.trim().orEmpty()
        if (platform.isEmpty() || !(rtmp.startsWith("rtmp://") || rtmp.startsWith("rtmps://"))) {
            return 400 to mapOf("error" to "Plattform und RTMP-Adresse nötig")
        }
        val entry = if (id == null) mutableMapOf<String, Any?>("id" to nextTarget.getAndIncrement()).also { list += it }
        else list.firstOrNull { it["id"] == id } ?: return 404 to mapOf("error" to "Ziel nicht gefunden")
        entry["platform"] = platform
        entry["name"] = c.json.str("name")?.trim()?.ifEmpty { null } ?: platform
        entry["rtmpUrl"] = rtmp
        entry["streamKey"] = c.json.str("streamKey").orEmpty()
        entry["enabled"] = c.json.get("enabled")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
        return 200 to entry
    }

    /** Whether [a] is 18 or older by the birth date of the age gate. */
    private fun adult(a: Account) = a.birthDate?.let { runCatching { java.time.LocalDate.parse(it) }.getOrNull() }
        ?.let { !it.plusYears(18).isAfter(today()) } == true

    /**
     * Why [a] may not run a show of [art] now, or null when they may: an FSK 18 show ("fsk18") needs an
     * adult whose ID photo was confirmed, a ticket show Platin and a creator profile type (Hints.kt).
     */
    fun showGrund(a: Account, art: String): String? = when {
        a.guest -> "gast"
        art == "ticket" && backend.agent.tierOf(a) != "platin" -> "kein_platin"
        art == "ticket" && backend.hints.types[a.id].isNullOrEmpty() -> "typ_fehlt"
        art != "ticket" && !adult(a) -> "unter_18"
        art != "ticket" && a.idCheck?.get("status") != "bestaetigt" -> "fsk18_verification_required"
        else -> null
    }

    /** The price range of a show, in credits. */
    private val SHOW_PREIS_MIN = 10
    private val SHOW_PREIS_MAX = 100_000

    /** The running live that [me] hosts when it is [roomId], or null. */
    private fun ownLive(me: Account, roomId: String?) = backend.live.liveRooms[me.id]?.takeIf { it.id.equals(roomId?.trim(), true) }

    /** The saved targets of [room]'s host (or those [among]) that [data] names (by platform or id; all when it names none). */
    private fun restreamOf(room: String, data: JsonObject, among: Collection<Map<String, Any?>>? = null): List<Map<String, Any?>> {
        val wanted = data.str("targetId") ?: data.str("platform")
        val host = backend.live.roomOf(room)?.host ?: return emptyList()
        return (among ?: restreamTargets[host.id].orEmpty()).filter { wanted == null || wanted.equals(it["platform"] as? String, true) || wanted == it["id"].toString() }
    }

    private fun candidate(a: Account) = mapOf(
        "id" to a.id, "username" to a.username, "displayName" to (a.profile["displayName"] ?: a.username),
        "online" to backend.sockets.online(a.id), "live" to (backend.live.liveRooms[a.id]?.ready == true),
        "viewers" to (backend.live.liveRooms[a.id]?.let { backend.rooms.rooms[it.id.lowercase()]?.members?.values?.count { m -> !m.host } } ?: 0),
    )

    /** Accounts [me] may invite or challenge: the others, none across a block, filtered by [q]. */
    fun candidates(me: Account, q: String?): Map<String, Any?> {
        val others = accounts.values.filter { !it.guest && it !== me && it.id !in me.blocked && me.id !in it.blocked }
            .filter { q.isNullOrBlank() || it.username.contains(q.trim(), ignoreCase = true) }
            .sortedBy { it.username.lowercase() }.map { candidate(it) }
        return mapOf("ok" to true, "live" to others.filter { it["live"] == true }, "online" to others.filter { it["online"] == true && it["live"] != true },
            "recent" to emptyList<Any>(), "treffer" to if (q.isNullOrBlank()) emptyList() else others)
    }

    /** The registered accounts following [host], none across a block. */
    private fun followersOf(host: Account) = accounts.values.filter { !it.guest && host.id in it.following && it.id !in host.blocked && host.id !in it.blocked }

    /** Whether [a] is in the live room [room] now. */
    private fun watching(room: String, a: Account) = backend.rooms.rooms[room.lowercase()]?.members?.values?.any { it.account?.id == a.id } == true

    /** [me]'s followers for the invite sheet: who watches, who was invited to the running live, and how many are left to invite. */
    private fun followerCandidates(me: Account, q: String?, limit: Int): Map<String, Any?> {
        val room = backend.live.liveRooms[me.id]?.id
        val list = followersOf(me).filter { q.isNullOrBlank() || it.username.contains(q.trim(), ignoreCase = true) }.sortedBy { it.username.lowercase() }
        val rows = list.take(limit.coerceIn(1, 100)).map { a ->
            candidate(a) + mapOf("schautZu" to (room != null && watching(room, a)), "eingeladen" to (room != null && a.id in state(room).invitedFollowers))
        }
        return mapOf("ok" to true, "quelle" to "follower", "follower" to rows,
            "einladbar" to followersOf(me).count { room == null || (!watching(room, it) && it.id !in state(room).invitedFollowers) })
    }

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, _, caller) = c
        val me = caller
        val segs = path.trim('/').split('/')
        return when {
            path == "/api/restream-targets" && method == "GET" ->
                me?.let { 200 to restreamTargets[it.id].orEmpty() } ?: unauthorized(ex)
            path == "/api/restream-targets" && method == "POST" -> me?.let { target(c, it, null) } ?: unauthorized(ex)
            path.startsWith("/api/restream-targets/") && segs.size == 3 -> me?.let { acc ->
                val id = segs[2].toIntOrNull() ?: return@let 404 to mapOf("error" to "Ziel nicht gefunden")
                when (method) {
                    "PUT" -> target(c, acc, id)
                    "DELETE" -> if (restreamTargets[acc.id]?.removeIf { it["id"] == id } == true) 200 to mapOf("success" to true)
                        else 404 to mapOf("error" to "Ziel nicht gefunden")
                    else -> null
                }
            } ?: unauthorized(ex)
            // The host's followers to invite (quelle=follower) and inviting all of them at once.
            path == "/api/stream/invite/candidates" && method == "GET" && query(ex)["quelle"] == "follower" ->
                me?.let { 200 to followerCandidates(it, query(ex)["q"], query(ex)["limit"]?.toIntOrNull() ?: 100) } ?: unauthorized(ex)
            path == "/api/stream/invite/follower" && method == "POST" -> me?.let { host ->
                val room = backend.live.liveRooms[host.id] ?: return@let 409 to mapOf("ok" to false, "code" to "not_live", "error" to "Du bist nicht live")
                val (offen, uebrig) = followersOf(host).partition { it.id !in state(room.id).invitedFollowers && !watching(room.id, it) }
                offen.forEach { to ->
                    state(room.id).invitedFollowers += to.id
                    to.notifications += mutableMapOf("id" to "${System.nanoTime()}", "type" to "stream_invite", "from" to host.username,
                        "message" to "${host.username} lädt dich in den Live „${room.title}“ ein", "roomId" to room.id,
                        "read" to false, "created_at" to java.time.Instant.now().toString())
                }
                200 to mapOf("ok" to true, "eingeladen" to offen.size, "uebersprungen" to uebrig.size)
            } ?: unauthorized(ex)
            path == "/api/stream/invite/candidates" && method == "GET" ->
                me?.let { 200 to candidates(it, query(ex)["q"]) } ?: unauthorized(ex)
            path == "/api/stream/invite" && method == "POST" -> me?.let { host ->
                val room = backend.live.liveRooms[host.id] ?: return@let 409 to mapOf("ok" to false, "code" to "not_live", "error" to "Du bist nicht live")
                val names = json.getAsJsonArray("usernames")?.mapNotNull { it.takeIf { e -> e.isJsonPrimitive }?.asString } ?: emptyList()
                val invited = mutableListOf<String>()
                val skipped = mutableListOf<String>()
                names.distinctBy { it.lowercase() }.forEach { n ->
                    val to = named(n)
                    if (to == null || to === host || host.id in to.blocked) skipped += n
                    else {
                        invited += to.username
                        // Invited from a row: "Alle einladen" skips them after.
                        state(room.id).invitedFollowers += to.id
                        to.notifications += mutableMapOf("id" to "${System.nanoTime()}", "type" to "stream_invite", "from" to host.username,
                            "message" to "${host.username} lädt dich in den Live „${room.title}“ ein", "roomId" to room.id,
                            "read" to false, "created_at" to java.time.Instant.now().toString())
                    }
                }
                200 to mapOf("ok" to invited.isNotEmpty(), "invited" to invited, "skipped" to skipped)
            } ?: unauthorized(ex)
            path == "/api/sounds" && method == "GET" ->
                me?.let { 200 to mapOf("ok" to true, "sounds" to emptyList<Any>()) } ?: unauthorized(ex)
            path == "/api/show/einstellung" && method == "GET" -> me?.let { acc ->
                val art = if (query(ex)["art"] == "ticket") "ticket" else "fsk18"
                val grund = showGrund(acc, art)
                val laeuft = backend.live.liveRooms[acc.id]?.takeIf { it.showArt == art }
                200 to mapOf("ok" to true, "art" to art, "darf" to (grund == null), "grund" to grund, "verfuegbar" to !acc.guest,
                    "preis" to (laeuft?.preis ?: if (art == "ticket") 500 else 5000), "preis_min" to SHOW_PREIS_MIN,
                    "preis_max" to SHOW_PREIS_MAX, "laeuft" to (laeuft != null))
            } ?: unauthorized(ex)
            // Before going live with a show: which shows the caller may run now.
            path == "/api/show/vor-live" && method == "POST" -> me?.let { acc ->
                200 to mapOf("ok" to true, "shows" to listOf("fsk18", "ticket").filter { showGrund(acc, it) == null })
            } ?: unauthorized(ex)
            path == "/trax/api/studio/aufnahme" && method == "GET" ->
                me?.let { 200 to mapOf("aktiv" to (it.settings["traxAufnahme"] == true), "premiumPlus" to (backend.agent.tierOf(it) == "plus"), "aufbewahrungTage" to 14) } ?: unauthorized(ex)
            path == "/trax/api/studio/aufnahme" && method == "POST" -> me?.let { acc ->
                val aktiv = json.get("aktiv")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: return@let 400 to mapOf("ok" to false, "error" to "aktiv fehlt")
                acc.settings["traxAufnahme"] = aktiv
                200 to mapOf("ok" to true, "aktiv" to aktiv)
            } ?: unauthorized(ex)
            path == "/api/stream/category" && method == "POST" -> me?.let { acc ->
                val room = ownLive(acc, json.str("roomId")) ?: return@let 409 to mapOf("success" to false, "error" to "Du bist nicht live")
                val category = json.str("category")?.trim().orEmpty()
                if (category.isEmpty()) return@let 400 to mapOf("success" to false, "error" to "Kategorie fehlt")
                room.category = category
                200 to mapOf("success" to true, "roomId" to room.id, "category" to category)
            } ?: unauthorized(ex)
            path == "/api/stream/rating" && method == "POST" -> me?.let { acc ->
                val room = ownLive(acc, json.str("roomId")) ?: return@let 409 to mapOf("success" to false, "error" to "Du bist nicht live")
                val rating = json.str("content_rating")?.trim()
                if (rating !in listOf("0", "6", "12", "16", "18")) return@let 400 to mapOf("success" to false, "error" to "Unbekannte Altersfreigabe")
                if (rating == "18" && !adult(acc)) return@let 403 to mapOf("success" to false, "error" to "Live mit FSK 18 erst ab 18")
                room.rating = "FSK$rating"
                200 to mapOf("success" to true, "roomId" to room.id, "content_rating" to rating)
            } ?: unauthorized(ex)
            segs.size == 4 && segs[0] == "api" && segs[1] == "live" && segs[3] == "fanclub" && method == "GET" -> {
                val host = named(segs[2]) ?: return 404 to mapOf("error" to "not found")
                200 to mapOf("member" to false, "level" to 0, "points" to 0, "memberCount" to 0, "emotes" to emptyList<Any>(), "host" to host.username)
            }
            path == "/api/stream/reality-token" && method == "POST" -> me?.let { acc ->
                val room = backend.live.liveRooms[acc.id]?.takeIf { it.ready }
                    ?: return@let 409 to mapOf("ok" to false, "error" to "kein LiveKit-Live")
                200 to mapOf("ok" to true, "token" to backend.live.mediaToken(acc, room.id, "reality"), "url" to backend.live.mediaUrl,
                    "room" to room.id, "identity" to "${acc.username}_reality")
            } ?: unauthorized(ex)
            path == "/api/studio/effects" && method == "GET" -> {
                val cat = query(ex)["category"]
                val list = effects.filter { cat.isNullOrBlank() || it.third == cat }
                    .map { mapOf("id" to it.first, "name" to it.second, "category" to it.third, "type" to "filter", "live_allowed" to true) }
                200 to mapOf("effects" to list, "total" to list.size)
            }
            path == "/api/studio/effects/active" && method == "GET" ->
                me?.let { 200 to (activeEffect[it.id] ?: mapOf("effectId" to null, "mode" to "off")) } ?: unauthorized(ex)
            path == "/api/studio/effects/active" && method == "PUT" -> me?.let { acc ->
                val id = json.get("effectId")?.takeIf { it.isJsonPrimitive }?.asInt
                if (id != null && effects.none { it.first == id }) return@let 404 to mapOf("ok" to false, "error" to "Effekt nicht gefunden")
                activeEffect[acc.id] = mapOf("effectId" to id, "mode" to (json.str("mode") ?: if (id == null) "off" else "live"))
                200 to mapOf("ok" to true)
            } ?: unauthorized(ex)
            else -> null
        }
    }

    override fun sockets(s: Sockets) {
        sockets = s
        /** Registers a host-only event of the room the sender runs. */
        fun host(event: String, handler: (room: String, me: Account?, data: JsonObject, client: SocketIOClient, ack: com.corundumstudio.socketio.AckRequest) -> Unit) =
            s.on(event) { client, me, data, ack ->
                val room = ownRoom(client, me)
                if (room == null) { if (ack.isAckRequested) ack.sendAckData(mapOf("success" to false, "error" to "not_host")); return@on }
                handler(room, me, data as? JsonObject ?: JsonObject(), client, ack)
            }
        fun target(room: String, data: JsonObject): RoomMember? {
            val id = data.str("targetSocketId") ?: data.str("peerId") ?: data.str("socketId")
            val name = data.str("username") ?: data.str("targetName")
            return backend.rooms.rooms[room]?.members?.values?.firstOrNull {
                (id != null && it.client.sessionId.toString() == id) || (name != null && it.account?.username.equals(name, true))
            }
        }
        host("get-admin-data") { room, _, _, _, ack ->
            val st = state(room)
            val room0 = backend.rooms.rooms[room]
            ack.sendAckData(mapOf("success" to true, "bans" to mapOf("usernames" to st.bannedNames.toList()),
                "moderators" to st.moderators.toList(), "poll" to st.poll?.let { pollJson(it) }, "goal" to st.goal,
                "stats" to mapOf("peak" to (room0?.peak?.get() ?: 0), "total" to (room0?.visitors?.size ?: 0))))
        }
        host("create-poll") { room, _, data, _, _ ->
            val options = data.getAsJsonArray("options")?.mapNotNull { it.takeIf { e -> e.isJsonPrimitive }?.asString?.trim()?.ifEmpty { null } }.orEmpty()
            val question = data.str("question")?.trim().orEmpty()
            if (question.isEmpty() || options.size !in 2..6) return@host
            val seconds = data.get("durationSeconds")?.asInt?.coerceIn(10, 3600) ?: 60
            val poll = Poll(question, options, System.currentTimeMillis() + seconds * 1000L)
            state(room).poll = poll
            backend.rooms.toRoom(room, "poll-started", mapOf("roomId" to room, "poll" to pollJson(poll)))
        }
        s.on("vote-poll") { client, me, data, _ ->
            val room = membership(client)?.first ?: return@on
            val poll = hostStates[room]?.poll?.takeIf { it.active && System.currentTimeMillis() < it.endsAt } ?: return@on
            val index = (data as? JsonObject)?.get("optionIndex")?.asInt ?: return@on
            if (me == null || index !in poll.options.indices || poll.votes.putIfAbsent(me.id, index) != null) return@on
            backend.rooms.toRoom(room, "poll-update", mapOf("roomId" to room, "poll" to pollJson(poll)))
        }
        host("end-poll") { room, _, _, _, _ ->
            val poll = state(room).poll ?: return@host
            poll.active = false
            backend.rooms.toRoom(room, "poll-ended", mapOf("roomId" to room, "poll" to pollJson(poll)))
        }
        host("set-goal") { room, _, data, _, _ ->
            val goal = mapOf("text" to data.str("text").orEmpty(), "targetAmount" to (data.get("targetAmount")?.asLong ?: 0L),
                "currentAmount" to 0L, "currency" to (data.str("currency") ?: "CREDITS"))
            state(room).goal = goal
            backend.rooms.toRoom(room, "goal-update", mapOf("roomId" to room, "goal" to goal))
        }
        host("clear-goal") { room, _, _, _, _ ->
            state(room).goal = null
            backend.rooms.toRoom(room, "goal-update", mapOf("roomId" to room))
        }
        host("kick-peer") { room, _, data, _, ack ->
            val t = target(room, data)?.takeIf { !it.host }
            t?.client?.sendEvent("kicked", mapOf("roomId" to room, "reason" to "kicked", "code" to "live_kicked"))
            t?.client?.leaveRoom("live:$room")
            t?.let { backend.rooms.rooms[room]?.members?.remove(it.client.sessionId) }
            if (ack.isAckRequested) ack.sendAckData(mapOf("success" to (t != null)))
        }
        host("mute-peer") { room, _, data, _, ack ->
            val t = target(room, data)?.takeIf { !it.host }
            // The host's row toggles (`muted`); without it a mute.
            val muted = data.get("muted")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: true
            t?.client?.sendEvent("force-mute", mapOf("roomId" to room, "muted" to muted))
            t?.let { if (muted) state(room).mutedGuests.add(it.client.sessionId.toString()) else state(room).mutedGuests.remove(it.client.sessionId.toString()) }
            t?.let { backend.rooms.peersUpdated(room) }
            if (ack.isAckRequested) ack.sendAckData(mapOf("success" to (t != null)))
        }
        host("ban-user") { room, _, data, _, ack ->
            val name = data.str("username")?.trim()?.lowercase()
            val ok = name != null && name != room
            if (ok) {
                state(room).bannedNames += name!!
                target(room, data)?.client?.sendEvent("kicked", mapOf("roomId" to room, "reason" to "banned"))
            }
            ack.sendAckData(mapOf("success" to ok, "bans" to mapOf("usernames" to state(room).bannedNames.toList())))
        }
        host("appoint-moderator") { room, _, data, _, ack ->
            val t = target(room, data)?.account
            t?.let { state(room).moderators += it.username.lowercase() }
            t?.let { backend.rooms.toRoom(room, "moderator-appointed", mapOf("roomId" to room, "username" to it.username)) }
            t?.let { backend.rooms.peersUpdated(room) }
            ack.sendAckData(mapOf("success" to (t != null), "moderators" to state(room).moderators.toList()))
        }
        host("start-raid") { room, me, data, _, _ ->
            val to = data.str("targetRoom")?.let { backend.live.roomOf(it) }?.takeIf { it.ready && it.id.lowercase() != room } ?: return@host
            val viewers = backend.rooms.rooms[room]?.members?.values?.count { !it.host } ?: 0
            backend.rooms.toRoom(to.id, "raid-incoming", mapOf("from" to (me?.username ?: room), "fromRoom" to room, "viewers" to viewers))
            backend.rooms.toRoom(room, "raid-started", mapOf("targetRoom" to to.id, "roomId" to room))
        }
        s.on("request-cam") { client, me, _, _ ->
            val (room, member) = membership(client) ?: return@on
            if (me == null || member.host) return@on
            // While a battle runs the room takes no guest cameras (DuellZentrale.camDenied reads reason and message).
            if (backend.viewers.battleRuns(room)) {
                client.sendEvent("cam-denied", mapOf("roomId" to room, "reason" to "battle", "message" to "Während eines Battles sind keine Gast-Kameras möglich"))
                return@on
            }
            if (!state(room).guestsAllowed) { client.sendEvent("cam-denied", mapOf("roomId" to room, "reason" to "guest-mode-disabled")); return@on }
            state(room).camRequests[client.sessionId.toString()] = me.username
            val host = backend.rooms.rooms[room]?.members?.values?.filter { it.host } ?: return@on
            host.forEach { it.client.sendEvent("cam-request", mapOf("peerId" to client.sessionId.toString(), "socketId" to client.sessionId.toString(),
                "username" to me.username, "roomId" to room)) }
        }
        // A voice-only request reaches the room's host as `voice-request`.
        s.on("request-voice") { client, me, _, _ ->
            val (room, member) = membership(client) ?: return@on
            if (me == null || member.host) return@on
            state(room).voiceRequests[client.sessionId.toString()] = me.username
            backend.rooms.rooms[room]?.members?.values?.filter { it.host }?.forEach { it.client.sendEvent("voice-request", mapOf(
                "socketId" to client.sessionId.toString(), "username" to me.username, "roomId" to room)) }
        }
        // A raised hand asks the host for the camera as a camera request does (the host's answer grants it).
        s.on("raise-hand") { client, me, data, _ ->
            val (room, member) = membership(client) ?: return@on
            if (me == null || member.host) return@on
            state(room).camRequests[client.sessionId.toString()] = me.username
            backend.rooms.rooms[room]?.members?.values?.filter { it.host }?.forEach { it.client.sendEvent("hand-raised", mapOf(
                "socketId" to client.sessionId.toString(), "username" to me.username, "name" to me.username,
                "message" to (data as? JsonObject)?.str("message"), "roomId" to room)) }
        }
        host("grant-cam") { room, _, data, _, ack ->
            val t = target(room, data)
            val asked = t != null && state(room).camRequests.remove(t.client.sessionId.toString()) != null
            if (t == null || !asked || t.account == null) { ack.sendAckData(mapOf("success" to false, "error" to "no_request")); return@host }
            t.client.sendEvent("cam-granted", mapOf("roomId" to room, "livekit" to mapOf(
                "token" to backend.live.mediaToken(t.account, room, "guest"), "url" to backend.live.mediaUrl, "room" to room)))
            state(room).guests += t.client.sessionId.toString()
            backend.rooms.peersUpdated(room)
            ack.sendAckData(mapOf("success" to true))
        }
        // A granted guest's camera, once it runs (guest-cam-started) or ends (guest-cam-ended), to the room.
        s.on("guest-cam-started") { client, me, data, _ ->
            val (room, _) = membership(client)?.takeIf { client.sessionId.toString() in state(it.first).guests } ?: return@on
            val identity = (data as? JsonObject)?.str("identity") ?: "guest_cam_${me?.username}"
            backend.rooms.toRoom(room, "guest-cam-live", mapOf("roomId" to room, "identity" to identity, "name" to me?.username))
        }
        s.on("guest-cam-ended") { client, me, _, _ ->
            val (room, _) = membership(client)?.takeIf { client.sessionId.toString() in state(it.first).guests } ?: return@on
            backend.rooms.toRoom(room, "lk-guest-cam-ended", mapOf("roomId" to room, "identity" to "guest_cam_${me?.username}"))
        }
        host("deny-cam") { room, _, data, _, ack ->
            // A waiting request is turned down, a granted camera taken back.
            val t = target(room, data)?.takeIf { !it.host }
            val id = t?.client?.sessionId?.toString()
            val had = id != null && (state(room).camRequests.remove(id) != null).or(state(room).guests.remove(id))
            if (had) t!!.client.sendEvent("cam-denied", mapOf("roomId" to room, "reason" to "denied", "message" to "Der Host hat abgelehnt"))
            if (had) backend.rooms.peersUpdated(room)
            ack.sendAckData(if (had) mapOf("success" to true) else mapOf("success" to false, "error" to "no_request"))
        }
        host("set-guest-layer") { room, _, data, _, ack ->
            val layer = data.str("layer") ?: data.str("layout") ?: data.str("mode")
            if (layer !in listOf("off", "tiles", "stage", "orbit")) { ack.sendAckData(mapOf("success" to false, "error" to "invalid_layer")); return@host }
            state(room).guestLayer = layer!!
            backend.rooms.toRoom(room, "guest-layer-changed", mapOf("roomId" to room, "layer" to layer))
            ack.sendAckData(mapOf("success" to true, "layer" to layer))
        }
        // The host's mask and the guests' arrangement: kept per live, answered and told to the room.
        host("set-stream-mode") { room, me, data, _, ack ->
            val mode = data.str("stream_mode")?.trim()?.lowercase()
            if (mode !in listOf("normal", "cohost8", "roundtable")) { ack.sendAckData(mapOf("success" to false, "error" to "invalid_mode")); return@host }
            @Suppress("UNCHECKED_CAST")
            val sent = data.get("overlay_config")?.takeIf { it.isJsonObject }?.let { gson.fromJson(it, Map::class.java) as Map<String, Any?> }
            // "aus" (or none) clears the arrangement; the open join belongs to cohost8 alone (Viewers.kt keeps it).
            val config = (sent ?: state(room).overlayConfig).filterKeys { it != "arrangement" && it != "open_join" }.toMutableMap()
            (sent ?: state(room).overlayConfig)["arrangement"]?.toString()?.takeIf { it in listOf("gitter", "buehne") }?.let { config["arrangement"] = it }
            if (mode != "cohost8") backend.viewers.openJoin -= room
            config["open_join"] = room in backend.viewers.openJoin
            state(room).streamMode = mode!!
            state(room).overlayConfig = config
            ack.sendAckData(mapOf("success" to true, "stream_mode" to mode, "overlay_config" to config))
            backend.rooms.toRoom(room, "stream:mode-changed", mapOf("roomId" to room, "stream_mode" to mode, "overlay_config" to config, "changed_by" to me?.username))
        }
        host("mute-all-guests") { room, _, data, client, _ ->
            val muted = data.get("muted")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: true
            backend.rooms.rooms[room]?.members?.values?.filter { it.client.sessionId.toString() in state(room).guests }
                ?.forEach { it.client.sendEvent("force-mute", mapOf("roomId" to room, "muted" to muted))
                    if (muted) state(room).mutedGuests.add(it.client.sessionId.toString()) else state(room).mutedGuests.remove(it.client.sessionId.toString()) }
            backend.rooms.peersUpdated(room)
            // The sender's confirmation: it waits for the same event.
            client.sendEvent("force-mute", mapOf("roomId" to room, "muted" to muted))
        }
        host("stream-meta") { room, _, data, client, _ ->
            val live = backend.live.roomOf(room)
            val title = data.str("title").orEmpty()
            if (live == null || title.isBlank() || title.length > 120) {
                client.sendEvent("stream-meta-error", mapOf("roomId" to room, "error" to "Titel: 1 bis 120 Zeichen"))
                return@host
            }
            live.title = title
            data.str("game")?.trim()?.ifEmpty { null }?.let { live.category = it }
            backend.rooms.toRoom(room, "stream-meta-update", mapOf("roomId" to room, "title" to title, "game" to live.category))
        }
        host("start-restream") { room, _, data, _, ack ->
            val url = data.str("rtmpUrl") ?: data.str("rtmp_url")
            val key = data.str("streamKey") ?: data.str("stream_key")
            val platform = data.str("platform")
            // A start that names platform, RTMP address and key starts that target (a saved one of the platform keeps its id and name).
            val saved = restreamOf(room, data).firstOrNull()
            val targets = if (platform != null && url != null && (url.startsWith("rtmp://") || url.startsWith("rtmps://")) && !key.isNullOrBlank())
                listOf(mapOf("id" to (saved?.get("id") ?: nextTarget.getAndIncrement()), "platform" to platform, "name" to (saved?.get("name") ?: platform), "rtmpUrl" to url))
            else restreamOf(room, data).filter { it["enabled"] == true }
            if (targets.isEmpty()) { ack.sendAckData(mapOf("success" to false, "error" to "Kein gespeichertes, aktives Ziel")); return@host }
            targets.forEach { state(room).restreaming[it["id"] as Int] = it }
            ack.sendAckData(mapOf("success" to true, "started" to targets.map { mapOf("id" to it["id"], "platform" to it["platform"], "name" to it["name"]) }))
        }
        host("stop-restream") { room, _, data, _, ack ->
            val ids = restreamOf(room, data, state(room).restreaming.values).map { it["id"] as Int }.filter { state(room).restreaming.remove(it) != null }
            ack.sendAckData(mapOf("success" to true, "stopped" to ids))
        }
        s.on("stream-effect") { client, me, data, _ ->
            val room = membership(client)?.first ?: return@on
            val effect = data as? JsonObject ?: return@on
            val id = effect.str("effectId")?.trim()?.ifEmpty { null } ?: return@on
            if (me == null || me.guest) return@on
            backend.rooms.toRoom(room, "stream-effect", mapOf("roomId" to room, "effectId" to id, "label" to (effect.str("label") ?: id),
                "icon" to effect.str("icon"), "colorHex" to effect.str("colorHex"),
                "durationMs" to (effect.get("durationMs")?.asInt ?: 2200).coerceIn(900, 10000),
                "intensity" to (effect.get("intensity")?.asInt ?: 1).coerceIn(1, 3), "platformStickerSlug" to effect.str("platformStickerSlug"),
                "fromUsername" to me.username, "eventId" to "${id}_${System.nanoTime()}"))
        }
        // The host's answer to a voice-only request (grant-voice/deny-voice, acked), and a viewer's
        // follow told to the host (new-follower) once the follow stands.
        host("grant-voice") { room, _, data, _, ack ->
            val t = target(room, data)?.takeIf { !it.host }
            val name = t?.let { state(room).voiceRequests.remove(it.client.sessionId.toString()) }
            if (t == null || name == null || t.account == null) { ack.sendAckData(mapOf("success" to false, "error" to "no_request")); return@host }
            state(room).voiceGuests[t.client.sessionId.toString()] = name
            t.client.sendEvent("voice-granted", mapOf("roomId" to room, "livekit" to mapOf(
                "token" to backend.live.mediaToken(t.account, room, "guest"), "url" to backend.live.mediaUrl, "room" to room)))
            ack.sendAckData(mapOf("success" to true))
        }
        host("deny-voice") { room, _, data, _, ack ->
            val t = target(room, data)?.takeIf { !it.host }
            val id = t?.client?.sessionId?.toString()
            val had = id != null && (state(room).voiceRequests.remove(id) != null).or(state(room).voiceGuests.remove(id) != null)
            if (had) t!!.client.sendEvent("voice-denied", mapOf("roomId" to room))
            ack.sendAckData(if (had) mapOf("success" to true) else mapOf("success" to false, "error" to "no_request"))
        }
        // The ban list's unban (the host's sub-menu).
        host("unban-user") { room, _, data, _, _ ->
            data.str("username")?.trim()?.lowercase()?.let { state(room).bannedNames -= it }
        }
        // The security tab's subnet bans: an IPv4 network in CIDR form; the ack carries the list.
        host("ban-subnet") { room, _, data, _, ack ->
            val subnet = data.str("subnet")?.trim().orEmpty()
            val ok = Regex("(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})/(\\d{1,2})").matchEntire(subnet)?.groupValues?.drop(1)
                ?.map { it.toInt() }?.let { p -> p.take(4).all { it <= 255 } && p[4] in 8..32 } == true
            if (ok) state(room).bannedSubnets += subnet
            // Those in the room from that subnet go, told as banned (the host stays: Rooms.kt never refuses him).
            if (ok) backend.rooms.rooms[room]?.members?.values?.filter { !it.host && banned(room, it.client) }?.forEach {
                it.client.sendEvent("kicked", mapOf("roomId" to room, "reason" to "banned")); backend.rooms.leave(it.client, room)
            }
            ack.sendAckData(if (ok) mapOf("success" to true, "subnets" to state(room).bannedSubnets.toList())
                else mapOf("success" to false, "error" to "invalid_subnet"))
        }
        host("unban-subnet") { room, _, data, _, ack ->
            val had = data.str("subnet")?.trim()?.let { state(room).bannedSubnets.remove(it) } == true
            ack.sendAckData(mapOf("success" to had, "subnets" to state(room).bannedSubnets.toList()))
        }
        // "Gäste erlaubt" in the guests sheet: the room learns it (guest-mode), the host gets the ack.
        host("set-guest-mode") { room, _, data, _, ack ->
            val allowed = (data.get("allowed") ?: data.get("enabled"))?.takeIf { it.isJsonPrimitive }?.asBoolean ?: true
            state(room).guestsAllowed = allowed
            backend.rooms.toRoom(room, "guest-mode", mapOf("roomId" to room, "allowed" to allowed))
            ack.sendAckData(mapOf("success" to true, "allowed" to allowed))
        }
        // The host's chosen filter (mask, aura) to the others in the room.
        host("host-filter-change") { room, _, data, _, _ ->
            val id = data.str("filterId")?.trim()?.ifEmpty { null } ?: "none"
            backend.rooms.toRoom(room, "host-filter-change", mapOf("roomId" to room, "filterId" to id,
                "filterName" to data.str("filterName"), "filterEmoji" to data.str("filterEmoji")))
        }
        s.on("viewer-followed-host") { client, me, _, _ ->
            val (room, _) = membership(client) ?: return@on
            val host = backend.live.roomOf(room)?.host ?: return@on
            if (me == null || host.id !in me.following) return@on
            backend.rooms.rooms[room]?.members?.values?.filter { it.host }?.forEach { it.client.sendEvent("new-follower", mapOf("username" to me.username, "roomId" to room)) }
        }
        // "Kamera beenden" on a guest's tile: the granted guest of that media identity loses the camera (cam-revoked),
        // and the room hears that the guest's camera ended.
        host("revoke-lk-guest-cam") { room, _, data, _, _ ->
            val identity = data.str("identity")?.trim().orEmpty()
            val guest = backend.rooms.rooms[room]?.members?.values?.firstOrNull {
                it.account != null && "guest_cam_${it.account.username}".equals(identity, true) && it.client.sessionId.toString() in state(room).guests
            } ?: return@host
            state(room).guests -= guest.client.sessionId.toString()
            guest.client.sendEvent("cam-revoked", mapOf("roomId" to room))
            backend.rooms.peersUpdated(room)
            backend.rooms.toRoom(room, "lk-guest-cam-ended", mapOf("roomId" to room, "identity" to identity))
        }
    }
}
