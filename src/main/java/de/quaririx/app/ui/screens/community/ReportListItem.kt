/*
 * Draws one moderation report as a bordered dark card, picked from the held list by index. The
 * card has a header row with a severity-coloured dot, the violation type and who it targets. Below
 * that come an optional message preview and a dim footer of reporter, status and timestamp.
 * Missing fields fall back to string resources or placeholders rather than leaving gaps.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.CommunityReport
import java.util.Locale

class ReportListItem(
    private val items: List<CommunityReport>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws for an index outside items. The severity match below lowercases with Locale.ROOT,
        // so "HIGH" or "High" both pick red, while null or any unrecognised value falls to the
        // blue default.
        val report = items[index]
        // Colour of the severity dot
        val severityColor = when (report.violationSeverity?.lowercase(Locale.ROOT)) {
            "high" -> Color(0xFFEF4444)
            "medium" -> Color(0xFFF6C453)
            else -> Color(0xFF60C8FF)
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFF141827))
                .border(1.dp, Color.White.copy(alpha = 0.07f), RoundedCornerShape(10.dp))
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An 8 dp box with a 4 dp corner radius is clipped to a full circle.
                Box(
                    Modifier
                        .size(8.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(severityColor)
                )
                // A null violation type falls back to the generic report string.
                Text(
                    text = report.violationType ?: stringResource(R.string.commod_report),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                // The target falls back to username and then to an em dash. maxLines = 1 with
                // ellipsis keeps a long name from wrapping the header row.
                Text(
                    text = stringResource(
                        R.string.commod_against,
                        report.targetUsername ?: report.username ?: "\u2014"
                    ),
                    color = Color.White.copy(alpha = 0.55f),
                    fontSize = 10.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // Message preview, capped at 400 characters
            val messageContent = report.messageContent?.takeIf { it.isNotBlank() }
            // Null and blank messages both skip the preview entirely, so no empty line takes up a
            // spacedBy gap.
            if (messageContent != null) {
                Text(
                    text = messageContent.take(400),
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 11.sp
                )
            }
            val reportedBy = report.reporterUsername?.let {
                stringResource(R.string.commod_reported_by, it)
            }
            // Only present parts are joined with middle dots. Status is shown as stored, and the
            // timestamp has T replaced by a space and is cut to its first 16 characters.
            Text(
                text = listOfNotNull(
                    reportedBy,
                    report.status,
                    report.createdAt?.replace('T', ' ')?.take(16)
                ).joinToString(" \u00b7 "),
                color = Color.White.copy(alpha = 0.45f),
                fontSize = 10.sp
            )
        }
    }
}
