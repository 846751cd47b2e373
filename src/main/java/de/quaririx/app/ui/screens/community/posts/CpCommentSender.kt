package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.CpComment
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.domain.repository.CommunityPostsRepository

private suspend fun sendComment(
    repository: CommunityPostsRepository,
    post: CpPost,
    content: String,
    replyTo: MutableState<CpComment?>,
    onCountChanged: (Int) -> Unit,
    text: MutableState<String>,
    loading: MutableState<Boolean>,
    comments: MutableState<List<CpComment>>,
    error: MutableState<String?>,
    onMessage: (String) -> Unit,
    sending: MutableState<Boolean>,
) {
    // The parent is read once, before the request, so the new reply is placed under the comment
    // it was sent to. A null parent posts a top-level comment. runCatching keeps a failure from
    // escaping, so the sending flag below is still reset.
    val parent = replyTo.value
    runCatching { repository.addComment(post.postId, content, parent?.id) }
        .onSuccess { (created, count) ->
            text.value = ""
            if (count != null) onCountChanged(count)
            replyTo.value = null
            if (created != null) {
                comments.value = if (parent == null) {
                    comments.value + created
                } else {
                    comments.value.map {
                        if (it.id == parent.id) it.copy(replies = it.replies + created) else it
                    }
                }
            } else {
                // No created comment was returned; reload so the new comment still shows up.
                reload(loading, repository, post, onCountChanged, comments, error)
            }
        }
        .onFailure { onMessage(it.friendly()) }
    sending.value = false
}

/** Loads the post's comments again; the server's count is passed on when it sends one. */
private suspend fun reload(
    loading: MutableState<Boolean>,
    repository: CommunityPostsRepository,
    post: CpPost,
    onCountChanged: (Int) -> Unit,
    comments: MutableState<List<CpComment>>,
    error: MutableState<String?>,
) {
    loading.value = true
    runCatching { repository.comments(post.postId) }
        .onSuccess { (list, count) ->
            comments.value = list
            error.value = null
            count?.let(onCountChanged)
        }
        .onFailure { error.value = it.friendly() }
    loading.value = false
}
