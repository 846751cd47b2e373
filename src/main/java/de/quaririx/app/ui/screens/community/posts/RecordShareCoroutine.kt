package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpPost

/**
 * Share-Tap: meldet den Share ans Backend. Liefert es einen Zähler, wird er übernommen,
 * sonst werden die Shares lokal um 1 erhöht. Bei einem Fehler bleibt der Post unverändert.
 */
internal class RecordShareCoroutine(
  private val viewModel: CommunityPostsViewModel,
  private val post: CpPost,
  private val platform: kotlin.String,
) {
  public final suspend operator fun invoke(): Unit {
    // runCatching also catches CancellationException, so a cancelled share is treated like a
    // failure and leaves the post unchanged.
    val result = runCatching {
      viewModel.repo.share(post.postId, platform)
    }
    if (result.isSuccess) {
      val backendCount = result.getOrNull()
      if (backendCount != null) {
        viewModel.patch(post.postId) { p -> `lambda$pULRzQ657Lf_lKdGDaHOhGx9lOU`(backendCount, p) }
      } else {
        // Without a backend count the shares rise locally by one, e.g. 4 becomes 5.
        viewModel.patch(post.postId) { p -> `lambda$BxN467TqiYhefi8joeKKSYkfV6c`(p) }
      }
    }
  }

  public companion object {
    fun `lambda$BxN467TqiYhefi8joeKKSYkfV6c`(p: CpPost): CpPost =
        p.copy(sharesCount = p.sharesCount + 1)

    fun `lambda$pULRzQ657Lf_lKdGDaHOhGx9lOU`(sharesCount: Int, p: CpPost): CpPost =
        p.copy(sharesCount = sharesCount)
  }
}
