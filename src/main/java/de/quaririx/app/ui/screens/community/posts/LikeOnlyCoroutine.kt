/*
 * Sends a like to the repository and applies the returned state to the local post. On failure it
 * removes the local like only if the post was not liked before, then shows the error.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpPost
import java.util.concurrent.CancellationException

internal class LikeOnlyCoroutine(
  private val viewModel: CommunityPostsViewModel,
  private val post: CpPost,
  private val current: CpPost,
) {
  public final suspend operator fun invoke(): Unit {
    try {
      val (liked, likes) = viewModel.repo.like(post.postId, true)
      viewModel.patch(post.postId) { p -> `lambda$2N_W_GXcy9nkifPwJXAN3FbNwhg`(liked, likes, p) }
    } catch (e: Exception) {
      // Cancellation is rethrown, so it skips the rollback and the message.
      if (e is CancellationException) throw e
      // Optimistisches Like zurücknehmen, wenn der Post vorher nicht geliked war
      if (!current.liked) { viewModel.applyLike(post.postId, false) }
      viewModel.showMessage(e.friendly())
    }
  }

  public companion object {
    /**
     * Null results fall back: for example, (null, 7, p) gives likesCount 7 and liked true.
     */
    fun `lambda$2N_W_GXcy9nkifPwJXAN3FbNwhg`(b: Boolean?, likes: Int?, p: CpPost): CpPost =
        p.copy(likesCount = likes ?: p.likesCount, liked = b ?: true)
  }
}
