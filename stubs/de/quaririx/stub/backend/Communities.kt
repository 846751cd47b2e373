/*
 * Part of the backend stand-in (BackendStandIn.kt): communities and universes. Discover, join (with
 * rules to accept, by request, or closed) and the own list; the join requests, which only the owner
 * and moderators list and approve or deny. The app can't create a community (that is the web
 * studio's), so tests add them with [addCommunity]. Creator universes (a community of type
 * creator_universe, made on first use): the own one renamed, others' viewed and joined. A running
 * live's community (api/streams/{id}/community), as its host's start named it.
 */
package de.quaririx.stub.backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.security.MessageDigest
import java.time.Instant
import java.util.concurrent.CopyOnWriteArrayList

/** A creator's own universe (a community of type creator_universe); made on first use. */
class Universe(val id: Int, val owner: Account) {
    @Volatile var name: String = "${owner.username}s Universum"
    @Volatile var description: String? = null
    @Volatile var streamNotify: Boolean = true
    val members: MutableSet<Int> = ConcurrentHashMap.newKeySet<Int>().also { it += owner.id }
}

class Community(
    val id: Int,
    @Volatile var name: String,
    val ownerId: Int,
    /** open, request (the owner approves) or closed. */
    @Volatile var joinMode: String,
    @Volatile var rules: String?,
    /** Member ids and their role. */
    val members: MutableMap<Int, String> = ConcurrentHashMap(),
    /** Pending join requests by request id: who asked, and when. */
    val requests: MutableMap<Long, Pair<Int, String>> = ConcurrentHashMap(),
) {
    /** The version of the rules a joining user must have accepted. */
    val rulesHash: String? get() = rules?.let {
        MessageDigest.getInstance("SHA-256").digest(it.toByteArray()).joinToString("") { b -> "%02x".format(b) }.take(16)
    }
    // The studio's settings (PATCH api/communities/{id}).
    @Volatile var description: String? = null
    @Volatile var slogan: String? = null
    @Volatile var isPublic: Boolean = true
    @Volatile var guestChat: Boolean = false
    /** Who may post: all members or only moderators. */
    @Volatile var postPolicy: String = "all"
    @Volatile var automod: Map<String, String?> = mapOf("level" to "mild", "blocked_words" to null, "allowed_words" to null)
    val joinedAt: MutableMap<Int, String> = ConcurrentHashMap()
    val channels: MutableList<Room> = CopyOnWriteArrayList()
    /** Muted members: user id → end of the timeout. */
    val timeouts: MutableMap<Int, Instant> = ConcurrentHashMap()
    val bans: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    val modLog: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()
    val reports: MutableList<MutableMap<String, Any?>> = CopyOnWriteArrayList()
    /** Experience per member (messages, posts, votes) and the title each one chose. */
    val xp: MutableMap<Int, Int> = ConcurrentHashMap()
    val titles: MutableMap<Int, String> = ConcurrentHashMap()
}

/** A channel of a community (text, forum or voice) with its messages and, for a forum, its threads. */
class Room(val id: Int, val communityId: Int, val name: String, val type: String, val position: Int) {
    val messages: MutableList<Message> = CopyOnWriteArrayList()
    val threads: MutableList<MutableMap<String, Any?>> = CopyOnWriteArrayList()
    /** The last message id each member has read. */
    val read: MutableMap<Int, Int> = ConcurrentHashMap()
}

class Message(val id: Int, val channelId: Int, val author: Account, @Volatile var content: String, val type: String,
    val attachmentUrl: String?, val threadId: Int?, val createdAt: Instant = Instant.now()) {
    /** Emoji → the ids of the members who reacted with it. */
    val reactions: MutableMap<String, MutableSet<Int>> = ConcurrentHashMap()
}

class Communities(backend: BackendStandIn) : Area(backend) {

    private val nextCommunity = AtomicInteger(1)
    private val nextRequest = AtomicInteger(1)
    private val nextChannel = AtomicInteger(1)
    private val nextMessage = AtomicInteger(1)
    /** Feed items, events, polls, clans and mod-log entries share one counter. */
    private val nextItem = AtomicInteger(1)
    private val feed = ConcurrentHashMap<Long, FeedItem>()
    private val events = ConcurrentHashMap<Long, Event>()
    private val polls = ConcurrentHashMap<Long, Poll>()
    private val clans = ConcurrentHashMap<Long, Clan>()
    val communities = ConcurrentHashMap<Int, Community>()
    private val universes = ConcurrentHashMap<Int, Universe>()

    /** Adds a community owned by the account [owner]; returns its id. */
    fun addCommunity(name: String, owner: String, rules: String? = null, joinMode: String = "open"): Int {
        val ownerAccount = accounts.getValue(owner.lowercase())
        require(joinMode in setOf("open", "request", "closed")) { "join mode: $joinMode" }
        val community = Community(nextCommunity.getAndIncrement(), name, ownerAccount.id, joinMode, rules)
        community.members[ownerAccount.id] = "owner"
        community.joinedAt[ownerAccount.id] = Instant.now().toString()
        // Every community starts with a text channel, a forum and a voice channel, as the web studio makes them.
        listOf("allgemein" to "text", "forum" to "forum", "sprechzimmer" to "voice").forEachIndexed { i, (n, t) ->
            community.channels += Room(nextChannel.getAndIncrement(), community.id, n, t, i)
        }
        communities[community.id] = community
        return community.id
    }

    private fun community(c: Community, caller: Account?) = mapOf(
        "id" to c.id, "name" to c.name, "owner_id" to c.ownerId, "member_count" to c.members.size,
        "join_mode" to c.joinMode, "is_public" to c.isPublic, "rules" to c.rules,
        "description" to c.description, "slogan" to c.slogan, "guest_chat" to c.guestChat, "post_policy" to c.postPolicy,
        "joined_at" to caller?.let { c.joinedAt[it.id] },
        "is_member" to (caller != null && caller.id in c.members), "role" to caller?.let { c.members[it.id] },
        "can_moderate" to (caller != null && c.members[caller.id] in setOf("owner", "admin", "mod", "moderator")),
    )

    /** The community [id] if [caller] owns or moderates it; else [refuse] gets the answer (404 or 403). */
    private inline fun moderated(caller: Account, id: Int, refuse: (Pair<Int, Any>) -> Nothing): Community {
        val c = communities[id] ?: refuse(404 to mapOf("ok" to false, "error" to "Community nicht gefunden"))
        if (c.members[caller.id] !in setOf("owner", "admin", "mod", "moderator")) {
            refuse(403 to mapOf("ok" to false, "error" to "Nur für Moderatoren"))
        }
        return c
    }

    /** Joins at once, or answers why not: rules not (or in an old version) accepted, a request pending, closed. */
    private fun join(caller: Account, id: Int, json: JsonObject): Pair<Int, Any> = synchronized(communities) {
        val c = communities[id] ?: return 404 to mapOf("ok" to false, "error" to "Community nicht gefunden")
        val acceptsRules = json.get("accept_rules")?.takeIf { it.isJsonPrimitive }?.asBoolean == true
        when {
            caller.id in c.members -> 200 to mapOf("ok" to true, "communityId" to id)
            caller.guest -> 403 to mapOf("ok" to false, "code" to "guest", "error" to "Gäste können nicht beitreten")
            c.joinMode == "closed" -> 423 to mapOf("ok" to false, "code" to "community_closed", "error" to "Diese Community nimmt niemanden auf")
            c.rules != null && (!acceptsRules || json.str("rules_hash") != c.rulesHash) ->
                428 to mapOf("ok" to false, "code" to "rules_required", "rules" to c.rules, "rules_hash" to c.rulesHash)
            c.joinMode == "request" -> {
                if (c.requests.values.none { it.first == caller.id }) {
                    c.requests[nextRequest.getAndIncrement().toLong()] = caller.id to java.time.Instant.now().toString()
                }
                202 to mapOf("ok" to true, "pending" to true, "communityId" to id)
            }
            else -> {
                c.members[caller.id] = "member"
                c.joinedAt[caller.id] = Instant.now().toString()
                200 to mapOf("ok" to true, "communityId" to id)
            }
        }
    }

    private fun universeOf(owner: Account): Universe =
        universes.computeIfAbsent(owner.id) { Universe(nextCommunity.getAndIncrement(), owner) }

    private fun universe(u: Universe, caller: Account?) = mapOf(
        "id" to u.id, "name" to u.name, "description" to u.description, "community_type" to "creator_universe",
        "owner_id" to u.owner.id, "creator_user_id" to u.owner.id, "member_count" to u.members.size,
        "join_mode" to "open", "is_public" to true, "stream_notify_enabled" to u.streamNotify,
        "is_member" to (caller != null && caller.id in u.members),
        "role" to caller?.let { c -> if (c === u.owner) "owner" else if (c.id in u.members) "member" else null },
    )

    /** Saves the fields sent; the name must stay 1 to 60 characters. */
    private fun updateUniverse(caller: Account, json: JsonObject): Pair<Int, Any> {
        val u = universeOf(caller)
        val name = json.str("name")?.trim()
        val description = json.str("description")?.trim()
        if (name != null && name.length !in 1..60) return 400 to mapOf("error" to "Name: 1 bis 60 Zeichen")
        if (description != null && description.length > 500) return 400 to mapOf("error" to "Beschreibung zu lang")
        name?.let { u.name = it }
        description?.let { u.description = it }
        json.get("stream_notify_enabled")?.takeIf { it.isJsonPrimitive }?.let { u.streamNotify = it.asBoolean }
        return 200 to universe(u, caller)
    }

    private fun joinUniverse(caller: Account, u: Universe): Pair<Int, Any> = when {
        caller.guest -> 403 to mapOf("error" to "Gäste können nicht beitreten")
        caller.id in u.owner.blocked -> 403 to mapOf("error" to "Beitritt nicht möglich")
        else -> { u.members += caller.id; 200 to universe(u, caller) }
    }

    // ── Channels, feed, events, polls, clans, progression and moderation ──────────────────────

    class FeedItem(val id: Long, val communityId: Int, val author: Account, val type: String, var title: String?,
        var body: String, var visibility: String, val createdAt: String = Instant.now().toString()) {
        val reactions: MutableMap<Int, String> = ConcurrentHashMap()
        @Volatile var pollId: Long? = null
        @Volatile var eventId: Long? = null
        /** approved, archived (or another status a restore sets); pinned until this time. */
        @Volatile var status: String = "approved"
        @Volatile var pinnedUntil: String? = null
    }
    class Event(val id: Long, val communityId: Int, val name: String, val description: String?, val type: String,
        val start: String?, val end: String?) {
        val rsvp: MutableMap<Int, String> = ConcurrentHashMap()
    }
    class Poll(val id: Long, val communityId: Int, val question: String, val type: String, val resultsVisible: String,
        val endsAt: String?, val options: List<Pair<Long, String>>) {
        val votes: MutableMap<Int, List<Long>> = ConcurrentHashMap()
    }
    class Clan(val id: Long, val communityId: Int, val name: String, val description: String, val color: String) {
        val members: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    }

    private val prefixes = listOf("/api/communities", "/api/channels/", "/api/community-", "/api/polls/", "/api/community/voice-token/")
    private fun served(path: String) = prefixes.any { path.startsWith(it) }

    private fun displayName(a: Account) = a.profile["displayName"] ?: a.username
    private fun moderates(c: Community, a: Account) = c.members[a.id] in setOf("owner", "admin", "mod", "moderator")
    private fun room(id: Int): Pair<Community, Room>? =
        communities.values.firstNotNullOfOrNull { c -> c.channels.firstOrNull { it.id == id }?.let { c to it } }
    private fun log(c: Community, actor: Account, action: String, target: Account? = null, detail: String? = null, reason: String? = null) {
        c.modLog += mapOf("id" to nextItem.getAndIncrement(), "actor_name" to actor.username, "target_name" to target?.username,
            "target_user_id" to target?.id, "action" to action, "detail" to detail, "reason" to reason,
            "created_at" to Instant.now().toString())
    }
    private fun gainXp(c: Community, a: Account, points: Int) { c.xp.merge(a.id, points, Int::plus) }
    private fun level(xp: Int) = 1 + xp / 40

    private fun channel(r: Room, me: Account) = mapOf(
        "id" to r.id, "name" to r.name, "type" to r.type, "community_id" to r.communityId, "position" to r.position,
        "unread_count" to r.messages.count { it.threadId == null && it.id > (r.read[me.id] ?: 0) && it.author !== me },
    )
    private fun withChannels(c: Community, me: Account) = community(c, me) + ("channels" to c.channels.map { channel(it, me) })

    private fun message(m: Message, me: Account) = mapOf(
        "id" to m.id, "channel_id" to m.channelId, "username" to m.author.username, "display_name" to displayName(m.author),
        "content" to m.content, "type" to m.type, "attachment_url" to m.attachmentUrl, "thread_id" to m.threadId,
        "created_at" to m.createdAt.toString(),
        "author" to mapOf("id" to m.author.id, "username" to m.author.username, "display_name" to displayName(m.author),
            "civilization" to m.author.profile["civilization"]),
        "reactions" to m.reactions.filterValues { it.isNotEmpty() }.map { (emoji, who) ->
            mapOf("emoji" to emoji, "count" to who.size, "mine" to (me.id in who), "users" to who.mapNotNull { account(it)?.username })
        },
    )

    /** A member may write unless timed out, banned or (in a forum) the thread is missing; automod refuses blocked words. */
    private fun write(c: Community, r: Room, me: Account, json: JsonObject): Pair<Int, Any> {
        if (me.id !in c.members) return 403 to mapOf("error" to "Keine Berechtigung: nur Mitglieder schreiben hier")
        c.timeouts[me.id]?.takeIf { it.isAfter(Instant.now()) }?.let {
            return 403 to mapOf("error" to "Du bist bis ${it.atZone(java.time.ZoneOffset.UTC).toLocalTime().withNano(0)} Uhr (UTC) stummgeschaltet")
        }
        val content = json.str("content")?.trim().orEmpty()
        val attachment = json.str("attachment_url")
        if (content.isEmpty() && attachment == null) return 400 to mapOf("error" to "Nachricht ist leer")
        if (content.length > 2000) return 400 to mapOf("error" to "Nachricht zu lang")
        val threadId = json.get("thread_id")?.takeIf { it.isJsonPrimitive }?.asInt
        if (threadId != null && r.threads.none { it["id"] == threadId }) return 404 to mapOf("error" to "Thema nicht gefunden")
        blockedWord(c, content)?.let { word ->
            c.reports += mutableMapOf("id" to nextItem.getAndIncrement().toLong(), "room_id" to "channel:${r.id}", "username" to me.username,
                "target_username" to me.username, "reporter_username" to "automod", "message_content" to content,
                "violation_type" to "blocked_word:$word", "violation_severity" to c.automod["level"], "status" to "pending",
                "case_type" to "automod", "created_at" to Instant.now().toString())
            return 422 to mapOf("error" to "AutoMod hat die Nachricht blockiert")
        }
        val m = Message(nextMessage.getAndIncrement(), r.id, me, content, json.str("type") ?: "text", attachment, threadId)
        r.messages += m
        r.read[me.id] = m.id
        if (threadId != null) r.threads.first { it["id"] == threadId }["last_activity_at"] = m.createdAt.toString()
        gainXp(c, me, 5)
        return 200 to mapOf("ok" to true, "message" to message(m, me))
    }

    /** The blocked word a text contains: the owner's list (minus allowed words), at level strict also the stand-in's own list. */
    private fun blockedWord(c: Community, text: String): String? {
        val level = c.automod["level"] ?: "mild"
        if (level == "off") return null
        fun words(key: String) = c.automod[key].orEmpty().split(',', '\n').map { it.trim().lowercase() }.filter { it.isNotEmpty() }
        val blocked = words("blocked_words") + if (level == "strict") STRICT_WORDS else emptyList()
        val allowed = words("allowed_words").toSet()
        val tokens = text.lowercase().split(Regex("\\W+"))
        return blocked.firstOrNull { it !in allowed && it in tokens }
    }

    private fun feedItem(f: FeedItem, me: Account): Map<String, Any?> = mapOf(
        "id" to "feed:${f.id}", "feed_item_id" to f.id, "item_type" to f.type, "type" to f.type, "community_id" to f.communityId,
        "visibility" to f.visibility, "title" to (f.title ?: ""), "body" to f.body, "status" to f.status, "pinned_until" to f.pinnedUntil,
        "reactions_count" to f.reactions.size, "viewer_reaction" to f.reactions[me.id], "created_at" to f.createdAt,
        "author" to mapOf("id" to f.author.id, "username" to f.author.username, "display_name" to displayName(f.author)),
        "poll" to f.pollId?.let { polls[it] }?.let { poll(it, me) },
        "event_id" to f.eventId,
    )

    private fun event(e: Event, me: Account) = mapOf(
        "id" to e.id, "community_id" to e.communityId, "name" to e.name, "title" to e.name, "description" to e.description,
        "event_type" to e.type, "status" to "scheduled", "start_date" to e.start, "end_date" to e.end,
        "participant_count" to e.rsvp.values.count { it == "going" }, "rsvp_count" to e.rsvp.values.count { it == "going" },
        "maybe_count" to e.rsvp.values.count { it == "maybe" }, "declined_count" to e.rsvp.values.count { it == "declined" },
        "viewer_rsvp" to e.rsvp[me.id], "viewer_status" to e.rsvp[me.id],
    )

    private fun pollClosed(p: Poll) = p.endsAt?.let { runCatching { Instant.parse(it).isBefore(Instant.now()) }.getOrNull() } == true

    private fun poll(p: Poll, me: Account): Map<String, Any?> {
        val c = communities[p.communityId]
        val closed = pollClosed(p)
        val voted = p.votes[me.id].orEmpty()
        val show = p.resultsVisible == "always" || (p.resultsVisible == "after_vote" && voted.isNotEmpty()) || closed
        val total = p.votes.size
        return mapOf(
            "poll_id" to p.id, "question" to p.question, "poll_type" to p.type, "results_visible" to p.resultsVisible,
            "ends_at" to p.endsAt, "closed" to closed, "show_results" to show, "total_votes" to if (show) total else null,
            "viewer_can_vote" to (!closed && c != null && me.id in c.members && voted.isEmpty()),
            "viewer_option_ids" to voted,
            "options" to p.options.map { (id, label) ->
                val n = p.votes.values.count { id in it }
                mapOf("id" to id, "label" to label, "votes" to if (show) n else null,
                    "percent" to if (show && total > 0) n * 100 / total else null)
            },
        )
    }

    private fun clan(k: Clan, me: Account) = mapOf("id" to k.id, "name" to k.name, "description" to k.description,
        "avatar_color" to k.color, "member_count" to k.members.size, "viewer_member" to (me.id in k.members))

    private fun progression(c: Community, me: Account): Map<String, Any?> {
        val xp = c.xp[me.id] ?: 0
        val lvl = level(xp)
        val titles = TITLES.filter { (_, minLevel) -> lvl >= minLevel }.map { it.first }
        val communityClans = clans.values.filter { it.communityId == c.id }.sortedBy { it.id }
        return mapOf(
            "user_id" to me.id, "role_key" to c.members[me.id], "title_key" to c.titles[me.id], "xp" to xp, "level" to lvl,
            "next_level_xp" to lvl * 40,
            "titles" to titles.map { key -> mapOf("id" to TITLES.indexOfFirst { it.first == key } + 1, "title" to key, "source" to "level") },
            "clans" to communityClans.filter { me.id in it.members }.map { clan(it, me) },
        )
    }

    private fun insights(c: Community): Map<String, Any?> {
        val now = Instant.now()
        val members = c.members.entries.sortedBy { it.key }.mapNotNull { (id, role) ->
            val a = account(id) ?: return@mapNotNull null
            val posts = c.channels.flatMap { it.messages }.filter { it.author === a }
            val last = posts.maxOfOrNull { it.createdAt }
            val joined = c.joinedAt[id]?.let { Instant.parse(it) }
            val segment = when {
                last == null && joined != null && joined.isAfter(now.minusSeconds(7 * 86400)) -> "neu"
                last != null && last.isAfter(now.minusSeconds(7 * 86400)) -> "aktiv"
                last != null && last.isAfter(now.minusSeconds(30 * 86400)) -> "einschlafend"
                else -> "weg"
            }
            mapOf("id" to id, "username" to a.username, "display_name" to displayName(a), "role" to role,
                "joined_at" to c.joinedAt[id], "last_active_in_community" to last?.toString(), "posts" to posts.size,
                "comments" to 0, "segment" to segment)
        }
        return mapOf("ok" to true, "total" to members.size, "segments" to members.groupingBy { it["segment"] as String }.eachCount(),
            "members" to members)
    }

    /** Settings the owner or an admin changes; name 1 to 60 characters, join mode and post policy from their lists. */
    private fun settings(c: Community, me: Account, json: JsonObject): Pair<Int, Any> {
        if (c.members[me.id] !in setOf("owner", "admin")) return 403 to mapOf("ok" to false, "error" to "Nur Inhaber und Admins ändern Einstellungen")
        val name = json.str("name")?.trim()
        if (name != null && name.length !in 1..60) return 400 to mapOf("ok" to false, "error" to "Name: 1 bis 60 Zeichen")
        val mode = json.str("join_mode")
        if (mode != null && mode !in setOf("open", "request", "closed")) return 400 to mapOf("ok" to false, "error" to "Unbekannter Beitrittsmodus")
        val policy = json.str("post_policy")
        if (policy != null && policy !in setOf("all", "mods")) return 400 to mapOf("ok" to false, "error" to "Unbekannte Beitragsregel")
        var updated = 0
        fun <T> set(v: T?, apply: (T) -> Unit) { if (v != null) { apply(v); updated++ } }
        set(name) { c.name = it }
        set(json.str("slogan") ?: json.str("motto")) { c.slogan = it }
        set(json.str("description") ?: json.str("bio")) { c.description = it }
        set(json.str("rules")) { c.rules = it.ifBlank { null } }
        set(json.get("is_public")?.takeIf { it.isJsonPrimitive }?.asBoolean) { c.isPublic = it }
        set(json.get("guest_chat")?.takeIf { it.isJsonPrimitive }?.asBoolean) { c.guestChat = it }
        set(mode) { c.joinMode = it }
        set(policy) { c.postPolicy = it }
        log(c, me, "settings", detail = json.keySet().sorted().joinToString(","))
        return 200 to mapOf("ok" to true, "updated" to updated, "post_policy" to c.postPolicy, "community" to community(c, me))
    }

    private fun timeout(c: Community, me: Account, json: JsonObject): Pair<Int, Any> {
        val target = json.get("user_id")?.takeIf { it.isJsonPrimitive }?.asInt?.let { account(it) }
            ?: return 404 to mapOf("ok" to false, "error" to "Mitglied nicht gefunden")
        val seconds = json.get("seconds")?.takeIf { it.isJsonPrimitive }?.asInt ?: 600
        when {
            target.id !in c.members -> return 404 to mapOf("ok" to false, "error" to "Kein Mitglied dieser Community")
            target === me -> return 400 to mapOf("ok" to false, "error" to "Du kannst dich nicht selbst stummschalten")
            moderates(c, target) && c.members[me.id] != "owner" -> return 403 to mapOf("ok" to false, "error" to "Moderatoren kann nur der Inhaber stummschalten")
            c.members[target.id] == "owner" -> return 403 to mapOf("ok" to false, "error" to "Den Inhaber kann niemand stummschalten")
            seconds !in 60..86400 -> return 400 to mapOf("ok" to false, "error" to "Dauer: 1 Minute bis 1 Tag")
        }
        val until = Instant.now().plusSeconds(seconds.toLong())
        c.timeouts[target.id] = until
        log(c, me, "timeout", target, "${seconds}s", json.str("reason"))
        return 200 to mapOf("ok" to true, "username" to target.username, "seconds" to seconds, "until" to until.toString())
    }

    private fun setRole(c: Community, me: Account, userId: Int, json: JsonObject): Pair<Int, Any> {
        val target = account(userId)?.takeIf { it.id in c.members } ?: return 404 to mapOf("ok" to false, "error" to "Mitglied nicht gefunden")
        val role = json.str("role") ?: return 400 to mapOf("ok" to false, "error" to "Rolle fehlt")
        when {
            c.members[me.id] !in setOf("owner", "admin") -> return 403 to mapOf("ok" to false, "error" to "Nur Inhaber und Admins vergeben Rollen")
            role !in setOf("admin", "mod", "vip", "member", "restricted") -> return 400 to mapOf("ok" to false, "error" to "Unbekannte Rolle")
            c.members[target.id] == "owner" -> return 403 to mapOf("ok" to false, "error" to "Die Rolle des Inhabers bleibt")
            role == "admin" && c.members[me.id] != "owner" -> return 403 to mapOf("ok" to false, "error" to "Admins ernennt nur der Inhaber")
        }
        val previous = c.members.put(target.id, role)
        log(c, me, "role", target, "$previous→$role")
        return 200 to mapOf("ok" to true, "role" to role, "previous_role" to previous)
    }

    private fun moreRoutes(method: String, path: String, json: JsonObject, ex: HttpExchange, me: Account): Pair<Int, Any>? {
        val q = query(ex)
        if ("$method $path" == "GET /api/communities") {
            return 200 to mapOf("communities" to communities.values.filter { me.id in it.members }.sortedBy { it.id }.map { withChannels(it, me) })
        }
        Regex("/api/community/voice-token/(\\d+)").matchEntire(path)?.let {
            // Stand-in for the LiveKit token service: a token naming the channel's room; the media server itself can't be had here.
            val (c, r) = room(it.groupValues[1].toInt()) ?: return 404 to mapOf("error" to "Kanal nicht gefunden")
            if (method != "GET") return null
            if (me.id !in c.members || r.type != "voice") return 403 to mapOf("error" to "Kein Sprachkanal für dich")
            return 200 to mapOf("token" to token(me, 3600), "url" to "", "room" to "community-voice-${r.id}", "identity" to me.username)
        }
        Regex("/api/channels/(\\d+)(/.*)?").matchEntire(path)?.let { m ->
            val (c, r) = room(m.groupValues[1].toInt()) ?: return 404 to mapOf("error" to "Kanal nicht gefunden")
            if (me.id !in c.members && !(c.isPublic && method == "GET")) return 403 to mapOf("error" to "Keine Berechtigung")
            val rest = m.groupValues[2]
            Regex("/messages/(\\d+)(/reactions)?").matchEntire(rest)?.let { mm ->
                val msg = r.messages.firstOrNull { it.id == mm.groupValues[1].toInt() } ?: return 404 to mapOf("error" to "Nachricht nicht gefunden")
                return when {
                    mm.groupValues[2].isNotEmpty() && method == "POST" -> {
                        val emoji = json.str("emoji") ?: return 400 to mapOf("error" to "Emoji fehlt")
                        val who = msg.reactions.computeIfAbsent(emoji) { ConcurrentHashMap.newKeySet() }
                        if (!who.remove(me.id)) who += me.id
                        200 to mapOf("ok" to true, "message" to message(msg, me))
                    }
                    method == "PUT" && msg.author === me -> { msg.content = json.str("content") ?: msg.content; 200 to mapOf("ok" to true, "message" to message(msg, me)) }
                    method == "DELETE" && (msg.author === me || moderates(c, me)) -> {
                        r.messages.remove(msg)
                        if (msg.author !== me) log(c, me, "delete_message", msg.author, msg.content.take(80))
                        200 to mapOf("ok" to true)
                    }
                    method == "PUT" || method == "DELETE" -> 403 to mapOf("error" to "Keine Berechtigung")
                    else -> null
                }
            }
            Regex("/threads/(\\d+)/messages").matchEntire(rest)?.let { tm ->
                if (method != "GET") return null
                val tid = tm.groupValues[1].toInt()
                val before = q["before"]?.toIntOrNull() ?: Int.MAX_VALUE
                val limit = q["limit"]?.toIntOrNull()?.coerceIn(1, 100) ?: 100
                return 200 to mapOf("messages" to r.messages.filter { it.threadId == tid && it.id < before }.takeLast(limit).map { message(it, me) })
            }
            return when ("$method $rest") {
                "GET /messages" -> {
                    val before = q["before"]?.toIntOrNull() ?: Int.MAX_VALUE
                    val limit = q["limit"]?.toIntOrNull()?.coerceIn(1, 100) ?: 50
                    200 to mapOf("messages" to r.messages.filter { it.threadId == null && it.id < before }.takeLast(limit).map { message(it, me) })
                }
                "POST /messages" -> write(c, r, me, json)
                "POST /read" -> {
                    val last = json.get("last_id")?.takeIf { it.isJsonPrimitive }?.asInt
                        ?: json.entrySet().firstOrNull()?.value?.takeIf { it.isJsonPrimitive }?.asInt ?: r.messages.lastOrNull()?.id ?: 0
                    r.read.merge(me.id, last, ::maxOf)
                    200 to mapOf("ok" to true)
                }
                // Pinned streams come from live rooms, which run over the media server the stand-in doesn't have: none.
                "GET /pinned-streams" -> 200 to mapOf("pins" to emptyList<Any>())
                "GET /threads" -> {
                    val status = q["status"] ?: "open"
                    val offset = q["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
                    val limit = q["limit"]?.toIntOrNull()?.coerceIn(1, 100) ?: 50
                    val all = r.threads.filter { it["status"] == status }.sortedByDescending { it["last_activity_at"] as String }
                    val page = all.drop(offset).take(limit).map { t -> t + ("message_count" to r.messages.count { m -> m.threadId == t["id"] }) }
                    200 to mapOf("threads" to page, "has_more" to (offset + limit < all.size))
                }
                "POST /threads" -> {
                    if (r.type != "forum") return 400 to mapOf("error" to "Kein Forum")
                    val title = (json.str("title") ?: json.str("titel"))?.trim().orEmpty()
                    if (title.isEmpty()) return 400 to mapOf("error" to "Titel fehlt")
                    val id = nextMessage.getAndIncrement()
                    val now = Instant.now().toString()
                    val t = mutableMapOf<String, Any?>("id" to id, "channel_id" to r.id, "title" to title, "status" to "open",
                        "created_by_username" to me.username, "last_activity_at" to now, "created_at" to now)
                    r.threads += t
                    val text = (json.str("content") ?: json.str("text") ?: json.str("body"))?.trim().orEmpty()
                    if (text.isNotEmpty()) {
                        val answer = write(c, r, me, JsonObject().apply { addProperty("content", text); addProperty("thread_id", id) })
                        if (answer.first != 200) { r.threads.remove(t); return answer }
                    }
                    200 to mapOf("ok" to true, "thread" to t)
                }
                else -> null
            }
        }
        // The managed feed's editor: save (PATCH) and delete (DELETE, kept under the "deleted" tab), owner and moderators.
        Regex("/api/community-feed/(\\d+)").matchEntire(path)?.let { m ->
            if (method != "PATCH" && method != "DELETE") return null
            val f = feed[m.groupValues[1].toLong()] ?: return 404 to mapOf("ok" to false, "error" to "Beitrag nicht gefunden")
            val c = communities.getValue(f.communityId)
            if (!moderates(c, me)) return 403 to mapOf("ok" to false, "error" to "Nur für Moderatoren")
            if (method == "DELETE") {
                f.status = "deleted"; f.pinnedUntil = null
                log(c, me, "feed_delete", detail = f.id.toString())
                return 200 to mapOf("ok" to true, "deleted" to true)
            }
            if (json.str("title").isNullOrBlank() && json.str("body").isNullOrBlank()) return 400 to mapOf("ok" to false, "error" to "Titel oder Text fehlt")
            f.title = json.str("title"); f.body = json.str("body")?.trim().orEmpty()
            json.str("visibility")?.let { f.visibility = it }
            json.str("status")?.let { f.status = it }
            log(c, me, "feed_edit", detail = f.id.toString())
            return 200 to mapOf("ok" to true, "item" to feedItem(f, me))
        }
        Regex("/api/(community-feed|community-events|polls|community-clans)/(\\d+)/(\\w+)").matchEntire(path)?.let { m ->
            val id = m.groupValues[2].toLong()
            val action = m.groupValues[3]
            if (method == "GET" && m.groupValues[1] == "community-feed" && action == "comments") {
                val f = feed[id] ?: return 404 to mapOf("ok" to false, "error" to "Beitrag nicht gefunden")
                if (!moderates(communities.getValue(f.communityId), me)) return 403 to mapOf("ok" to false, "error" to "Nur für Moderatoren")
                // The app writes no comments on feed items (it has no call for it), so an item has none.
                return 200 to mapOf("ok" to true, "comments" to emptyList<Any>())
            }
            if (method != "POST") return null
            return when (m.groupValues[1]) {
                "community-feed" -> {
                    val f = feed[id] ?: return 404 to mapOf("ok" to false, "error" to "Beitrag nicht gefunden")
                    if (action in setOf("pin", "archive", "restore", "moderation")) {
                        if (!moderates(communities.getValue(f.communityId), me)) return 403 to mapOf("ok" to false, "error" to "Nur für Moderatoren")
                        when (action) {
                            "pin" -> f.pinnedUntil = if (json.get("pin")?.asBoolean != false)
                                Instant.now().plusSeconds(3600L * (json.get("hours")?.asLong ?: 168)).toString() else null
                            "archive" -> { f.status = "archived"; f.pinnedUntil = null }
                            // Hidden: out of the feed, listed under the managed feed's "hidden" tab.
                            "moderation" -> if (json.str("action") == "hide") { f.status = "hidden"; f.pinnedUntil = null }
                                else return 400 to mapOf("ok" to false, "error" to "Unbekannte Aktion")
                            else -> f.status = json.str("status") ?: "approved"
                        }
                        log(communities.getValue(f.communityId), me, "feed_" + (if (action == "moderation") "hide" else action), detail = f.id.toString())
                        return 200 to mapOf("ok" to true, "item" to feedItem(f, me))
                    }
                    if (action != "reactions") return null
                    val emoji = json.str("reaction") ?: json.str("emoji") ?: "like"
                    if (f.reactions[me.id] == emoji) f.reactions.remove(me.id) else f.reactions[me.id] = emoji
                    200 to mapOf("ok" to true, "reactions_count" to f.reactions.size, "viewer_reaction" to f.reactions[me.id], "item" to feedItem(f, me))
                }
                "community-events" -> {
                    val e = events[id] ?: return 404 to mapOf("ok" to false, "error" to "Termin nicht gefunden")
                    if (action != "rsvp") return null
                    val status = json.str("status") ?: "going"
                    if (status !in setOf("going", "maybe", "declined")) return 400 to mapOf("ok" to false, "error" to "Unbekannte Antwort")
                    if (me.id !in communities.getValue(e.communityId).members) return 403 to mapOf("ok" to false, "error" to "Nur für Mitglieder")
                    e.rsvp[me.id] = status
                    200 to mapOf("ok" to true, "status" to status, "event_id" to e.id)
                }
                "polls" -> {
                    val p = polls[id] ?: return 404 to mapOf("ok" to false, "error" to "Umfrage nicht gefunden")
                    if (action != "vote") return null
                    val c = communities.getValue(p.communityId)
                    val ids = json.getAsJsonArray("option_ids")?.map { it.asLong }.orEmpty().distinct()
                    when {
                        me.id !in c.members -> return 403 to mapOf("ok" to false, "error" to "Nur Mitglieder stimmen ab")
                        pollClosed(p) -> return 409 to mapOf("ok" to false, "error" to "Umfrage ist beendet")
                        me.id in p.votes -> return 409 to mapOf("ok" to false, "error" to "Du hast schon abgestimmt")
                        ids.isEmpty() || ids.any { o -> p.options.none { it.first == o } } -> return 400 to mapOf("ok" to false, "error" to "Ungültige Auswahl")
                        p.type == "single" && ids.size > 1 -> return 400 to mapOf("ok" to false, "error" to "Nur eine Antwort erlaubt")
                    }
                    p.votes[me.id] = ids
                    gainXp(c, me, 2)
                    200 to mapOf("ok" to true, "poll" to poll(p, me))
                }
                else -> {
                    val k = clans[id] ?: return 404 to mapOf("ok" to false, "error" to "Clan nicht gefunden")
                    if (action != "join") return null
                    if (me.id !in communities.getValue(k.communityId).members) return 403 to mapOf("ok" to false, "error" to "Nur für Mitglieder")
                    // One clan per member and community.
                    clans.values.filter { it.communityId == k.communityId }.forEach { it.members.remove(me.id) }
                    k.members += me.id
                    200 to mapOf("ok" to true, "clan" to clan(k, me))
                }
            }
        }
        val m = Regex("/api/communities/(\\d+)(/.*)?").matchEntire(path) ?: return null
        val c = communities[m.groupValues[1].toInt()] ?: return 404 to mapOf("ok" to false, "error" to "Community nicht gefunden")
        val rest = m.groupValues[2]
        val member = me.id in c.members
        fun membersOnly(): Pair<Int, Any>? = if (!member) 403 to mapOf("ok" to false, "error" to "Nur für Mitglieder") else null
        fun modsOnly(): Pair<Int, Any>? = if (!moderates(c, me)) 403 to mapOf("ok" to false, "error" to "Nur für Moderatoren") else null
        Regex("/timeouts/(\\d+)").matchEntire(rest)?.let { tm ->
            if (method != "DELETE") return null
            modsOnly()?.let { return it }
            val target = account(tm.groupValues[1].toInt()) ?: return 404 to mapOf("ok" to false, "error" to "Mitglied nicht gefunden")
            c.timeouts.remove(target.id) ?: return 404 to mapOf("ok" to false, "error" to "Keine Stummschaltung")
            log(c, me, "timeout_lift", target)
            return 200 to mapOf("ok" to true, "username" to target.username)
        }
        Regex("/members/(\\d+)/role").matchEntire(rest)?.let { rm ->
            return if (method == "PATCH") setRole(c, me, rm.groupValues[1].toInt(), json) else null
        }
        return when ("$method $rest") {
            "GET " -> 200 to withChannels(c, me)
            "PATCH " -> settings(c, me, json)
            "GET /channels" -> 200 to mapOf("channels" to c.channels.map { channel(it, me) })
            "DELETE /members/me" -> {
                if (c.members[me.id] == "owner") return 400 to mapOf("error" to "Der Inhaber kann nicht austreten")
                c.members.remove(me.id) ?: return 404 to mapOf("error" to "Kein Mitglied")
                200 to mapOf("ok" to true)
            }
            "GET /orbit" -> {
                membersOnly()?.let { return it }
                val now = Instant.now()
                200 to mapOf("ok" to true, "community_id" to c.id, "can_moderate" to moderates(c, me), "channels" to c.channels.map { r ->
                    val last = r.messages.lastOrNull()?.createdAt
                    val recent = r.messages.filter { it.createdAt.isAfter(now.minusSeconds(900)) }
                    mapOf("id" to r.id, "name" to r.name, "type" to r.type, "position" to r.position,
                        "last_activity_age_seconds" to last?.let { java.time.Duration.between(it, now).seconds },
                        "active_people" to recent.map { it.author.id }.distinct().size, "active" to recent.isNotEmpty(),
                        "unread" to channel(r, me)["unread_count"])
                })
            }
            "GET /feed", "GET /feed/manage" -> {
                if (rest == "/feed/manage") modsOnly()?.let { return it }
                val limit = q["limit"]?.toIntOrNull()?.coerceIn(1, 100) ?: 20
                val cursor = q["cursor"]?.toLongOrNull() ?: Long.MAX_VALUE
                // Members-only items stay locked for outsiders.
                // The members' feed shows approved items; the managed list those of its tab ("published": approved).
                val status = if (rest == "/feed") "approved" else (q["tab"] ?: "published").let { if (it == "published") "approved" else it }
                val visible = feed.values.filter { it.communityId == c.id && it.id < cursor && (member || it.visibility == "public") }
                    .filter { status == "all" || it.status == status }
                    .sortedWith(compareByDescending<FeedItem> { f -> f.pinnedUntil?.let { Instant.parse(it).isAfter(Instant.now()) } == true }.thenByDescending { it.id })
                val page = visible.take(limit)
                200 to mapOf("ok" to true, "community" to community(c, me), "tab" to (q["tab"] ?: "all"), "items" to page.map { feedItem(it, me) },
                    "locked" to (!member && feed.values.any { it.communityId == c.id && it.visibility != "public" }),
                    "next_cursor" to page.lastOrNull()?.takeIf { visible.size > limit }?.id?.toString(), "has_more" to (visible.size > limit))
            }
            "POST /feed" -> {
                membersOnly()?.let { return it }
                if (c.postPolicy == "mods") modsOnly()?.let { return it }
                val text = json.str("body")?.trim().orEmpty()
                if (text.isEmpty() && json.str("title").isNullOrBlank()) return 400 to mapOf("ok" to false, "error" to "Titel oder Text fehlt")
                val f = FeedItem(nextItem.getAndIncrement().toLong(), c.id, me, json.str("type") ?: "post", json.str("title"), text,
                    json.str("visibility") ?: "public")
                feed[f.id] = f
                gainXp(c, me, 10)
                200 to mapOf("ok" to true, "item" to feedItem(f, me))
            }
            "GET /events" -> {
                val past = q["includePast"] == "true"
                val now = Instant.now().toString()
                200 to mapOf("ok" to true, "community_id" to c.id, "events" to events.values
                    .filter { it.communityId == c.id && (past || (it.end ?: it.start ?: now) >= now) }.sortedBy { it.start ?: "" }.map { event(it, me) })
            }
            "POST /events" -> {
                modsOnly()?.let { return it }
                val name = json.str("name")?.trim().orEmpty()
                if (name.isEmpty()) return 400 to mapOf("ok" to false, "error" to "Name fehlt")
                val start = json.str("start_date"); val end = json.str("end_date")
                if (start != null && end != null && end < start) return 400 to mapOf("ok" to false, "error" to "Ende liegt vor dem Beginn")
                val e = Event(nextItem.getAndIncrement().toLong(), c.id, name, json.str("description"), json.str("event_type") ?: "community", start, end)
                events[e.id] = e
                val f = FeedItem(nextItem.getAndIncrement().toLong(), c.id, me, "event", name, e.description.orEmpty(), "members")
                f.eventId = e.id
                feed[f.id] = f
                200 to mapOf("ok" to true, "event" to event(e, me))
            }
            "POST /polls" -> {
                membersOnly()?.let { return it }
                val question = json.str("question")?.trim().orEmpty()
                val options = json.getAsJsonArray("options")?.map { it.asString.trim() }?.filter { it.isNotEmpty() }.orEmpty()
                if (question.isEmpty()) return 400 to mapOf("ok" to false, "error" to "Frage fehlt")
                if (options.size !in 2..10) return 400 to mapOf("ok" to false, "error" to "2 bis 10 Antworten")
                val p = Poll(nextItem.getAndIncrement().toLong(), c.id, question, json.str("poll_type") ?: "single",
                    json.str("results_visible") ?: "always", json.str("ends_at"), options.map { nextItem.getAndIncrement().toLong() to it })
                polls[p.id] = p
                val f = FeedItem(nextItem.getAndIncrement().toLong(), c.id, me, "poll", question, json.str("body").orEmpty(), json.str("visibility") ?: "members")
                f.pollId = p.id
                feed[f.id] = f
                200 to mapOf("ok" to true, "poll_id" to p.id, "feed_item_id" to f.id, "status" to "approved")
            }
            "POST /clans" -> {
                membersOnly()?.let { return it }
                val name = json.str("name")?.trim().orEmpty()
                if (name.length !in 2..40) return 400 to mapOf("ok" to false, "error" to "Name: 2 bis 40 Zeichen")
                if (clans.values.any { it.communityId == c.id && it.name.equals(name, ignoreCase = true) }) return 409 to mapOf("ok" to false, "error" to "Diesen Clan gibt es schon")
                clans.values.filter { it.communityId == c.id }.forEach { it.members.remove(me.id) }
                val k = Clan(nextItem.getAndIncrement().toLong(), c.id, name, json.str("description").orEmpty(), json.str("avatar_color") ?: "#00a3ff")
                k.members += me.id
                clans[k.id] = k
                200 to mapOf("ok" to true, "clan" to clan(k, me))
            }
            "GET /progression" -> {
                membersOnly()?.let { return it }
                val top = c.members.keys.mapNotNull { account(it) }.sortedByDescending { c.xp[it.id] ?: 0 }.take(10).map { a ->
                    mapOf("user_id" to a.id, "username" to a.username, "display_name" to displayName(a), "title_key" to c.titles[a.id],
                        "xp" to (c.xp[a.id] ?: 0), "level" to level(c.xp[a.id] ?: 0))
                }
                200 to mapOf("ok" to true, "community" to community(c, me), "viewer_profile" to progression(c, me),
                    "highlights" to mapOf("top_members" to top, "clans" to clans.values.filter { it.communityId == c.id }.sortedByDescending { it.members.size }.map { clan(it, me) }))
            }
            "POST /progression/title" -> {
                membersOnly()?.let { return it }
                val title = json.str("title") ?: return 400 to mapOf("ok" to false, "error" to "Titel fehlt")
                val minLevel = TITLES.firstOrNull { it.first == title }?.second ?: return 404 to mapOf("ok" to false, "error" to "Titel unbekannt")
                if (level(c.xp[me.id] ?: 0) < minLevel) return 403 to mapOf("ok" to false, "error" to "Titel ab Stufe $minLevel")
                c.titles[me.id] = title
                200 to mapOf("ok" to true, "viewer_profile" to progression(c, me))
            }
            "GET /automod" -> { modsOnly()?.let { return it }; 200 to mapOf("ok" to true, "automod" to c.automod) }
            "PUT /automod" -> {
                modsOnly()?.let { return it }
                val level = json.str("level") ?: "mild"
                if (level !in setOf("off", "mild", "strict")) return 400 to mapOf("ok" to false, "error" to "Unbekannte Stufe")
                c.automod = mapOf("level" to level, "blocked_words" to json.str("blocked_words"), "allowed_words" to json.str("allowed_words"))
                log(c, me, "automod", detail = level)
                200 to mapOf("ok" to true, "automod" to c.automod)
            }
            "GET /reports" -> {
                modsOnly()?.let { return it }
                val status = q["status"] ?: "pending"
                200 to mapOf("ok" to true, "status" to status, "reports" to c.reports.filter { status == "all" || it["status"] == status }.reversed())
            }
            "GET /members/insights" -> modsOnly() ?: (200 to insights(c))
            "GET /mod-log" -> {
                modsOnly()?.let { return it }
                val limit = q["limit"]?.toIntOrNull()?.coerceIn(1, 500) ?: 100
                200 to mapOf("ok" to true, "entries" to c.modLog.reversed().take(limit))
            }
            "POST /timeouts" -> modsOnly() ?: timeout(c, me, json)
            else -> null
        }
    }

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, raw, caller) = c
        return when ("$method $path") {
            "GET /api/communities/discover" -> 200 to mapOf("communities" to communities.values.sortedBy { it.id }.map { community(it, caller) })
            "GET /api/me/communities/uebersicht" -> caller?.let { me ->
                200 to mapOf("ok" to true, "me" to mapOf("id" to me.id, "username" to me.username),
                    "communities" to communities.values.filter { me.id in it.members }.sortedBy { it.id }.map {
                        mapOf("id" to it.id, "name" to it.name, "is_public" to true, "role" to it.members[me.id], "unread" to 0,
                            "first_channel_id" to it.channels.firstOrNull { r -> r.type == "text" }?.id)
                    })
            } ?: unauthorized(ex)
            "GET /api/me/universe" -> caller?.let { 200 to universe(universeOf(it), it) } ?: unauthorized(ex)
            "PATCH /api/me/universe" -> caller?.let { updateUniverse(it, json) } ?: unauthorized(ex)
            else -> {
                Regex("(GET|POST) /api/universe/([^/]+)(/join)?").matchEntire("$method $path")?.let {
                    val join = it.groupValues[3].isNotEmpty()
                    if (join != (method == "POST")) return 404 to mapOf("error" to "not found: $method $path")
                    val owner = named(it.groupValues[2]) ?: return 404 to mapOf("error" to "Universum nicht gefunden")
                    if (!join) return 200 to universe(universeOf(owner), caller)
                    val me = caller ?: return unauthorized(ex)
                    return joinUniverse(me, universeOf(owner))
                }
                Regex("GET /api/communities/(\\d+)/join-requests").matchEntire("$method $path")?.let {
                    val me = caller ?: return unauthorized(ex)
                    val c = moderated(me, it.groupValues[1].toInt()) { e -> return e }
                    return 200 to mapOf("ok" to true, "requests" to c.requests.entries.sortedBy { r -> r.key }.map { (id, r) ->
                        val user = accounts.values.first { a -> a.id == r.first }
                        mapOf("id" to id, "user_id" to user.id, "status" to "pending", "created_at" to r.second,
                            "user" to mapOf("id" to user.id, "username" to user.username,
                                "display_name" to (user.profile["displayName"] ?: user.username)))
                    })
                }
                Regex("POST /api/communities/(\\d+)/join-requests/(\\d+)/(approve|deny)").matchEntire("$method $path")?.let {
                    val me = caller ?: return unauthorized(ex)
                    val c = moderated(me, it.groupValues[1].toInt()) { e -> return e }
                    val request = c.requests.remove(it.groupValues[2].toLong())
                        ?: return 404 to mapOf("ok" to false, "error" to "Anfrage nicht gefunden")
                    if (it.groupValues[3] == "approve") {
                        c.members.putIfAbsent(request.first, "member")
                        c.joinedAt.putIfAbsent(request.first, Instant.now().toString())
                    }
                    return 200 to mapOf("ok" to true)
                }
                // The community a running live was started for (Live.start keeps it); null without one.
                Regex("GET /api/streams/([^/]+)/community").matchEntire("$method $path")?.let {
                    val c = backend.live.roomOf(it.groupValues[1])?.communityId?.let { id -> communities[id] }
                    return 200 to mapOf("community" to c?.let { k ->
                        community(k, caller) + ("can_join" to (caller != null && caller.id !in k.members && k.joinMode != "closed"))
                    })
                }
                Regex("POST /api/communities/(\\d+)/join").matchEntire("$method $path")?.let {
                    return caller?.let { c -> join(c, it.groupValues[1].toInt(), json) } ?: unauthorized(ex)
                }
                if (method == "POST" && path.startsWith("/api/communities/") && path.endsWith("/join")) return null
                val me = caller ?: return if (served(path)) unauthorized(ex) else null
                moreRoutes(method, path, json, ex, me)
            }
        }
    }

    companion object {
        /** What automod blocks at level strict besides the owner's list. */
        private val STRICT_WORDS = listOf("idiot", "spam", "scam")
        /** The titles a member can choose, with the level each needs. */
        private val TITLES = listOf("neuling" to 1, "stammgast" to 2, "urgestein" to 5)
    }
}
