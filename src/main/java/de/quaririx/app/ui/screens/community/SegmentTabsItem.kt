/*
 * Renders a row of five member-segment tabs inside a lazy list item, each labelled with its member
 * count. The segments map supplies every count except the all tab, which uses the full member list
 * size. A tap writes the tab's key into the shared segmentFilter state, so every reader of that
 * state recomposes, including this row, which then moves its highlight.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.data.model.CommunityMemberInsight

class SegmentTabsItem(private val members: List<CommunityMemberInsight>, private val segments: Map<String, Int>, private val segmentFilter: MutableState<String>) {@Composable
      operator fun invoke(scope: LazyItemScope) {
    Row(horizontalArrangement =  Arrangement.spacedBy(6.dp)) {
        // These keys are both written to segmentFilter and looked up in segments, so they must
        // match the map's keys. A segment missing from the map counts as 0: with segments =
        // {neu=3}, neu shows 3 and aktiv shows 0.
        listOf("alle" to stringResource(R.string.commod_seg_all),
            "neu" to stringResource(R.string.commod_seg_new),
            "aktiv" to stringResource(R.string.commod_seg_active),
            "einschlafend" to stringResource(R.string.commod_seg_dozing),
            "weg" to stringResource(R.string.commod_seg_gone)
        ).forEach { (key, label) ->
            val count = if (key == "alle") members.size else (segments[key] ?: 0)
            // Uses an exact string comparison, so a filter value outside these five keys
            // highlights no tab.
            val sel =  segmentFilter.value == key
            // The badge resource receives the label and the count as format arguments.
            Text(stringResource(R.string.commod_tab_badge, label, count),
                modifier = Modifier.clip(RoundedCornerShape(7.dp))
                    .clickable { segmentFilter.value = key }
                .padding(horizontal = 8.dp, vertical = 5.dp),
                color = if (sel) Color(0xFF6C63FF) else Color.White.copy(alpha = 0.55f),
                fontSize = 11.sp,
                fontWeight = if (sel) FontWeight.Bold else FontWeight.Normal)
        }
    }
}
}
