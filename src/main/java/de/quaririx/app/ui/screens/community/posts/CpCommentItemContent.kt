/*
 * Renders one nested reply inside a post's comment thread and connects its reply, like and delete
 * actions to state shared with the surrounding screen. The three action lambdas read and write the
 * hoisted replyTo, text and comments states, so the composer and the list update without this
 * class owning any state. Likes change the list at once and then take the values the repository
 * returns. Deletes change the list only after the repository succeeds. patchComment is the single
 * path for per-comment edits and looks through top-level comments and one level of replies.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.CpComment
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.domain.repository.CommunityPostsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CpCommentItemContent(
    private val comment: CpComment,
    private val onProfile: (String) -> Unit,
    private val root: CpComment,
    private val scope: CoroutineScope,
    private val repo: CommunityPostsRepository,
    private val post: CpPost,
    private val onMessage: (String) -> Unit,
    private val onCountChanged: (Int) -> Unit,
    private val replyTo: MutableState<CpComment?>,
    private val text: MutableState<String>,
    private val comments: MutableState<List<CpComment>>,
) {
    @Composable
        fun invoke(
        item: LazyItemScope) {
            // Replying sets the target to the thread root rather than to this reply, so replies
            // stay one level deep, and the @username prefix keeps the addressee visible.
            val onReply = remember(root, comment) {
                {
                    replyTo.value = root
                    text.value = "@${comment.author.username} "
                }
            }
            // Optimistic toggle; reverted when the request fails.
            val onLike: () -> Unit = remember(comment, scope, repo, post, onMessage) {
                {
                    // Example: a comment with liked=true and likesCount=0 becomes liked=false and
                    // likesCount=0, because -1 is clamped at zero.
                    val liked = !comment.liked
                    comments.patchComment(comment.id) {
                        it.copy(
                            likesCount = (it.likesCount + if (liked) 1 else -1).coerceAtLeast(0),
                            liked = liked,
                        )
                    }
                    // The request runs after the local patch, so the toggle shows without waiting
                    // for the network.
                    scope.launch {
                        runCatching { repo.likeComment(post.postId, comment.id) }
                            .onSuccess { (serverLiked, serverCount) ->
                                comments.patchComment(comment.id) {
                                    // Null fields from the server keep the optimistic values, so a
                                    // partial response does not undo the toggle.
                                    it.copy(
                                        liked = serverLiked ?: liked,
                                        likesCount = serverCount ?: it.likesCount,
                                    )
                                }
                            }
                            .onFailure {
                                comments.patchComment(comment.id) { s -> cpRueckLike(s, liked) }
                                onMessage(it.friendly())
                            }
                    }
                }
            }
            val onDelete: () -> Unit = remember(scope, repo, post, comment, onCountChanged, onMessage) {
                {
                    scope.launch {
                        // There is no optimistic removal here; the list changes only after the
                        // repository call succeeds.
                        runCatching { repo.deleteComment(post.postId, comment.id) }
                            .onSuccess { n ->
                                comments.value = comments.value.map { c ->
                                    c.copy(replies = c.replies.filter { it.id != comment.id })
                                }
                                // A null count skips onCountChanged, so the displayed total stays
                                // as it was.
                                n?.let(onCountChanged)
                            }
                            .onFailure { onMessage(it.friendly()) }
                    }
                }
            }
            CpCommentRow(
                comment = comment,
                nested = true,
                onNameClick = onProfile,
                onReplyClick = onReply,
                onLikeClick = onLike,
                onDeleteClick = onDelete,
            )
        }
}

/** Replaces the comment or reply with [id] by the result of [transform]; other entries stay. */
private fun MutableState<List<CpComment>>.patchComment(id: Long, transform: (CpComment) -> CpComment) {
    // A matching top-level entry is transformed without searching its replies; assigning a new
    // list makes Compose recompose readers of this state.
    value = value.map { c ->
        if (c.id == id) transform(c)
        else c.copy(replies = c.replies.map { r -> if (r.id == id) transform(r) else r })
    }
}
