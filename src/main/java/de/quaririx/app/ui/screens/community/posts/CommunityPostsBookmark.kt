/*
 * Sends one post's bookmark toggle to the repository, patches the post with the server's answer,
 * announces saved or unsaved and drops unsaved posts from the saved list.
 */
package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.R
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.i18n.AppTexte
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

private fun CpPost.withBookmark(b: Boolean): CpPost =
    copy(bookmarked = b)

/**
 * Stores the negation of the argument, so passing the failed target brings back the earlier state.
 */
private fun CpPost.withoutBookmark(wasBookmarked: Boolean): CpPost =
    copy(bookmarked = !wasBookmarked)

/** Syncs the bookmark with the server; on failure the bookmark state is reverted. */
internal suspend fun CommunityPostsViewModel.performToggleBookmark(post: CpPost, target: Boolean) {
    try {
        val server = repo.bookmark(post.postId)
        server?.let { patch(post.postId) { p -> p.withBookmark(it) } }
        // A null server answer leaves the post unpatched, and the requested target then decides
        // the message and the list removal.
        val isSavedNow = server ?: target
        showMessage(if (isSavedNow) AppTexte.s(R.string.cpostsvm_saved) else AppTexte.s(R.string.cpostsvm_unsaved))
        if (!isSavedNow) {
            _state.update { st ->
                st.copy(saved = st.saved?.filterNot { it.postId == post.postId })
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        patch(post.postId) { it.withoutBookmark(target) }
        showMessage(e.friendly())
    }
}
