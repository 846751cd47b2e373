/*
 * Renders the host admin panel: a title, a horizontally scrolling row of tab chips built from
 * label and icon pairs, and the selected tab's content below them. The caller owns the selection.
 * Chips report taps through onTabSelect, and the panel only reads selectedTab to style the chips
 * and pick the content. Every tab gets the StreamSession, but only the stream, restream and ads
 * tabs also get the view model.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

@Composable
internal fun AdminPanelContent(
    tabs: List<Pair<String, ImageVector>>,
    selectedTab: Int,
    onTabSelect: (Int) -> Unit,
    signaling: StreamSession,
    viewModel: HostAdminPanelViewModel,
) {
    // The panel fills the full width but only 75% of the maximum height the parent allows, so it
    // does not cover the whole screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.75f)
            .padding(horizontal = 16.dp),
    ) {
        Text(
            text = "Admin Panel",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            color = bwText,
            modifier = Modifier.padding(bottom = 12.dp),
        )
        LazyRow(
            modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // The list index is both the chip key and the tab number matched in the when below, so
            // the order of tabs must follow the branch order 0 to 5.
            items(tabs.size) { index ->
                val active = selectedTab == index
                // The active chip gets a 20% accent fill and a 70% accent border, while inactive
                // ones get faint white. Because clickable comes before padding, taps on the padded
                // area also select the tab.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(
                            if (active) bwAccent.copy(alpha = 0.2f) else Color.White.copy(alpha = 0.06f)
                        )
                        .border(
                            1.dp,
                            if (active) bwAccent.copy(alpha = 0.7f) else Color.White.copy(alpha = 0.12f),
                            RoundedCornerShape(8.dp),
                        )
                        .clickable { onTabSelect(index) }
                        .padding(horizontal = 10.dp, vertical = 7.dp),
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            tabs[index].second,
                            null,
                            tint = if (active) bwAccent else bwText2,
                            modifier = Modifier.size(13.dp),
                        )
                        Text(
                            tabs[index].first,
                            color = if (active) bwAccent else bwText2,
                            fontSize = 11.sp,
                            fontWeight = if (active) FontWeight.Bold else FontWeight.Normal,
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // A selectedTab outside 0..5 matches no branch, so only the chips show. Any entry in tabs
        // past index 5 likewise opens an empty area.
        when (selectedTab) {
            0 -> StreamTab(signaling = signaling, viewModel = viewModel)
            1 -> ViewerTab(signaling = signaling)
            2 -> ChatTab(signaling = signaling)
            3 -> RestreamTab(signaling = signaling, viewModel = viewModel)
            4 -> SecurityTab(signaling = signaling)
            5 -> AdsTab(signaling = signaling, viewModel = viewModel)
        }
    }
}
