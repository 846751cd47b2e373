/*
 * Stand-in for the app's REST backend (https://app-backend.example/), which can't be had here. A
 * small in-memory server on this machine that does the account work the app's start needs:
 * registration, login (username or e-mail), guest access, token refresh, the signed-in user, the
 * user's settings (read and saved) and library, the SSO bridge, device tokens and the live status; and the user
 * search with following, and the notifications that a follow sends (the stand-in has no live
 * rooms); the own profile (display name, bio, presence text, e-mail) and the password change;
 * the wallet: balances, the daily Funken (once a UTC day) and transfers between accounts; and
 * communities: discover, join (with rules to accept, by request, or closed) and the own list, and
 * the join requests, which only the owner and moderators list and approve or deny. The
 * app can't create a community (that is the web studio's), so tests add them with [addCommunity];
 * direct messages over REST (start, send, read) and the chat inbox with unread counts; the age
 * gate (birth date once, age band, a parent's consent under 16, sessions ended under 13); the ID
 * photo for FSK18 (multipart, consent and a JPEG/PNG required, one review at a time; tests decide
 * it with [decideIdCheck]); someone else's profile with follow and block (a block ends follows both
 * ways and stops new ones); and creator universes (own one renamed, others' viewed and joined) with
 * social stats; stories (photo or MP4 upload, 24 hours, seen per viewer); live rooms (the public
 * list, and per viewer the rooms of those they follow and of friends, who follow each other; none
 * across a block) and the own recordings of ended lives, newest first. Going live runs over the
 * media server, which the stand-in doesn't have, so tests start and end lives with [goLive] and
 * [endLive]; ending one keeps its recording. The stand-in keeps no
 * other media, so a user's media list is empty. Tokens are
 * HMAC-signed JWTs with an expiry. Every other path answers 404, which the app treats as a failed
 * call. Start it with [BackendStandIn.start]; the app reaches it through the system property
 * `quaririx.backend` (see data/remote/NetworkModule.kt).
 */
package de.quaririx.stub.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class BackendStandIn private constructor(private val server: HttpServer) {

    private class Account(
        val id: Int,
        val username: String,
        @Volatile var email: String,
        val salt: ByteArray,
        @Volatile var passwordHash: ByteArray,
        /** Set at registration or, once, by the age gate; then locked. */
        @Volatile var birthDate: String?,
        val guest: Boolean,
        val settings: MutableMap<String, Any> = ConcurrentHashMap(),
        val following: MutableSet<Int> = ConcurrentHashMap.newKeySet(),
        val notifications: MutableList<MutableMap<String, Any?>> = java.util.concurrent.CopyOnWriteArrayList(),
        /** What the user edits on their profile: displayName, bio, presence status, customText. */
        val profile: MutableMap<String, String> = ConcurrentHashMap(),
        /** Balance per currency; changed only under [walletLock]. */
        val balances: MutableMap<String, Long> = ConcurrentHashMap(mapOf("CREDITS" to 0L, "FUNKEN" to 0L, "RUNEN" to 0L)),
        val transactions: MutableList<Map<String, Any?>> = java.util.concurrent.CopyOnWriteArrayList(),
        /** The UTC day the daily Funken were last claimed. */
        @Volatile var dailyFunkenOn: LocalDate? = null,
        /** Answers to transfers already done, by idempotency key, so a retry doesn't pay twice. */
        val transfersDone: MutableMap<String, Map<String, Any?>> = ConcurrentHashMap(),
        /** Ids of the accounts this one has blocked. */
        val blocked: MutableSet<Int> = ConcurrentHashMap.newKeySet(),
        /** The parent asked to consent (job 11): e-mail and pending/approved. */
        @Volatile var parentEmail: String? = null,
        @Volatile var parentStatus: String? = null,
        /** The ID-photo review (job 13): status eingereicht/bestaetigt/abgelehnt and its times. */
        @Volatile var idCheck: Map<String, String?>? = null,
    )

    /** A creator's own universe (a community of type creator_universe); made on first use. */
    private class Universe(val id: Int, val owner: Account) {
        @Volatile var name: String = "${owner.username}s Universum"
        @Volatile var description: String? = null
        @Volatile var streamNotify: Boolean = true
        val members: MutableSet<Int> = ConcurrentHashMap.newKeySet<Int>().also { it += owner.id }
    }

    private class Community(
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

    private class DirectMessage(val id: Int, val from: Account, val to: Account, val content: String, val createdAt: String) {
        @Volatile var readAt: String? = null
    }

    /** A story: visible to everyone not blocked either way for 24 hours; who has seen it. */
    private class Story(val id: Int, val owner: Account, val type: String, val caption: String?) {
        val createdAt: java.time.Instant = java.time.Instant.now()
        val viewers: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    }

    /** A running live; its room is named after the host. */
    private class LiveRoom(val host: Account, val title: String, val category: String) {
        val startedAt: java.time.Instant = java.time.Instant.now()
    }

    /** A saved recording of an ended live; only its host lists it. */
    private class Recording(val id: String, val owner: Account, val title: String, val createdAt: String)

    private val liveRooms = ConcurrentHashMap<Int, LiveRoom>()
    private val nextRecording = AtomicInteger(1)
    private val recordings = java.util.concurrent.CopyOnWriteArrayList<Recording>()
    private val gson = Gson()
    private val nextStory = AtomicInteger(1)
    private val stories = java.util.concurrent.CopyOnWriteArrayList<Story>()
    private val secret = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val nextId = AtomicInteger(1)
    private val nextNotification = AtomicInteger(1)
    private val nextTransaction = AtomicInteger(1)
    private val walletLock = Any()
    private val nextCommunity = AtomicInteger(1)
    private val nextRequest = AtomicInteger(1)
    private val communities = ConcurrentHashMap<Int, Community>()
    private val universes = ConcurrentHashMap<Int, Universe>()
    private val nextMessage = AtomicInteger(1)
    private val directMessages = java.util.concurrent.CopyOnWriteArrayList<DirectMessage>()
    private val accounts = ConcurrentHashMap<String, Account>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private val revoked = ConcurrentHashMap.newKeySet<String>()
    /** Accounts whose sessions ended for good (under 13): their tokens no longer count. */
    private val lockedOut = ConcurrentHashMap.newKeySet<Int>()
    val deviceTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Base URL with a trailing slash, as Retrofit takes it. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimEnd('/')
        val method = ex.requestMethod
        val raw = ex.requestBody.readBytes()
        val json = runCatching { JsonParser.parseString(raw.toString(Charsets.UTF_8)).asJsonObject }.getOrNull() ?: JsonObject()
        val (status, answer) = try {
            route(method, path, json, ex, raw)
        } catch (e: Exception) {
            500 to mapOf("error" to (e.message ?: "error"))
        }
        val bytes = gson.toJson(answer).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, path: String, json: JsonObject, ex: HttpExchange, raw: ByteArray): Pair<Int, Any> {
        val caller = caller(ex)
        return when ("$method $path") {
            "POST /api/auth/register" -> register(json)
            "POST /api/auth/login" -> login(json)
            "POST /api/auth/guest" -> guest(json)
            "POST /api/auth/token" -> refresh(json)
            "POST /api/auth/logout", "POST /api/auth/revoke" -> {
                bearer(ex)?.let { revoked += it }
                200 to emptyMap<String, Any>()
            }
            "GET /api/auth/me" -> caller?.let { 200 to mapOf("user" to user(it)) } ?: unauthorized(ex)
            "GET /api/me" -> caller?.let { 200 to me(it) } ?: unauthorized(ex)
            "PUT /api/me/profile" -> caller?.let { updateProfile(it, json) } ?: unauthorized(ex)
            "PATCH /api/users/email" -> caller?.let { updateEmail(it, json) } ?: unauthorized(ex)
            "PUT /api/me/presence" -> caller?.let {
                json.str("status")?.let { s -> it.profile["status"] = s }
                json.str("customText")?.let { t -> it.profile["customText"] = t.take(100) }
                200 to emptyMap<String, Any>()
            } ?: unauthorized(ex)
            "PUT /api/me/password" -> caller?.let { changePassword(it, json) } ?: unauthorized(ex)
            "GET /api/youth/me" -> caller?.let { 200 to youthStatus(it) } ?: unauthorized(ex)
            "POST /api/youth/me/birth-date" -> caller?.let { setBirthDate(it, json) } ?: unauthorized(ex)
            "POST /api/youth/me/parent" -> caller?.let { requestParent(it, json) } ?: unauthorized(ex)
            "GET /api/me/ausweis" -> caller?.let { 200 to ausweisStatus(it) } ?: unauthorized(ex)
            "POST /api/me/ausweis" -> caller?.let { submitAusweis(it, ex, raw) } ?: unauthorized(ex)
            "GET /api/stories" -> caller?.let { me ->
                200 to mapOf("stories" to liveStories(me).map { story(it, me) })
            } ?: unauthorized(ex)
            "POST /api/stories/upload" -> caller?.let { uploadStory(it, ex, raw) } ?: unauthorized(ex)
            "GET /api/me/universe" -> caller?.let { 200 to universe(universeOf(it), it) } ?: unauthorized(ex)
            "PATCH /api/me/universe" -> caller?.let { updateUniverse(it, json) } ?: unauthorized(ex)
            "GET /api/me/wallet" -> caller?.let { 200 to wallet(it) } ?: unauthorized(ex)
            "GET /api/wallet/daily-funken" -> caller?.let {
                200 to mapOf("claimedToday" to (it.dailyFunkenOn == today()), "amount" to DAILY_FUNKEN, "nextAt" to nextDay())
            } ?: unauthorized(ex)
            "POST /api/wallet/daily-funken" -> caller?.let { claimDailyFunken(it) } ?: unauthorized(ex)
            "POST /api/wallet/transfer" -> caller?.let { transfer(it, json, ex) } ?: unauthorized(ex)
            "POST /api/dm/start" -> caller?.let {
                val partner = accounts[json.str("username")?.trim()?.lowercase().orEmpty()]?.takeIf { p -> !p.guest && p !== it }
                partner?.let { p -> 200 to mapOf("userId" to p.id) } ?: (404 to mapOf("error" to "Nutzer nicht gefunden"))
            } ?: unauthorized(ex)
            "GET /api/dm" -> caller?.let { 200 to mapOf("conversations" to conversations(it)) } ?: unauthorized(ex)
            "GET /api/inbox/overview" -> caller?.let {
                val list = conversations(it)
                200 to mapOf("ok" to true, "unreadTotal" to list.sumOf { c -> c["unread_count"] as Int },
                    "conversations" to list.map { c -> mapOf("id" to c["partner_id"], "username" to c["partner_username"],
                        "last_content" to c["last_content"], "lastAt" to c["last_at"], "lastSenderId" to c["last_sender_id"],
                        "unread_count" to c["unread_count"]) })
            } ?: unauthorized(ex)
            "GET /api/communities/discover" -> 200 to mapOf("communities" to communities.values.sortedBy { it.id }.map { community(it, caller) })
            "GET /api/me/communities/uebersicht" -> caller?.let { me ->
                200 to mapOf("ok" to true, "me" to mapOf("id" to me.id, "username" to me.username),
                    "communities" to communities.values.filter { me.id in it.members }.sortedBy { it.id }.map {
                        mapOf("id" to it.id, "name" to it.name, "is_public" to true, "role" to it.members[me.id], "unread" to 0)
                    })
            } ?: unauthorized(ex)
            "GET /api/me/settings" -> caller?.let { 200 to it.settings } ?: unauthorized(ex)
            "PUT /api/me/settings" -> caller?.let {
                @Suppress("UNCHECKED_CAST")
                it.settings.putAll(gson.fromJson(json, Map::class.java) as Map<String, Any>)
                200 to emptyMap<String, Any>()
            } ?: unauthorized(ex)
            "GET /api/me/library" -> caller?.let { 200 to mapOf("clips" to emptyList<Any>()) } ?: unauthorized(ex)
            "GET /api/sso/bridge" -> caller?.let { 200 to mapOf("token" to token(it, 3600)) } ?: unauthorized(ex)
            "POST /api/device-tokens" -> caller?.let {
                deviceTokens += json.str("token").orEmpty()
                200 to emptyMap<String, Any>()
            } ?: unauthorized(ex)
            "GET /api/clips" -> 200 to mapOf("clips" to emptyList<Any>())
            "GET /api/live/status" -> 200 to mapOf("isLive" to false)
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
                Regex("POST /api/stories/(\\d+)/view").matchEntire("$method $path")?.let {
                    val me = caller ?: return unauthorized(ex)
                    val story = liveStories(me).firstOrNull { s -> s.id == it.groupValues[1].toInt() }
                        ?: return 404 to mapOf("error" to "Story nicht gefunden")
                    story.viewers += me.id
                    return 200 to emptyMap<String, Any>()
                }
                Regex("GET /api/social/stats/([^/]+)").matchEntire("$method $path")?.let {
                    val target = named(it.groupValues[1]) ?: return 404 to mapOf("error" to "Nutzer nicht gefunden")
                    return 200 to mapOf("followers" to followers(target), "following" to target.following.size,
                        "likes" to 0, "is_following" to (caller?.following?.contains(target.id) == true))
                }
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
                Regex("(GET|POST) /api/dm/(\\d+)").matchEntire("$method $path")?.let {
                    val me = caller ?: return unauthorized(ex)
                    val partner = accounts.values.firstOrNull { a -> a.id == it.groupValues[2].toInt() && !a.guest && a !== me }
                        ?: return 404 to mapOf("error" to "Nutzer nicht gefunden")
                    return if (method == "GET") 200 to mapOf("messages" to readThread(me, partner)) else sendDirect(me, partner, json)
                }
                val id = Regex("PATCH /api/notifications/(\\d+)/read").matchEntire("$method $path")?.groupValues?.get(1)?.toInt()
                val notification = caller?.notifications?.firstOrNull { id != null && it["id"] == id }
                when {
                    id != null && caller == null -> unauthorized(ex)
                    notification == null -> 404 to mapOf("error" to "not found: $method $path")
                    else -> { notification["is_read"] = true; 200 to emptyMap<String, Any>() }
                }
            }
        }
    }

    private fun register(json: JsonObject): Pair<Int, Any> {
        val username = json.str("username")?.trim().orEmpty()
        val email = json.str("email")?.trim().orEmpty()
        val password = json.str("password").orEmpty()
        val confirm = json.str("password_confirm") ?: password
        if (username.length < 3) return 400 to mapOf("error" to "Benutzername zu kurz")
        if (password.length < 8) return 400 to mapOf("error" to "Passwort zu kurz")
        if (password != confirm) return 400 to mapOf("error" to "Passwörter stimmen nicht überein")
        if (accounts.values.any { it.username.equals(username, true) || (email.isNotEmpty() && it.email.equals(email, true)) }) {
            return 409 to mapOf("error" to "Benutzername oder E-Mail bereits vergeben")
        }
        val account = newAccount(username, email, password, json.str("birth_date"), guest = false)
        return 201 to session(account, isNew = true)
    }

    private fun login(json: JsonObject): Pair<Int, Any> {
        val identifier = json.str("identifier")?.trim().orEmpty()
        val account = accounts.values.firstOrNull {
            !it.guest && (it.username.equals(identifier, true) || it.email.equals(identifier, true))
        }
        if (account == null || !hash(account.salt, json.str("password").orEmpty()).contentEquals(account.passwordHash)) {
            return 401 to mapOf("error" to "Benutzername oder Passwort falsch")
        }
        return 200 to session(account, isNew = false)
    }

    private fun guest(json: JsonObject): Pair<Int, Any> {
        val name = json.str("name")?.trim().orEmpty().ifEmpty { "Gast" }
        val account = newAccount("$name-${nextId.get()}", json.str("email").orEmpty(), "", null, guest = true)
        return 200 to session(account, isNew = true)
    }

    private fun refresh(json: JsonObject): Pair<Int, Any> {
        val old = json.str("refresh_token") ?: return 401 to mapOf("error" to "missing or malformed token")
        val account = refreshTokens.remove(old)?.let { accounts[it] } ?: return 401 to mapOf("error" to "session not found")
        return 200 to session(account, isNew = false)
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

    /** A registered account (not a guest) by name. */
    private fun named(name: String): Account? =
        accounts[name.trim().lowercase()]?.takeIf { !it.guest }

    /** Someone's profile as others see it (GET api/users/{u}/public-profile); no e-mail, no birth date. */
    private fun publicProfile(target: Account, caller: Account?) = mapOf(
        "id" to target.id, "username" to target.username,
        "displayName" to (target.profile["displayName"] ?: target.username), "bio" to target.profile["bio"].orEmpty(),
        "presence" to (target.profile["status"] ?: "offline"),
        "stats" to mapOf("followers" to followers(target), "following" to target.following.size),
        "is_following" to (caller?.following?.contains(target.id) == true),
    )

    /** Age band of a birth date (ISO yyyy-MM-dd), or null when it can't be read or lies ahead. */
    private fun band(birthDate: String?): String? {
        val born = runCatching { LocalDate.parse(birthDate) }.getOrNull()?.takeIf { !it.isAfter(today()) } ?: return null
        val age = java.time.Period.between(born, today()).years
        return when {
            age < 13 -> "under13"
            age < 16 -> "13_15"
            age < 18 -> "16_17"
            else -> "adult"
        }
    }

    /** Under 16 needs a parent's consent (until the parent confirms the mail). */
    private fun youthStatus(caller: Account): Map<String, Any?> {
        val band = band(caller.birthDate)
        return mapOf(
            "band" to band, "parentRequired" to (band == "13_15" && caller.parentStatus != "approved"),
            "parent" to caller.parentStatus?.let { mapOf("status" to it, "emailHint" to mask(caller.parentEmail.orEmpty())) },
        )
    }

    private fun mask(email: String) = email.replace(Regex("^(.).*(@.*)$"), "$1***$2")

    /** The birth date can be given once; it is locked after that. */
    private fun setBirthDate(caller: Account, json: JsonObject): Pair<Int, Any> = synchronized(caller) {
        val date = json.str("birthDate") ?: json.str("birth_date")
        if (caller.birthDate != null) return 409 to mapOf("error" to "Geburtsdatum schon gesetzt", "code" to "birth_date_locked")
        val band = band(date) ?: return 400 to mapOf("error" to "Ungültiges Geburtsdatum", "code" to "invalid_birth_date")
        caller.birthDate = date
        // Under 13 there is no account: the session ends.
        if (band == "under13") revokeAll(caller)
        200 to mapOf("band" to band)
    }

    private fun revokeAll(account: Account) {
        refreshTokens.entries.removeIf { it.value == account.username.lowercase() }
        lockedOut += account.id
    }

    private fun requestParent(caller: Account, json: JsonObject): Pair<Int, Any> = synchronized(caller) {
        val email = json.str("email")?.trim().orEmpty()
        when {
            band(caller.birthDate) != "13_15" -> return 409 to mapOf("error" to "Keine Einwilligung nötig", "code" to "parent_not_applicable")
            caller.parentStatus == "approved" -> return 409 to mapOf("error" to "Schon freigegeben", "code" to "parent_already_approved")
            !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email) -> return 400 to mapOf("error" to "Ungültige E-Mail-Adresse", "code" to "invalid_email")
            email.equals(caller.email, true) -> return 400 to mapOf("error" to "Das ist deine eigene E-Mail-Adresse", "code" to "parent_email_is_child")
        }
        caller.parentEmail = email
        caller.parentStatus = "pending"
        200 to mapOf("status" to "pending", "mailSent" to true)
    }

    /** Whether the caller may see FSK18: only after an accepted ID photo. */
    private fun ausweisStatus(caller: Account): Map<String, Any?> {
        val check = caller.idCheck
        val verified = check?.get("status") == "bestaetigt"
        return mapOf(
            "verifiziert" to verified, "verifiziert_via" to if (verified) "ausweis_foto" else null,
            "fehlt" to if (verified) emptyList() else listOf("ausweis"), "pruefung" to check,
        )
    }

    /** Takes the ID photo for review: consent given, a JPEG or PNG, an adult, no review running. */
    private fun submitAusweis(caller: Account, ex: HttpExchange, raw: ByteArray): Pair<Int, Any> = synchronized(caller) {
        val parts = multipart(ex, raw)
        val photo = parts["bild"]
        val jpeg = photo != null && photo.size > 3 && photo[0] == 0xFF.toByte() && photo[1] == 0xD8.toByte()
        val png = photo != null && photo.size > 8 && String(photo, 1, 3, Charsets.ISO_8859_1) == "PNG"
        when {
            caller.guest -> return 403 to mapOf("ok" to false, "error" to "Gäste können keinen Ausweis einreichen")
            parts["zustimmung"]?.toString(Charsets.UTF_8)?.trim() != "1" ->
                return 400 to mapOf("ok" to false, "code" to "zustimmung_fehlt", "error" to "Zustimmung fehlt")
            photo == null || (!jpeg && !png) -> return 400 to mapOf("ok" to false, "code" to "kein_bild", "error" to "Kein Foto (JPEG oder PNG)")
            photo.size > 10 * 1024 * 1024 -> return 413 to mapOf("ok" to false, "code" to "zu_gross", "error" to "Foto zu groß")
            caller.idCheck?.get("status") == "eingereicht" -> return 409 to mapOf("ok" to false, "code" to "laeuft", "error" to "Prüfung läuft schon")
            caller.idCheck?.get("status") == "bestaetigt" -> return 409 to mapOf("ok" to false, "code" to "verifiziert", "error" to "Schon bestätigt")
        }
        caller.idCheck = mapOf("status" to "eingereicht", "eingereicht_at" to java.time.Instant.now().toString(),
            "entschieden_at" to null, "grund" to null)
        200 to mapOf("ok" to true, "status" to "eingereicht")
    }

    /** Decides the caller's running ID-photo review, as the review team does by hand. */
    fun decideIdCheck(username: String, accepted: Boolean, reason: String? = null) {
        val account = accounts.getValue(username.lowercase())
        val check = checkNotNull(account.idCheck) { "no review for $username" }
        check(check["status"] == "eingereicht") { "review of $username already decided" }
        account.idCheck = check + mapOf("status" to if (accepted) "bestaetigt" else "abgelehnt",
            "entschieden_at" to java.time.Instant.now().toString(), "grund" to reason)
    }

    /** The named parts of a multipart/form-data body, as bytes. */
    private fun multipart(ex: HttpExchange, raw: ByteArray): Map<String, ByteArray> {
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
            ?.takeIf { it.isNotEmpty() } ?: return emptyMap()
        val text = String(raw, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }.toMap()
    }

    /** Stories of the last 24 hours the caller may see (none across a block), oldest first. */
    private fun liveStories(caller: Account): List<Story> {
        val since = java.time.Instant.now().minus(java.time.Duration.ofHours(24))
        return stories.filter { it.createdAt.isAfter(since) && it.owner.id !in caller.blocked && caller.id !in it.owner.blocked }
    }

    private fun story(st: Story, caller: Account) = mapOf(
        "id" to st.id, "username" to st.owner.username, "story_type" to st.type, "caption" to st.caption,
        "content_url" to "/media/stories/${st.id}.${if (st.type == "clip") "mp4" else "jpg"}",
        "created_at" to st.createdAt.toString(), "seen" to (caller.id in st.viewers),
    )

    /** Takes a photo (JPEG/PNG) or an MP4 as a story; anything else is refused. */
    private fun uploadStory(caller: Account, ex: HttpExchange, raw: ByteArray): Pair<Int, Any> {
        val parts = multipart(ex, raw)
        val file = parts["file"]
        val image = file != null && file.size > 8 &&
            ((file[0] == 0xFF.toByte() && file[1] == 0xD8.toByte()) || String(file, 1, 3, Charsets.ISO_8859_1) == "PNG")
        val video = file != null && file.size > 12 && String(file, 4, 4, Charsets.ISO_8859_1) == "ftyp"
        val caption = parts["caption"]?.toString(Charsets.UTF_8)?.trim()?.takeIf { it.isNotEmpty() }
        when {
            caller.guest -> return 403 to mapOf("ok" to false, "error" to "Gäste können keine Storys posten")
            !image && !video -> return 400 to mapOf("ok" to false, "error" to "Nur Fotos (JPEG, PNG) oder Videos (MP4)")
            file!!.size > 50 * 1024 * 1024 -> return 413 to mapOf("ok" to false, "error" to "Datei zu groß")
            caption != null && caption.length > 200 -> return 400 to mapOf("ok" to false, "error" to "Text zu lang")
        }
        val st = Story(nextStory.getAndIncrement(), caller, if (video) "clip" else "image", caption)
        stories += st
        return 201 to mapOf("ok" to true, "id" to st.id, "url" to story(st, caller)["content_url"], "story_type" to st.type)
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

    /** Saves the fields sent; a missing or null one stays as it was. */
    private fun updateProfile(caller: Account, json: JsonObject): Pair<Int, Any> {
        val name = json.str("displayName")?.trim()
        val bio = json.str("bio")?.trim()
        if (name != null && name.length !in 1..40) return 400 to mapOf("error" to "Anzeigename: 1 bis 40 Zeichen")
        if (bio != null && bio.length > 500) return 400 to mapOf("error" to "Bio zu lang")
        name?.let { caller.profile["displayName"] = it }
        bio?.let { caller.profile["bio"] = it }
        return 200 to emptyMap<String, Any>()
    }

    private fun updateEmail(caller: Account, json: JsonObject): Pair<Int, Any> {
        val email = json.str("email")?.trim().orEmpty()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) return 400 to mapOf("error" to "Ungültige E-Mail-Adresse")
        synchronized(accounts) {
            if (accounts.values.any { it !== caller && it.email.equals(email, true) }) {
                return 409 to mapOf("error" to "E-Mail bereits vergeben")
            }
            caller.email = email
        }
        return 200 to mapOf("ok" to true, "email" to email)
    }

    private fun changePassword(caller: Account, json: JsonObject): Pair<Int, Any> {
        val new = json.str("newPassword").orEmpty()
        if (!hash(caller.salt, json.str("currentPassword").orEmpty()).contentEquals(caller.passwordHash)) {
            return 403 to mapOf("error" to "Aktuelles Passwort falsch")
        }
        if (new.length < 8) return 400 to mapOf("error" to "Passwort zu kurz")
        caller.passwordHash = hash(caller.salt, new)
        return 200 to emptyMap<String, Any>()
    }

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
        recordings += Recording("aufnahme${nextRecording.getAndIncrement()}", host, room.title, java.time.Instant.now().toString())
    }

    /** Running lives, oldest first; none across a block with the caller. */
    private fun visibleRooms(caller: Account?): List<LiveRoom> = liveRooms.values.sortedWith(compareBy({ it.startedAt }, { it.host.id }))
        .filter { caller == null || (it.host.id !in caller.blocked && caller.id !in it.host.blocked) }

    private fun room(r: LiveRoom) = mapOf(
        "id" to r.host.username, "username" to r.host.username, "host" to r.host.username,
        "display_name" to (r.host.profile["displayName"] ?: r.host.username), "title" to r.title,
        "category" to r.category, "is_live" to true, "live" to true, "started_at" to r.startedAt.toString(),
        "viewers" to 0, "viewer_count" to 0,
    )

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

    /** The caller's conversations, newest first, with what they haven't read. */
    private fun conversations(caller: Account): List<Map<String, Any?>> =
        directMessages.filter { it.from === caller || it.to === caller }
            .groupBy { if (it.from === caller) it.to else it.from }
            .entries.sortedByDescending { it.value.last().id }
            .map { (partner, thread) ->
                val last = thread.last()
                mapOf("partner_id" to partner.id, "partner_username" to partner.username, "last_content" to last.content,
                    "last_at" to last.createdAt, "last_sender_id" to last.from.id,
                    "unread_count" to thread.count { it.to === caller && it.readAt == null })
            }

    /** The thread with [partner]; what the partner sent is read from now on. */
    private fun readThread(caller: Account, partner: Account): List<Map<String, Any?>> {
        val thread = directMessages.filter { (it.from === caller && it.to === partner) || (it.from === partner && it.to === caller) }
        thread.filter { it.to === caller && it.readAt == null }.forEach { it.readAt = java.time.Instant.now().toString() }
        return thread.map { message(it) }
    }

    private fun sendDirect(caller: Account, partner: Account, json: JsonObject): Pair<Int, Any> {
        val content = json.str("content")?.trim().orEmpty()
        if (content.isEmpty()) return 400 to mapOf("error" to "Nachricht ist leer")
        if (content.length > 2000) return 400 to mapOf("error" to "Nachricht zu lang (höchstens 2000 Zeichen)")
        val sent = DirectMessage(nextMessage.getAndIncrement(), caller, partner, content, java.time.Instant.now().toString())
        directMessages += sent
        return 201 to mapOf("message" to message(sent))
    }

    private fun message(m: DirectMessage) = mapOf(
        "id" to m.id, "sender_id" to m.from.id, "receiver_id" to m.to.id, "senderUsername" to m.from.username,
        "content" to m.content, "created_at" to m.createdAt, "read_at" to m.readAt,
    )

    private fun wallet(account: Account): Map<String, Any?> =
        mapOf("balances" to HashMap(account.balances), "transactions" to account.transactions.reversed())

    private fun claimDailyFunken(caller: Account): Pair<Int, Any> = synchronized(walletLock) {
        if (caller.dailyFunkenOn == today()) {
            return 200 to wallet(caller) + mapOf("alreadyClaimed" to true, "nextAt" to nextDay())
        }
        caller.dailyFunkenOn = today()
        book(caller, "daily_funken", "FUNKEN", DAILY_FUNKEN.toLong(), "Tägliche Funken")
        200 to wallet(caller) + mapOf("awarded" to DAILY_FUNKEN, "alreadyClaimed" to false)
    }

    /** Moves an amount of CREDITS or FUNKEN to another account, once per idempotency key. */
    private fun transfer(caller: Account, json: JsonObject, ex: HttpExchange): Pair<Int, Any> = synchronized(walletLock) {
        val key = ex.requestHeaders.getFirst("X-Idempotency-Key") ?: json.str("idempotency_key")
        key?.let { caller.transfersDone[it] }?.let { return 200 to it + ("replayed" to true) }
        val currency = json.str("currency")?.uppercase().orEmpty()
        val amount = json.get("amount")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
        val name = json.str("toUsername")?.trim().orEmpty()
        val to = accounts[name.lowercase()]?.takeIf { !it.guest }
        when {
            caller.guest -> return 403 to mapOf("error" to "Gäste können nichts überweisen")
            currency !in setOf("CREDITS", "FUNKEN") -> return 400 to mapOf("error" to "Unbekannte Währung: $currency")
            amount <= 0 -> return 400 to mapOf("error" to "Betrag muss größer als 0 sein")
            to == null -> return 404 to mapOf("error" to "Empfänger nicht gefunden")
            to === caller -> return 400 to mapOf("error" to "Überweisung an dich selbst ist nicht möglich")
            caller.balances.getValue(currency) < amount -> return 400 to mapOf("error" to "Guthaben reicht nicht aus")
        }
        book(caller, "transfer_out", currency, -amount, "An ${to!!.username}")
        book(to, "transfer_in", currency, amount, "Von ${caller.username}")
        val answer = mapOf("ok" to true, "currency" to currency, "amount" to amount, "toUsername" to to.username,
            "balance" to caller.balances.getValue(currency))
        key?.let { caller.transfersDone[it] = answer }
        200 to answer
    }

    /** Changes a balance and writes the wallet's history line; under [walletLock]. */
    private fun book(account: Account, type: String, currency: String, amount: Long, description: String) {
        account.balances.merge(currency, amount, Long::plus)
        account.transactions += mapOf(
            "id" to nextTransaction.getAndIncrement(), "type" to type, "currency" to currency, "amount" to amount,
            "description" to description, "created_at" to java.time.Instant.now().toString(),
        )
    }

    private fun today(): LocalDate = LocalDate.now(ZoneOffset.UTC)

    private fun nextDay(): String = today().plusDays(1).atStartOfDay().toInstant(ZoneOffset.UTC).toString()

    private fun query(ex: HttpExchange): Map<String, String> =
        ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            val (k, v) = it.split('=', limit = 2)
            java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
        }

    private fun newAccount(username: String, email: String, password: String, birthDate: String?, guest: Boolean): Account {
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val account = Account(nextId.getAndIncrement(), username, email, salt, hash(salt, password), birthDate, guest)
        accounts[account.username.lowercase()] = account
        return account
    }

    private fun session(account: Account, isNew: Boolean): Map<String, Any?> {
        val refresh = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(24).also { SecureRandom().nextBytes(it) })
        refreshTokens[refresh] = account.username.lowercase()
        return mapOf(
            "access_token" to token(account, 3600),
            "stream_token" to token(account, 3600),
            "refresh_token" to refresh,
            "expires_in" to 3600,
            "token_type" to "Bearer",
            "is_new_account" to isNew,
            "user" to user(account),
        )
    }

    private fun user(account: Account) = mapOf(
        "id" to account.id,
        "username" to account.username,
        "display_name" to (account.profile["displayName"] ?: account.username),
        "bio" to account.profile["bio"],
        "email" to account.email,
        "birth_date" to account.birthDate,
        "is_guest" to account.guest,
    )

    /** The signed-in user's own profile (GET api/me), as the profile screen reads it. */
    private fun me(account: Account) = user(account) + mapOf(
        "displayName" to (account.profile["displayName"] ?: account.username),
        "status" to (account.profile["status"] ?: "offline"),
        "presence" to mapOf("status" to (account.profile["status"] ?: "offline"), "customText" to account.profile["customText"]),
        "social" to mapOf(
            "followers" to accounts.values.count { account.id in it.following },
            "following" to account.following.size,
        ),
        "wallet" to account.balances.mapKeys { it.key.lowercase() },
    )

    /** A JWT (HS256) naming the account, with role and expiry. */
    private fun token(account: Account, seconds: Long): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val header = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val claims = mapOf(
            "sub" to account.id.toString(),
            "username" to account.username,
            "role" to if (account.guest) "guest" else "user",
            "exp" to System.currentTimeMillis() / 1000 + seconds,
        )
        val payload = enc.encodeToString(gson.toJson(claims).toByteArray())
        return "$header.$payload.${enc.encodeToString(sign("$header.$payload"))}"
    }

    /** The account of a valid, unrevoked, unexpired bearer token, or null. */
    private fun caller(ex: HttpExchange): Account? {
        val token = bearer(ex) ?: return null
        if (token in revoked) return null
        val parts = token.split('.')
        if (parts.size != 3) return null
        val expected = Base64.getUrlEncoder().withoutPadding().encodeToString(sign("${parts[0]}.${parts[1]}"))
        if (!MessageDigest.isEqual(expected.toByteArray(), parts[2].toByteArray())) return null
        val claims = JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
        if (claims["exp"].asLong <= System.currentTimeMillis() / 1000) return null
        val name = claims.str("username")?.lowercase() ?: return null
        return accounts[name]?.takeIf { it.id !in lockedOut }
    }

    private fun bearer(ex: HttpExchange): String? =
        ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }

    /** A sent token that is no longer valid ends the session; a call without one only needs a login. */
    private fun unauthorized(ex: HttpExchange) =
        401 to mapOf("error" to if (bearer(ex) != null) "session not found" else "login required")

    private fun sign(data: String): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }.doFinal(data.toByteArray())

    private fun hash(salt: ByteArray, password: String): ByteArray =
        MessageDigest.getInstance("SHA-256").apply { update(salt) }.digest(password.toByteArray())

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

    companion object {
        private const val DAILY_FUNKEN = 50

        /** Starts a stand-in on a free port of this machine and points the app at it. */
        fun start(): BackendStandIn {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val standIn = BackendStandIn(server)
            server.createContext("/") { standIn.handle(it) }
            server.start()
            System.setProperty("quaririx.backend", standIn.baseUrl)
            return standIn
        }
    }
}
