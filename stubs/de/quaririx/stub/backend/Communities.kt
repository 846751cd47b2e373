/*
 * Part of the backend stand-in (BackendStandIn.kt): communities and universes. Discover, join (with
 * rules to accept, by request, or closed) and the own list; the join requests, which only the owner
 * and moderators list and approve or deny. The app can't create a community (that is the web
 * studio's), so tests add them with [addCommunity]. Creator universes (a community of type
 * creator_universe, made on first use): the own one renamed, others' viewed and joined.
 */
package de.quaririx.stub.backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.security.MessageDigest
import java.time.LocalDate

/** A creator's own universe (a community of type creator_universe); made on first use. */
class Universe(val id: Int, val owner: Account) {
    @Volatile var name: String = "${owner.username}s Universum"
    @Volatile var description: String? = null
    @Volatile var streamNotify: Boolean = true
    val members: MutableSet<Int> = ConcurrentHashMap.newKeySet<Int>().also { it += owner.id }
}

class Community(
    val id: Int,
    val name: String,
    val ownerId: Int,
    /** open, request (the owner approves) or closed. */
    val joinMode: String,
    val rules: String?,
    /** Member ids and their role. */
    val members: MutableMap<Int, String> = ConcurrentHashMap(),
    /** Pending join requests by request id: who asked, and when. */
    val requests: MutableMap<Long, Pair<Int, String>> = ConcurrentHashMap(),
) {
    /** The version of the rules a joining user must have accepted. */
    val rulesHash: String? = rules?.let {
        MessageDigest.getInstance("SHA-256").digest(it.toByteArray()).joinToString("") { b -> "%02x".format(b) }.take(16)
    }
}


class Communities(backend: BackendStandIn) : Area(backend) {

    private val nextCommunity = AtomicInteger(1)
    private val nextRequest = AtomicInteger(1)
    val communities = ConcurrentHashMap<Int, Community>()
    private val universes = ConcurrentHashMap<Int, Universe>()

    /** Adds a community owned by the account [owner]; returns its id. */
    fun addCommunity(name: String, owner: String, rules: String? = null, joinMode: String = "open"): Int {
        val ownerAccount = accounts.getValue(owner.lowercase())
        require(joinMode in setOf("open", "request", "closed")) { "join mode: $joinMode" }
        val community = Community(nextCommunity.getAndIncrement(), name, ownerAccount.id, joinMode, rules)
        community.members[ownerAccount.id] = "owner"
        communities[community.id] = community
        return community.id
    }

    private fun community(c: Community, caller: Account?) = mapOf(
        "id" to c.id, "name" to c.name, "owner_id" to c.ownerId, "member_count" to c.members.size,
        "join_mode" to c.joinMode, "is_public" to true, "rules" to c.rules,
        "is_member" to (caller != null && caller.id in c.members), "role" to caller?.let { c.members[it.id] },
    )

    /** The community [id] if [caller] owns or moderates it; else [refuse] gets the answer (404 or 403). */
    private inline fun moderated(caller: Account, id: Int, refuse: (Pair<Int, Any>) -> Nothing): Community {
        val c = communities[id] ?: refuse(404 to mapOf("ok" to false, "error" to "Community nicht gefunden"))
        if (c.members[caller.id] !in setOf("owner", "admin", "moderator")) {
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

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, raw, caller) = c
        return when ("$method $path") {
            "GET /api/communities/discover" -> 200 to mapOf("communities" to communities.values.sortedBy { it.id }.map { community(it, caller) })
            "GET /api/me/communities/uebersicht" -> caller?.let { me ->
                200 to mapOf("ok" to true, "me" to mapOf("id" to me.id, "username" to me.username),
                    "communities" to communities.values.filter { me.id in it.members }.sortedBy { it.id }.map {
                        mapOf("id" to it.id, "name" to it.name, "is_public" to true, "role" to it.members[me.id], "unread" to 0)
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
                    if (it.groupValues[3] == "approve") c.members.putIfAbsent(request.first, "member")
                    return 200 to mapOf("ok" to true)
                }
                Regex("POST /api/communities/(\\d+)/join").matchEntire("$method $path")?.let {
                    return caller?.let { c -> join(c, it.groupValues[1].toInt(), json) } ?: unauthorized(ex)
                }
                null
            }
        }
    }
}
