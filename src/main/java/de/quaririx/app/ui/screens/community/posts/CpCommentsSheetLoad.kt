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
