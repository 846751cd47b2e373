package de.quaririx.app.ui.screens.profile

import de.quaririx.app.R
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.CommunityPost
import de.quaririx.app.i18n.AppTexte
import java.io.IOException
import org.json.JSONObject
import retrofit2.Response

/**
 * The profile feed tabs that show the owner's own uploads and posts. An edit or a delete can
 * change any of them, so they are dropped together; Geliked, Gespeichert, Reposts and Offline
 * hold other content and stay.
 */
internal val OWNER_TABS: Set<String> = setOf("Alle", "Beitraege", "Bilder", "Clips", "Videos")

/** Posts appear in the profile feed as clips with the id "post:<id>". */
internal fun CommunityPost.toProfileClip(): Clip {
    val medien = mediaUrls.filter { it.isNotBlank() }
    return Clip(
        id = "post:$id",
        assetId = mediaAssetId?.takeIf { it.isNotBlank() },
        itemType = if (medien.isEmpty()) "status" else "post",
        // Posts without a title show their text as title.
        title = title?.takeIf { it.isNotBlank() } ?: content,
        sourceType = if (medien.isEmpty()) "post_status" else "post",
        mediaType = if (medien.isEmpty()) "status" else "image",
        imageUrl = medien.firstOrNull(),
        mediaUrls = medien,
        username = username.takeIf { it.isNotBlank() },
        avatarUrl = avatarUrl,
        avatarColor = avatarColor,
        createdAt = createdAt,
        likes = likesCount,
        commentCount = commentsCount,
        description = content,
        // A post without visibility counts as public.
        isPublic = visibility == null || visibility == "public",
        beitragTitel = title,
        beitragSicht = visibility,
        isLiked = isLiked
    )
}

/** Post id of a "post:<id>" clip, or null for every other clip. */
internal fun profilePostIdOrNull(clip: Clip): Int? =
    clip.id.trim().takeIf { it.startsWith("post:") }?.removePrefix("post:")?.trim()?.toIntOrNull()

/** The media asset behind a clip: its asset id, else an "asset:<id>" clip id; null if neither. */
internal fun mediaAssetIdOrNull(clip: Clip): String? =
    clip.assetId?.trim()?.takeIf { it.isNotBlank() }
        ?: clip.id.trim().takeIf { it.startsWith("asset:") }?.removePrefix("asset:")?.trim()?.takeIf { it.isNotBlank() }

/** True when the clip is the one being deleted: same clip id, or the same media asset. */
internal fun matchesLibraryDeleteTarget(clip: Clip, clipId: String, mediaAssetId: String?): Boolean =
    (clipId.isNotBlank() && clip.id.trim() == clipId) ||
        (mediaAssetId != null && mediaAssetIdOrNull(clip) == mediaAssetId)

/**
 * Compares media URLs regardless of host, scheme, query and case: the file name at the end of the
 * path is the key.
 */
internal fun profilMedienSchluessel(url: String): String =
    url.trim().substringBefore('?').substringBefore('#').trimEnd('/').substringAfterLast('/').lowercase()

/** The message shown for a delete the server refused. */
fun deleteFailureReason(response: Response<*>): String = when (response.code()) {
    401 -> AppTexte.s(R.string.proffeed_not_logged_in)
    403 -> AppTexte.s(R.string.proffeed_not_yours)
    404 -> AppTexte.s(R.string.proffeed_not_found)
    else -> {
        // The server's own "error" text wins; otherwise the status code is named.
        val serverText = try {
            JSONObject(response.errorBody()?.string() ?: "").optString("error").takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            null
        }
        serverText ?: if (response.code() >= 500) {
            "${AppTexte.s(R.string.proffeed_server_error_code)} ${response.code()}"
        } else {
            "${AppTexte.s(R.string.proffeed_error_code)} ${response.code()}"
        }
    }
}

/** The message shown when a delete request failed before an answer came. */
fun deleteExceptionReason(e: Throwable): String = when (e) {
    is IOException -> AppTexte.s(R.string.proffeed_no_connection)
    else -> e.message?.takeIf { it.isNotBlank() } ?: AppTexte.s(R.string.proffeed_unknown_error)
}

/** Names the part of an edit that the server did not take over. */
internal fun schnittSaveFailureMessage(
    visibility: String,
    titlePersisted: Boolean?,
    hadMediaChange: Boolean,
    mediaPersisted: Boolean
): String {
    val teil = when {
        titlePersisted == false -> AppTexte.s(R.string.wbmb_feld_titel)
        hadMediaChange && !mediaPersisted -> AppTexte.s(R.string.dmchatvm_media_unavailable)
        else -> AppTexte.s(R.string.wbmb_feld_sicht) + " " + when (visibility) {
            "public" -> AppTexte.s(R.string.wbmb_sicht_oeffentlich)
            "private" -> AppTexte.s(R.string.wbmb_sicht_privat)
            else -> AppTexte.s(R.string.wbmb_sicht_follower)
        }
    }
    return AppTexte.s(R.string.proffeed_save_failed, teil)
}

/** The public flag the server returned for an updated clip. */
internal fun Clip.confirmedPublicVisibility(): Boolean? = isPublic

/** The visibility string the server returned for an updated clip, when it sent one. */
internal fun Clip.confirmedSichtbarkeit(): String? = beitragSicht?.trim()?.takeIf { it.isNotBlank() }

/** The single media file of a clip (video, else image), or null when it has none. */
internal val Clip.filenamesSingle: String?
    get() = (videoUrl.takeIf { it.isNotBlank() } ?: hls_url?.takeIf { it.isNotBlank() } ?: imageUrl)
        ?.substringBefore('?')?.substringAfterLast('/')?.takeIf { it.isNotBlank() }

/** True when the clip carries several media items of different kinds (images and videos). */
internal val Clip.hasMixedMedia: Boolean
    get() = mediaItems.size > 1 && mediaItems.map { it.type.lowercase() }.distinct().size > 1
