package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState

import de.quaririx.app.data.model.CpComment
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.domain.repository.CommunityPostsRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Laedt die Kommentare eines Beitrags im uebergebenen Scope neu.
 */
fun cpCommentsSheetReloadAction(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    repository: CommunityPostsRepository,
    post: CpPost,
    onCountChanged: (Long) -> Unit,
    comments: MutableState<List<CpComment>>,
    error: MutableState<String?>,
): () -> Unit = {
    scope.launch {
        // The returned lambda serves as a plain callback; each call starts its own coroutine in
        // scope.
        cpCommentsSheetReload(loading, repository, post, onCountChanged, comments, error)
    }
}
