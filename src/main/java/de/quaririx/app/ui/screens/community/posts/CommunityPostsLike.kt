/*
 * Sends a like toggle to the repository and patches the post with the returned flag and count; on
 * error it reverts through applyLike and shows a message.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpPost
import java.util.concurrent.CancellationException

/**
 * Null server values fall back: liked to the target, and the count to the current likesCount.
 */
private fun CpPost.withLike(server: Boolean?, target: Boolean, likesCount: Int?): CpPost =
    copy(liked = server ?: target, likesCount = likesCount ?: this.likesCount)

/** Syncs the like with the server; on failure the like state is reverted. */
internal suspend fun CommunityPostsViewModel.performToggleLike(post: CpPost, target: Boolean) {
    try {
        val (server, likes) = repo.like(post.postId, liked = target)
        patch(post.postId) { p -> p.withLike(server, target, likes) }
    } catch (e: Exception) {
        if (e is CancellationException) {
            throw e
        }
        applyLike(post.postId, !target)
        showMessage(e.friendly())
    }
}
