/*
 * Part of the backend stand-in (BackendStandIn.kt): social. The user search and suggestions,
 * following (with the notification a follow sends), blocking (a block ends follows both ways and
 * stops new ones), someone's public profile and social stats, and the notifications list.
 */
package de.quaririx.stub.backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.security.MessageDigest
import java.time.LocalDate


class Social(backend: BackendStandIn) : Area(backend) {

    private val nextNotification = AtomicInteger(1)

    /** Accounts (not guests, not the caller) whose name holds the query `q`. */
    private fun findUsers(ex: HttpExchange, caller: Account?): List<Map<String, Any?>> {
        val q = query(ex)["q"].orEmpty().trim()
        return accounts.values.filter { !it.guest && it !== caller && q.isNotEmpty() && it.username.contains(q, true) }
            .sortedBy { it.id }
            .map { user(it) + ("is_following" to (caller?.following?.contains(it.id) == true)) }
    }

    private fun socialAction(caller: Account, json: JsonObject): Pair<Int, Any> {
        val byId = json.get("targetUserId")?.takeIf { it.isJsonPrimitive }?.asInt
        val name = json.str("targetUsername") ?: json.str("username")
        val target = accounts.values.firstOrNull { (byId != null && it.id == byId) || (name != null && it.username.equals(name, true)) }
            ?: return 404 to mapOf("error" to "user not found")
        val action = json.str("action").orEmpty()
        when (action) {
            "follow" -> follow(caller, target).takeIf { it.first != 200 }?.let { return it }
            "unfollow" -> caller.following -= target.id
            "block" -> {
                if (target === caller) return 400 to mapOf("ok" to false, "error" to "Du kannst dich nicht selbst blockieren")
                // A block ends the follows both ways.
                caller.blocked += target.id
                caller.following -= target.id
                target.following -= caller.id
            }
            "unblock" -> caller.blocked -= target.id
            else -> return 400 to mapOf("error" to "unknown action: $action")
        }
        return 200 to mapOf(
            "ok" to true, "action" to action, "targetUserId" to target.id, "targetUsername" to target.username,
            "isFollowing" to (target.id in caller.following), "isBlocked" to (target.id in caller.blocked),
            "blocked" to (target.id in caller.blocked),
        )
    }

    /** Follows [target] and tells them; not oneself, and not across a block either way. */
    private fun follow(caller: Account, target: Account): Pair<Int, Any> {
        if (target === caller) return 400 to mapOf("error" to "Du kannst dir nicht selbst folgen")
        if (target.id in caller.blocked || caller.id in target.blocked) return 403 to mapOf("error" to "Nicht möglich: blockiert")
        if (caller.following.add(target.id)) {
            target.notifications += mutableMapOf(
                "id" to nextNotification.getAndIncrement(), "type" to "follow", "title" to "Neuer Follower",
                "body" to "${caller.username} folgt dir jetzt", "is_read" to false,
                "created_at" to java.time.Instant.now().toString(), "from_username" to caller.username,
            )
        }
        return 200 to mapOf("ok" to true, "isFollowing" to true)
    }

    private fun followers(account: Account) = accounts.values.count { account.id in it.following }

    /** Someone's profile as others see it (GET api/users/{u}/public-profile); no e-mail, no birth date. */
    private fun publicProfile(target: Account, caller: Account?) = mapOf(
        "id" to target.id, "username" to target.username,
        "displayName" to (target.profile["displayName"] ?: target.username), "bio" to target.profile["bio"].orEmpty(),
        "presence" to (target.profile["status"] ?: "offline"),
        "stats" to mapOf("followers" to followers(target), "following" to target.following.size),
        "is_following" to (caller?.following?.contains(target.id) == true),
    )

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, raw, caller) = c
        return when ("$method $path") {
            "GET /api/social/suggestions" -> 200 to mapOf("ok" to true, "users" to findUsers(ex, caller))
            "GET /api/users/search" -> 200 to mapOf("users" to findUsers(ex, caller))
            "POST /api/social/action" -> caller?.let { socialAction(it, json) } ?: unauthorized(ex)
            "GET /api/notifications" -> caller?.let {
                200 to mapOf("notifications" to it.notifications.reversed(), "total" to it.notifications.size,
                    "unread" to it.notifications.count { n -> n["is_read"] == false })
            } ?: unauthorized(ex)
            "PATCH /api/notifications/read-all" -> caller?.let {
                it.notifications.forEach { n -> n["is_read"] = true }
                200 to emptyMap<String, Any>()
            } ?: unauthorized(ex)
            else -> {
                Regex("(POST|DELETE) /api/follow/([^/]+)").matchEntire("$method $path")?.let {
                    val me = caller ?: return unauthorized(ex)
                    val target = named(it.groupValues[2]) ?: return 404 to mapOf("error" to "Nutzer nicht gefunden")
                    return if (method == "POST") follow(me, target) else { me.following -= target.id; 200 to emptyMap<String, Any>() }
                }
                Regex("GET /api/users/([^/]+)/(public-profile|media)").matchEntire("$method $path")?.let {
                    val target = named(it.groupValues[1]) ?: return 404 to mapOf("error" to "Nutzer nicht gefunden")
                    return if (it.groupValues[2] == "media") 200 to mapOf("clips" to emptyList<Any>(), "total" to 0)
                    else 200 to publicProfile(target, caller)
                }
                Regex("GET /api/social/stats/([^/]+)").matchEntire("$method $path")?.let {
                    val target = named(it.groupValues[1]) ?: return 404 to mapOf("error" to "Nutzer nicht gefunden")
                    return 200 to mapOf("followers" to followers(target), "following" to target.following.size,
                        "likes" to 0, "is_following" to (caller?.following?.contains(target.id) == true))
                }
                Regex("PATCH /api/notifications/(\\d+)/read").matchEntire("$method $path")?.let {
                    val me = caller ?: return unauthorized(ex)
                    val notification = me.notifications.firstOrNull { n -> n["id"] == it.groupValues[1].toInt() }
                        ?: return 404 to mapOf("error" to "not found: $method $path")
                    notification["is_read"] = true
                    return 200 to emptyMap<String, Any>()
                }
                null
            }
        }
    }
}
