/*
 * Sends a like through the post endpoints when postIdFromFeedId yields an id, otherwise through
 * the clip endpoints, and turns both kinds of reply into one ClipSocialActionResponse, with null
 * for any failure.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.ClipSocialActionResponse
import de.quaririx.app.data.model.CommunityFeedReactionResponse
import de.quaririx.app.data.model.postIdFromFeedId

import retrofit2.Response

/** Likes [clipId]; with [nurLike] a pass that leaves the clip unliked is tried once more. [onResult] runs exactly once. */
internal suspend fun likeClipAusfuehren(
    clipId: String,
    nurLike: Boolean,
    onResult: (ClipSocialActionResponse?) -> Unit,
    model: StreamFeedViewModel,
) {
    val postId = postIdFromFeedId(clipId)
    val antwort = likeClipEinmal(model, clipId, postId, nurLike)
    // A null first reply is never retried; only a successful reply that still says not liked
    // triggers the second call.
    if (nurLike && antwort != null && !antwort.liked) {
        val zweite = likeClipEinmal(model, clipId, postId, nurLike)
        // If the retry fails, the first reply is reported instead.
        onResult(zweite ?: antwort)
    } else {
        onResult(antwort)
    }
}

private suspend fun likeClipEinmal(
    model: StreamFeedViewModel,
    clipId: String,
    postId: Int?,
    nurLike: Boolean,
): ClipSocialActionResponse? {
    // Any thrown Exception is caught here and reported as null.
    return try {
        if (postId != null) {
            val resp = if (nurLike) {
                model.api.likePostNurLike(postId)
            } else {
                model.api.likePost(postId)
            }
            resp.verarbeiteCommunityAntwort(clipId)
        } else {
            val resp = if (nurLike) {
                model.api.likeClipNurLike(clipId)
            } else {
                model.api.likeClip(clipId)
            }
            if (resp.isSuccessful) resp.body() else null
        }
    } catch (e: Exception) {
        null
    }
}

/** Maps a community post reaction to a clip like response. */
private fun Response<CommunityFeedReactionResponse>.verarbeiteCommunityAntwort(
    clipId: String,
): ClipSocialActionResponse? {
    if (!isSuccessful) return null
    val body = body() ?: return null
    // An explicit liked flag wins; otherwise a non-blank viewer reaction counts as liked; with
    // neither, false.
    val liked = body.liked ?: body.viewerReaction?.isNotBlank() ?: false
    // Without likesCount, all reaction counts are summed, e.g. 3 and 2 give 5; an empty or missing
    // list leaves null.
    val count = body.likesCount ?: body.reactions?.takeIf { it.isNotEmpty() }?.sumOf { it.count }
    // An unknown count is passed on as -1.
    return ClipSocialActionResponse(
        ok = body.ok,
        clipId = clipId,
        liked = liked,
        likes = count ?: -1,
    )
}
