package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.R
import de.quaririx.app.data.model.CpApiException
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.i18n.AppTexte
import kotlin.coroutines.cancellation.CancellationException

/** Repost toggle. A backend refusal for a private source greys the option out. */
internal suspend fun CommunityPostsViewModel.toggleRepostRequest(post: CpPost, target: Boolean) {
    try {
        val (reposted, count) = repo.repost(post.postId, _state.value.communityId)
        patch(post.postId) {
            // A null field in the reply falls back to the requested state and the current count.
            it.copy(reposted = reposted ?: target, repostsCount = count ?: it.repostsCount)
        }
        showMessage(
            if (reposted ?: target) AppTexte.s(R.string.cpostsvm_reposted) else AppTexte.s(R.string.cpostsvm_repost_removed),
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Roll back the optimistic toggle; a private source also greys the option out.
        val denied = (e as? CpApiException)?.code == "source_private"
        // A failed repost subtracts one and a failed removal adds one, never below zero; once
        // blocked, the option stays blocked.
        patch(post.postId) {
            it.copy(
                reposted = !target,
                repostsCount = (it.repostsCount + if (target) -1 else 1).coerceAtLeast(0),
                repostBlocked = it.repostBlocked || denied,
            )
        }
        showMessage(e.friendly())
    }
}
