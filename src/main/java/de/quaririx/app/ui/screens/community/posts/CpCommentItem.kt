/*
 * Renders one top-level comment as a row and connects its reply, like and delete actions to state
 * owned by the caller and to the repository. The constructor receives the shared comment list,
 * reply target and input text as MutableState. Invoking the object inside a lazy list item draws a
 * CpCommentRow. A like patches the list at once, then applies the server result or passes the
 * entry through cpRueckLike on failure. A delete changes the list only after the repository call
 * succeeds.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.CpComment
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.domain.repository.CommunityPostsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Top-Level-Kommentar als Zeile mit Antworten-, Like- und Löschaktion. */
internal class CpCommentItem(
    private val root: CpComment,
    private val onProfile: (String) -> Unit,
    private val scope: CoroutineScope,
    private val repo: CommunityPostsRepository,
    private val post: CpPost,
    private val onMessage: (String) -> Unit,
    private val onCountChanged: (Int) -> Unit,
    private val replyTo: MutableState<CpComment?>,
    private val text: MutableState<String>,
    private val comments: MutableState<List<CpComment>>,
) {
    /** Ersetzt den Kommentar mit [id] in der Liste durch das Ergebnis von [transform]. */
    private fun patchComment(id: Long, transform: (CpComment) -> CpComment) {
        // Every entry whose id matches is transformed. If none matches, the new list has the same
        // contents.
        comments.value = comments.value.map { if (it.id == id) transform(it) else it }
    }

    @Composable
    operator fun invoke(lazyItem: LazyItemScope) {
        fun replyTo(c: CpComment) {
            replyTo.value = c
            // Sets the reply target and replaces any typed text with a mention and a trailing
            // space.
            text.value = "@${c.author.username} "
        }

        fun likeCopy(on: Boolean, c: CpComment): CpComment {
            // The count is clamped so it never drops below zero: 0 unliked gives 0, and 4 liked
            // gives 5.
            val n = (c.likesCount + if (on) 1 else -1).coerceAtLeast(0)
            return c.copy(likesCount = n, liked = on)
        }

        // Server-Antwort übernehmen; fehlende Werte fallen auf den optimistischen Zustand zurück.
        fun likeResultCopy(liked: Boolean?, on: Boolean, count: Int?, c: CpComment): CpComment = c.copy(
            likesCount = count ?: c.likesCount,
            liked = liked ?: on,
        )

        fun rueckLikeCopy(live: Boolean, it: CpComment): CpComment = cpRueckLike(it, live)

        fun removeComment(target: CpComment) {
            scope.launch {
                // On failure the comment stays in the list and only a message is shown.
                runCatching { repo.deleteComment(post.postId, target.id) }
                    .onSuccess { apiCount ->
                        comments.value = comments.value.filterNot { it.id == target.id }
                        // A null count from the server leaves the caller's count untouched.
                        apiCount?.let(onCountChanged)
                    }
                    .onFailure { onMessage(it.friendly()) }
            }
        }
        CpCommentRow(
            comment = root,
            nested = false,
            onNameClick = onProfile,
            onReplyClick = { replyTo(root) },
            onLikeClick = {
                val live = !root.liked
                patchComment(root.id) { likeCopy(live, it) }
                scope.launch {
                    // The list was already patched before this call. The result is applied to
                    // whatever copy of this id is current at that point.
                    runCatching { repo.likeComment(post.postId, root.id) }
                        .onSuccess { (liked, count) ->
                            patchComment(root.id) { likeResultCopy(liked, live, count, it) }
                        }
                        .onFailure {
                            // The current entry is passed to cpRueckLike with the state that was
                            // set optimistically, then the error text goes to onMessage.
                            patchComment(root.id) { c -> rueckLikeCopy(live, c) }
                            onMessage(it.friendly())
                        }
                }
            },
            onDeleteClick = { removeComment(root) },
        )
    }
}
