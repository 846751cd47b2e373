/*
 * Builds the click handler that resolves a post's reports and also takes the post down, through
 * resolve with remove set to true.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState

import de.quaririx.app.data.model.CpReport
import de.quaririx.app.domain.repository.CommunityPostsRepository

import kotlinx.coroutines.CoroutineScope

/**
 * Clicks are ignored while any row is busy, and onPostRemoved runs only after success.
 */
private fun resolveAndRemoveReportAction(
    r: CpReport,
    scope: CoroutineScope,
    busyId: MutableState<Long?>,
    repo: CommunityPostsRepository,
    communityId: Int,
    onPostRemoved: (CpReport) -> Unit,
    reports: MutableState<List<CpReport>>,
    reportsError: MutableState<String?>,
): () -> Unit = {
    resolve(r, scope, busyId, repo, communityId, onPostRemoved, reports, reportsError, true)
}
