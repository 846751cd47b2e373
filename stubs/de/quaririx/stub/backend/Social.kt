/*
 * Part of the backend stand-in (BackendStandIn.kt): social. The user search and suggestions,
 * following (with the notification a follow sends), beams (a notification too), blocking (a block ends follows both ways and
 * stops new ones), someone's public profile and social stats, and the notifications list. Lists of
 * followers and followed (someone's, and one's own), @-mention suggestions, the own profile links
 * (read and saved) and the profile's share card (its QR picture would need a QR encoder the
 * stand-in doesn't have, so only the link is given). The own profile picture (POST api/users/avatar, kept
 * as Media.kt keeps uploads) and avatar colour (PATCH api/users/profile), both handed back by api/me and api/auth/me
 * (BackendStandIn.user), and someone's user info with it (api/social/user-info/{u}, the co-host tiles' avatars), public profile and follower lists.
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
    private val nextLink = AtomicInteger(1)
    /** The own profile links per account id, in their order. */
    private val links = ConcurrentHashMap<Int, List<Map<String, Any?>>>()

    private fun hidden(a: Account, caller: Account?) = caller != null && (a.id in caller.blocked || caller.id in a.blocked)

    private fun card(a: Account, caller: Account?) = mapOf(
        "id" to a.id, "username" to a.username, "display_name" to (a.profile["displayName"] ?: a.username),
        "is_following" to (caller?.following?.contains(a.id) == true),
    ) + avatar(a)

    /** Who follows [a] and whom [a] follows, registered accounts only, none across a block with the caller. */
    private fun followersOf(a: Account, caller: Account?) =
        accounts.values.filter { a.id in it.following && !it.guest && !hidden(it, caller) }.sortedBy { it.id }.map { card(it, caller) }

    private fun followingOf(a: Account, caller: Account?) =
        a.following.mapNotNull { account(it) }.filter { !hidden(it, caller) }.sortedBy { it.id }.map { card(it, caller) }

    /** Names starting with `q` (those the caller follows first), for an @-mention. */
    private fun mentions(ex: HttpExchange, caller: Account?): List<Map<String, Any?>> {
        val q = query(ex)
        val prefix = q["q"].orEmpty().trim().removePrefix("@")
        val limit = q["limit"]?.toIntOrNull()?.coerceIn(1, 50) ?: 25
        return accounts.values.filter { !it.guest && it !== caller && !hidden(it, caller) && it.username.startsWith(prefix, true) }
            .sortedWith(compareByDescending<Account> { caller?.following?.contains(it.id) == true }.thenBy { it.username })
            .take(limit).map { card(it, caller) + mapOf("verified" to false, "gefolgt" to (caller?.following?.contains(it.id) == true)) }
    }

    /** Saves the own links: at most 10, each an https URL with a label of at most 60 characters. */
    private fun saveLinks(me: Account, json: JsonObject): Pair<Int, Any> {
        val given = json.get("links")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject }.orEmpty()
        if (given.size > 10) return 400 to mapOf("ok" to false, "error" to "Höchstens 10 Links", "max" to 10)
        val saved = given.map { l ->
            val url = l.str("url")?.trim().orEmpty()
            val label = l.str("label")?.trim().orEmpty()
            if (!url.startsWith("https://", true) || url.length > 500) return 400 to mapOf("ok" to false, "error" to "Nur https-Links: $url", "max" to 10)
            if (label.length > 60) return 400 to mapOf("ok" to false, "error" to "Bezeichnung zu lang", "max" to 10)
            mapOf("id" to nextLink.getAndIncrement(), "kind" to (l.str("kind") ?: "social"), "platform" to l.str("platform"),
                "label" to label.ifEmpty { url.removePrefix("https://").substringBefore('/') }, "url" to url,
                "is_hidden" to (l.get("is_hidden")?.asBoolean ?: false), "click_count" to 0)
        }
        links[me.id] = saved
        return 200 to mapOf("ok" to true, "links" to saved, "max" to 10)
    }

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
            // A beam: the target is told (a notification), not across a block.
            "beam" -> {
                if (target === caller) return 400 to mapOf("ok" to false, "error" to "Du kannst dich nicht selbst beamen")
                if (target.id in caller.blocked || caller.id in target.blocked) return 403 to mapOf("error" to "Nicht möglich: blockiert")
                target.notifications += mutableMapOf(
                    "id" to nextNotification.getAndIncrement(), "type" to "beam", "title" to "Beam",
                    "body" to "${caller.username} hat dich gebeamt", "is_read" to false,
                    "created_at" to java.time.Instant.now().toString(), "from_username" to caller.username,
                )
            }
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

    /** Someone's profile as others see it (GET api/users/{u}/public-profile), with their picture and colour; no e-mail, no birth date. */
    private fun publicProfile(target: Account, caller: Account?) = mapOf(
        "id" to target.id, "username" to target.username,
        "displayName" to (target.profile["displayName"] ?: target.username), "bio" to target.profile["bio"].orEmpty(),
        "presence" to (target.profile["status"] ?: "offline"),
        "stats" to mapOf("followers" to followers(target), "following" to target.following.size),
        "is_following" to (caller?.following?.contains(target.id) == true),
    ) + avatar(target)

    /** Someone's user info (GET api/social/user-info/{u}), as PublicUserProfile reads it: the picture uploaded, the Premium tier. */
    private fun userInfo(target: Account, caller: Account?) =
        card(target, caller) + mapOf("avatar" to target.profile["avatarUrl"], "premium_tier" to backend.agent.tierOf(target))

    /** POST api/users/avatar: the own profile picture, a photo in the "avatar" part, served back under /media/files/. */
    private fun uploadAvatar(me: Account, ex: HttpExchange, raw: ByteArray): Pair<Int, Any> {
        val file = parts(ex, raw).firstOrNull { it.name == "avatar" }?.bytes
        val type = file?.let { backend.media.sniff(it) }?.takeIf { it.startsWith("image/") }
        if (me.guest) return 403 to mapOf("error" to "Gäste haben kein Profilbild")
        if (file == null || type == null) return 400 to mapOf("error" to "Nur Fotos")
        val url = backend.media.keep(me, file, type).url
        me.profile["avatarUrl"] = url
        return 200 to mapOf("avatar_url" to url)
    }

    /** PATCH api/users/profile: the avatar's colour (#RRGGBB), which the profile editor's avatar sheet sends. */
    private fun setAvatarColor(me: Account, json: JsonObject): Pair<Int, Any> {
        val color = json.str("avatar_color")?.trim()
        if (color == null || !Regex("#[0-9A-Fa-f]{6}").matches(color)) return 400 to mapOf("error" to "Farbe als #RRGGBB")
        me.profile["avatarColor"] = color
        return 200 to emptyMap<String, Any>()
    }

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, raw, caller) = c
        return when ("$method $path") {
            "GET /api/social/suggestions" -> 200 to mapOf("ok" to true, "users" to findUsers(ex, caller))
            "GET /api/users/search" -> 200 to mapOf("users" to findUsers(ex, caller))
            "POST /api/social/action" -> caller?.let { socialAction(it, json) } ?: unauthorized(ex)
            "GET /api/erwaehnung/vorschlaege" -> 200 to mapOf("users" to mentions(ex, caller))
            "GET /api/me/followers" -> caller?.let { 200 to mapOf("followers" to followersOf(it, it), "following" to followingOf(it, it)) } ?: unauthorized(ex)
            "GET /api/me/links" -> caller?.let { 200 to mapOf("ok" to true, "links" to links[it.id].orEmpty(), "max" to 10) } ?: unauthorized(ex)
            "PUT /api/me/links" -> caller?.let { saveLinks(it, json) } ?: unauthorized(ex)
            "GET /api/me/profile-qr" -> caller?.let {
                200 to mapOf("ok" to true, "username" to it.username, "displayName" to (it.profile["displayName"] ?: it.username),
                    "profileUrl" to "https://portal.example/@${it.username}")
            } ?: unauthorized(ex)
            "GET /api/notifications" -> caller?.let {
                200 to mapOf("notifications" to it.notifications.reversed(), "total" to it.notifications.size,
                    "unread" to it.notifications.count { n -> n["is_read"] == false })
            } ?: unauthorized(ex)
            "POST /api/users/avatar" -> caller?.let { uploadAvatar(it, ex, raw) } ?: unauthorized(ex)
            "PATCH /api/users/profile" -> caller?.let { setAvatarColor(it, json) } ?: unauthorized(ex)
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
                Regex("GET /api/(?:users/([^/]+)/(followers|following)|social/(followers|following)/([^/]+))").matchEntire("$method $path")?.let {
                    val name = it.groupValues[1].ifEmpty { it.groupValues[4] }
                    val kind = it.groupValues[2].ifEmpty { it.groupValues[3] }
                    val target = named(name)?.takeIf { t -> !hidden(t, caller) } ?: return 404 to mapOf("ok" to false, "error" to "Nutzer nicht gefunden")
                    val list = if (kind == "followers") followersOf(target, caller) else followingOf(target, caller)
                    return 200 to mapOf("ok" to true, kind to list, "count" to list.size)
                }
                Regex("GET /api/social/stats/([^/]+)").matchEntire("$method $path")?.let {
                    val target = named(it.groupValues[1]) ?: return 404 to mapOf("error" to "Nutzer nicht gefunden")
                    return 200 to mapOf("followers" to followers(target), "following" to target.following.size,
                        "likes" to 0, "is_following" to (caller?.following?.contains(target.id) == true))
                }
                Regex("GET /api/social/user-info/([^/]+)").matchEntire("$method $path")?.let {
                    val target = named(it.groupValues[1]) ?: return 404 to mapOf("error" to "Nutzer nicht gefunden")
                    return 200 to userInfo(target, caller)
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
