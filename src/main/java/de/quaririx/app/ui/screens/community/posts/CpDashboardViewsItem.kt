/*
 * Draws a daily-views bar chart from the insights. Each of the last 30 days gets a bar scaled
 * against the highest count. The chart carries a spoken description of every day, and the first
 * and last shown days are labelled beneath it. Both the maxOf and first() calls need a non-empty
 * daily list.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.data.model.CpInsights
import de.quaririx.app.ui.theme.WbNeonBlue
import de.quaririx.app.ui.theme.WbSurfaceDark
import de.quaririx.app.ui.theme.WbTextSecondary
import de.quaririx.app.ui.theme.WbTextTertiary

import kotlin.ranges.coerceIn

@Composable
internal fun CpDashboardViews(insights: CpInsights) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(WbSurfaceDark).padding(12.dp),
    ) {
        Text(stringResource(R.string.cposts_sheets_views_per_day), color = WbTextSecondary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(8.dp))
        // The floor of 1 keeps the divisor non-zero when every day has zero views. The scan covers
        // the whole list, not only the 30 bars drawn: for views 0, 5 and 10, maxV is 10 and the
        // 5-view bar fills half the height.
        val maxV = maxOf(1, insights.daily.maxOf { it.views })
        // The description joins every day in the list, so it can name more days than the 30 bars
        // drawn.
        val viewsDesc = stringResource(
            R.string.cposts_sheets_views_per_day_desc,
            insights.daily.joinToString { "${it.day} ${it.views}" },
        )
        Row(
            Modifier
                .fillMaxWidth()
                .height(90.dp)
                .semantics { contentDescription = viewsDesc },
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            // The 3% floor keeps a zero-view day visible as a sliver, for example 0/10 becomes
            // about 2.7dp of the 90dp row.
            insights.daily.takeLast(30).forEach { d ->
                Box(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight((d.views.toFloat() / maxV).coerceIn(0.03f, 1f))
                        .clip(RoundedCornerShape(topStart = 2.dp, topEnd = 2.dp))
                        .background(WbNeonBlue),
                )
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start) {
            // takeLast(5) keeps only the last five characters of each day string. The weight lets
            // this label take the free space, pushing the last day's label to the right edge.
            Text(insights.daily.takeLast(30).first().day.takeLast(5), color = WbTextTertiary, fontSize = 10.sp, modifier = Modifier.weight(1f))
            Text(insights.daily.last().day.takeLast(5), color = WbTextTertiary, fontSize = 10.sp)
        }
    }
}
