package de.quaririx.app.domain.repository

import com.google.gson.JsonObject
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.CpDailyViews
import de.quaririx.app.data.model.CpInsights
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.data.model.cpArr
import de.quaririx.app.data.model.cpBool
import de.quaririx.app.data.model.cpInt
import de.quaririx.app.data.model.cpLong
import de.quaririx.app.data.model.cpObj
import de.quaririx.app.data.model.cpStr
import de.quaririx.app.data.remote.CommunityPostsApiService
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import javax.inject.Singleton

// ────────────────────────────────────────────────────────────────────────────
// Community Posts — Repository. Netzwerk über Retrofit.
@Singleton
class CommunityPostsRepository @Inject constructor(
    private val api: CommunityPostsApiService,
    private val tokenStore: TokenStore,
) {
    /** Follower und Gefolgte des eigenen Kontos; bei Fehlern zwei leere Listen. */
    suspend fun followRecipients(): Pair<List<CpUser>, List<CpUser>> {
        // One request fills both lists; any failure gives two empty lists instead of throwing.
        val root = runCatching { obj { api.meFollowers() } }.getOrNull()
            ?: return emptyList<CpUser>() to emptyList()
        return followRecipientsListe(root, "followers") to followRecipientsListe(root, "following")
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
            postCount = cpInt(root, "posts") ?: 0, likes = cpInt(root, "likes") ?: 0,
            comments = cpInt(root, "comments") ?: 0, shares = cpInt(root, "shares") ?: 0,
            daily = daily.mapNotNull { el ->
                val o = cpObj(el) ?: return@mapNotNull null
                // Daily entries with no day string are dropped; a missing view count becomes 0.
                runCatching { CpDailyViews(cpStr(o, "day", "date") ?: return@runCatching null,
                    cpInt(o, "views") ?: 0) }.getOrNull()
            },
            topPosts = CpPost.listFrom(top),
            topPostLabels = top.mapNotNull { el ->
                val o = cpObj(el) ?: return@mapNotNull null
                runCatching {
                    // Entries without an id get no label, so topPostLabels can be shorter than
                    // topPosts; match them by id, not by index.
                    val id = cpLong(o, "post_id", "id") ?: return@runCatching null
                    val caption = cpStr(o, "caption", "content") ?: ""
                    val views = cpInt(o, "views", "views_count") ?: 0
                    id to AppTexte.s(R.string.commpostsrepo_top_post_views, caption, views)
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

}
