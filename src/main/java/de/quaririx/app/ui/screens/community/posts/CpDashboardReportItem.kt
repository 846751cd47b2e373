/*
 * Draws one row of a reported-posts list and runs the two moderation actions for it: dismissing
 * the report or deleting the post. The lazy list calls this object with an index, and it reads the
 * matching CpReport from items. Each button launches a repository call in the shared coroutine
 * scope. On success it drops the post's reports from the shared reports state, and on failure it
 * records the error message. The busyId state is shared by every row, so while one action runs,
 * the buttons in all rows stay disabled.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.CpReport
import de.quaririx.app.domain.repository.CommunityPostsRepository
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.wbSurfaceDark
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextTertiary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The constructor parameter scope is a CoroutineScope, while invoke receives a LazyItemScope under
 * the same name. The launches below therefore qualify it with this@CpDashboardReportItem to reach
 * the coroutine scope.
 */
internal class CpDashboardReportItem(
    private val items: List<CpReport>,
    private val scope: CoroutineScope,
    private val repo: CommunityPostsRepository,
    private val communityId: Int,
    private val onPostRemoved: (CpReport) -> Unit,
    private val busyId: MutableState<String?>,
    private val reports: MutableState<List<CpReport>?>,
    private val reportsError: MutableState<String?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * items must be the same list the lazy list was sized from, or items[index] throws.
     */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val r =
            items[index]
        // This is read during composition, so a change to busyId anywhere recomposes every visible
        // row and toggles enabled on all of their buttons.
        val anyBusy = busyId.value != null
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(wbSurfaceDark)
                .padding(12.dp),
        ) {
            // The format arguments are the report count and the author, in that order.
            Text(
                text = stringResource(R.string.cposts_sheets_reported_times, r.reports, r.author),
                color = CpHeart,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // An empty reasons list hides this line. Otherwise each reason goes through
            // reportReasonLabel and the labels are joined with the default ", " separator.
            if (r.reasons.isNotEmpty()) {
                Text(
                    text = r.reasons.joinToString(transform = ::reportReasonLabel),
                    color = wbTextTertiary,
                    fontSize = 12.sp,
                )
            }
            // isBlank also treats a caption of only whitespace as missing and shows the
            // placeholder string instead.
            val captionSrc = if (r.caption.isBlank()) stringResource(R.string.cposts_sheets_no_text) else r.caption
            Text(
                text = captionSrc,
                color = wbTextPrimary,
                fontSize = 13.sp,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.height(6.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                OutlinedButton(
                    onClick = {
                        if (busyId.value == null) {
                            // The onClick checks busyId again because a second tap can arrive
                            // before recomposition has disabled the button. Setting busyId first
                            // blocks every other row until the coroutine clears it.
                            busyId.value = r.postId.toString()
                            this@CpDashboardReportItem.scope.launch {
                                // runCatching turns a thrown error into onFailure, so the
                                // coroutine always reaches the busyId reset. Dismiss passes false
                                // and delete passes true.
                                runCatching { repo.resolveReport(communityId, r.postId, false) }
                                    .onSuccess {
                                        // This removes every report with this postId, not only r.
                                        // For example, [A(post 5), B(post 7), C(post 5)] becomes
                                        // [B]. If reports was null, orEmpty makes the result an
                                        // empty list.
                                        reports
                                            .value = reports.value.orEmpty().filterNot {
                                            it.postId == r.postId
                                        }
                                        reportsError.value = null
                                    }.onFailure { e ->
                                        reportsError.value = e.message
                                    }
                                // busyId is reset after success or failure, which enables the
                                // buttons in all rows again.
                                busyId.value = null
                            }
                        }
                    },
                    enabled = !anyBusy,
                    content = { Text(stringResource(R.string.cposts_sheets_report_dismiss)) },
                )
                AktionsKnopf(
                    onClick = {
                        if (busyId.value == null) {
                            busyId.value = r.postId.toString()
                            this@CpDashboardReportItem.scope.launch {
                                runCatching { repo.resolveReport(communityId, r.postId, true) }
                                    .onSuccess {
                                        // Only the delete path notifies the caller, and only after
                                        // the repository call has succeeded. This happens before
                                        // the list is updated.
                                        onPostRemoved(r)
                                        reports
                                            .value = reports.value.orEmpty().filterNot {
                                            it.postId == r.postId
                                        }
                                        reportsError.value = null
                                    }.onFailure { e ->
                                        reportsError.value = e.message
                                    }
                                // This has the same reset as in dismiss, so a failed delete leaves
                                // the row in place with its buttons usable again.
                                busyId.value = null
                            }
                        }
                    },
                    enabled = !anyBusy,
                    colors = ButtonDefaults.buttonColors(containerColor = CpHeart),
                    content = { Text(stringResource(R.string.cposts_sheets_report_delete)) },
                )
            }
        }
    }
}
