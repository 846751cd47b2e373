/*
 * Sends a like request for one post through the view model's api and passes the parsed result, or
 * null on failure, to onResult exactly once per invokeSuspend call.
 */
package de.quaririx.app.ui.screens.watch

internal class OrbitPostLikeAction(
    private val nurLike: Boolean,
    private val onResult: (StreamFeedViewModel.OrbitPostLikeResult?) -> Unit,
    private val model: StreamFeedViewModel,
    private val postId: Int,
) {
    suspend fun invokeSuspend() {
        val first = einmal()
        if (!nurLike || first == null || first.liked) {
            onResult(first)
            return
        }
        // A like-only request that did not end up liked is sent once more; the first result stays if that fails.
        onResult(einmal() ?: first)
    }

    /**
     * Returns null for a non-success response, a null body or any Exception, so the caller sees
     * failure only as null.
     */
    private suspend fun einmal(): StreamFeedViewModel.OrbitPostLikeResult? = try {
        val response =
            if (nurLike) model.api.likePostNurLike(postId) else model.api.likePost(postId)
        if (!response.isSuccessful) {
            null
        } else {
            val body = response.body()
            body?.let {
                // Falls back to summing the reaction counts; for example, counts 2 and 3 give 5,
                // while a missing or empty list leaves the count null.
                val likesCount =
                    it.likesCount
                        ?: it.reactions?.takeIf { list -> list.isNotEmpty() }
                            ?.sumOf { summary -> summary.count }
                // When liked is absent, a non-blank viewerReaction counts as liked.
                val liked =
                    it.liked ?: it.viewerReaction?.isNotBlank() ?: false
                StreamFeedViewModel.OrbitPostLikeResult(liked, likesCount)
            }
        }
    } catch (_: Exception) {
        null
    }
}
