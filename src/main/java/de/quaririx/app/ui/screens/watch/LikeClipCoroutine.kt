/*
 * Sends a like or reaction for a clip and reports a ClipSocialActionResponse, or null when the
 * call fails, returns no body or throws. Ids shaped "post:<number>" use the post routes, and their
 * reply is mapped into a ClipSocialActionResponse. Other ids use the clip routes and pass the body
 * through unchanged. With nurLike set, a first answer that is non-null but not liked triggers one
 * more attempt, and the retry's answer is reported unless it is null.
 */
package de.quaririx.app.ui.screens.watch

private class LikeClipCoroutine(
    private val nurLike: Boolean,
    private val onResult: (de.quaririx.app.data.model.ClipSocialActionResponse?) -> Unit,
    private val clipId: String,
    private val viewModel: ClipsFeedViewModel,
) {
    suspend fun run() {
        suspend fun einmal(): de.quaririx.app.data.model.ClipSocialActionResponse? {
            return try {
                val postIdRaw = if (clipId.startsWith("post:")) {
                    // A non-numeric suffix such as "post:abc" gives null, so the full id goes to
                    // the clip route.
                    clipId.removePrefix("post:").toIntOrNull()
                } else null

                if (postIdRaw != null) {
                    val r = if (nurLike) {
                        viewModel.api.likePostNurLike(postIdRaw)
                    } else {
                        viewModel.api.likePost(postIdRaw)
                    }
                    if (!r.isSuccessful) return null
                    val b = r.body() ?: return null
                    val liked = b.liked ?: !(b.viewerReaction.isNullOrBlank())
                    // The likes count falls back from likesCount to the sum of reaction counts (2
                    // and 3 give 5), then to -1 when there are no reactions.
                    de.quaririx.app.data.model.ClipSocialActionResponse(
                        b.ok,
                        clipId,
                        liked,
                        likes = b.likesCount ?: b.reactions.takeIf { it.isNotEmpty() }?.sumOf { it.count } ?: -1,
                    )
                } else {
                    val r = if (nurLike) {
                        viewModel.api.likeClipNurLike(clipId)
                    } else {
                        viewModel.api.likeClip(clipId)
                    }
                    if (!r.isSuccessful) return null
                    r.body()
                }
            } catch (e: Exception) {
                null
            }
        }

        val primary = einmal()
        if (!nurLike || primary == null || primary.liked) {
            onResult(primary)
            return
        }
        // Nur bei LIKE: zweiter Versuch, falls erster Server-Befehl nicht wirksam war
        val retry = einmal()
        onResult(retry ?: primary)
    }
}
