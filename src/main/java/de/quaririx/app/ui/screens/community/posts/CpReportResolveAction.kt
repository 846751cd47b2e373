package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState

import de.quaririx.app.data.model.CpReport
import de.quaririx.app.domain.repository.CommunityPostsRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Differs from resolveAndRemoveReportAction only in passing false as the last argument to resolve.
 */
private fun resolveReportAction(
    r: CpReport,
    scope: CoroutineScope,
    busyId: MutableState<Long?>,
    repo: CommunityPostsRepository,
    communityId: Int,
    onPostRemoved: (CpReport) -> Unit,
    reports: MutableState<List<CpReport>>,
    reportsError: MutableState<String?>,
): () -> Unit = {
    resolve(r, scope, busyId, repo, communityId, onPostRemoved, reports, reportsError, false)
}

/**
 * Resolves the reports on a post; with [remove] the post is also taken down. The row is busy while
 * the call runs, and the post's reports leave the list once it succeeds.
 */
internal fun resolve(
    r: CpReport,
    scope: CoroutineScope,
    busyId: MutableState<Long?>,
    repo: CommunityPostsRepository,
    communityId: Int,
    onPostRemoved: (CpReport) -> Unit,
    reports: MutableState<List<CpReport>>,
    reportsError: MutableState<String?>,
    remove: Boolean,
) {
    if (busyId.value != null) return
    busyId.value = r.postId
    scope.launch {
        runCatching { repo.resolveReport(communityId, r.postId, remove) }
            .onSuccess {
                reports.value = reports.value.filterNot { it.postId == r.postId }
                if (remove) onPostRemoved(r)
            }
            .onFailure { reportsError.value = it.friendly() }
        busyId.value = null
    }
}
