/*
 * Wraps the community REST API, the stream API and the chat socket behind one injected repository
 * for direct messages, civ invites, blocking, contacts and the Vela chat. Community REST calls go
 * through authedCommunityCall, which first makes sure a community token exists, using the SSO
 * bridge when needed, and retries once after a 401. Responses arrive as loosely shaped JSON and
 * are unwrapped from several envelope forms before Gson maps them. Almost every suspend method
 * wraps its work in runCatching and returns a Result, turning HTTP failures into exceptions. Sends
 * check the local block cache first, and text messages try the socket before falling back to REST.
 */
package de.quaririx.app.domain.repository

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import de.quaririx.app.R
import de.quaririx.app.data.local.BlockedUsersStore
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.CivInvite
import de.quaririx.app.data.model.CivInviteRequest
import de.quaririx.app.data.model.CivInviteResponse
import de.quaririx.app.data.model.DMConversation
import de.quaririx.app.data.model.DMGameInvite
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.data.model.PublicUserProfile
import de.quaririx.app.data.model.SendDMAttachmentRequest
import de.quaririx.app.data.model.SendDMInteractionRequest
import de.quaririx.app.data.model.SendDMRequest
import de.quaririx.app.data.model.SocialActionRequest
import de.quaririx.app.data.model.StartDMRequest
import de.quaririx.app.data.model.VelaChatRequest
import de.quaririx.app.data.model.encodeDMGameInviteContent
import de.quaririx.app.data.remote.ChatSocketService
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.data.remote.DmReaktionsEreignis
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.data.tiefraum.KosmetikSpeicher
import de.quaririx.app.i18n.AppTexte
import java.io.File
import java.lang.reflect.Type
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response

/**
 * One instance is shared app-wide, so the Gson instance and the type tokens below are built once
 * and reused by every parse.
 */
@Singleton
class ChatRepository @Inject constructor(
    private val communityApi: CommunityApiService,
    private val streamApi: StreamApiService,
    private val socketService: ChatSocketService,
    private val tokenStore: TokenStore,
    private val blockedUsers: BlockedUsersStore
) {

    private val gson = Gson()
    /**
     * Gson cannot recover the element type of a generic List at runtime because of erasure, so
     * these captured types let fromJson build real DMConversation and DMMessage lists.
     */
    private val conversationListType: Type = object : TypeToken<List<DMConversation>>() {}.type
    private val messageListType: Type = object : TypeToken<List<DMMessage>>() {}.type

    /**
     * The lambda may run twice, so it must build and send a fresh request each time. After a 401
     * the cached token is dropped, a refresh is forced and the call is retried exactly once. The
     * second response is returned as it is, even if it is another 401.
     */
    private suspend fun <T> authedCommunityCall(call: suspend () -> Response<T>): Response<T> {
        ensureCommunityToken()
        val response = call()
        if (response.code() != 401) return response
        // Closes the unread error body of the 401 response before the retry.
        response.errorBody()?.close()
        // Clearing the token first means that if the forced lookup fails or cannot run, the retry
        // goes out without the rejected token.
        tokenStore.communityToken = null
        ensureCommunityToken(force = true)
        return call()
    }

    /**
     * Public entry point so callers outside this class get the same token handling and single 401
     * retry.
     */
    suspend fun <T> authed(call: suspend () -> Response<T>): Response<T> = authedCommunityCall(call)

    /**
     * Reads the error body once, because it can only be consumed once. A body that does not parse
     * as CivInviteResponse leaves code and invite null. For a 2xx reply with ok=false there is no
     * error body, so only httpCode carries information.
     */
    private fun civInviteFailure(response: Response<*>): CivInviteException {
        val raw = response.errorBody()?.string()
        val parsed = runCatching { gson.fromJson(raw, CivInviteResponse::class.java) }.getOrNull()
        return CivInviteException(
            serverText = parseApiError(raw, ""),
            code = parsed?.code,
            invite = parsed?.invite,
            httpCode = response.code()
        )
    }

    // Gecachtes Community-Token prüfen und bei Bedarf per SSO-Bridge neu holen.
    private suspend fun ensureCommunityToken(force: Boolean = false) {
        // Example: force=false with a cached, unexpired token means no lookup. With force=true, or
        // with no usable cached token, a lookup happens only if an access token or a stream JWT
        // exists to authenticate the bridge call. Otherwise the token is left alone.
        val shouldLookup = when {
            !force && !tokenStore.communityToken.isNullOrBlank() && !tokenStore.isJwtExpired(tokenStore.communityToken) -> false
            !tokenStore.usableAccessToken.isNullOrBlank() || !tokenStore.streamJwt.isNullOrBlank() -> true
            else -> false
        }
        if (shouldLookup) {
            // Network errors and non-2xx bridge replies are swallowed here. The stored token
            // changes only when the bridge returns a non-blank one.
            runCatching {
                val sso = streamApi.getSSOBridge()
                if (sso.isSuccessful) sso.body()?.token?.takeIf { it.isNotBlank() }
                    ?.let { tokenStore.communityToken = it }
            }
        }
        // Ein abgelaufenes Token wird verworfen statt gesendet.
        tokenStore.communityToken?.takeIf { tokenStore.isJwtExpired(it) }?.let {
            tokenStore.communityToken = null
        }
    }

    /**
     * Consumes the error body, so a response must not have its error body read before this is
     * called.
     */
    private fun errorText(response: Response<*>): String =
        response.errorBody()?.string() ?: "HTTP ${response.code()}"

    private fun JsonObject.jsonString(vararg keys: String): String? {
        for (key in keys) {
            val value = get(key)
                ?.takeIf { !it.isJsonNull }
                ?.let { runCatching { it.asString }.getOrNull() }
                ?.trim()
            if (!value.isNullOrBlank()) return value
        }
        return null
    }

    private fun parseUploadedDMMedia(body: JsonElement?): SendDMAttachmentRequest {
        if (body == null || !body.isJsonObject) throw Exception("Upload-Antwort fehlt")

        val root = body.asJsonObject
        val asset = root.get("asset")?.takeIf { it.isJsonObject }?.asJsonObject ?: root
        val mediaType = asset.jsonString("media_type", "mediaType")
            ?: "image"
        val url = asset.jsonString(
            "processed_url", "processedUrl",
            "url", "image_url", "imageUrl", "media_url", "mediaUrl",
            "file_url", "fileUrl", "public_url", "publicUrl",
            "download_url", "downloadUrl", "path"
        ) ?: throw Exception("Upload-URL fehlt")

        return SendDMAttachmentRequest(
            assetId = asset.jsonString("asset_id", "assetId"),
            mediaType = mediaType,
            url = url,
            thumbnailUrl = asset.jsonString(
                "thumbnail_url", "thumbnailUrl",
                "thumb_url", "thumbUrl",
                "preview_url", "previewUrl"
            )
        )
    }

    // ─── Conversations ──────────────────────────────────────────────────────

    private fun parseConversations(body: JsonElement?): List<DMConversation> {
        // The whole body goes to KosmetikSpeicher before any shape check, so object-wrapped
        // responses reach it too.
        if (body == null) return emptyList()
        // Antwort an den KosmetikSpeicher weiterreichen
        KosmetikSpeicher.ausListe(body)
        // Accepts a bare array, or an object holding the array under "conversations" and otherwise
        // under "data". Primitives and objects with neither key give an empty list.
        val arr = when {
            body.isJsonArray -> body
            body.isJsonObject -> body.asJsonObject.get("conversations")
                ?: body.asJsonObject.get("data")
            else -> return emptyList()
        } ?: return emptyList()
        return gson.fromJson(arr, conversationListType)
    }

    // ─── Messages ───────────────────────────────────────────────────────────

    private fun parseMessages(body: JsonElement?): List<DMMessage> {
        // Uses the same envelope rules as parseConversations, but with "messages" tried before
        // "data" and without the KosmetikSpeicher step.
        val arr = when {
            body == null -> return emptyList()
            body.isJsonArray -> body
            body.isJsonObject -> body.asJsonObject.get("messages") ?: body.asJsonObject.get("data")
            else -> return emptyList()
        } ?: return emptyList()
        return gson.fromJson(arr, messageListType)
    }

    /**
     * A null body is an error here rather than an empty result, because a send must yield a
     * message.
     */
    private fun parseMessage(body: JsonElement?): DMMessage {
        val el = body ?: throw Exception("Leere Antwort")
        // Server may return { message: {...} } or the message directly
        val target = if (el.isJsonObject) {
            // Example: {"message":{"id":1}} maps the inner object, while {"id":1}, or a "message"
            // field that is not an object, maps the outer element itself.
            el.asJsonObject.get("message")?.takeIf { it.isJsonObject } ?: el
        } else el
        return gson.fromJson(target, DMMessage::class.java)
    }

    /**
     * Public parsing wrappers let socket or other callers reuse the same envelope handling.
     */
    fun nachrichtAus(element: JsonElement?): DMMessage = parseMessage(element)

    fun nachrichtenAus(element: JsonElement?): List<DMMessage> = parseMessages(element)

    /**
     * An empty string stands for no stored username.
     */
    val eigenerName: String get() = tokenStore.username.orEmpty()

    // ─── Block (lokal + mit dem Server synchron) ─────────────────────────────

    fun isBlockedLocally(username: String): Boolean = blockedUsers.isBlocked(username)

    /**
     * Blockt/entblockt einen Nutzer auf dem Stream-Server und pflegt den lokalen
     * Cache. Liefert den neuen Block-Status.
     */
    suspend fun setBlocked(username: String, blocked: Boolean): Result<Boolean> = runCatching {
        // Unlike community calls, stream calls here bypass authedCommunityCall and get no token
        // refresh or retry.
        val response = streamApi.socialAction(
            SocialActionRequest(action = if (blocked) "block" else "unblock", targetUsername = username)
        )
        val body = response.body()
        // A 2xx reply with no body, or with ok=false, also counts as a failure. In that case the
        // error body is null and the fallback text is used.
        if (!response.isSuccessful || body == null || !body.ok) {
            throw Exception(parseApiError(response.errorBody()?.string(), "HTTP ${response.code()}"))
        }
        // If the server omits the blocked flag, the requested state is assumed and cached.
        val nowBlocked = body.blocked ?: blocked
        // Server-Status hat Vorrang – in den Cache übernehmen.
        blockedUsers.setBlocked(username, nowBlocked)
        nowBlocked
    }

    /**
     * Prüft den lokalen Block-Cache, wie [isBlockedLocally].
     */
    fun istLokalBlockiert(username: String): Boolean = blockedUsers.isBlocked(username)

    // ─── REST Actions ──────────────────────────────────────────────────────────

    suspend fun getConversations(): Result<List<DMConversation>> = runCatching {
        val response = authedCommunityCall { communityApi.getDMConversations() }
        // authAwareError turns a 401 that is left without any token into the session-expired text.
        if (!response.isSuccessful) throw Exception(authAwareError(response))
        parseConversations(response.body())
    }

    suspend fun getMessages(userId: Int): Result<List<DMMessage>> = runCatching {
        val response = authedCommunityCall { communityApi.getDMMessages(userId) }
        if (!response.isSuccessful) throw Exception(authAwareError(response))
        // The raw body is handed to KosmetikSpeicher with the conversation's userId before the
        // messages are parsed.
        response.body()?.let { KosmetikSpeicher.ausDmAntwort(userId, it) }
        parseMessages(response.body())
    }

    suspend fun searchUsers(query: String): Result<List<PublicUserProfile>> = runCatching {
        val response = streamApi.searchUsersPublic(query)
        if (!response.isSuccessful) {
            throw Exception(parseApiError(response.errorBody()?.string(), AppTexte.s(R.string.chatrepo_search_failed)))
        }
        // A successful reply without a body yields an empty list, not a failure.
        response.body()?.users ?: emptyList()
    }

    suspend fun getCivInvitesWith(username: String): Result<List<CivInvite>> = runCatching {
        val response = streamApi.getCivInvites(username)
        // Failures carry the server's invite code and invite through CivInviteException, so
        // callers can react to specific refusals.
        if (!response.isSuccessful) throw civInviteFailure(response)
        response.body()?.invites ?: emptyList()
    }

    suspend fun sendCivInvite(username: String): Result<CivInvite?> = runCatching {
        val response = streamApi.sendCivInvite(CivInviteRequest(username))
        val body = response.body()
        // Success needs both a 2xx status and ok=true. A 2xx reply with ok=false still goes
        // through civInviteFailure.
        if (response.isSuccessful && body?.ok == true) return@runCatching body.invite
        throw civInviteFailure(response)
    }

    suspend fun respondCivInvite(inviteId: Int, accept: Boolean): Result<CivInvite?> = runCatching {
        // The accept flag only selects the endpoint, and both endpoints share the same success and
        // failure handling.
        val response = if (accept) streamApi.acceptCivInvite(inviteId) else streamApi.declineCivInvite(inviteId)
        val body = response.body()
        if (response.isSuccessful && body?.ok == true) return@runCatching body.invite
        throw civInviteFailure(response)
    }

    suspend fun resolveUserId(username: String): Result<Int> = runCatching {
        // Primär: DM-Startpunkt liefert die numerische User-ID.
        val dmResponse = authedCommunityCall { communityApi.startDM(StartDMRequest(username)) }
        // A successful start without a userId fails at once and does not fall back to search.
        if (dmResponse.isSuccessful) {
            return@runCatching dmResponse.body()?.userId ?: throw Exception("userId fehlt")
        }

        // Fallback: Username über die öffentliche Stream-Suche.
        val searchResponse = streamApi.searchUsersPublic(username)
        val profile = if (searchResponse.isSuccessful) {
            // An exact case-insensitive username match is preferred, otherwise the first hit.
            // Example: searching "ana" with results [Anabel, ANA] returns ANA's id.
            searchResponse.body()?.users?.let { users ->
                users.find { it.username.equals(username, ignoreCase = true) } ?: users.firstOrNull()
            }
        } else null

        // Ids of zero or below are treated as not found.
        if (profile != null && profile.id > 0) return@runCatching profile.id

        // When both paths fail, the error reported is the one from the DM start, not from the
        // search.
        throw Exception(authAwareError(dmResponse))
    }

    suspend fun sendMessage(toUserId: Int, toUsername: String, content: String): Result<DMMessage> = runCatching {
        // A blank username skips both the block check and the socket path, leaving only REST by
        // numeric id.
        if (toUsername.isNotBlank() && blockedUsers.isBlocked(toUsername)) throw DMBlockedException()

        if (toUsername.isNotBlank() && socketService.isConnected.value) {
            // Live über den Socket versuchen
            runCatching {
                // A timeout, a socket exception or a null result all fall through to REST. The
                // inner runCatching absorbs them so the outer Result does not fail.
                withTimeout(5_000L) {
                    socketService.sendMessage(toUsername, content)
                }
            }.getOrNull()?.let { return@runCatching it }
        }
        // Socket nicht verfügbar oder Timeout → REST-Fallback (authed = mit 401-Refresh)
        val response = authedCommunityCall { communityApi.sendDM(toUserId, SendDMRequest(content = content)) }
        if (!response.isSuccessful) throw sendFailure(response)
        parseMessage(response.body())
    }

    suspend fun sendVoice(toUserId: Int, toUsername: String, file: File, durationMs: Long): Result<DMMessage> =
        runCatching {
            if (toUsername.isNotBlank() && blockedUsers.isBlocked(toUsername)) throw DMBlockedException()

            // The parts are built once outside the lambda, so a 401 retry sends the same
            // file-backed body again.
            val kindPart = MultipartBody.Part.createFormData("kind", "audio")
            val filePart = MultipartBody.Part.createFormData(
                "file",
                "sprachnachricht.m4a",
                file.asRequestBody("audio/mp4".toMediaTypeOrNull())
            )
            val uploadResponse = authedCommunityCall { communityApi.sendDMVoice(toUserId, kindPart, filePart) }
            if (!uploadResponse.isSuccessful) throw sendFailure(uploadResponse)

            // Anything other than an object with an "asset" object makes the cast throw, which is
            // caught and reported as a missing asset.
            val asset = runCatching { uploadResponse.body()?.asJsonObject?.getAsJsonObject("asset") }.getOrNull()
                ?: throw Exception("Sprachnachricht ohne Asset-Antwort")
            val durationFromAsset = runCatching {
                // A duration reported by the server takes precedence over the caller's recorded
                // durationMs.
                asset.get("duration_ms")?.takeUnless { it.isJsonNull }?.asLong
            }.getOrNull()
            val assetId = asset.stringField("asset_id")
            // URL keys are tried in this order, and the first non-null one wins. The url may still
            // be null if none is present.
            val url = asset.stringField("url") ?: asset.stringField("processed_url") ?: asset.stringField("media_url") ?: asset.stringField("public_url")
            val durationOut = durationFromAsset ?: durationMs
            val attachment = SendDMAttachmentRequest(
                assetId = assetId,
                mediaType = "audio",
                url = url,
                metadata = mapOf("duration_ms" to durationOut)
            )
            // The second request posts the uploaded asset as an attachment with empty text
            // content.
            val sendResponse = authedCommunityCall { communityApi.sendDM(toUserId, SendDMRequest(content = "", attachments = listOf(attachment))) }
            if (!sendResponse.isSuccessful) throw sendFailure(sendResponse)
            parseMessage(sendResponse.body())
        }

    /**
     * There is no local block check here. A server-side block still surfaces as DMBlockedException
     * through sendFailure.
     */
    suspend fun sendImage(toUserId: Int, imagePart: MultipartBody.Part): Result<DMMessage> = runCatching {
        val uploadResponse = authedCommunityCall { communityApi.sendDMImage(toUserId, imagePart) }
        if (!uploadResponse.isSuccessful) throw sendFailure(uploadResponse)

        val asset = runCatching { uploadResponse.body()?.asJsonObject?.getAsJsonObject("asset") }.getOrNull()
            ?: throw Exception("Bild-Upload ohne Asset-Antwort")
        val attachment = SendDMAttachmentRequest(
            assetId = asset.stringField("asset_id"),
            mediaType = asset.stringField("media_type") ?: "image",
            url = asset.stringField("url"),
            thumbnailUrl = asset.stringField("thumbnail_url")
        )
        val sendResponse = authedCommunityCall { communityApi.sendDM(toUserId, SendDMRequest(content = "", attachments = listOf(attachment))) }
        if (!sendResponse.isSuccessful) throw sendFailure(sendResponse)
        parseMessage(sendResponse.body())
    }

    suspend fun sendGameInvite(toUserId: Int, invite: DMGameInvite): Result<DMMessage> = runCatching {
        // The invite travels as ordinary text content produced by encodeDMGameInviteContent.
        val content = encodeDMGameInviteContent(invite)
        val response = authedCommunityCall { communityApi.sendDM(toUserId, SendDMRequest(content = content)) }
        if (!response.isSuccessful) throw sendFailure(response)
        parseMessage(response.body())
    }

    suspend fun sendInteraction(toUserId: Int, type: String, title: String): Result<DMMessage> = runCatching {
        // The recipient is sent in the request body rather than in the path.
        val response = authedCommunityCall {
            communityApi.sendDMInteraction(
                SendDMInteractionRequest(toUserId = toUserId, type = type, title = title)
            )
        }
        if (!response.isSuccessful) throw sendFailure(response)
        parseMessage(response.body())
    }

    /**
     * Non-primitive values make asString throw, which yields null. Blank strings are returned
     * unchanged.
     */
    private fun JsonObject.stringField(name: String): String? =
        runCatching { get(name)?.takeUnless { it.isJsonNull }?.asString }.getOrNull()

    private fun sendFailure(response: Response<*>): Exception {
        val message = authAwareError(response)
        // Example: a 403 whose body contains "code" : "blocked", with any whitespace around the
        // colon, becomes DMBlockedException. Any other 403 becomes a plain Exception holding the
        // body text.
        if (response.code() == 403 && Pattern.compile("\"code\"\\s*:\\s*\"blocked\"").matcher(message).find()) {
            return DMBlockedException()
        }
        return Exception(message)
    }

    /**
     * Public wrapper so other callers map send failures the same way, including the blocked case.
     */
    fun sendeFehler(response: Response<*>): Exception = sendFailure(response)

    // ─── WebSocket ──────────────────────────────────────────────────────────

    fun connectSocket() = socketService.connect()
    /**
     * These calls delegate directly to the socket service and add no extra state.
     */
    fun disconnectSocket() = socketService.disconnect()
    fun markRead(username: String) = socketService.markRead(username)
    fun sendTyping(toUsername: String) = socketService.sendTyping(toUsername)

    /**
     * The socket service's streams are exposed as they are, with no buffering or filtering added.
     */
    val incomingMessages: Flow<DMMessage> = socketService.incomingMessages
    val typingUsers: Flow<String> = socketService.typingUsers
    val readReceipts: Flow<String> = socketService.readReceipts
    val onlineUsernames: StateFlow<Set<String>> = socketService.onlineUsernames
    val isConnected: StateFlow<Boolean> = socketService.isConnected

    val reaktionsEreignisse: Flow<DmReaktionsEreignis> = socketService.reaktionen

    // ─── Vela ───────────────────────────────────────────────────────────────

    suspend fun chatVela(message: String): Result<String> = runCatching {
        val response = authedCommunityCall {
            // The context is fixed to "community" for every Vela request.
            communityApi.chatVela(VelaChatRequest(message = message, context = "community"))
        }
        if (!response.isSuccessful) throw Exception(authAwareError(response))
        val reply = response.body()?.reply

        // An empty reply is not an error. The caller gets a localized placeholder text instead.
        if (reply.isNullOrBlank()) {
            return@runCatching AppTexte.s(R.string.chatrepo_vela_no_reply)
        }
        reply
    }

    // ─── Contacts ───────────────────────────────────────────────────────────

    suspend fun getContacts(): Result<List<PublicUserProfile>> = runCatching {
        // Without a stored username, the result is an empty success rather than a failure.
        val myUsername = tokenStore.username ?: return@runCatching emptyList()

        // Each list is fetched separately. A thrown error or a non-2xx reply with no body gives an
        // empty list, so one failing side does not drop the other.
        val followerIds = runCatching {
            streamApi.getFollowers(myUsername).body()?.followerUsers ?: emptyList()
        }.getOrDefault(emptyList())

        val followingIds = runCatching {
            streamApi.getFollowing(myUsername).body()?.followingUsers ?: emptyList()
        }.getOrDefault(emptyList())

        (followingIds + followerIds)
            .distinctBy { it.id }
            .sortedBy { it.username }
    }

    /**
     * Sendet eine „beam“-Aktion für den Nutzer an den Stream-Server.
     */
    suspend fun beamUser(userId: Int): Result<Unit> = runCatching {
        // Beam targets the numeric user id, whereas block uses the username.
        val response = streamApi.socialAction(SocialActionRequest(action = "beam", targetUserId = userId))
        if (!response.isSuccessful) {
            throw Exception(parseApiError(response.errorBody()?.string(), AppTexte.s(R.string.chatrepo_beam_failed)))
        }
    }

    private fun authAwareError(response: Response<*>): String {
        // Reports session expiry only when a 401 arrives and no community API token is left.
        // Otherwise it returns the raw error text, or "HTTP <code>" when there is none.
        if (response.code() == 401 && tokenStore.bestCommunityApiToken.isNullOrBlank()) {
            return AppTexte.s(R.string.chatrepo_session_expired)
        }
        return errorText(response)
    }
}
