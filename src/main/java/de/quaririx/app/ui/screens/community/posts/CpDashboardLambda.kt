/*
 * Renders a community dashboard as one lazy list: an insights summary, an optional daily-views
 * item, the top posts and the reported posts with moderator actions. CpDashboardLambda holds the
 * insights and callbacks plus three MutableState holders shared with its caller: reports, where
 * null means still loading, reportsError and busyId. CpDashboardBody defines a local resolve
 * function that calls the repository in the given scope and updates those states. It passes
 * resolve into dashboardListItems, which hands it to each CpReportRow as its button callback.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbSurfaceVariant
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary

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
    /**
     * Must run inside a ColumnScope; the list fills all of the space it is given.
     */
    @Composable
    fun androidx.compose.foundation.layout.ColumnScope.CpDashboardBody() {

    // Erledigt die Meldung im Backend; bei `hidePost` wird der Post zusätzlich entfernt.
    fun resolve(it: CpReport, hidePost: Boolean) {
        // Every row enables its buttons only while busyId is null, so setting it before the launch
        // blocks a second resolve until this one ends.
        busyId.value = it.postId
        scope.launch {
            // runCatching turns any exception from resolveReport into a failed result, so the code
            // below always runs and busyId is always cleared.
            val result = runCatching {
                repository.resolveReport(communityId, it.postId, hidePost)
            }
            if (result.isSuccess) {
                // On success, drops every report with this postId; a null list stays null.
                // Removing the last report leaves an empty list, and the section then shows only
                // the error item.
                reports.value = reports.value?.filterNot { r ->
                    r.postId == it.postId
                }
                // Only when the post was also hidden is the caller told, so it can drop the post
                // from its own data.
                if (hidePost) { onPostRemoved(it.postId) }
                reportsError.value = null
            }
            // On failure the list stays unchanged, so the same report can be retried once busyId
            // is cleared.
            result.exceptionOrNull()?.let { e ->
                reportsError.value = e.friendly()
            }
            // Runs after both success and failure, which re-enables the buttons in all rows.
            busyId.value = null
        }
    }
    androidx.compose.foundation.lazy.LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(14.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The function reference matches the (CpReport, Boolean) -> Unit type that each row calls.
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
            with(CpInsightsItem(insights)) { CpInsightsContent() }
        }

        if (insights.daily.isNotEmpty()) {
            item {
                CpDashboardViews(insights)
            }
        }

        // The header shows if either list has entries, but topPosts wins: raw pairs are listed
        // only when topPosts is empty.
        if (insights.topPosts.isNotEmpty() || insights.topPostsRaw.isNotEmpty()) {
            item {
                CpTopPostsHeader()
            }
            if (insights.topPosts.isNotEmpty()) {
                val topPosts = CpDashboardPostItemContent(insights.topPosts, onOpenPost)
                // The "t_", "tr_" and "r_" prefixes keep keys unique across sections, so a top
                // post and a report with the same id give "t_42" and "r_42".
                items(
                    count = insights.topPosts.size,
                    key = { i ->
                        "t_" + insights.topPosts[i].key
                    },
                ) { i ->
                    topPosts(this, i)
                }
            } else {
                val rawPosts = CpDashboardPairItemContent(insights.topPostsRaw)
                items(
                    count = insights.topPostsRaw.size,
                    key = { i ->
                        "tr_" + insights.topPostsRaw[i].first
                    },
                ) { i ->
                    rawPosts(this, i)
                }
            }
        }

        item {
            CpReportsHeader()
        }
        // null means still loading, empty means nothing is left, and otherwise rows follow.
        val list = reports.value
        if (list == null) {
            item {
                CpReportsLoading()
            }
        } else if (list.isEmpty()) {
            // With an empty list only the error item shows, whatever reportsError holds. With
            // rows, it shows above them only when an error is set.
            item {
                CpReportsError(reportsError)
            }
        } else {
            if (reportsError.value != null) {
                item {
                    CpReportsError(reportsError)
                }
            }
            items(
                items = list,
                key = { report ->
                    "r_" + report.postId
                },
            ) { report ->
                CpReportRow(report, busyId.value, button)
            }
        }
    }
}

/** Heading above the top posts. */
@Composable
private fun CpTopPostsHeader() {
    Text(stringResource(R.string.cposts_sheets_top_posts), color = wbTextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
}

/** Heading above the reported posts. */
@Composable
private fun CpReportsHeader() {
    Text(stringResource(R.string.cposts_sheets_reports), color = wbTextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
}

/** Spinner while the reports load. */
@Composable
private fun CpReportsLoading() {
    Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.Center) {
        CircularProgressIndicator(color = CpColorBlue, strokeWidth = 2.dp)
    }
}

/**
 * One reported post: count and reasons, caption and author, and the two moderator actions
 * (resolve, resolve and remove). While any report is being handled, both buttons are disabled.
 */
@Composable
private fun CpReportRow(report: CpReport, busyId: Long?, button: (CpReport, Boolean) -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(wbSurfaceVariant)
            .padding(12.dp),
    ) {
        // The reasons are joined with the default ", " separator after each is mapped through
        // reportReasonLabel.
        Text(
            stringResource(
                R.string.cposts_sheets_reported_times,
                report.reports.toString(),
                report.reasons.joinToString { reportReasonLabel(it) },
            ),
            color = CpHeart, fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
        )
        // A blank or whitespace-only caption falls back to the no-text label.
        Text(
            report.caption.ifBlank { stringResource(R.string.cposts_sheets_no_text) },
            color = wbTextPrimary, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis,
        )
        Text("@${report.author}", color = wbTextSecondary, fontSize = 11.sp)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // false only resolves the report; true in the next button also hides the post.
            TextButton(onClick = { button(report, false) }, enabled = busyId == null) {
                Text(stringResource(R.string.cposts_sheets_dismiss))
            }
            TextButton(onClick = { button(report, true) }, enabled = busyId == null) {
                Text(stringResource(R.string.cposts_sheets_remove), color = CpHeart)
            }
        }
    }
}
