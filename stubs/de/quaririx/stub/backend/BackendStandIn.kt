/*
 * Stand-in for the app's REST backend (https://app-backend.example/) and its socket.io servers, which
 * can't be had here. A small in-memory server on this machine (JDK HttpServer for REST, netty-socketio
 * for the sockets, see Sockets.kt). This file holds the accounts' core (tokens, sessions, the signed-in
 * caller) and hands each call to the areas, one file each beside this one (see [areas]; each says at
 * its top what it serves). Tokens are HMAC-signed JWTs with an expiry;
 * passwords are salted hashes. A path that no area serves answers 404, which the app treats as a
 * failed call. Start it with [BackendStandIn.start]; the app reaches it through the system properties
 * `quaririx.backend` (REST and every other fixed host) and `quaririx.socket` (the socket.io servers),
 * see data/remote/Server.kt.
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

class Account(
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
    /** What the user edits on their profile: displayName, bio, presence status, customText, avatarUrl, avatarColor. */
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
    /** The parent asked to consent: e-mail and pending/approved. */
    @Volatile var parentEmail: String? = null,
    @Volatile var parentStatus: String? = null,
    /** The ID-photo review: status pending/bestaetigt/rejected and its times. */
    @Volatile var idCheck: Map<String, String?>? = null,
)

/** One REST call, as the areas read it. */
data class Call(val method: String, val path: String, val json: JsonObject, val ex: HttpExchange, val raw: ByteArray, val caller: Account?)

/** What every area shares: the accounts and the helpers around them. */
interface Core {
    val gson: Gson
    val accounts: ConcurrentHashMap<String, Account>
    val refreshTokens: ConcurrentHashMap<String, String>
    val revoked: MutableSet<String>
    /** Accounts whose sessions ended for good (under 13): their tokens no longer count. */
    val lockedOut: MutableSet<Int>
    val nextId: AtomicInteger
    /** Base URL with a trailing slash, as Retrofit takes it. */
    val baseUrl: String
    fun named(name: String): Account?
    fun multipart(ex: HttpExchange, raw: ByteArray): Map<String, ByteArray>
    fun parts(ex: HttpExchange, raw: ByteArray): List<Part>
    fun today(): LocalDate
    fun nextDay(): String
    fun query(ex: HttpExchange): Map<String, String>
    fun newAccount(username: String, email: String, password: String, birthDate: String?, guest: Boolean): Account
    fun session(account: Account, isNew: Boolean): Map<String, Any?>
    fun user(account: Account): Map<String, Any?>
    /** The account's picture (POST api/users/avatar, a /media/files/ path) and avatar colour (PATCH api/users/profile), as [user] and others' views hand them. */
    fun avatar(account: Account): Map<String, Any?> = mapOf("avatar_url" to account.profile["avatarUrl"], "avatar_color" to account.profile["avatarColor"])
    fun token(account: Account, seconds: Long): String
    fun accountOf(token: String?): Account?
    fun bearer(ex: HttpExchange): String?
    fun unauthorized(ex: HttpExchange): Pair<Int, Any>
    fun sign(data: String): ByteArray
    fun hash(salt: ByteArray, password: String): ByteArray
}

/**
 * A part of the backend, in its own file: [route] answers the calls it serves and null for the
 * others; [sockets] registers the socket events it handles.
 */
abstract class Area(val backend: BackendStandIn) : Core by backend {
    abstract fun route(c: Call): Pair<Int, Any>?
    open fun sockets(s: Sockets) {}

    /** The account with [id], if there is one. */
    fun account(id: Int): Account? = accounts.values.firstOrNull { it.id == id }
}

/** An answer that is a file (a story's photo, a recording), sent as it is with its type. */
class FileAnswer(val type: String, val bytes: ByteArray)

fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

class BackendStandIn private constructor(private val server: HttpServer) : Core {

    override val gson = Gson()
    private val secret = ByteArray(32).also { SecureRandom().nextBytes(it) }
    override val nextId = AtomicInteger(1)
    override val accounts = ConcurrentHashMap<String, Account>()
    override val refreshTokens = ConcurrentHashMap<String, String>()
    override val revoked: MutableSet<String> = ConcurrentHashMap.newKeySet()
    override val lockedOut: MutableSet<Int> = ConcurrentHashMap.newKeySet()

    val auth = Accounts(this)
    val social = Social(this)
    val stories = Stories(this)
    val communities = Communities(this)
    val chats = Chats(this)
    val wallet = Wallet(this)
    val live = Live(this)
    val media = Media(this)
    val vela = Vela(this)
    val explorer = Explorer(this)
    val rooms = Rooms(this)
    val watch = Watch(this)
    val communityPosts = CommunityPosts(this)
    val civ = Civ(this)
    val hints = Hints(this)
    val host = Host(this)
    val battles = Battles(this)
    val battleRounds = BattleRounds(this)
    val table = Table(this)
    val app = AppServer(this)
    val recordingFiles = RecordingFiles(this)
    val planer = Planer(this)
    val agent = Agent(this)
    val season = Season(this)
    val events = Events(this)
    val editor = Editor(this)
    val trax = Trax(this)
    val viewers = Viewers(this)
    val liveExtras = LiveExtras(this)
    val gaming = Gaming(this)
    val studio = Studio(this)
    val geschenkSpiel = GeschenkSpiel(this)
    val liveMod = LiveMod(this)
    private val areas: List<Area> = listOf(
        auth, social, stories, communities, chats, wallet, live, media, vela, explorer, rooms, watch, communityPosts, civ, hints,
        host, battles, battleRounds, table, app, recordingFiles, planer, agent, season, events, editor, trax, viewers,
        liveExtras, gaming, studio,
        geschenkSpiel, liveMod,
    )

    /** The socket.io server, started beside the REST server. */
    lateinit var sockets: Sockets
        private set

    override val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun stop() {
        server.stop(0)
        sockets.stop()
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimEnd('/')
        val method = ex.requestMethod
        val raw = ex.requestBody.readBytes()
        val json = runCatching { JsonParser.parseString(raw.toString(Charsets.UTF_8)).asJsonObject }.getOrNull() ?: JsonObject()
        val (status, answer) = try {
            val call = Call(method, path, json, ex, raw, accountOf(bearer(ex)))
            areas.firstNotNullOfOrNull { it.route(call) } ?: (404 to mapOf("error" to "not found: $method $path"))
        } catch (e: Exception) {
            500 to mapOf("error" to (e.message ?: "error"))
        }
        // A file (ByteArray, or a FileAnswer with its type) goes out as it is; every other answer as JSON.
        val bytes = (answer as? FileAnswer)?.bytes ?: answer as? ByteArray ?: gson.toJson(answer).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", (answer as? FileAnswer)?.type
            ?: if (answer is ByteArray) "application/octet-stream" else "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
    /** A registered account (not a guest) by name. */
    override fun named(name: String): Account? =
        accounts[name.trim().lowercase()]?.takeIf { !it.guest }

    /** The named parts of a multipart/form-data body, as bytes. */
    override fun multipart(ex: HttpExchange, raw: ByteArray): Map<String, ByteArray> = parts(ex, raw).associate { it.name to it.bytes }

    /** The parts of a multipart/form-data body, with their file names and types. */
    override fun parts(ex: HttpExchange, raw: ByteArray): List<Part> {
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
            ?.takeIf { it.isNotEmpty() } ?: return emptyList()
        val text = String(raw, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val filename = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            val type = Regex("(?i)content-type:\\s*([^\\r\\n;]+)").find(head)?.groupValues?.get(1)?.trim()
            Part(name, filename, type, part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }
    }

    override fun today(): LocalDate = LocalDate.now(ZoneOffset.UTC)

    override fun nextDay(): String = today().plusDays(1).atStartOfDay().toInstant(ZoneOffset.UTC).toString()

    override fun query(ex: HttpExchange): Map<String, String> =
        ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            val (k, v) = it.split('=', limit = 2)
            java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
        }

    override fun newAccount(username: String, email: String, password: String, birthDate: String?, guest: Boolean): Account {
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val account = Account(nextId.getAndIncrement(), username, email, salt, hash(salt, password), birthDate, guest)
        accounts[account.username.lowercase()] = account
        return account
    }

    override fun session(account: Account, isNew: Boolean): Map<String, Any?> {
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

    override fun user(account: Account): Map<String, Any?> = mapOf(
        "id" to account.id,
        "username" to account.username,
        "display_name" to (account.profile["displayName"] ?: account.username),
        "bio" to account.profile["bio"],
        "email" to account.email,
        "birth_date" to account.birthDate,
        "is_guest" to account.guest,
        "faction" to account.profile[Civ.CIV], "civilization_id" to account.profile[Civ.CIV], "civilization_chosen_at" to account.profile[Civ.CIV_AT],
    ) + avatar(account) // the own picture and avatar colour

    /** A JWT (HS256) naming the account, with role and expiry. */
    override fun token(account: Account, seconds: Long): String {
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

    /** The account of a valid, unrevoked, unexpired token, or null. */
    override fun accountOf(token: String?): Account? {
        token ?: return null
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

    override fun bearer(ex: HttpExchange): String? =
        ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }

    /** A sent token that is no longer valid ends the session; a call without one only needs a login. */
    override fun unauthorized(ex: HttpExchange): Pair<Int, Any> =
        401 to mapOf("error" to if (bearer(ex) != null) "session not found" else "login required")

    override fun sign(data: String): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }.doFinal(data.toByteArray())

    override fun hash(salt: ByteArray, password: String): ByteArray =
        MessageDigest.getInstance("SHA-256").apply { update(salt) }.digest(password.toByteArray())

    companion object {
        /** Starts a stand-in on free ports of this machine and points the app at it. */
        fun start(): BackendStandIn {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val standIn = BackendStandIn(server)
            server.createContext("/") { standIn.handle(it) }
            server.start()
            standIn.sockets = Sockets.start(standIn)
            standIn.areas.forEach { it.sockets(standIn.sockets) }
            System.setProperty("quaririx.backend", standIn.baseUrl)
            System.setProperty("quaririx.socket", standIn.sockets.baseUrl)
            return standIn
        }
    }
}
