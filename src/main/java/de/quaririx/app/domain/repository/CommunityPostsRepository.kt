package de.quaririx.app.domain.repository

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.hilt.android.qualifiers.ApplicationContext
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.CpApiException
import de.quaririx.app.data.model.CpBoostResult
import de.quaririx.app.data.model.CpBoostTier
import de.quaririx.app.data.model.CpComment
import de.quaririx.app.data.model.CpDailyViews
import de.quaririx.app.data.model.CpErrorTexts
import de.quaririx.app.data.model.CpFeedPage
import de.quaririx.app.data.model.CpInsights
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.CpProfile
import de.quaririx.app.data.model.CpReport
import de.quaririx.app.data.model.CpStoriesUser
import de.quaririx.app.data.model.CpSuggestedCommunity
import de.quaririx.app.data.model.CpSuggestions
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.data.model.MediaUploadResponse
import de.quaririx.app.data.model.SendDMAttachmentRequest
import de.quaririx.app.data.model.SendDMRequest
import de.quaririx.app.data.model.SocialActionRequest
import de.quaririx.app.data.model.Story
import de.quaririx.app.data.model.cpAbsoluteUrl
import de.quaririx.app.data.model.cpArr
import de.quaririx.app.data.model.cpBool
import de.quaririx.app.data.model.cpChild
import de.quaririx.app.data.model.cpInt
import de.quaririx.app.data.model.cpLong
import de.quaririx.app.data.model.cpObj
import de.quaririx.app.data.model.cpStr
import de.quaririx.app.data.model.cpStrings
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.data.remote.CommunityPostsApiService
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.editor.entfernen.KiHerkunft
import de.quaririx.app.i18n.AppTexte
import java.io.IOException
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink
import retrofit2.Response

// ────────────────────────────────────────────────────────────────────────────
// Community Posts — Repository. Netzwerk über Retrofit.
@Singleton
class CommunityPostsRepository @Inject constructor(
    internal val api: CommunityPostsApiService,
    internal val communityApi: CommunityApiService,
    internal val streamApi: StreamApiService,
    private val communityRepository: CommunityRepository,
    private val chatRepository: ChatRepository,
    private val tokenStore: TokenStore,
    @ApplicationContext internal val context: Context
) {

    /**
     * Jeder community‐authentifizierte Call geht über diesen Wrapper:
     *   • sicherstellen, dass ein gültiges Token vorliegt (Fehler dabei werden ignoriert),
     *   • Call ausführen,
     *   • bei HTTP 401 das Token verwerfen, ein frisches holen und einmal wiederholen.
     * Ein zweites 401 geht unverändert an den Caller.
     */
    private suspend fun <T> authed(call: suspend () -> Response<T>): Response<T> {
        // Token failures are swallowed, and the call still runs; if it then gets a 401, the retry
        // path below handles it.
        runCatching { communityRepository.ensureCommunityToken() }
        val first = call()
        if (first.code() != 401) return first
        // The error body is closed before the retry so the unread 401 response does not keep its
        // connection held.
        first.errorBody()?.close()
        // Drops the rejected token before requesting a fresh one for the single retry.
        tokenStore.setCommunityToken(null)
        runCatching { communityRepository.ensureCommunityToken() } // frisches Token holen
        // The retry result goes back as is, even a second 401.
        return call()
    }

    /** Größe der aufzulösenden URI (OpenableColumns), -1 wenn unbekannt — für den Content‐Length‐Header. */
    internal fun fileSize(uri: Uri): Long = runCatching {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use {
            // An empty cursor or a null SIZE column gives -1.
            if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else -1L
        } ?: -1L
    }.getOrDefault(-1L)

    /** JSON‐Object komfortabel bauen (null‐Werte werden übersprungen). String/Number/Boolean/JsonElement/List. */
    private fun json(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
        pairs.forEach { (k, v) ->
            when (v) {
                // Null values leave the key out instead of writing JSON null.
                null -> Unit
                is String -> addProperty(k, v)
                is Number -> addProperty(k, v)
                is Boolean -> addProperty(k, v)
                is JsonElement -> add(k, v)
                is List<*> -> add(k, JsonArray().apply { v.forEach { add(it?.toString()) } })
                else -> addProperty(k, v.toString())
            }
        }
    }
    /**
     * IOException becomes code "network" with HTTP status 0; other exceptions pass through
     * unchanged.
     */
    private fun networkError(t: Throwable): Throwable = if (t is CpApiException) t
        else if (t is IOException) CpApiException("network", 0, CpErrorTexts.friendly(null, null, 0))
        else t

    /**
     * Führt einen authentifizierten Call aus und mappt eine Fehler‐Antwort auf [CpApiException]
     * (mit Code+freundlicher Meldung). Ein Array‐Body wird unter "items" verpackt.
     */
    private suspend fun <T> obj(call: suspend () -> Response<T>): JsonObject {
        val resp = try { authed(call) } catch (t: Exception) { throw networkError(t) }
        if (!resp.isSuccessful) throw parseError(resp)
        val body = resp.body() as JsonElement? ?: return JsonObject()
        return when {
            body.isJsonNull -> JsonObject()
            body.isJsonObject -> body.asJsonObject
            // A top-level array comes back as {"items": [...]}; other primitives give an empty
            // object.
            body.isJsonArray -> JsonObject().apply { add("items", body.asJsonArray) }
            else -> JsonObject()
        }
    }

    private fun parseError(resp: Response<*>): CpApiException {
        // An unreadable or non-JSON error body leaves root without fields, so only the HTTP status
        // shapes the message.
        val raw = runCatching { resp.errorBody()?.string() }.getOrNull()
        val root = raw?.let { runCatching { JsonParser.parseString(it) }.getOrNull() }.cpObj()
        val code = root.cpStr("code")
        val refunded = root.cpBool("refunded") == true
        // Refunded errors get the refund note appended to the friendly text.
        val msg = CpErrorTexts.friendly(code, root.cpStr("error", "message"), resp.code()) +
            if (refunded) " " + AppTexte.s(R.string.commpostsrepo_credits_refunded) else ""
        return CpApiException(code, resp.code(), msg, refunded)
    }

    /** Führt einen Stream‐Call ohne Community‐Auth aus und liefert den Body direkt. */
    internal suspend fun <T> streamCall(call: suspend () -> Response<T>): T? {
        // This call skips authed, so a 401 here gets no token refresh or retry.
        val resp = try { call() } catch (t: Exception) { throw networkError(t) }
        if (!resp.isSuccessful) throw parseError(resp)
        return resp.body()
    }

    /** Liste von Empfängern aus einer API‐Antwort. Defekte Einträge übersprungen, niemals werfend. */
    private fun followRecipientsList(root: JsonObject, field: String): List<CpUser> {
        // Entries that are not objects or fail to parse are dropped, and so are users without a
        // positive id or username.
        return root.cpArr(field).mapNotNull { runCatching { CpUser.from(it.cpObj() ?: return@runCatching null) }.getOrNull() }
            .filter { it.id > 0 && it.username.isNotBlank() }
    }

    /**
     * Request‐Body, der die Datei direkt aus dem ContentResolver in den Sink streamt, statt sie
     * im Speicher zu puffern. [onProgress] erhält die bisher geschriebenen Bytes.
     */
    internal fun streamingBody(
        uri: Uri, contentType: String, onProgress: (Long) -> Unit
    ): RequestBody {
        val fileSize = fileSize(uri)
        val contentResolver = context.contentResolver
        return object : RequestBody() {
            override fun contentType(): MediaType? = contentType.toMediaTypeOrNull()

            /**
             * -1 tells OkHttp the length is unknown, so the body is sent without a fixed
             * Content-Length.
             */
            override fun contentLength(): Long = fileSize

            override fun writeTo(sink: BufferedSink) {
                // The stream is opened inside writeTo, so every write of this body, including a
                // retried one, starts at the first byte.
                val input = contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
                input.use { stream ->
                    val buffer = ByteArray(8192)
                    var sent = 0L
                    while (true) {
                        val read = stream.read(buffer)
                        if (read == -1) break
                        sink.write(buffer, 0, read)
                        sent += read
                        // Reports a running total after each chunk, e.g. a 20000-byte file reports
                        // 8192, 16384, 20000.
                        onProgress(sent)
                    }
                }
            }
        }
    }

    // Boost-IDs, deren Impression in dieser Sitzung schon gemeldet wurde.
    private val sessionBoostImpressions: MutableSet<Long> = Collections.newSetFromMap(ConcurrentHashMap())

    /** Neuen Kommentar/Antwort verfassen, Antwort liefert `comment` + `comments_count`. */
    suspend fun addComment(
        postId: Long,
        content: String,
        replyToId: Long?,
    ): Pair<CpComment?, Int?> {
        val o = obj {
            api.addComment(
                postId,
                json("content" to content, "reply_to_id" to replyToId)
            )
        }
        val comment = cpChild(o, "comment")?.let { CpComment.from(it) }
        return comment to cpInt(o, "comments_count")
    }

    /** Beitrag als Lesezeichen markieren. Rückgabe: `bookmarked`-Zustand aus der Antwort. */
    suspend fun bookmark(postId: Long): Boolean? =
        cpBool(obj { api.bookmark(postId) }, "bookmarked")

    //Beitrag boosten
    suspend fun boost(postId: Long, credits: Int, idempotencyKey: String): CpBoostResult {
        val resp = try {
            authed {
                api.boost(postId, idempotencyKey, json("credits" to credits))
            }
        } catch (e: Exception) {
            throw networkError(e)
        }
        // This check sits outside the try, so HTTP error responses reach parseError and are not
        // wrapped by networkError.
        if (!resp.isSuccessful) {
            throw parseError(resp)
        }
        // A missing body becomes an empty object, so every result field is then null or false
        // instead of failing.
        val o = cpObj(resp.body()) ?: JsonObject()
        val boost = cpChild(o, "boost")
        val boostStatus = cpStr(boost, "status")
        // Any one signal marks the boost as still processing: HTTP 202, a top-level pending flag,
        // or a boost status of "pending".
        val processing = resp.code() == 202
                || cpBool(o, "pending") == true
                || boostStatus == "pending"
        return CpBoostResult(
            pending = processing,
            idempotent = cpBool(o, "idempotent") == true,
            status = boostStatus,
            credits = cpInt(boost, "credits"),
            impressionsTarget = cpInt(boost, "impressions_target"),
        )
    }

    //Beitrag Impression boosten(Session-Dedupe)
    suspend fun boostImpressionOncePerSession(boostId: Long) {
        // Non-positive ids are ignored and never recorded.
        if (boostId <= 0L) return
        // Adding before the request makes concurrent calls for the same id send only one
        // impression, because only the first add returns true.
        if (!sessionBoostImpressions.add(boostId)) return
        try {
            obj { api.boostImpression(boostId) }
        } catch (_: Exception) {
            // A failed report is forgotten so that a later call for this boost can try again.
            sessionBoostImpressions.remove(boostId)
        }
    }

    // Verfügbare Boost-Stufen; Einträge ohne `credits` werden übersprungen.
    suspend fun boostTiers(): List<CpBoostTier> {
        val arr = cpArr(obj { api.boostTiers() }, "tiers")
        return arr.mapNotNull {
            val item = cpObj(it) ?: return@mapNotNull null
            // A tier whose construction throws is dropped rather than failing the whole list.
            runCatching {
                CpBoostTier(
                    credits = cpInt(item, "credits") ?: return@runCatching null,
                    impressions = cpInt(item, "impressions", "impressions_target") ?: 0,
                )
            }.getOrNull()
        }
    }

    /** Liefert die Kommentare plus die Gesamtzahl. */
    suspend fun comments(postId: Long): Pair<List<CpComment>, Int?> {
        val o = obj { api.comments(postId) }
        // Entries that are not objects or that fail CpComment.from are dropped silently, so the
        // list can be shorter than total.
        val list = cpArr(o, "comments").mapNotNull { el -> cpObj(el)?.let { runCatching { CpComment.from(it) }.getOrNull() } }
        // This is null when the response has no usable "total".
        val total = cpInt(o, "total")
        return list to total
    }

    /**
     * Veröffentlicht einen Beitrag.
     *
     * Meldet der Server den Fehlercode "asset_pending" (Anhang noch in Verarbeitung),
     * wird der Aufruf nach einer kurzen Pause wiederholt; nach 8 Wiederholungen oder bei
     * jedem anderen Fehler wird die CpApiException weitergereicht.
     */
    suspend fun createPost(
        mode: Int,
        content: String,
        assetIds: List<String>,
        visibility: String,
        ageRating: String,
        origin: String?
    ): CpPost? {
        val body = json(
            "content" to content,
            "asset_ids" to assetIds,
            "visibility" to visibility,
            "age_rating" to ageRating
        )
        // The body is completed before the loop, so every retry sends the identical request.
        KiHerkunft.inJson(body, origin)
        // Bis zu 8 Wiederholungen im Abstand von 4 s, solange der Anhang noch verarbeitet wird.
        var attempt = 0
        while (true) {
            try {
                val o = obj { api.createPost(mode, body) }
                return CpPost.from(cpChild(o, "post"))
            } catch (e: CpApiException) {
                // The first call plus 8 retries makes at most 9 calls and 32 s of waiting (8 × 4
                // s). Any other error code is rethrown at once, without a pause.
                if (e.code != "asset_pending" || attempt >= 8) throw e
                delay(4_000)
                attempt++
            }
        }
    }

    suspend fun deletePost(postId: Long) {
        obj { api.deletePost(postId) }
    }

    /** Löscht einen Kommentar; liefert die neue Kommentarzahl. */
    suspend fun deleteComment(postId: Long, commentId: Long): Int? {
        val o = obj { api.deleteComment(postId, commentId) }
        // This is null when the response carries no usable "comments_count".
        return cpInt(o, "comments_count")
    }

    /**
     * Blendet einen Profilvorschlag aus, über die Stream-Social-Aktion "remove".
     * Die Antwort des Servers wird nicht ausgewertet.
     */
    suspend fun dismissSuggestion(username: String) {
        streamCall {
            streamApi.socialAction(SocialActionRequest(action = "remove", targetUsername = username))
        }
    }

    /** Accounts that can be picked as direct-message recipients. */
    suspend fun dmRecipients(): List<CpUser> {
        // Preferred: conversations from the community posts API.
        val fromApi = runCatching {
            // Any failure in the call or in parsing yields null here, which sends control to the
            // chat fallback.
            val o = obj { api.dmConversations() }
            // Either "conversations" or "items" is accepted as the array key.
            o.cpArr("conversations", "items").mapNotNull { el ->
                val c = el.cpObj() ?: return@mapNotNull null
                // Each item is parsed in its own runCatching, so one malformed conversation is
                // dropped instead of discarding the whole list.
                runCatching {
                    // A nested "partner" or "user" object wins; otherwise flat fields are read,
                    // and id becomes 0 when no id key exists.
                    CpUser.from(c.cpChild("partner", "user"))
                        ?: c.cpStr("username", "partner_username")?.let { u ->
                            CpUser(
                                id = c.cpInt("partner_id", "user_id", "id") ?: 0,
                                username = u,
                                displayName = c.cpStr("display_name"),
                                avatarUrl = (c.cpStr("avatar_url", "partner_avatar_url")).cpAbsoluteUrl(),
                                avatarColor = c.cpStr("avatar_color", "partner_avatar_color"),
                            )
                        }
                }.getOrNull()
            }
        }.getOrNull()
        // An empty result also falls back, so an empty conversation list still reaches chat
        // partners, whose blank usernames are then filtered out.
        if (!fromApi.isNullOrEmpty()) return fromApi

        // Fallback: existing chat conversations.
        return chatRepository.getConversations().getOrNull().orEmpty().map { conv ->
            CpUser(
                id = conv.partnerId,
                username = conv.partnerUsername,
                avatarUrl = conv.partnerAvatarUrl.cpAbsoluteUrl(),
                avatarColor = conv.partnerAvatarColor,
            )
        }.filter { it.username.isNotBlank() }
    }

    /** Edits a post; returns the updated caption when present, otherwise the submitted content. */
    suspend fun editPost(postId: Long, content: String): String {
        val o = obj { api.editPost(postId, json("content" to content)) }
        // An absent caption yields the submitted content unchanged.
        return o.cpStr("caption") ?: content
    }

    // ── Community feed ─────────────────────────────────────────────────────
    /** Loads one page of a community's posts. */
    suspend fun feed(communityId: Int, filter: String, cursor: String?, limit: Int = 12): CpFeedPage {
        val o = obj { api.getPosts(communityId, filter, limit, cursor) }
        // Missing flags default to false, so an unknown response allows neither paging nor
        // posting.
        return CpFeedPage(
            items = de.quaririx.app.data.model.CpPost.listFrom(o.cpArr("items", "posts")),
            hasMore = o.cpBool("has_more", "hasMore") ?: false,
            nextCursor = o.cpStr("next_cursor", "nextCursor"),
            canPost = o.cpBool("can_post", "canPost") ?: false,
            postPolicy = o.cpStr("post_policy", "postPolicy"),
        )
    }

    /** Follows or unfollows a user through the stream API. */
    suspend fun follow(username: String, follow: Boolean): kotlin.Unit {
        if (follow) streamCall { streamApi.followUser(username) }
        else streamCall { streamApi.unfollowUser(username) }
    }

    /** Follower und Gefolgte des eigenen Kontos; bei Fehlern zwei leere Listen. */
    suspend fun followRecipients(): Pair<List<CpUser>, List<CpUser>> {
        // One request fills both lists; any failure gives two empty lists instead of throwing.
        val root = runCatching { obj { api.meFollowers() } }.getOrNull()
            ?: return emptyList<CpUser>() to emptyList()
        return followRecipientsList(root, "followers") to followRecipientsList(root, "following")
    }

    val currentUsername get() = tokenStore.username

    suspend fun hide(postId: Long) { obj { api.hide(postId) } }
    /** Insights für eine Community; null bei Fehlern oder ungültiger Antwort. */
    suspend fun insights(communityId: Int): CpInsights? {
        val response = try {
            // Any exception, network errors included, makes the result null rather than
            // propagating.
            authed { api.insights(communityId) }
        } catch (e: Exception) { return null }
        // Any non-200 status, including other 2xx codes, yields null; the error body is closed
        // first so the connection is released.
        if (response.code() != 200) { response.errorBody()?.close(); return null }
        val root = cpObj(response.body()) ?: return null
        val top = cpArr(root, "top_posts")
        val daily = cpArr(root, "daily")
        return CpInsights(
            views = cpInt(root, "views") ?: 0, reach = cpInt(root, "reach") ?: 0,
            posts = cpInt(root, "posts") ?: 0, likes = cpInt(root, "likes") ?: 0,
            comments = cpInt(root, "comments") ?: 0, shares = cpInt(root, "shares") ?: 0,
            daily = daily.mapNotNull { el ->
                val o = cpObj(el) ?: return@mapNotNull null
                // Daily entries with no day string are dropped; a missing view count becomes 0.
                runCatching { CpDailyViews(cpStr(o, "day", "date") ?: return@runCatching null,
                    cpInt(o, "views") ?: 0) }.getOrNull()
            },
            topPosts = CpPost.listFrom(top),
            topPostsRaw = top.mapNotNull { el ->
                val o = cpObj(el) ?: return@mapNotNull null
                runCatching {
                    // Entries without an id get no label, so topPostLabels can be shorter than
                    // topPosts; match them by id, not by index.
                    val id = cpLong(o, "post_id", "id") ?: return@runCatching null
                    val caption = cpStr(o, "caption", "content") ?: ""
                    val views = cpInt(o, "views", "views_count") ?: 0
                    id.toInt() to AppTexte.s(R.string.commpostsrepo_top_post_views, caption, views)
                }.getOrNull()
            },
        )
    }

    /** Liken; nur bei liked == true wird {"liked": true} gesendet, sonst ein leerer Body. */
    suspend fun like(postId: Long, liked: Boolean?): Pair<Boolean?, Int?> {
        val root = obj {
            val body = if (liked == true) json("liked" to true) else JsonObject()
            api.like(postId, body)
        }
        // Either value is null when the response lacks that field, so callers must handle partial
        // results.
        return cpBool(root, "liked") to cpInt(root, "likes_count")
    }
    suspend fun likeComment(postId: Long, commentId: Long): Pair<Boolean?, Int?> {
        val root = obj { api.likeComment(postId, commentId) }
        return cpBool(root, "liked") to cpInt(root, "likes_count")
    }

    // This file shows part 6 of 9 of the CommunityPostsRepository class. It covers the
    // likers, story-seen, member profile, single post, report and reports operations.
    // Members used here that are declared in other parts:
    //   private fun json(vararg pairs: Pair<String, Any?>): JsonObject
    //   private suspend fun obj(function: suspend () -> Response<JsonElement>): JsonObject
    /** Liste der Liker eines Posts. */
    suspend fun likers(postId: Long): List<CpUser> {
        val o = obj { api.likers(postId) }
        // Non-object entries and entries whose parsing throws or returns null are skipped, so one
        // bad entry never fails the whole list.
        return o.cpArr("likers", "users").mapNotNull { it.cpObj()?.runCatching { CpUser.from(this) }?.getOrNull() }
    }

    /** "Gesehen" einer Story markieren (best effort, Fehler ignorieren). */
    suspend fun markStorySeen(storyId: Int) { runCatching { streamApi.markStorySeen(storyId) } }

    /** Profil + dessen Beiträge eines Mitglieds. */
    suspend fun memberProfile(communityId: Int, username: String, tab: String): CpProfile {
        val o = obj { api.memberPosts(communityId, username, tab) }
        val u = o.cpChild("user")
        // If "user" cannot be parsed, the profile still shows the requested username.
        val user = CpUser.from(u) ?: CpUser(username = username)
        return CpProfile(
            user = user,
            postsCount = u.cpInt("posts_count") ?: 0,
            followersCount = u.cpInt("followers_count") ?: 0,
            followingCount = u.cpInt("following_count") ?: 0,
            bio = u.cpStr("bio"),
            items = CpPost.listFrom(o.cpArr("items", "posts")),
        )
    }

    /** Einen einzelnen Beitrag per ID laden. */
    suspend fun post(postId: Long): CpPost? =
        CpPost.from(obj { api.getPost(postId) }.cpChild("post"))

    /** Einen Beitrag melden. */
    suspend fun report(postId: Long, reason: String, details: String?) {
        // Blank details are sent as null.
        obj { api.report(postId, json("reason" to reason, "details" to details?.takeIf { it.isNotBlank() })) }
    }

    /** Gemeldete Beiträge einer Gemeinschaft. */
    suspend fun reports(communityId: Int): List<CpReport> {
        val o = obj { api.reports(communityId) }
        return o.cpArr("reports").mapNotNull { el ->
            el.cpObj()?.runCatching {
                // An entry without post_id yields null and is dropped by mapNotNull.
                val postId = cpLong("post_id") ?: return@runCatching null
                val reasons: List<String> = run {
                    val r = get("reasons")
                    when {
                        r == null || r.isJsonNull -> emptyList()
                        r.isJsonArray -> cpStrings(r.asJsonArray)
                        // The server may send reasons as one comma-separated string, so it is
                        // split, trimmed and stripped of empty parts. For example, "spam, , abuse"
                        // becomes ["spam", "abuse"].
                        r.isJsonPrimitive -> r.asString.split(',').map { it.trim() }.filter { it.isNotEmpty() }
                        else -> emptyList()
                    }
                }
                // Takes the author from a nested object first, then from a flat string, and uses
                // an empty string if neither is present.
                val auth = cpChild("author")?.cpStr("username", "display_name") ?: cpStr("author") ?: ""
                // A missing count is read as one report.
                CpReport(
                    postId = postId,
                    reports = cpInt("reports", "count") ?: 1,
                    reasons = reasons,
                    caption = cpStr("caption") ?: "",
                    author = auth,
                )
            }?.getOrNull()
        }
    }

    // ── repost (toggle) ──────────────────────────────────────────
    /** Reposts or un-reposts the post at [postId] with the given [communityId].
     *  Returns the new (reposted, repostsCount) as reported by the server. */
    suspend fun repost(postId: Long, communityId: Int): Pair<Boolean?, Int?> {
        val obj = obj { api.repost(postId, json("community_id" to communityId)) }
        return cpBool(obj, "reposted") to cpInt(obj, "reposts_count")
    }

    // ── reports ────────────────────────────────────────────────────
    /** Resolves the report on [postId] in [communityId]: action "remove" when [remove]
     *  is set, otherwise "dismiss". */
    suspend fun resolveReport(communityId: Int, postId: Long, remove: Boolean) {
        obj { api.resolveReport(communityId, postId, json("action" to if (remove) "remove" else "dismiss")) }
    }

    // ── saved ────────────────────────────────────────────────────
    suspend fun saved(): List<CpPost> {
        val o = obj { api.saved() }
        return CpPost.listFrom(o.cpArr("items", "posts"))
    }

    // ── user search ──────────────────────────────────────────────
    /** Searches users through the public user-search route and drops results
     *  without a username. */
    suspend fun searchUsers(query: String): List<CpUser> {
        // A null result from streamCall gives an empty list instead of an error.
        val resp = streamCall { streamApi.searchUsersPublic(query) } ?: return emptyList()
        // Blank usernames are dropped after mapping, since a user without a positive id can only
        // be reached by username.
        return resp.users.map {
            CpUser(
                id = it.id, username = it.username, displayName = it.displayName,
                avatarUrl = it.avatarUrl,
                verified = it.isVerified, isFollowing = it.isFollowing,
            )
        }.filter { it.username.isNotBlank() }
    }

    /** Shares a post with one user as a DM. When the recipient has no numeric id it is
     *  resolved from the username; the post's first image, if any, is sent as an image
     *  attachment tagged as a post share. Throws on failure. */
    suspend fun sendPostToDm(recipient: CpUser, post: CpPost) {
        // A positive id is used as is; zero or a negative id is treated as unknown and looked up
        // by username, and a failed lookup is rethrown as a network error before anything is sent.
        val recipientId = when {
            recipient.id > 0 -> recipient.id
            else -> chatRepository.resolveUserId(recipient.username)
                .getOrElse { throw networkError(it) }
        }
        val imageUrl = post.firstImageUrl
        // Posts without an image send no attachment; the message still carries the post link.
        val attachments = if (imageUrl != null) listOf(
            SendDMAttachmentRequest(
                mediaType = "image",
                url = imageUrl,
                metadata = mapOf("kind" to "post_share", "post_id" to post.postId),
            )
        ) else emptyList()
        // Exceptions thrown by the call become network errors, while an HTTP error response comes
        // back normally and is checked below.
        val resp = try {
            authed {
                communityApi.sendDM(
                    recipientId,
                    SendDMRequest(
                        content = "quaririx://post/${post.communityId}/${post.postId}",
                        attachments = attachments,
                    ),
                )
            }
        } catch (e: Exception) { throw networkError(e) }
        // An unsuccessful response is turned into a parse error, so callers see a failure in both
        // cases.
        if (!resp.isSuccessful) throw parseError(resp)
    }

    /**
     * Community-Posts-Link als DM senden:
     *   Modus A (user.id > 0):  user_id = user.id
     *   Modus B (nur Username): auflösen via [ChatRepository.resolveUserId]
     * Das Vorschaubild reist als EIN Bild-Anhang mit meta
     * {kind:"<art>_share",art,id,link}; ohne Bild wird ohne Anhang gesendet.
     * Throws on any failure.
     */
    @Throws(CpApiException::class)
    suspend fun sendShareDm(
        user: CpUser,
        text: String,
        imageUrl: String?,
        art: String,
        id: String?,
        link: String?,
        weiter: () -> Boolean,
    ) {
        // Ids of 0 or below count as unknown, so the username is resolved; a failed lookup
        // surfaces as a network error.
        val uid =
            if (user.id > 0) user.id
            else chatRepository.resolveUserId(user.username).getOrElse { throw networkError(it) }
        val attachments =
            if (!imageUrl.isNullOrBlank()) {
                // id and link may be null in meta.
                val meta = mapOf(
                    "kind" to "${art}_share",
                    "art" to art,
                    "id" to id,
                    "link" to link,
                )
                listOf(SendDMAttachmentRequest(mediaType = "image", url = imageUrl, metadata = meta.entries.mapNotNull { (k, v) -> v?.let { k to it } }.toMap()))
            } else emptyList()
        val resp = try {
            authed {
                sendShareDmResponse(weiter, uid, text, attachments)
            }
        } catch (e: Exception) {
            throw networkError(e)
        }
        // Outside the try, so the exception from parseError is not wrapped again as a network
        // error.
        if (!resp.isSuccessful) throw parseError(resp)
    }

    /**
     * Null when the response carries no shares_count.
     */
    suspend fun share(postId: Long, platform: String): Int? =
        obj { api.share(postId, json("platform" to platform)) }.cpInt("shares_count")

    suspend fun stories(communityId: Int): List<CpStoriesUser> {
        val root = obj { api.stories(communityId) }
        val result = mutableListOf<CpStoriesUser>()
        root.cpArr("users").forEach { el ->
            val t = el.cpObj() ?: return@forEach
            // Each user is parsed inside runCatching, so one malformed entry is dropped instead of
            // failing the whole list.
            runCatching {
                val user = CpUser.from(t) ?: return@runCatching
                val stories = mutableListOf<Story>()
                t.cpArr("stories").forEach sInner@{ sEl ->
                    val s = sEl.cpObj() ?: return@sInner
                    // Same per story: a story without an id or a resolvable URL is skipped, and
                    // its siblings are kept.
                    runCatching {
                        val id = s.cpInt("id") ?: return@sInner
                        val url = (s.cpStr("url", "content_url")).cpAbsoluteUrl() ?: return@sInner
                        val type = s.cpStr("type") ?: "image"
                        stories += Story(
                            id = id,
                            username = user.username,
                            contentUrl = url,
                            storyType = if (type.equals("video", true)) "clip" else "image",
                            caption = s.cpStr("caption"),
                            createdAt = s.cpStr("created_at"),
                            avatarUrl = user.avatarUrl,
                            avatarColor = user.avatarColor,
                            seen = s.cpBool("seen") ?: false,
                        )
                    }
                }
                // Users left with no usable story are omitted entirely.
                if (stories.isEmpty()) return@runCatching
                result += CpStoriesUser(
                    user = user,
                    allSeen = t.cpBool("all_seen") ?: stories.all { it.seen },
                    stories = stories,
                )
            }
        }
        return result
    }

    /** Inputs: community id; Expected: suggested people + communities. Entries that fail to parse are skipped. */
    suspend fun suggestions(communityId: Int): CpSuggestions {
        val json = obj { api.suggestions(communityId) }
        val people = cpArr(json, "people").mapNotNull { el ->
            val o = el?.let { cpObj(it) } ?: return@mapNotNull null
            // A throwing parse skips only this entry, not the whole list.
            runCatching { CpUser.from(o) }.getOrNull()
        }
        val communities = cpArr(json, "communities").mapNotNull { el ->
            val o = el?.let { cpObj(it) } ?: return@mapNotNull null
            runCatching {
                CpSuggestedCommunity(
                    id = cpInt(o, "id") ?: return@runCatching null,
                    name = cpStr(o, "name") ?: return@runCatching null,
                    avatarColor = cpStr(o, "avatar_color"),
                    bannerUrl = cpAbsoluteUrl(cpStr(o, "banner_url")),
                    memberCount = cpInt(o, "member_count") ?: 0,
                    sharedMembers = cpInt(o, "shared_members") ?: 0,
                )
            }.getOrNull()
        }
        return CpSuggestions(people, communities)
    }

    // ── Uploads ──

    /**
     * Streams a picked post media (image or video) to the backend and returns
     * its asset id. Throws [CpApiException] if the response carries no asset id.
     */
    suspend fun uploadMedia(
        uri: Uri,
        ageRating: String,
        onProgress: (Float) -> Unit,
    ): String = withContext(Dispatchers.IO) {
        fun str(s: String) = s.toRequestBody("text/plain".toMediaTypeOrNull())
        // An unknown type falls through every check below and is named ".jpg" while being sent as
        // octet-stream.
        val mime = context.contentResolver.getType(uri) ?: "application/octet-stream"
        // Any video subtype gets the "mp4" extension, e.g. "video/quicktime" still yields a .mp4
        // file name.
        val isVideo = mime.startsWith("video")
        val ext = when {
            isVideo -> "mp4"
            mime.contains("png") -> "png"
            mime.contains("webp") -> "webp"
            mime.contains("gif") -> "gif"
            else -> "jpg"
        }
        val fileName = "beitrag_${System.currentTimeMillis()}.$ext"

        streamCall<MediaUploadResponse> {
            val part = InputStreamPart(
                name = "file",
                filename = fileName,
                mime = mime,
                length = null,
                provider = { context.contentResolver.openInputStream(uri) ?: java.io.ByteArrayInputStream(ByteArray(0)) },
                onProgress = onProgress,
            )
            api.uploadPostMediaStreamed(
                file = part,
                age = str(ageRating),
            )
        }?.assetId?.takeIf { it.isNotBlank() }
            ?: throw CpApiException("upload", 0, AppTexte.s(R.string.commpostsrepo_upload_no_media_id))
    }

    /** Streams a single photo as a story. */
    suspend fun uploadStory(uri: Uri): Boolean = withContext(Dispatchers.IO) {
        // Only png and webp keep their extension here; "image/gif" is named ".jpg".
        val mime = context.contentResolver.getType(uri) ?: "image/jpeg"
        val ext = when {
            mime.contains("png") -> "png"
            mime.contains("webp") -> "webp"
            else -> "jpg"
        }
        fun textBody(s: String) = s.toRequestBody("text/plain".toMediaTypeOrNull())
        val part = InputStreamPart(
            name = "image",
            filename = "story_${System.currentTimeMillis()}.$ext",
            mime = mime,
            length = null,
            provider = { context.contentResolver.openInputStream(uri) ?: java.io.ByteArrayInputStream(ByteArray(0)) },
            onProgress = null,
        )
        streamCall<MediaUploadResponse> {
            api.uploadStoryStreamed(
                image = part,
                s1 = textBody("image"),
                s2 = textBody("image"),
                s3 = textBody("0"),
            )
        }.let { true }
    }

    // ── Views ─────────────────────────────────────────────────────────────

    /** Post ids whose view was already sent during this app session. */
    private val sessionViews = java.util.Collections.synchronizedSet(HashSet<Long>())

    /** Registers a view of [postId] and returns the new total, if the server sends one. */
    suspend fun view(postId: Long): Int? {
        val json = obj { api.view(postId) }
        return cpInt(json, "views_count")
    }

    /** Fire-and-forget, but at most one request per post per session. */
    suspend fun viewOncePerSession(postId: Long): Int? {
        // add() returns false when the id is already present, so claiming the id before the
        // request keeps two concurrent callers from both sending a view.
        if (!sessionViews.add(postId)) return null   // already counted this session
        // On failure the id is released again, so a later call for the same post can retry.
        return try { view(postId) } catch (_: Exception) { sessionViews.remove(postId); null }
    }
}

fun CpPost.dmShareText(): String {
    // Long captions are cut: a 200-character caption becomes 117 characters plus "…", 118 in
    // total.
    val caption = caption.trim().let { if (it.length > 120) it.take(117) + "…" else it }
    return "@${author.username}: $caption\n$shareUrl"
}
