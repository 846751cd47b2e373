package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState

import de.quaririx.app.data.model.CpComment
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.domain.repository.CommunityPostsRepository

/**
 * The first load reuses the reload path, so both update loading, comments, error and the count the
 * same way.
 */
internal suspend fun cpCommentsSheetLoad(
    loading: MutableState<Boolean>,
    repository: CommunityPostsRepository,
    post: CpPost,
    onCountChanged: (Long) -> Unit,
    comments: MutableState<List<CpComment>>,
    error: MutableState<String?>,
) {
    cpCommentsSheetReload(loading, repository, post, onCountChanged, comments, error)
}

/**
 * Loads the comments anew: sets loading, replaces the list, reports the server's total (or the
 * list size when it sends none); a failure keeps the list and sets the error text.
 */
internal suspend fun cpCommentsSheetReload(
    loading: MutableState<Boolean>,
    repository: CommunityPostsRepository,
    post: CpPost,
    onCountChanged: (Long) -> Unit,
    comments: MutableState<List<CpComment>>,
    error: MutableState<String?>,
) {
    loading.value = true
    error.value = null
    runCatching { repository.comments(post.postId) }
        .onSuccess { (list, total) ->
            comments.value = list
            onCountChanged((total ?: list.size).toLong())
        }
        .onFailure { error.value = it.friendly() }
    loading.value = false
}
