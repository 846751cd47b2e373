/*
 * Wraps the community REST API for the app, covering discovery, membership and join flows,
 * channels and forum threads, messages, the feed and polls, events, clans and moderation, and
 * returns each outcome as a Kotlin Result whose failure carries the server's error text or a
 * localized message. Almost every request runs through authedCommunityCall, which first makes sure
 * a community token exists via the stream API's SSO bridge and retries once after a 401 with a
 * freshly fetched token. Endpoints that return loose JSON are read with lenient helpers that find
 * arrays or objects directly, under a key or inside data/result wrappers, accept snake_case or
 * camelCase and fill defaults. Moderation rights are cached per community in a StateFlow tagged
 * with the username they were checked for; kontoAbgleichen resets them when the account changes,
 * and pruefeModerationsrecht re-checks a community at most every five minutes.
 */
package de.quaririx.app.domain.repository

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.AddReactionRequest
import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.data.model.ClipComment
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.CommunityAutomod
import de.quaririx.app.data.model.CommunityClanSummary
import de.quaririx.app.data.model.CommunityEvent
import de.quaririx.app.data.model.CommunityEventRsvpRequest
import de.quaririx.app.data.model.CommunityFeedActionResponse
import de.quaririx.app.data.model.CommunityFeedItem
import de.quaririx.app.data.model.CommunityFeedManageMutationRequest
import de.quaririx.app.data.model.CommunityFeedModerationRequest
import de.quaririx.app.data.model.CommunityFeedPinRequest
import de.quaririx.app.data.model.CommunityFeedReactionRequest
import de.quaririx.app.data.model.CommunityFeedResponse
import de.quaririx.app.data.model.CommunityJoinBody
import de.quaririx.app.data.model.CommunityJoinOutcome
import de.quaririx.app.data.model.CommunityJoinRequestItem
import de.quaririx.app.data.model.CommunityJoinResponse
import de.quaririx.app.data.model.CommunityMemberInsightsResponse
import de.quaririx.app.data.model.CommunityModLogEntry
import de.quaririx.app.data.model.CommunityModerationDecisionRequest
import de.quaririx.app.data.model.CommunityOrbitAntwort
import de.quaririx.app.data.model.CommunityPoll
import de.quaririx.app.data.model.CommunityPollVoteRequest
import de.quaririx.app.data.model.CommunityPost
import de.quaririx.app.data.model.CommunityProgressionProfile
import de.quaririx.app.data.model.CommunityProgressionResponse
import de.quaririx.app.data.model.CommunityReport
import de.quaririx.app.data.model.CommunityStreamPin
import de.quaririx.app.data.model.CommunityTimeoutRequest
import de.quaririx.app.data.model.CommunityTimeoutResponse
import de.quaririx.app.data.model.CommunityTitleSelectRequest
import de.quaririx.app.data.model.CommunityUebersichtAntwort
import de.quaririx.app.data.model.CreateCommunityClanRequest
import de.quaririx.app.data.model.CreateCommunityEventRequest
import de.quaririx.app.data.model.CreateCommunityFeedItemRequest
import de.quaririx.app.data.model.CreateCommunityPollRequest
import de.quaririx.app.data.model.CreateCommunityPollResponse
import de.quaririx.app.data.model.ForumThema
import de.quaririx.app.data.model.ForumThemaAnlegenRequest
import de.quaririx.app.data.model.JoinFromStreamBody
import de.quaririx.app.data.model.SendMessageRequest
import de.quaririx.app.data.model.UpdateCommunityRequest
import de.quaririx.app.data.model.UpdateMemberRoleRequest
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * Zugriff auf die Community-Plattform. Die Aufrufe laufen über [authedCommunityCall].
 *
 * Community: Entdeckung, Beitrittschlage, SSO, sowie alle Forum-Lese-/Schreib-Operationen.
 */
@Singleton
class CommunityRepository @Inject constructor(
    internal val communityApi: CommunityApiService,
    private val streamApi: StreamApiService,
    private val tokenStore: TokenStore
) {
    /**
     * Shared Gson instance that maps raw JSON elements into ChannelMessage, ForumThema and similar
     * models; the callers catch parse failures per element or let them reach their own
     * runCatching.
     */
    private val gson = com.google.gson.Gson()

    // Konto, fuer das die zwischengespeicherten Moderationsrechte gelten, und die Rechte selbst.
    // Moderation rights per community, tagged with the account they were checked for.
    private val _moderationsRechte = MutableStateFlow<Pair<String?, Map<Int, Boolean>>>(null to emptyMap())
    /**
     * Read-only view for observers. The first element is the username the map was collected for,
     * and the map goes from community id to whether that account may moderate there. Consumers
     * should pass a value through moderationsRechteFuer, so that an entry left over from another
     * account yields an empty map.
     */
    val moderationsRechte: StateFlow<Pair<String?, Map<Int, Boolean>>> = _moderationsRechte.asStateFlow()

    // Tracks when each community's rights were last checked so they are
    // re-checked at most every five minutes.
    private val moderationsRechtGeprueft = java.util.concurrent.ConcurrentHashMap<Int, Long>()

    /**
     * Fuehrt einen Community-Call mit vorher sichergestelltem Community-Token aus.
     * Antwortet der Server mit 401, wird der Token verworfen, neu geholt und der
     * Call genau einmal wiederholt.
     */
    private suspend fun <T> authedCommunityCall(call: suspend () -> Response<T>): Response<T> {
        // Runs before the first attempt so that a missing or expired token is fetched up front. An
        // unsuccessful bridge response leaves the stored token unchanged and throws nothing, so
        // the call is still made.
        ensureCommunityToken()
        val response = call()
        // Any status other than 401, including other errors, is handed back untouched for the
        // caller to inspect.
        if (response.code() != 401) return response
        // The unread error body of the rejected response is closed before the retry so its
        // resources are released; that response itself is discarded.
        response.errorBody()?.close()
        // Clearing the token forces ensureCommunityToken to fetch a fresh one through the SSO
        // bridge instead of trusting a token the server just rejected.
        tokenStore.communityToken = null
        ensureCommunityToken()
        // The retry happens exactly once, and a second 401 is returned to the caller as it is, so
        // this cannot loop.
        return call()
    }

    // Akzeptiert neben echten Booleans auch "1"/"0", "yes"/"no" und "on"/"off".
    private fun JsonObject.bool(key: String): Boolean? {
        // A missing key and an explicit JSON null both yield null, so callers can chain snake_case
        // and camelCase fallbacks with the elvis operator.
        val element = element(key) ?: return null
        // Reading as a string also covers numeric primitives, so a numeric 1 or 0 matches the same
        // branches as the quoted forms, while objects and arrays fail and give null. Example: "
        // YES " trims and lowercases to yes and returns true.
        val s = runCatching { element.asString.trim().lowercase(Locale.ROOT) }.getOrNull()
        when (s) {
            "1", "true", "yes", "on" -> return true
            "0", "false", "no", "off" -> return false
        }
        // Any other text falls through to Gson's own boolean conversion, and a failure there gives
        // null rather than an exception.
        return runCatching { element.asBoolean }.getOrNull()
    }

    /**
     * Treats an explicit JSON null like an absent key; bool, int and string all start from this
     * lookup.
     */
    private fun JsonObject.element(key: String): JsonElement? = get(key)?.takeUnless { it.isJsonNull }

    /**
     * The error body can be read only once, so this should run at most once per response. Without
     * a body the status code stands in as text, e.g. HTTP 500.
     */
    private fun retrofit2.Response<*>.errorText(): String =
        errorBody()?.string() ?: "HTTP ${code()}"

    // The other parts call these helpers with the object or response as first argument.
    @JvmName("errorTextVon") private fun errorText(response: Response<*>): String = response.errorText()
    /**
     * The JvmName annotations give these wrappers distinct JVM names. Without them, an extension
     * such as JsonObject.int(key) and a function int(obj, key) would compile to the same JVM
     * signature and clash.
     */
    @JvmName("elementVon") private fun element(obj: JsonObject, key: String): JsonElement? = obj.element(key)
    @JvmName("intVon") private fun int(obj: JsonObject, key: String): Int? = obj.int(key)
    @JvmName("boolVon") private fun bool(obj: JsonObject, key: String): Boolean? = obj.bool(key)
    /**
     * Delegates to the two-argument string function below, which trims the value and turns blank
     * text into null.
     */
    @JvmName("stringVon") private fun JsonObject.string(key: String): String? = string(this, key)

    private fun JsonObject.int(key: String): Int? {
        val element = element(key) ?: return null
        // A numeric value is read directly; if that fails, the text is trimmed and parsed, so " 42
        // " gives 42 while "abc" or an object gives null.
        return runCatching { element.asInt }.getOrNull()
            ?: runCatching { element.asString.trim().toInt() }.getOrNull()
    }

    // Verwirft die zwischengespeicherten Moderationsrechte, sobald ein anderes Konto angemeldet ist.
    @Synchronized
    private fun kontoAbgleichen(): String? {
        // The username check and the reset both run under the instance lock, so two callers cannot
        // reset the cache over each other.
        val aktuell = tokenStore.username
        val (zwischengespeichert, _) = _moderationsRechte.value
        // Reference equality is only a quick path and the structural check decides, so equal
        // usernames held in different String objects keep the cache. A switch from null to a name,
        // or from one name to another, counts as a change.
        if (zwischengespeichert !== aktuell && zwischengespeichert != aktuell) {
            // The timestamps are cleared together with the map so the new account's rights are
            // checked at once instead of waiting out the five-minute window.
            moderationsRechtGeprueft.clear()
            _moderationsRechte.value = aktuell to emptyMap()
        }
        // The returned username is the session key that pruefeModerationsrecht compares against
        // before storing a result.
        return aktuell
    }

    private fun parseChannelObject(o: JsonObject): Channel? {
        // A channel without a readable id becomes null and is dropped by the mapNotNull caller; no
        // placeholder id is created.
        val id = o.int("id") ?: return null
        val name = o.string("name") ?: "allgemein"
        val type = o.string("type") ?: "text"
        val communityId = o.int("community_id") ?: o.int("communityId") ?: 0
        val unreadCount = o.int("unread_count") ?: o.int("unreadCount") ?: 0
        // A parent id is kept only if it is positive and differs from the channel's own id.
        // Example: parent_id 7 on channel 7, or parent_id 0, becomes null, so the channel has no
        // parent.
        val parentId = o.int("parent_id")?.takeIf { it > 0 && it != id }
        val position = o.int("position") ?: 0
        return Channel(
            id = id,
            name = name,
            type = type,
            communityId = communityId,
            unreadCount = unreadCount,
            parentId = parentId,
            position = position
        )
    }

    private fun parseChannels(body: JsonElement?): List<Channel> =
        parseChannelsFromElement(body)

    /**
     * Array entries that are not objects are skipped, and each object goes through
     * parseChannelObject, which may drop it as well.
     */
    private fun parseChannelsFromElement(body: JsonElement?): List<Channel> =
        jsonArrayFrom(body, "channels").mapNotNull { it.takeIf { obj -> obj.isJsonObject }?.asJsonObject?.let(::parseChannelObject) }

    private fun parseCommunities(body: JsonElement?): List<Community> {
        // Accepts a bare array, an object with a communities array, or such an array wrapped in
        // data or result.
        val arr = jsonArrayFrom(body, "communities")
        return arr.mapNotNull { it.takeIf { obj -> obj.isJsonObject }?.asJsonObject?.let { o -> parseCommunityObject(o) } }
    }

    private fun parseCommunity(body: JsonElement?): Community? {
        // Tries community, universe and me in that order, also inside data or result wrappers. A
        // bare object with none of those keys is used as it is.
        val single = jsonObjectFrom(body, "community", "universe", "me")
            ?: return null
        // Communities read through this path default their type to creator_universe when the
        // payload names none, whereas list entries fall back to topic_community.
        return parseCommunityObject(single, "creator_universe")
    }

    // Sucht das Array direkt, unter dem Schluessel oder unter "data"/"result".
    private fun jsonArrayFrom(element: JsonElement?, key: String): JsonArray {
        if (element == null || element.isJsonNull) return JsonArray()
        if (element.isJsonArray) return element.asJsonArray
        if (element.isJsonObject) {
            val obj = element.asJsonObject
            // Lookup order is the key on the top object, then data as an array or holding the key,
            // then result the same way. Example: {"data":{"channels":[...]}} returns the inner
            // channels array.
            obj.get(key)?.let { if (it.isJsonArray) return it.asJsonArray }
            obj.get("data")?.let {
                if (it.isJsonArray) return it.asJsonArray
                if (it.isJsonObject && it.asJsonObject.get(key)?.isJsonArray == true) {
                    return it.asJsonObject.get(key).asJsonArray
                }
            }
            obj.get("result")?.let {
                if (it.isJsonArray) return it.asJsonArray
                if (it.isJsonObject && it.asJsonObject.get(key)?.isJsonArray == true) {
                    return it.asJsonObject.get(key).asJsonArray
                }
            }
        }
        // Anything else, such as a primitive or an object without a matching array, gives an empty
        // array, so callers map over nothing instead of failing.
        return JsonArray()
    }

    // Sucht das Objekt unter einem der Schluessel, auch innerhalb von "data"/"result";
    // bei einem Array wird das erste Objekt genommen.
    private fun jsonObjectFrom(element: JsonElement?, vararg keys: String): JsonObject? {
        if (element == null || element.isJsonNull) return null
        if (element.isJsonObject) {
            var obj = element.asJsonObject
            // With no keys requested, the top-level object itself is the answer.
            if (keys.isEmpty()) return obj
            // Keys are tried in the given order and only object values count, so a plain string
            // stored under one of the keys is skipped.
            keys.forEach { k ->
                obj.get(k)?.let { child ->
                    if (child.isJsonObject) return child.asJsonObject
                }
            }
            obj.get("data")?.let {
                if (it.isJsonObject) {
                    val candidate = it.asJsonObject
                    keys.forEach { key ->
                        candidate.get(key)?.let { child ->
                            if (child.isJsonObject) return child.asJsonObject
                        }
                    }
                    // Once data is an object it is returned even without a matching key, so result
                    // is never examined in that case.
                    return candidate
                }
            }
            obj.get("result")?.let {
                if (it.isJsonObject) {
                    val candidate = it.asJsonObject
                    keys.forEach { key ->
                        candidate.get(key)?.let { child ->
                            if (child.isJsonObject) return child.asJsonObject
                        }
                    }
                    return candidate
                }
            }
            // When neither a key nor a wrapper matched, the top object itself is returned, which
            // lets flat responses be parsed directly.
            return obj
        }
        if (element.isJsonArray) {
            // An array yields its first object element, or null if it holds none; any primitive
            // gives null below.
            return element.asJsonArray.firstOrNull { it.isJsonObject }?.asJsonObject
        }
        return null
    }

    // Felder kommen wahlweise in snake_case oder camelCase; fehlende Werte bekommen Standardwerte.
    private fun parseCommunityObject(obj: JsonObject, defaultType: String? = null): Community? {
        // A record needs id or community_id. Without either it is skipped, so a parsed list never
        // holds a community with an invented id.
        val id = int(obj, "id") ?: int(obj, "community_id") ?: return null
        val isOwner = bool(obj, "is_owner") == true
        // The name falls back through name, title and a localized text built from username, ending
        // in the literal Community. Blank strings count as missing because string turns them into
        // null.
        val name = string(obj, "name")
            ?: string(obj, "title")
            ?: string(obj, "username")?.let { AppTexte.s(R.string.communityrepo_users_universe, it) }
            ?: "Community"
        // The description falls back to bio, and bio is also kept separately.
        val description = string(obj, "description") ?: string(obj, "bio")
        val bio = string(obj, "bio")
        val slogan = string(obj, "slogan") ?: string(obj, "motto")
        val avatarColor = string(obj, "avatar_color") ?: string(obj, "avatarColor")
        val bannerUrl = string(obj, "banner_url") ?: string(obj, "bannerUrl")
        val inviteCode = string(obj, "invite_code") ?: string(obj, "inviteCode")
        val joinMode = string(obj, "join_mode") ?: string(obj, "joinMode") ?: "open"
        // Missing flags get defaults: public is true, guest chat is false and locked is false.
        val isPublic = bool(obj, "is_public") ?: bool(obj, "isPublic") ?: true
        val guestChat = bool(obj, "guest_chat") ?: bool(obj, "guestChat") ?: false
        val locked = bool(obj, "locked") ?: false
        // Without an explicit role, an owner is labelled owner and everyone else keeps null.
        val role = string(obj, "role") ?: if (isOwner) "owner" else null
        val rules = string(obj, "rules")
        // The owner id falls back to creator_user_id and finally to 0.
        val ownerId = int(obj, "owner_id") ?: int(obj, "ownerId") ?: int(obj, "creator_user_id") ?: 0
        val memberCount = int(obj, "member_count") ?: int(obj, "memberCount") ?: 0
        val unreadCount = int(obj, "unread_count") ?: int(obj, "unreadCount") ?: 0
        val joinedAt = string(obj, "joined_at") ?: string(obj, "joinedAt")
        val createdAt = string(obj, "created_at") ?: string(obj, "createdAt")
        // Nested channels go through the same tolerant channel reader, so a missing or malformed
        // channels field gives an empty list.
        val channels = parseChannelsFromElement(obj.get("channels"))
        val communityType = string(obj, "community_type")
            ?: string(obj, "communityType")
            ?: defaultType
            ?: "topic_community"
        val creatorUserId = int(obj, "creator_user_id") ?: int(obj, "creatorUserId")
        val streamNotifyEnabled = bool(obj, "stream_notify_enabled") ?: bool(obj, "streamNotifyEnabled") ?: true
        val universeAccentColor = string(obj, "universe_accent_color") ?: string(obj, "universeAccentColor")
        val universeBannerUrl = string(obj, "universe_banner_url") ?: string(obj, "universeBannerUrl")
        val isLive = bool(obj, "is_live") ?: bool(obj, "isLive") ?: false
        // Membership defaults to the owner flag, so an owner counts as a member even when
        // is_member is absent.
        val isMember = bool(obj, "is_member") ?: bool(obj, "isMember") ?: isOwner
        // Most arguments are positional and must match Community's constructor order; only rules
        // and bio are passed by name.
        return Community(
            id, name, description, slogan, avatarColor, bannerUrl, inviteCode, joinMode,
            isPublic, guestChat, locked, role, ownerId, memberCount, unreadCount, joinedAt,
            createdAt, channels, communityType, creatorUserId, streamNotifyEnabled,
            universeAccentColor, universeBannerUrl, isLive, isMember,
            rules = rules,
            bio = bio
        )
    }

    private fun parseJoinErrorBody(response: Response<CommunityJoinResponse>): CommunityJoinResponse? =
        try {
            // This read consumes the error body. Blank text yields null without a parse attempt.
            response.errorBody()?.string()?.takeIf { it.isNotBlank() }?.let {
                // A new Gson instance is created on each call instead of using the shared field.
                Gson().fromJson(it, CommunityJoinResponse::class.java)
            }
        } catch (e: Exception) {
            // Malformed JSON is logged as a warning and reported as null, so the join handling
            // falls back to empty rules or missing details instead of failing.
            Log.w("CommunityRepository", "Join-Fehlerkoerper nicht lesbar: ${e.message}")
            null
        }

    private fun parseMessages(el: JsonElement?): List<ChannelMessage> =
        jsonArrayFrom(el, "messages").mapNotNull {
            runCatching { gson.fromJson(it, ChannelMessage::class.java) }.getOrNull()
        }

    // Die Nachricht steckt entweder unter "message" oder ist die Antwort selbst.
    private fun parseSentMessage(el: JsonElement?): ChannelMessage? {
        // Anything but a JSON object gives null, which sendMessage turns into an empty-response
        // failure.
        if (el == null || el.isJsonNull || !el.isJsonObject) return null
        val obj = el.asJsonObject
        // A message object nested under message wins; otherwise the whole object is mapped. A Gson
        // exception here propagates to the caller's runCatching.
        return obj.get("message")?.takeIf { it.isJsonObject }?.let {
            gson.fromJson(it, ChannelMessage::class.java)
        } ?: gson.fromJson(obj, ChannelMessage::class.java)
    }

    // 403 mit "Keine Berechtigung" bedeutet: nur Moderatoren duerfen schreiben.
    private fun schreibFehler(response: Response<*>): Exception {
        // Reading the error text consumes the body, so the 403 phrase check and the generic
        // exception share this single read.
        val text = errorText(response)
        // The match is case sensitive. A 403 without that phrase, or any other status, becomes a
        // plain Exception carrying the server text.
        if (response.code() == 403 && text.contains("Keine Berechtigung", ignoreCase = false)) {
            return NurModeratorenException()
        }
        return Exception(text)
    }

    private fun string(obj: JsonObject, key: String): String? {
        val el = element(obj, key) ?: return null
        // Non-primitive values fail the string read and give null, and whitespace-only text also
        // gives null, so "  " behaves like a missing field.
        return runCatching { el.asString.trim() }.getOrNull()?.takeIf { it.isNotBlank() }
    }

    // Nicht lesbare Eintraege werden uebersprungen.
    private inline fun <reified T : Any> toModelList(array: JsonArray): List<T> {
        val list = ArrayList<T>()
        for (el in array) {
            runCatching { gson.fromJson(el, T::class.java) }.getOrNull()?.let { list.add(it) }
        }
        return list
    }

    suspend fun approveCommunityJoinRequest(communityId: Int, requestId: Long): Result<Unit> = runCatching {
        // No body is read on success. A failed status becomes an exception with the server text,
        // which runCatching wraps into a failed Result.
        val resp = authedCommunityCall { communityApi.approveCommunityJoinRequest(communityId, requestId) }
        if (!resp.isSuccessful) throw Exception(errorText(resp))
    }

    suspend fun archiveCommunityFeedItem(id: Long): Result<CommunityFeedItem> = runCatching {
        // Beitrag archivieren.
        val resp = authedCommunityCall {
            // Archiving sends the archive action to its own endpoint, while hiding goes through
            // the general moderation endpoint.
            communityApi.archiveCommunityFeedItem(id, CommunityFeedModerationRequest("archive"))
        }
        if (!resp.isSuccessful) throw Exception(errorText(resp))
        // A success status alone is not enough: the body must carry the item, otherwise the body's
        // error text or a localized fallback becomes the failure.
        val body = resp.body()
        body?.item
            ?: throw Exception(body?.error ?: AppTexte.s(R.string.communityrepo_post_archive_failed))
    }

    /**
     * Tritt einer Community bei. [echoRegelnHash] ist der Regelwerk-Hash, dem der Nutzer zugestimmt hat.
     * Ist er gesetzt, wird die Einwilligung mitgesendet; der Hash selbst nur, wenn er nicht leer ist.
     * Mögliche Ergebnisse: [BeitrittErgebnis.Dabei], [BeitrittErgebnis.Anfrage] (wartet auf Freigabe),
     * [BeitrittErgebnis.Regeln] (428 — Regelwerk muss erst bestätigt werden), sonst [BeitrittErgebnis.Abgelehnt].
     */
    suspend fun beitreten(communityId: Int, echoRegelnHash: String?): Result<BeitrittErgebnis> = runCatching {
        // Consent is sent as true whenever a hash is passed, even a blank one, but the hash itself
        // is left out when blank. Example: "" gives acceptRules true and rulesHash null, while
        // null gives both null, so a first attempt sends no consent.
        val resp = authedCommunityCall {
            communityApi.joinCommunity(
                communityId,
                CommunityJoinBody(
                    acceptRules = if (echoRegelnHash != null) true else null,
                    source = "communities_entdecken",
                    rulesHash = echoRegelnHash.takeIf { !it.isNullOrBlank() },
                ),
            )
        }
        when {
            // 428: Der Beitritt braucht die Einwilligung ins Regelwerk; Regeln und Hash kommen aus dem Fehlerkörper.
            resp.code() == 428 -> {
                // The 428 branch comes first because 428 is not a success status and would
                // otherwise land in the rejection branch. Missing rules or hash become empty
                // strings.
                val body = parseJoinErrorBody(resp)
                BeitrittErgebnis.Regeln(
                    body?.rules ?: "",
                    body?.rulesHash ?: "",
                )
            }
            // 202 oder "pending": Der Beitritt wartet auf Freigabe.
            resp.code() == 202 || (resp.isSuccessful && resp.body()?.pending == true) ->
                BeitrittErgebnis.Anfrage
            // The pending branch has to come before this one because 202 is itself a success
            // status and must not be reported as a completed join.
            resp.isSuccessful -> BeitrittErgebnis.Dabei
            else -> {
                // Any other status, including a 401 after the single token retry, becomes a
                // rejection inside a successful Result. It carries the status code plus the server
                // code, minimum level and error text from the error body, each of which may be
                // null.
                val body = parseJoinErrorBody(resp)
                BeitrittErgebnis.Abgelehnt(
                    resp.code(),
                    body?.code,
                    body?.minLevel,
                    body?.error,
                )
            }
        }
    }

    /**
     * Erstellt einen Clan in der Community und liefert den angelegten Clan.
     */
    suspend fun createCommunityClan(
        communityId: Int,
        name: String,
        description: String = "",
    ): Result<CommunityClanSummary> = runCatching {
        // Name and description are sent unchanged. The clan comes from the body, and if it is
        // missing, the body's error or a localized text becomes the failure.
        val resp = authedCommunityCall {
            communityApi.createCommunityClan(
                communityId,
                CreateCommunityClanRequest(name, description),
            )
        }
        if (!resp.isSuccessful) throw Exception(errorText(resp))
        resp.body()?.clan ?: throw Exception(resp.body()?.error ?: AppTexte.s(R.string.communityrepo_clan_create_failed))
    }

    /**
     * Erstellt ein Event in der Community.
     *
     * @param name Anzeigename (Pflichtfeld; wird vor dem Aufruf geprüft und getrimmt gesendet).
     * @param description optionale Beschreibung (getrimmt; leer => null).
     * @param startDate optionale Start-Zeit.
     * @param endDate optionale End-Zeit.
     * @return Ergebnis mit dem angelegten [CommunityEvent] oder der Server-Fehlermeldung.
     */
    suspend fun createCommunityEvent(
        communityId: Int,
        name: String,
        description: String?,
        startDate: String?,
        endDate: String? = null,
    ): Result<CommunityEvent?> = runCatching {
        // A blank name fails before any network call. require throws IllegalArgumentException,
        // which runCatching turns into a failed Result.
        require(name.isNotBlank()) { AppTexte.s(R.string.communityrepo_title_missing) }
        val resp = authedCommunityCall {
            communityApi.createCommunityEvent(
                communityId,
                CreateCommunityEventRequest(
                    name = name.trim(),
                    description = description?.trim()?.takeIf { it.isNotBlank() },
                    startDate = startDate,
                    endDate = endDate,
                ),
            )
        }
        if (!resp.isSuccessful) throw Exception(errorText(resp))
        // A successful response without an event yields success with null rather than a failure.
        resp.body()?.event
    }

    /**
     * Erstellt einen Feed-Post (Ankündigung) in der Community. Ein leerer Titel wird als null gesendet.
     */
    suspend fun createCommunityFeedItem(
        communityId: Int,
        title: String?,
        body: String,
        visibility: String,
    ): Result<CommunityFeedItem> = runCatching {
        // A blank title is sent as null, but the body text and visibility go out untouched.
        val resp = authedCommunityCall {
            communityApi.createCommunityFeedItem(
                communityId,
                CreateCommunityFeedItemRequest(
                    title = title?.takeIf { it.isNotBlank() },
                    body = body,
                    visibility = visibility,
                ),
            )
        }
        if (!resp.isSuccessful) throw Exception(errorText(resp))
        resp.body()?.item ?: throw Exception(resp.body()?.error ?: AppTexte.s(R.string.communityrepo_feed_post_create_failed))
    }

    suspend fun createCommunityPoll(
        communityId: Int,
        question: String,
        options: List<String>,
        multipleChoice: Boolean,
        hideResultsUntilEnd: Boolean,
        endsAt: String? = null,
        visibility: String = "members"
    ): Result<CreateCommunityPollResponse> = runCatching {
        // Both checks run before any request: the question must not be blank, and at least two
        // options must be non-blank. Example: [A, empty, B] passes and sends [A, B]; [A, space]
        // fails.
        require(question.isNotBlank()) { AppTexte.s(R.string.communityrepo_question_missing) }
        require(options.count { it.isNotBlank() } >= 2) { AppTexte.s(R.string.communityrepo_min_two_options) }
        val response = authedCommunityCall {
            // The two flags map to server strings: poll type multi or single, and results visible
            // after_end or always.
            communityApi.createCommunityPoll(
                id = communityId,
                body = CreateCommunityPollRequest(
                    question = question,
                    options = options.filter { it.isNotBlank() },
                    visibility = visibility,
                    pollType = if (multipleChoice) "multi" else "single",
                    resultsVisible = if (hideResultsUntilEnd) "after_end" else "always",
                    endsAt = endsAt
                )
            )
        }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // An empty body with a success status becomes a failure with a localized message.
        response.body() ?: throw Exception(AppTexte.s(R.string.communityrepo_empty_poll))
    }

    suspend fun deleteCommunityFeedItem(itemId: Long): Result<Unit> = runCatching {
        // Success needs no body, and Unit is returned explicitly as the value of runCatching.
        val response = authedCommunityCall { communityApi.deleteCommunityFeedItem(itemId) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        Unit
    }

    suspend fun deleteMessage(message: ChannelMessage): Result<Unit> = runCatching {
        // The message's own channel id and id address the delete, so no separate channel argument
        // is needed.
        val response = authedCommunityCall { communityApi.deleteMessage(message.channelId, message.id) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        Unit
    }

    suspend fun denyCommunityJoinRequest(
        communityId: Int,
        requestId: Long,
        reason: String?
    ): Result<Unit> = runCatching {
        // A reason is trimmed and sent as null when it is blank.
        val response = authedCommunityCall {
            communityApi.denyCommunityJoinRequest(
                id = communityId,
                requestId = requestId,
                request = CommunityModerationDecisionRequest(reason = reason?.trim()?.takeIf { it.isNotBlank() })
            )
        }
        if (!response.isSuccessful) throw Exception(errorText(response))
        Unit
    }

    // SSO-Bruecke holen, wenn kein gueltiger Community-Token vorliegt
    suspend fun ensureCommunityToken() {
        // A token is fetched only when none is stored, it is blank, or its JWT has expired; a
        // token that is still valid skips the network entirely.
        if (tokenStore.communityToken.isNullOrBlank() || tokenStore.isJwtExpired(tokenStore.communityToken)) {
            // The bridge goes through the stream API and is not wrapped in authedCommunityCall, so
            // fetching a token cannot recurse into itself.
            val resp = streamApi.getSSOBridge()
            // The new token is stored only for a successful response with non-blank text.
            // Otherwise the store is left as it was and nothing is thrown.
            resp.body()?.token?.takeIf { resp.isSuccessful && it.isNotBlank() }
                ?.let { tokenStore.communityToken = it }
        }
    }

    /**
     * Holt die Community-Liste. Die Antwort wird als JsonElement geparst.
     */
    suspend fun entdecken(): Result<List<Community>> = runCatching {
        // This listing calls the API directly, without ensuring a token or retrying on 401, and a
        // failure is an HttpFehler that keeps the status code.
        val response = communityApi.getCommunities()
        if (!response.isSuccessful) throw HttpFehler(response.code(), errorText(response))
        parseCommunities(response.body())
    }

    suspend fun fetchPinnedStreams(channelId: Int): Result<List<CommunityStreamPin>> = runCatching {
        val response = authedCommunityCall { communityApi.fetchPinnedStreams(channelId) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // A missing pins list gives an empty list.
        response.body()?.pins ?: emptyList()
    }

    suspend fun fetchStreamCommunity(streamId: String): Result<Community?> = runCatching {
        val response = authedCommunityCall { communityApi.fetchStreamCommunity(streamId) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // A successful response without a community gives a null result, not a failure.
        response.body()?.community
    }

    // ── Forum-Schreiben ─────────────────────────────────────────────────────

    /** Antwort in einem Forum-Thema absenden. */
    suspend fun forumAntworten(channelId: Int, themaId: Int, text: String): Result<Unit> = runCatching {
        // Forum replies reuse the channel message endpoint, and write errors go through
        // schreibFehler, so a forum where only moderators may write is reported with its own
        // exception.
        val response = authedCommunityCall {
            // The thread id goes in as threadId.
            communityApi.sendMessage(channelId, SendMessageRequest(
                channelId = channelId,
                content   = text,
                threadId  = themaId,
            ))
        }
        if (!response.isSuccessful) throw schreibFehler(response)
        Unit
    }

    suspend fun forumThemaAnlegen(channelId: Int, titel: String, text: String): Result<ForumThema> = runCatching {
        val response = authedCommunityCall { communityApi.forumThemaAnlegen(channelId, ForumThemaAnlegenRequest(titel, text)) }
        if (!response.isSuccessful) throw schreibFehler(response)
        // The thread may sit under thread, inside a data or result wrapper, or be the body itself.
        val obj = jsonObjectFrom(response.body(), "thread") ?: throw Exception(AppTexte.s(R.string.communityrepo_empty_response))
        // A mapped thread whose id is not positive counts as an empty response, so an object
        // filled only with default values never reaches the caller.
        gson.fromJson(obj, ForumThema::class.java).takeIf { it.id > 0 } ?: throw Exception(AppTexte.s(R.string.communityrepo_empty_response))
    }

    suspend fun getChannels(communityId: Int): Result<List<Channel>> = runCatching {
        val response = authedCommunityCall { communityApi.getChannels(communityId) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // Channels are read from the loose JSON body with the tolerant parsers above.
        parseChannels(response.body())
    }

    suspend fun getCommunities(): Result<List<Community>> = runCatching {
        // Uses the same my-communities endpoint and parsing as getMyCommunities.
        val response = authedCommunityCall { communityApi.getMyCommunities() }
        if (!response.isSuccessful) throw Exception(errorText(response))
        parseCommunities(response.body())
    }

    suspend fun getCommunityAutomod(communityId: Int): Result<CommunityAutomod> = runCatching {
        val response = authedCommunityCall { communityApi.getCommunityAutomod(communityId) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // Without an automod object in the body, the default-constructed settings are returned.
        response.body()?.automod ?: CommunityAutomod()
    }

    suspend fun getCommunityEvents(communityId: Int, includePast: Boolean): Result<List<CommunityEvent>> =
        runCatching {
            val response = authedCommunityCall { communityApi.getCommunityEvents(communityId, includePast) }
            if (!response.isSuccessful) throw Exception(errorText(response))
            response.body()?.events ?: emptyList()
        }

    suspend fun getCommunityFeed(
        communityId: Int,
        tab: String = "all",
        limit: Int = 20,
        cursor: String? = null,
    ): Result<CommunityFeedResponse> = runCatching {
        val response = authedCommunityCall { communityApi.getCommunityFeed(communityId, tab, limit, cursor) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // An empty body is not treated as a failure: a response object built with false and a
        // localized error text is returned inside a successful Result.
        response.body() ?: CommunityFeedResponse(false, error = AppTexte.s(R.string.communityrepo_empty_feed))
    }

    suspend fun getCommunityFeedCommentsForManagement(itemId: Long): Result<List<ClipComment>> = runCatching {
        val response = authedCommunityCall { communityApi.getCommunityFeedCommentsForManagement(itemId) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        response.body()?.comments ?: emptyList()
    }

    suspend fun getCommunityFeedManage(
        communityId: Int,
        tab: String,
        limit: Int,
        cursor: String? = null,
    ): Result<CommunityFeedResponse> = runCatching {
        val response = authedCommunityCall { communityApi.getCommunityFeedManage(communityId, tab, limit, cursor) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // As with the feed, an empty body yields a response object with false and a localized text
        // instead of a failure.
        response.body() ?: CommunityFeedResponse(false, error = AppTexte.s(R.string.communityrepo_empty_manage))
    }

    suspend fun getCommunityJoinRequests(communityId: Int): Result<List<CommunityJoinRequestItem>> {
        return runCatching {
            val response = authedCommunityCall {
                communityApi.getCommunityJoinRequests(communityId)
            }
            if (!response.isSuccessful) {
                throw Exception(errorText(response))
            }
            // orEmpty turns a missing list into an empty one.
            response.body()?.requests.orEmpty()
        }
    }

    suspend fun getCommunityMemberInsights(communityId: Int): Result<CommunityMemberInsightsResponse> {
        return runCatching {
            val response = authedCommunityCall {
                communityApi.getCommunityMemberInsights(communityId)
            }
            if (!response.isSuccessful) {
                throw Exception(errorText(response))
            }
            // Unlike the feed calls, an empty insights body is a failure.
            response.body() ?: throw Exception(AppTexte.s(R.string.communityrepo_empty_response))
        }
    }

    suspend fun getCommunityModLog(communityId: Int, limit: Int = 100): Result<List<CommunityModLogEntry>> {
        return runCatching {
            val response = authedCommunityCall {
                // limit defaults to 100 and is sent without any local check.
                communityApi.getCommunityModLog(id = communityId, limit = limit)
            }
            if (!response.isSuccessful) {
                throw Exception(errorText(response))
            }
            response.body()?.entries.orEmpty()
        }
    }

    suspend fun getCommunityProgression(communityId: Int): Result<CommunityProgressionResponse> {
        return runCatching {
            val response = authedCommunityCall {
                communityApi.getCommunityProgression(communityId)
            }
            if (!response.isSuccessful) {
                throw Exception(errorText(response))
            }
            // An empty body falls back to a locked progression with an explanatory text.
            response.body() ?: CommunityProgressionResponse(
                ok = false,
                error = AppTexte.s(R.string.communityrepo_empty_progression)
            )
        }
    }

    suspend fun getCommunityReports(
        communityId: Int,
        status: String,
    ): Result<List<CommunityReport>> = runCatching {
        val response = authedCommunityCall { communityApi.getCommunityReports(communityId, status) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        response.body()?.reports ?: emptyList()
    }

    /** Nachrichten eines Themas (limit 1..100). */
    suspend fun getForumBeitraege(
        channelId: Int,
        themaId: Int,
        vor: Int?,
        limit: Int,
    ): Result<List<ChannelMessage>> = runCatching {
        val response = authedCommunityCall {
            // limit auf 1..100 begrenzen
            val sicheresLimit = limit.coerceIn(1, 100)
            // vor nur mitsenden wenn > 0
            val sicheresVor = vor?.takeIf { it > 0 }
            // The limit and cursor are derived inside the lambda, so the 401 retry recomputes the
            // same values. Example: limit 500 becomes 100, limit 0 becomes 1, and vor 0 or below
            // is left out.
            communityApi.getForumBeitraege(channelId, themaId, sicheresLimit, sicheresVor)
        }
        if (!response.isSuccessful) throw Exception(errorText(response))
        parseMessages(response.body())
    }

    /**
     * Eine Seite Forum-Themen (limit 1..100) plus das `has_more` der Roh-Antwort.
     */
    suspend fun getForumThemen(
        channelId: Int,
        offset: Int,
        limit: Int,
    ): Result<ForumThemenSeite> = runCatching {
        // The clamped limit is kept outside the call because it also decides has-more below. A
        // negative offset is sent as 0.
        val sicheresLimit = limit.coerceIn(1, 100)
        val response = authedCommunityCall {
            communityApi.getForumThemen(channelId, limit = sicheresLimit, offset = offset.coerceAtLeast(0))
        }
        if (!response.isSuccessful) throw Exception(errorText(response))
        val roh = response.body()
        // Threads are read from a bare array, a threads key or data/result wrappers, and entries
        // Gson cannot map are dropped.
        val themen = jsonArrayFrom(roh, "threads").mapNotNull {
            runCatching { gson.fromJson(it, ForumThema::class.java) }.getOrNull()
        }
        // Fehlt has_more, gilt "volle Seite ⇒ es geht weiter".
        val weitere = roh?.takeIf { it.isJsonObject }?.asJsonObject?.bool("has_more")
            ?: (themen.size >= sicheresLimit)
        // has_more is read with the lenient reader, so "1" or "yes" count as true. The fallback
        // counts entries before the id filter. Example: limit 20 with 20 parsed threads and no
        // has_more gives true, even if some threads had id 0 and are dropped here.
        ForumThemenSeite(themen.filter { it.id > 0 }, weitere)
    }

    suspend fun getMessages(
        channelId: Int,
        limit: Int = 50,
        before: Int? = null
    ): Result<List<ChannelMessage>> = runCatching {
        val response = authedCommunityCall {
            // A null before fetches the latest page, and the default page size is 50 messages.
            communityApi.getMessages(channelId, limit, before)
        }
        if (!response.isSuccessful) throw Exception(errorText(response))
        parseMessages(response.body())
    }

    suspend fun getMyCommunities(): Result<List<Community>> = runCatching {
        val response = authedCommunityCall { communityApi.getMyCommunities() }
        if (!response.isSuccessful) throw Exception(errorText(response))
        parseCommunities(response.body())
    }

    suspend fun getMyUniverse(): Result<Community> = runCatching {
        // The body goes through parseCommunity, so the universe type default applies, and an
        // unreadable body is a failure.
        val response = authedCommunityCall { communityApi.getMyUniverseJson() }
        if (!response.isSuccessful) throw Exception(errorText(response))
        parseCommunity(response.body()) ?: throw Exception(AppTexte.s(R.string.communityrepo_empty_universe))
    }

    suspend fun getPosts(communityId: Int): Result<List<CommunityPost>> = runCatching {
        // The second argument is fixed at 10. On failure only the status code is reported, and the
        // error body is not read.
        val response = authedCommunityCall { communityApi.getPosts(communityId, 10) }
        if (!response.isSuccessful) throw Exception("Posts load failed: ${response.code()}")
        response.body()?.posts ?: emptyList()
    }

    suspend fun hideCommunityFeedItem(itemId: Long): Result<CommunityFeedItem> = runCatching {
        val response = authedCommunityCall {
            // Hiding uses the general moderation endpoint with the hide action.
            communityApi.moderateCommunityFeedItem(itemId, CommunityFeedModerationRequest("hide"))
        }
        if (!response.isSuccessful) throw Exception(errorText(response))
        val body = response.body()
        body?.item ?: throw Exception(body?.error ?: AppTexte.s(R.string.communityrepo_post_moderate_failed))
    }

    suspend fun joinCommunityClan(clanId: Long): Result<CommunityClanSummary> {
        return try {
            // The try/catch works like runCatching: every error thrown here, including the ones
            // raised below, becomes a failed Result.
            val response = authedCommunityCall { communityApi.joinCommunityClan(clanId) }
            if (!response.isSuccessful) throw Exception(errorText(response))
            val body = response.body()
            // This return leaves the whole function with the clan, so reaching the next line means
            // the body held no clan.
            body?.clan?.let { return Result.success(it) }
            val error = response.body()?.error
            throw Exception(error ?: AppTexte.s(R.string.communityrepo_clan_join_failed))
        } catch (exception: Throwable) { Result.failure(exception) }
    }

    suspend fun joinCommunityFromStream(
        communityId: Int,
        streamUsername: String,
        acceptRules: Boolean,
    ): Result<CommunityJoinOutcome> {
        return try {
            // takeIf turns false into null, so consent is either sent as true or left out.
            val body = JoinFromStreamBody(
                source = "stream",
                streamId = streamUsername,
                acceptRules = acceptRules.takeIf { it },
            )
            val response = authedCommunityCall {
                communityApi.joinCommunityFromStream(communityId, body)
            }
            // 428: the community requires its rules to be accepted first
            if (response.code() == 428) {
                // The rules text from the error body comes back as a successful RulesRequired
                // outcome, and missing rules become an empty string.
                val parsed = parseJoinErrorBody(response)
                return Result.success(
                    CommunityJoinOutcome.RulesRequired(parsed?.rules ?: "")
                )
            }
            if (!response.isSuccessful) throw Exception(errorText(response))
            // A 202 status, or a pending flag in a successful body, means the request awaits
            // approval; any other success means the user has joined.
            val isPending = response.code() == 202 ||
                (response.body()?.pending == true)
            if (isPending) Result.success(CommunityJoinOutcome.Pending)
            else Result.success(CommunityJoinOutcome.Joined)
        } catch (exception: Throwable) { Result.failure(exception) }
    }

    /**
     * Mark a channel as read up to [lastId].
     */
    suspend fun kanalGelesen(channelId: Int, lastId: Int): Result<Unit> = try {
        val response = authedCommunityCall {
            // The read marker is sent as a map with the single key last_id.
            communityApi.markChannelRead(channelId, mapOf("last_id" to lastId))
        }
        // A failed status keeps its code in HttpFehler, and errors thrown by the call are caught
        // into a failed Result below.
        if (response.isSuccessful) Result.success(Unit)
        else Result.failure(HttpFehler(response.code(), errorText(response)))
    } catch (e: Throwable) { Result.failure(e) }

    /**
     * Lift an active community timeout.
     */
    suspend fun liftCommunityTimeout(communityId: Int, userId: Int): Result<Unit> =
        try {
            val response = authedCommunityCall {
                communityApi.liftCommunityTimeout(communityId, userId)
            }
            // Success needs no body; a failed status carries the server text.
            if (response.isSuccessful) Result.success(Unit)
            else Result.failure(Exception(errorText(response)))
        } catch (exception: Throwable) {
            Result.failure(exception)
        }

    suspend fun moderateCommunityFeedComment(
        itemId: Long,
        commentId: Int,
        action: String
    ): Result<Unit> = runCatching {
        val response = authedCommunityCall {
            communityApi.moderateCommunityFeedComment(
                itemId,
                commentId,
                CommunityFeedModerationRequest(action)
            )
        }
        // The action string is passed as given, with no local check of allowed values.
        if (!response.isSuccessful) throw Exception(errorText(response))
    }

    // Moderation rights only apply when the entry belongs to the logged-in user.
    fun moderationsRechteFuer(eintrag: Pair<String?, Map<Int, Boolean>>): Map<Int, Boolean> {
        val first = eintrag.first
        // Example: an entry tagged alice while bob is logged in, or an entry tagged null, yields
        // an empty map.
        return if (first != null && first == tokenStore.username) eintrag.second else emptyMap()
    }

    suspend fun orbit(communityId: Int): Result<CommunityOrbitAntwort> = runCatching {
        val response = authedCommunityCall { communityApi.getCommunityOrbit(communityId) }
        if (!response.isSuccessful) throw HttpFehler(response.code(), errorText(response))
        // An empty body yields a default-constructed answer instead of a failure.
        response.body() ?: CommunityOrbitAntwort()
    }

    suspend fun pinCommunityFeedItem(itemId: Long): Result<CommunityFeedItem> = runCatching {
        val response = authedCommunityCall {
            // The pin request uses fixed arguments, and the pinned item must come back in the
            // body.
            communityApi.pinCommunityFeedItem(itemId, CommunityFeedPinRequest(168, true))
        }
        if (!response.isSuccessful) throw Exception(errorText(response))
        response.body()?.item
            ?: throw Exception(response.body()?.error ?: AppTexte.s(R.string.communityrepo_post_pin_failed))
    }

    suspend fun pruefeModerationsrecht(communityId: Int) {
        // Ids of zero or below are ignored without any request.
        if (communityId <= 0) return
        // The account is aligned first, which may wipe the timestamps and rights, so the age check
        // below sees the current account's state.
        val sessionKey = kontoAbgleichen()
        val jetzt = System.currentTimeMillis()
        // A check younger than 300000 ms, five minutes, returns early. Example: a check at 1000000
        // and a call at 1200000 differ by 200000, so the call skips; at 1300000 the difference is
        // no longer below the limit and the community is checked again.
        moderationsRechtGeprueft[communityId]?.let { geprueftAt ->
            if (jetzt - geprueftAt < 300_000L) return
        }
        // The timestamp is stored before the request, so concurrent callers within the window do
        // not start a second request for the same community.
        moderationsRechtGeprueft[communityId] = jetzt

        runCatching {
            val response = authedCommunityCall { communityApi.getCommunityJson(communityId) }
            if (!response.isSuccessful) {
                // A failed status closes the error body and throws, so onFailure removes the
                // timestamp and the next call retries at once.
                response.errorBody()?.close()
                throw Exception("HTTP ${response.code()}")
            }
            // Only an explicit true for can_moderate counts. A missing community object or field
            // gives false, and that false is still stored.
            jsonObjectFrom(response.body(), "community")
                ?.let { bool(it, "can_moderate") } == true
        }.onSuccess { canModerate ->
            // Only apply if still the same user's session (guard against account switch race).
            _moderationsRechte.update { current ->
                if (current.first == sessionKey && tokenStore.username == sessionKey) {
                    // The result is merged only if neither the cached account nor the logged-in
                    // account changed since the request began. Otherwise the state keeps the same
                    // contents, and a later call for the new account starts fresh.
                    current.first to (current.second + (communityId to canModerate))
                } else current.first to current.second
            }
        }.onFailure {
            moderationsRechtGeprueft.remove(communityId)
        }
    }

    suspend fun reactToCommunityFeedItem(
        itemId: Long,
        reaction: String = "like",
    ): Result<Unit> = runCatching {
        // The reaction defaults to like, and success needs no body.
        val response = authedCommunityCall { communityApi.reactToCommunityFeedItem(itemId, CommunityFeedReactionRequest(reaction)) }
        if (!response.isSuccessful) throw Exception(errorText(response))
    }

    suspend fun restoreCommunityFeedItem(itemId: Long): Result<CommunityFeedItem> = runCatching {
        // Restoring sends the restore action together with the approved status.
        val response = authedCommunityCall { communityApi.restoreCommunityFeedItem(itemId, CommunityFeedModerationRequest("restore", "approved")) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        response.body()?.item ?: throw Exception(response.body()?.error ?: AppTexte.s(R.string.communityrepo_post_restore_failed))
    }

    suspend fun rsvpCommunityEvent(eventId: Long, status: String): Result<Unit> = runCatching {
            // Only these RSVP states are accepted by the server
            require(listOf("going", "maybe", "declined").contains(status)) { AppTexte.s(R.string.communityrepo_invalid_rsvp, status) }
            // The status check above fails with IllegalArgumentException before this request is
            // made, and success needs no body.
            val response = authedCommunityCall { communityApi.rsvpCommunityEvent(eventId, CommunityEventRsvpRequest(status)) }
            if (!response.isSuccessful) throw Exception(errorText(response))
        }

    suspend fun saveManagedCommunityFeedItem(communityId: Int, itemId: Long?, title: String, body: String, visibility: String, status: String, startsAt: String, expiresAt: String, priceCredits: Int): Result<CommunityFeedItem> = runCatching {
            // A blank title, start or expiry is sent as null, but a blank body is passed through
            // unchanged.
            val request = CommunityFeedManageMutationRequest(
                title = title.takeIf { !it.isBlank() },
                body = body,
                visibility = visibility,
                status = status,
                startsAt = startsAt.takeIf { !it.isBlank() },
                expiresAt = expiresAt.takeIf { !it.isBlank() },
                priceCredits = priceCredits,
            )
            // The save helper runs inside the lambda, so the 401 retry repeats the same
            // create-or-update decision with the same request.
            val response = authedCommunityCall {
                // Without an item id a new feed item is created, otherwise the existing one is updated
                saveCommunityFeedItemResponse(itemId, communityId, request)
            }
            if (!response.isSuccessful) throw Exception(errorText(response))
            response.body()?.item ?: throw Exception(response.body()?.error ?: AppTexte.s(R.string.communityrepo_post_save_failed))
        }

    suspend fun selectCommunityTitle(communityId: Int, title: String): Result<CommunityProgressionProfile> = runCatching {
            val response = authedCommunityCall { communityApi.selectCommunityTitle(communityId, CommunityTitleSelectRequest(title)) }
            if (!response.isSuccessful) throw Exception(errorText(response))
            // The updated viewer profile is the result, and its absence is a failure.
            response.body()?.viewerProfile ?: throw Exception(response.body()?.error ?: AppTexte.s(R.string.communityrepo_title_activate_failed))
        }

    suspend fun sendMessage(channelId: Int, content: String, mediaPath: String = "text", fileName: String? = null, mediaType: String? = null): Result<ChannelMessage> = runCatching {
            // Arguments are passed positionally, so their order must match SendMessageRequest's
            // constructor; mediaPath defaults to text.
            val request = SendMessageRequest(channelId, content, mediaPath, fileName, mediaType)
            val response = authedCommunityCall { communityApi.sendMessage(channelId, request) }
            // schreibFehler maps a moderator-only 403 to its own exception type.
            if (!response.isSuccessful) throw schreibFehler(response)
            parseSentMessage(response.body()) ?: throw Exception(AppTexte.s(R.string.communityrepo_empty_response))
        }

    suspend fun timeoutCommunityMember(
        communityId: Int,
        userId: Int,
        seconds: Int,
        reason: String? = null
    ): Result<CommunityTimeoutResponse> {

        // Allowed timeout durations: 1 minute, 10 minutes, 1 hour, 1 day.
        if (seconds !in listOf(60, 10 * 60, 60 * 60, 24 * 60 * 60)) {
            // An invalid duration returns a failure directly, without a network call. Example: 120
            // seconds fails, 600 passes.
            return Result.failure(
                IllegalArgumentException(
                    AppTexte.s(R.string.communityrepo_invalid_duration, seconds)
                )
            )
        }

        return runCatching {
            val response = authedCommunityCall {
                communityApi.timeoutCommunityMember(
                    communityId,
                    CommunityTimeoutRequest(
                        userId,
                        seconds,
                        reason
                    )
                )
            }

            if (!response.isSuccessful) {
                throw Exception(errorText(response))
            }

            // An empty body on success is a failure with a localized message.
            response.body()
                ?: throw Exception(AppTexte.s(R.string.communityrepo_empty_timeout))
        }
    }

    suspend fun toggleReaction(
        message: ChannelMessage,
        emoji: String
    ): Result<Unit> =
        runCatching {
            val response = authedCommunityCall {
                communityApi.toggleReaction(
                    message.channelId,
                    message.id,
                    AddReactionRequest(emoji)
                )
            }
            if (!response.isSuccessful) {
                throw Exception(errorText(response))
            }
        }

    suspend fun uebersicht(): Result<CommunityUebersichtAntwort> = runCatching {
        val response = authedCommunityCall { communityApi.getCommunityUebersicht() }
        // A failed status keeps its code in HttpFehler, and an empty body yields a
        // default-constructed answer.
        if (!response.isSuccessful) {
            throw HttpFehler(response.code(), errorText(response))
        }
        response.body()
            ?: CommunityUebersichtAntwort()
    }

    suspend fun updateCommunity(
        communityId: Int,
        request: UpdateCommunityRequest
    ) = runCatching {
        val response = authedCommunityCall {
            communityApi.updateCommunity(communityId, request)
        }
        if (!response.isSuccessful) {
            throw Exception(errorText(response))
        }
        // Success may carry a null community, so the result can be null.
        response.body()?.community
    }

    suspend fun updateCommunityAutomod(communityId: Int, automod: CommunityAutomod): Result<CommunityAutomod> = runCatching {
        // Levels other than off, mild and strict fail before anything is sent.
        require(automod.level in listOf("off", "mild", "strict")) { AppTexte.s(R.string.communityrepo_unknown_level) }
        val response = authedCommunityCall { communityApi.updateCommunityAutomod(communityId, automod) }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // Without automod settings in the body, the submitted settings are returned as the result.
        response.body()?.automod ?: automod
    }

    suspend fun updateCommunityMemberRole(communityId: Int, userId: Int, role: String): Result<String> = runCatching {
        require(role in listOf("admin", "mod", "vip", "member", "restricted")) { AppTexte.s(R.string.communityrepo_unknown_role, role) }
        val response = authedCommunityCall {
            communityApi.updateCommunityMemberRole(communityId, userId, UpdateMemberRoleRequest(role))
        }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // The role the server reports wins; without one, the requested role is returned.
        response.body()?.role ?: role
    }

    // Lädt eine Bilddatei in einen Channel und postet sie als Nachricht.
    suspend fun uploadImage(channelId: Int, part: MultipartBody.Part): Result<ChannelMessage> = runCatching {
        // The upload counts as a write, so a moderator-only 403 comes back through schreibFehler.
        val response = authedCommunityCall { communityApi.uploadChannelFile(channelId, part) }
        if (!response.isSuccessful) throw schreibFehler(response)
        val body = response.body() ?: throw Exception(AppTexte.s(R.string.communityrepo_empty_upload))
        // Ohne eine nutzbare Adresse kann der Post keinen Inhalt tragen.
        val path = body.url.takeIf { it.isNotBlank() } ?: body.path.takeIf { it.isNotBlank() } ?: throw Exception(AppTexte.s(R.string.communityrepo_upload_url_missing))
        // Ohne Miniatur dient das Vollbild als Vorschau.
        val preview = body.thumb.takeIf { it.isNotBlank() } ?: path
        // Posting reuses sendMessage with the path as content and file name, image as the media
        // path and the preview as the last argument. getOrThrow rethrows its failure into this
        // runCatching.
        sendMessage(channelId, path, "image", path, preview).getOrThrow()
    }

    // Gibt die Stimme für die gewählten Optionen einer Umfrage ab.
    suspend fun voteCommunityPoll(pollId: Long, optionIds: List<Long>): Result<CommunityPoll?> = runCatching {
        // An empty selection fails before any request is made.
        require(optionIds.isNotEmpty()) { AppTexte.s(R.string.communityrepo_no_selection) }
        val response = authedCommunityCall {
            communityApi.voteCommunityPoll(pollId, CommunityPollVoteRequest(optionIds))
        }
        if (!response.isSuccessful) throw Exception(errorText(response))
        // A successful response without a poll gives null.
        response.body()?.poll
    }
}
