package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpPost

/**
 * Zählt eine Boost-Impression (nur bei gesponserten Posts) und einen View,
 * jeweils einmal pro Session, und übernimmt den vom Repo gelieferten View-Zähler.
 */
internal class CountViewCoroutine(private val post: CpPost, private val viewModel:
    CommunityPostsViewModel) {
  public final suspend operator fun invoke(): Unit {
    // A null or non-positive boost id skips the impression, but the view is still counted.
    val boostId = post.sponsoredBoostId?.takeIf { it > 0L }
    if (boostId != null) { viewModel.repo.boostImpressionOncePerSession(boostId) }
    val newCount = viewModel.repo.viewOncePerSession(post.postId)
    // A null count leaves the post unchanged.
    if (newCount != null) {
      viewModel.patch(post.postId) { p -> `lambda$MRzlyHDgT4OAJ1pnwtcwTD7dCU`(newCount, p) }
    }
  }

  public companion object {
    fun `lambda$MRzlyHDgT4OAJ1pnwtcwTD7dCU`(viewsCount: Int, p: CpPost): CpPost =
        p.copy(viewsCount = viewsCount)
  }
}
