package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.data.model.CpInsights
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.CpReport
import de.quaririx.app.domain.repository.CommunityPostsRepository
import kotlinx.coroutines.launch

/**
 * Inhalt des Dashboard-Dialogs: Übersicht, Tagesverlauf, Top-Posts und
 * gemeldete Posts einer Community.
 */
internal class CpDashboardLambda(
    val insights: CpInsights,
    val onOpenPost: (CpPost) -> Unit,
    val scope: kotlinx.coroutines.CoroutineScope,
    val repository: CommunityPostsRepository,
    val communityId: Int,
    val onPostRemoved: (Long) -> Unit,
    val reports: androidx.compose.runtime.MutableState<List<CpReport>?>,
    val reportsError: androidx.compose.runtime.MutableState<String?>,
    val busyId: androidx.compose.runtime.MutableState<Long?>,
) {
    @Composable
    fun androidx.compose.foundation.layout.ColumnScope.CpDashboardBody() {

    // Erledigt die Meldung im Backend; bei `hidePost` wird der Post zusätzlich entfernt.
    fun resolve(it: CpReport, hidePost: Boolean) {
        // Set before the coroutine starts so the row shows as busy at once. Only one id is held,
        // so a second resolve replaces it.
        busyId.value = it.postId
        scope.launch {
            val result = runCatching {
                repository.resolveReport(communityId, it.postId, hidePost)
            }
            if (result.isSuccess) {
                // Drops every report for this post. If the list is still null (loading), it stays
                // null.
                reports.value = reports.value?.filterNot { r ->
                    r.postId == it.postId
                }
                // Runs only after the backend call succeeded, so a failed hide leaves the post in
                // place.
                if (hidePost) { onPostRemoved(it.postId) }
            }
            // On failure the list is left unchanged and only the error text is set.
            result.exceptionOrNull()?.let { e ->
                reportsError.value = e.friendly()
            }
            // Cleared after both success and failure.
            busyId.value = null
        }
    }
    androidx.compose.foundation.lazy.LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(14.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        dashboardListItems(::resolve)
    }
    }

    /**
     * Baut die Einträge der Liste; `button` erledigt eine Meldung.
     */
    fun androidx.compose.foundation.lazy.LazyListScope.dashboardListItems(
        button: (CpReport, Boolean) -> Unit,
    ) {
        item {
            CpSummaryCard(insights)
        }

        if (insights.daily.isNotEmpty()) {
            item {
                CpDailyChart(insights)
            }
        }

        if (insights.topPosts.isNotEmpty() || insights.topPostsRaw.isNotEmpty()) {
            item {
                CpTopPostsHeader()
            }
            if (insights.topPosts.isNotEmpty()) {
                // Each section gives its keys its own prefix because LazyColumn keys must be
                // unique across the whole list. Without it, the same id in top posts and reports
                // would clash.
                items(
                    items = insights.topPosts,
                    key = { post ->
                        "t_" + post.key
                    },
                ) { p ->
                    CpPostRow(p, onOpenPost)
                }
            } else {
                // Raw entries appear only when there are no full top posts.
                items(
                    items = insights.topPostsRaw,
                    key = { pair ->
                        "tr_" + pair.first
                    },
                ) { p ->
                    CpRawPostRow(p)
                }
            }
        }

        item {
            CpReportsHeader()
        }
        // Null means still loading. An empty list shows the empty state, which also receives the
        // error.
        val list = reports.value
        if (list == null) {
            item {
                CpReportsLoading()
            }
        } else if (list.isEmpty()) {
            item {
                CpReportsEmpty(reportsError)
            }
        } else {
            items(
                items = list,
                key = { report ->
                    "r_" + report.postId
                },
            ) { report ->
                CpReportRow(report, button)
            }
        }
    }
}
