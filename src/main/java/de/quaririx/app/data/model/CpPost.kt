/*
 * Turns loosely shaped JSON post objects into immutable CpPost values and derives display flags
 * from them. The companion's from accepts alternative snake_case and camelCase keys and fills
 * defaults for absent fields. It builds media from a "media" object array, or else from a
 * "media_urls" string list, and reads viewer flags from a nested "viewer" object before falling
 * back to top-level "viewer_*" keys. listFrom applies from to each array element and drops
 * non-objects, null results and entries whose parsing throws. The computed properties only read
 * stored fields, so a copy with new media or a new author changes them.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Snapshot of one post; key is either a colon-containing "id" string from the JSON or
 * "post:<postId>".
 */
data class CpPost(
    val key: String,
    val postId: Long,
    val type: String = "post",
    val communityId: Int = 0,
    val visibility: String = "public",
    val ageRating: String = "0",
    val caption: String = "",
    val hashtags: List<String> = emptyList(),
    val mentions: List<String> = emptyList(),
    val createdAt: String? = null,
    val media: List<CpMedia> = emptyList(),
    val likesCount: Int = 0,
    val commentsCount: Int = 0,
    val sharesCount: Int = 0,
    val repostsCount: Int = 0,
    val viewsCount: Int = 0,
    val liked: Boolean = false,
    val bookmarked: Boolean = false,
    val reposted: Boolean = false,
    val likedBy: List<CpUser> = emptyList(),
    val author: CpUser = CpUser(),
    val canEdit: Boolean = false,
    val canDelete: Boolean = false,
    val canBoost: Boolean = false,
    val shareUrl: String = "",
    /** Wer reposted hat + wann. */
    val repostedBy: CpRepostedBy? = null,
    /** Werbeplatzierung. Non-null markiert gesponserte Beitraege. */
    val sponsoredBoostId: Long? = null,
    /** Beitrag darf NICHT reposted werden. */
    val repostBlocked: Boolean = false,
) {
    /** Reposting darf nur fremde, oeffentliche Inhalte. */
    val canRepost: Boolean get() = !author.isSelf && visibility.equals("public", ignoreCase = true)

    /**
     * Prefers the url of the first non-video entry; when every entry is a video it falls back to
     * the first entry's thumbnailUrl, which may itself be null; empty media gives null.
     */
    val firstImageUrl: String?
        get() = media.firstOrNull { !it.isVideo }?.url
            ?: media.firstOrNull()?.thumbnailUrl

    val hasVideo: Boolean get() = media.any { it.isVideo }

    /** Vorschau-URL des ersten Media-Eintrags. */
    val previewUrl: String? get() = media.firstOrNull()?.previewUrl
    /** Gesponsert? */
    val isSponsored: Boolean get() = sponsoredBoostId != null
    /** Reiner Textbeitrag (ohne Media). */
    val isTextOnly: Boolean get() = media.isEmpty()

    companion object {
        // Returns null for null input, a missing id, or an id of zero or below; "post_id"/"postId"
        // wins over "id". Example: {"post_id": 7, "id": "x:7"} gives postId 7 and key "x:7", while
        // {"post_id": 7} gives key "post:7".
        fun from(json: JsonObject?): CpPost? {
            json ?: return null
            val id = json.cpLong("post_id", "postId") ?: json.cpLong("id") ?: return null
            if (id <= 0) return null
            val key = json.cpStr("id")?.takeIf { it.contains(":") } ?: "post:$id"
            val viewer = json.cpChild("viewer")
            // Each media object is parsed inside runCatching, so a malformed entry is skipped
            // instead of failing the whole post; entries whose url cannot be resolved are dropped
            // too.
            val media = json.cpArr("media").mapNotNull outer@{ it.cpObj().let { m ->
                if (m == null) return@outer null
                runCatching {
                    val url = cpAbsoluteUrl(m.cpStr("url", "src")) ?: return@runCatching null
                    // Ohne Typangabe wird der Typ aus der Dateiendung geraten.
                    val mediaType = (m.cpStr("type", "media_type")
                        ?: if (Regex("\\.(mp4|webm|mov|m3u8)(\\?|$)", RegexOption.IGNORE_CASE).containsMatchIn(url)) "video" else "image").lowercase()
                    CpMedia(
                        mediaType,
                        url,
                        cpAbsoluteUrl(m.cpStr("thumbnail_url", "thumbnailUrl", "poster")),
                    )
                }.getOrNull()
            } }.ifEmpty {
                // Used only when the media array produced no entries; these items never get a
                // thumbnail and their type is always guessed from the extension.
                cpStrings(json.cpArr("media_urls")).mapNotNull {
                    cpAbsoluteUrl(it)?.let { u -> CpMedia(
                        if (Regex("\\.(mp4|webm|mov|m3u8)(\\?|$)", RegexOption.IGNORE_CASE).containsMatchIn(u)) "video" else "image",
                        u, null,
                    ) }
                }
            }
            // A reposted_by object without "username" yields null, so displayName and at are never
            // kept on their own.
            val repostedBy = json.cpChild("reposted_by")?.let { r ->
                CpRepostedBy(
                    username = r.cpStr("username") ?: return@let null,
                    displayName = r.cpStr("display_name"),
                    at = r.cpStr("at", "created_at"),
                )
            }
            // Counters default to 0. author falls back to a user with only a username ("unbekannt"
            // when none is present). If "sponsored" exists but has no "boost_id", the id becomes
            // 0, so isSponsored is still true. shareUrl falls back to a link built from the id.
            return CpPost(
                key = key,
                postId = id,
                type = json.cpStr("type") ?: "post",
                communityId = json.cpInt("community_id", "communityId") ?: 0,
                visibility = json.cpStr("visibility") ?: "public",
                ageRating = json.cpStr("age_rating", "ageRating") ?: "0",
                caption = json.cpStr("caption", "content", "text") ?: "",
                hashtags = cpStrings(json.cpArr("hashtags")),
                mentions = cpStrings(json.cpArr("mentions")),
                createdAt = json.cpStr("created_at", "createdAt"),
                media = media,
                likesCount = json.cpInt("likes_count") ?: 0,
                commentsCount = json.cpInt("comments_count") ?: 0,
                sharesCount = json.cpInt("shares_count") ?: 0,
                repostsCount = json.cpInt("reposts_count") ?: 0,
                viewsCount = json.cpInt("views_count") ?: 0,
                liked = viewer.cpBool("liked") ?: json.cpBool("viewer_liked") ?: false,
                bookmarked = viewer.cpBool("bookmarked") ?: json.cpBool("viewer_bookmarked") ?: false,
                reposted = viewer.cpBool("reposted") ?: json.cpBool("viewer_reposted") ?: false,
                likedBy = json.cpArr("liked_by").mapNotNull { it.cpObj()?.let { o -> runCatching { CpUser.from(o) }.getOrNull() } },
                author = CpUser.from(json.cpChild("author"))
                    ?: CpUser(username = json.cpStr("username") ?: "unbekannt"),
                canEdit = json.cpBool("can_edit") ?: false,
                canDelete = json.cpBool("can_delete") ?: false,
                canBoost = json.cpBool("can_boost") ?: false,
                shareUrl = json.cpStr("share_url") ?: "https://share.example/s/post/$id",
                repostedBy = repostedBy,
                // Fehlt "sponsored", bleibt die ID null.
                sponsoredBoostId = json.cpChild("sponsored")?.let { it.cpLong("boost_id") ?: 0L },
                repostBlocked = json.cpBool("repost_blocked", "repostBlocked") ?: false,
            )
        }

        // Each element is parsed in runCatching, so the result can be shorter than the array but
        // never contains nulls.
        fun listFrom(arr: JsonArray): List<CpPost> =
            arr.mapNotNull { it.cpObj()?.let { o -> runCatching { from(o) }.getOrNull() } }
    }
}
