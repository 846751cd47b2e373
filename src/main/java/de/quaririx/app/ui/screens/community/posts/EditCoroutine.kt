/*
 * Saves an edited caption through the repository, then stores the text the repository returns in
 * the local post. It shows a message and reports success or failure to onDone.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.R
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.i18n.AppTexte

/**
 * Speichert den bearbeiteten Inhalt über repo.editPost und patcht den Post lokal
 * mit dem vom Repo gelieferten Inhalt.
 */
internal class EditCoroutine(
  private val viewModel: CommunityPostsViewModel,
  private val post: CpPost,
  private val content: kotlin.String,
  private val onDone: (Boolean) -> Unit,
) {
  public final suspend operator fun invoke(): Unit {
    try {
      val newContent = viewModel.repo.editPost(post.postId, content)
      // The returned text is stored, not the submitted content, so the list shows the repository's
      // version.
      viewModel.patch(post.postId) { p -> `lambda$Z0tQp12pygHrzYzcTzdWTrw2Yhs`(newContent, p) }
      viewModel.showMessage(AppTexte.s(R.string.cpostsvm_caption_saved))
      onDone(true)
    } catch (e: Exception) {
      viewModel.showMessage(e.friendly())
      onDone(false)
    }
  }

  public companion object {
    fun `lambda$Z0tQp12pygHrzYzcTzdWTrw2Yhs`(s: String, p: CpPost): CpPost = p.copy(caption = s)
  }
}
