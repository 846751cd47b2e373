/*
 * Models one feed entry read by Gson, where several JSON key spellings fold into each field and
 * loosely typed values stay as raw JsonElement. Computed properties turn these fields into display
 * data: image and video URLs, all normalized through absoluteClipMediaUrl, plus checks for
 * image-only, status-only and demo entries and whether the entry may appear in the public feed or
 * profile media. Repost, mention and premium role data are parsed from the raw elements on every
 * read. Nothing is cached, so each getter recomputes from the constructor values.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import de.quaririx.app.erwaehnung.ErwaehnungDaten
import de.quaririx.app.erwaehnung.Markierung
import java.util.Locale

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and keys missing
 * from the JSON keep these defaults.
 */
data class Clip(
    val id: String = "",
    @SerializedName(value = "assetId", alternate = ["asset_id", "mediaAssetId", "media_asset_id"])
    val assetId: String? = null,
    @SerializedName(value = "itemType", alternate = ["item_type"])
    val itemType: String = "",
    val title: String = "",
    @SerializedName(
        value = "thumbnailUrl",
        alternate = ["thumbnail", "thumb", "poster", "posterUrl", "previewUrl"]
    )
    val thumbnailUrl: String? = null,
    @SerializedName(
        value = "thumbnail_url",
        alternate = ["thumb_url", "poster_url", "preview_url", "thumbnail_path", "poster_path"]
    )
    val thumbnail_url: String? = null,
    @SerializedName(
        value = "videoUrl",
        alternate = ["video_url", "url", "media_url", "mediaUrl", "playback_url", "playbackUrl"]
    )
    val videoUrl: String = "",
    @SerializedName(value = "hls_url", alternate = ["hlsUrl"])
    val hls_url: String? = null,
    @SerializedName(value = "sourceType", alternate = ["source_type"])
    val sourceType: String = "",
    @SerializedName(value = "media_type", alternate = ["mediaType"])
    val mediaType: String = "",
    @SerializedName(value = "image_url", alternate = ["imageUrl"])
    val imageUrl: String? = null,
    @SerializedName(value = "media_urls", alternate = ["mediaUrls"])
    val mediaUrls: List<String> = emptyList(),
    val mediaItems: List<FeedMediaItem> = emptyList(),
    @SerializedName(
        value = "duration",
        alternate = ["duration_seconds", "durationSeconds"]
    )
    val duration: Int = 0,
    val views: Int = 0,
    val username: String? = null,
    @SerializedName(
        value = "avatarUrl",
        alternate = [
            "avatar_url",
            "avatar",
            "creatorAvatarUrl",
            "creator_avatar_url",
            "profileImageUrl",
            "profile_image_url"
        ]
    )
    val avatarUrl: String? = null,
    @SerializedName(
        value = "avatarColor",
        alternate = ["avatar_color", "creatorAvatarColor", "creator_avatar_color"]
    )
    val avatarColor: String? = null,
    @SerializedName("createdAt")
    val createdAt: String = "",
    val likes: Int = 0,
    @SerializedName("commentCount")
    val commentCount: Int = 0,
    val description: String? = null,
    @SerializedName("is_public") val isPublic: Boolean = true,
    val beitragTitel: String? = null,
    val beitragSicht: String? = null,
    @SerializedName(
        value = "trim_start_ms",
        alternate = ["trimStartMs", "trimStart", "trim_start"]
    )
    val trimStartMs: Int? = null,
    @SerializedName(
        value = "trim_end_ms",
        alternate = ["trimEndMs", "trimEnd", "trim_end"]
    )
    val trimEndMs: Int? = null,
    @SerializedName("isLiked")
    val isLiked: Boolean = false,
    @SerializedName("isSaved")
    val isSaved: Boolean = false,
    @SerializedName(value = "isReposted", alternate = ["reposted_by_me"])
    val isReposted: Boolean = false,
    @SerializedName(value = "premium_tier", alternate = ["premiumTier"])
    val premiumTier: String? = null,
    @SerializedName(value = "db_role", alternate = ["dbRole", "role"])
    val premiumRoleRaw: JsonElement? = null,
    @SerializedName(value = "is_repost", alternate = ["isRepost"])
    val isRepostRaw: JsonElement? = null,
    @SerializedName(value = "repost_id", alternate = ["repostId"])
    val repostIdRaw: JsonElement? = null,
    @SerializedName(value = "reposted_by", alternate = ["repostedBy"])
    val repostedByRaw: JsonElement? = null,
    @SerializedName(
        value = "reposted_by_username",
        alternate = ["repostedByUsername"]
    )
    val repostedByUsername: String? = null,
    @SerializedName(value = "reposted_at", alternate = ["repostedAt"])
    val repostedAt: String? = null,
    @SerializedName(value = "repost_label", alternate = ["repostLabel"])
    val repostLabel: String? = null,
    @SerializedName("original")
    val originalRaw: JsonElement? = null,
    @SerializedName(value = "repost_count", alternate = ["repostCount"])
    val repostCountRaw: JsonElement? = null,
    @SerializedName("mentions")
    val mentionsRaw: JsonElement? = null
) {
    // Trims the name and drops it when it is blank or normalizes to a mock key, e.g. " @Demo-User
    // " normalizes to "demo_user" and yields null.
    val displayUsername: String?
        get() = username
            ?.trim()
            ?.takeIf { it.isNotBlank() }
            ?.takeIf { it.normalizedClipAuthorKey() !in MOCK_CLIP_AUTHOR_KEYS }

    // The explicit image wins over thumbnails, and videoUrl counts as an image only when mediaType
    // is "image" in any case.
    val bestStaticImageUrl: String?
        get() =
            absoluteClipMediaUrl(imageUrl)
                ?: absoluteClipMediaUrl(bestThumbnailUrl)
                ?: absoluteClipMediaUrl(videoUrl.takeIf { mediaType.equals("image", ignoreCase = true) })

    // Uses the same three sources as bestStaticImageUrl, but the thumbnail comes first.
    val bestPreviewImageUrl: String?
        get() =
            absoluteClipMediaUrl(bestThumbnailUrl)
                ?: absoluteClipMediaUrl(imageUrl)
                ?: absoluteClipMediaUrl(videoUrl.takeIf { mediaType.equals("image", ignoreCase = true) })

    // The snake_case thumbnail_url wins over thumbnailUrl when both hold usable values.
    val bestThumbnailUrl: String?
        get() =
            absoluteClipMediaUrl(thumbnail_url)
                ?: absoluteClipMediaUrl(thumbnailUrl)

    val carouselImageUrls: List<String>
        get() {
            // Media items whose absoluteUrl is null are dropped.
            val fromMediaItems =
                mediaItems
                    .mapNotNull { it.absoluteUrl }
            val fromMediaUrls =
                mediaUrls
                    .mapNotNull { absoluteClipMediaUrl(it) }
            // mediaUrls entries come first and distinct keeps the first copy of each URL; with no
            // entries at all the list falls back to bestStaticImageUrl alone, or is empty when
            // that is null too.
            return (fromMediaUrls + fromMediaItems).distinct()
                .ifEmpty { listOfNotNull(bestStaticImageUrl) }
        }

    // Image-only entries never get a video URL.
    val bestVideoPreviewUrl: String?
        get() =
            if (isImageOnly) {
                null
            } else {
                // The HLS stream is preferred over the plain video URL.
                absoluteClipMediaUrl(hls_url)
                    ?: absoluteClipMediaUrl(videoUrl.takeIf { it.isNotBlank() })
                    // Without a media URL, fall back to the clip endpoint for real clip ids (not posts).
                    ?: id.takeIf { it.isNotBlank() && !it.startsWith("post:") }
                        ?.let { "https://clips.example/api/clip/$it" }
            }

    // Needs a public, non-demo entry; image-only entries also need a static image, while others
    // pass with a non-blank id even without any media URL.
    val isDisplayableInPublicFeed: Boolean
        get() =
            isPublic &&
                !isMockOrDemoClip &&
                if (isImageOnly) {
                    !bestStaticImageUrl.isNullOrBlank()
                } else {
                    id.isNotBlank() || !hls_url.isNullOrBlank() || videoUrl.isNotBlank()
                }

    // The username must match a mock key exactly, while the id is checked only by prefix, so
    // "Mock-42" normalizes to "mock_42" and counts.
    val isMockOrDemoClip: Boolean
        get() {
            val authorKey = username?.normalizedClipAuthorKey().orEmpty()
            val idKey = id.normalizedClipAuthorKey()
            return authorKey in MOCK_CLIP_AUTHOR_KEYS ||
                idKey.startsWith("mock_") ||
                idKey.startsWith("demo_") ||
                idKey.startsWith("test_")
        }

    // An entry is image-only when declared so, or when it has no video source but does have a
    // static image.
    val isImageOnly: Boolean
        get() =
            mediaType.equals("image", ignoreCase = true) ||
                (videoUrl.isBlank() && hls_url.isNullOrBlank() && !bestStaticImageUrl.isNullOrBlank())

    val isStatusOnly: Boolean
        get() =
            mediaType.equals("status", ignoreCase = true) ||
                itemType.equals("status", ignoreCase = true) ||
                sourceType.equals("post_status", ignoreCase = true) ||
                sourceType.equals("repost_status", ignoreCase = true)

    // Status entries qualify here even when they are private or flagged as demo, because
    // isStatusOnly ignores those checks.
    val isDisplayableInProfileMedia: Boolean
        get() = isDisplayableInPublicFeed || isStatusOnly

    // The pattern needs the extension at the end or right before a query, so "a/b.MP4?x=1" matches
    // but "a/b.mp4#t" does not; a null hls_url is skipped.
    val isUploadedVideo: Boolean
        get() =
            sourceType.equals("user_video", ignoreCase = true) ||
                mediaType.equals("video", ignoreCase = true) ||
                listOf(hls_url, videoUrl).any { value ->
                    value != null &&
                        Regex("""\.(mp4|m3u8|mov|webm|m4v)(\?|$)""", RegexOption.IGNORE_CASE).containsMatchIn(value)
                }

    val absoluteAvatarUrl: String?
        get() = absoluteClipMediaUrl(avatarUrl)

    // Reposts are parsed anew from the raw JSON elements on each read, with the entry's own id
    // passed as feedId.
    val repostInfo: RepostInfo?
        get() =
            parseRepostInfo(
                flagEl = isRepostRaw,
                idEl = repostIdRaw,
                userEl = repostedByRaw,
                usernameRaw = repostedByUsername,
                repostedAt = repostedAt,
                labelRaw = repostLabel,
                originalEl = originalRaw,
                feedId = id
            )

    // Negative counts clamp to 0, and a null from looseInt also gives 0.
    val repostCount: Int
        get() = looseInt(repostCountRaw)?.coerceAtLeast(0) ?: 0

    val markierungen: List<Markierung>
        get() = ErwaehnungDaten.markierungenAus(mentionsRaw)

    val premiumRole: String?
        get() = premiumRoleRaw.premiumRoleText()
}

/**
 * Entries are compared after normalizedClipAuthorKey, so they must be written lowercase with
 * underscores as separators.
 */
private val MOCK_CLIP_AUTHOR_KEYS = setOf(
        "mock",
        "mock_user",
        "mockuser",
        "demo",
        "demo_user",
        "demouser",
        "quaririx_demo",
        "quaririx_demo_user",
        "test",
        "test_user",
        "testuser",
        "placeholder",
        "sample",
    )

// Turns a raw media reference into an absolute https URL; blank or "null" values yield null.
internal fun absoluteClipMediaUrl(raw: String?): String? {
    // The literal text "null" in any case counts as absent, just like blank input.
    val value = raw?.trim()?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }
        ?: return null
    return when {
        value.startsWith("https://", ignoreCase = true) -> value
        value.startsWith("http://", ignoreCase = true) -> value.replaceFirst("http://", "https://", ignoreCase = true)
        // Protocol-relative input such as "//h/a.jpg" gets only the scheme prefixed.
        value.startsWith("//") -> "https:$value"
        // Root-relative paths are appended to the media host as they are, other relative paths get
        // a slash first, and both are passed through server.
        value.startsWith("/") -> de.quaririx.app.data.remote.server("https://media-host.example$value")
        else -> de.quaririx.app.data.remote.server("https://media-host.example/$value")
    }
}

private fun String.normalizedClipAuthorKey(): String =
    this
        .trim()
        .removePrefix("@")
        .lowercase(Locale.ROOT)
        .replace(Regex("[^a-z0-9]+"), "_")
        .trim('_')

/**
 * Keeps the input order and copies nothing beyond the filtered list.
 */
fun Iterable<Clip>.publicFeedClips(): List<Clip> = filter(Clip::isDisplayableInPublicFeed)

/**
 * The JVM name keeps this function from clashing with the extension above, since both compile to
 * the same static signature.
 */
@JvmName("publicFeedClipsOf")
fun publicFeedClips(clips: Iterable<Clip>): List<Clip> = clips.publicFeedClips()
