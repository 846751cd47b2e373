/*
 * Stand-in for the app's REST backend (https://app-backend.example/), which can't be had here. A
 * small in-memory server on this machine that does the account work the app's start needs:
 * registration, login (username or e-mail), guest access, token refresh, the signed-in user, the
 * user's settings (read and saved) and library, the SSO bridge, device tokens and the live status; and the user
 * search with following, and the notifications that a follow sends (the stand-in has no live
 * rooms). Tokens are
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
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class BackendStandIn private constructor(private val server: HttpServer) {

    private class Account(
        val id: Int,
        val username: String,
        val email: String,
        val salt: ByteArray,
        val passwordHash: ByteArray,
        val birthDate: String?,
        val guest: Boolean,
        val settings: MutableMap<String, Any> = ConcurrentHashMap(),
        val following: MutableSet<Int> = ConcurrentHashMap.newKeySet(),
        val notifications: MutableList<MutableMap<String, Any?>> = java.util.concurrent.CopyOnWriteArrayList(),
    )

    private val gson = Gson()
    private val secret = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val nextId = AtomicInteger(1)
    private val nextNotification = AtomicInteger(1)
    private val accounts = ConcurrentHashMap<String, Account>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private val revoked = ConcurrentHashMap.newKeySet<String>()
    val deviceTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Base URL with a trailing slash, as Retrofit takes it. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimEnd('/')
        val method = ex.requestMethod
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val json = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull() ?: JsonObject()
        val (status, answer) = try {
            route(method, path, json, ex)
        } catch (e: Exception) {
            500 to mapOf("error" to (e.message ?: "error"))
        }
        val bytes = gson.toJson(answer).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, path: String, json: JsonObject, ex: HttpExchange): Pair<Int, Any> {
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
            "GET /api/auth/me" -> caller?.let { 200 to mapOf("user" to user(it)) } ?: unauthorized()
            "GET /api/me" -> caller?.let { 200 to user(it) } ?: unauthorized()
            "GET /api/me/settings" -> caller?.let { 200 to it.settings } ?: unauthorized()
            "PUT /api/me/settings" -> caller?.let {
                @Suppress("UNCHECKED_CAST")
                it.settings.putAll(gson.fromJson(json, Map::class.java) as Map<String, Any>)
                200 to emptyMap<String, Any>()
            } ?: unauthorized()
            "GET /api/me/library" -> caller?.let { 200 to mapOf("clips" to emptyList<Any>()) } ?: unauthorized()
            "GET /api/sso/bridge" -> caller?.let { 200 to mapOf("token" to token(it, 3600)) } ?: unauthorized()
            "POST /api/device-tokens" -> caller?.let {
                deviceTokens += json.str("token").orEmpty()
                200 to emptyMap<String, Any>()
            } ?: unauthorized()
            "GET /api/clips" -> 200 to mapOf("clips" to emptyList<Any>())
            "GET /api/live/status" -> 200 to mapOf("isLive" to false)
            "GET /api/rooms" -> 200 to emptyList<Any>()
            "GET /api/social/suggestions" -> 200 to mapOf("ok" to true, "users" to findUsers(ex, caller))
            "GET /api/users/search" -> 200 to mapOf("users" to findUsers(ex, caller))
            "POST /api/social/action" -> caller?.let { socialAction(it, json) } ?: unauthorized()
            "GET /api/notifications" -> caller?.let {
                200 to mapOf("notifications" to it.notifications.reversed(), "total" to it.notifications.size,
                    "unread" to it.notifications.count { n -> n["is_read"] == false })
            } ?: unauthorized()
            "PATCH /api/notifications/read-all" -> caller?.let {
                it.notifications.forEach { n -> n["is_read"] = true }
                200 to emptyMap<String, Any>()
            } ?: unauthorized()
            else -> {
                val id = Regex("PATCH /api/notifications/(\\d+)/read").matchEntire("$method $path")?.groupValues?.get(1)?.toInt()
                val notification = caller?.notifications?.firstOrNull { id != null && it["id"] == id }
                when {
                    id != null && caller == null -> unauthorized()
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
            "follow" -> if (caller.following.add(target.id)) {
                target.notifications += mutableMapOf(
                    "id" to nextNotification.getAndIncrement(), "type" to "follow", "title" to "Neuer Follower",
                    "body" to "${caller.username} folgt dir jetzt", "is_read" to false,
                    "created_at" to java.time.Instant.now().toString(), "from_username" to caller.username,
                )
            }
            "unfollow" -> caller.following -= target.id
            else -> return 400 to mapOf("error" to "unknown action: $action")
        }
        return 200 to mapOf(
            "ok" to true, "action" to action, "targetUserId" to target.id, "targetUsername" to target.username,
            "isFollowing" to (target.id in caller.following),
        )
    }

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
        "display_name" to account.username,
        "email" to account.email,
        "birth_date" to account.birthDate,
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
        return accounts[name]
    }

    private fun bearer(ex: HttpExchange): String? =
        ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }

    private fun unauthorized() = 401 to mapOf("error" to "session not found")

    private fun sign(data: String): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }.doFinal(data.toByteArray())

    private fun hash(salt: ByteArray, password: String): ByteArray =
        MessageDigest.getInstance("SHA-256").apply { update(salt) }.digest(password.toByteArray())

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

    companion object {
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
