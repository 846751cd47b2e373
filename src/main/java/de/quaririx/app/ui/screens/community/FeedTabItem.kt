/*
 * Draws a horizontally scrolling row of status tabs for the managed feed. ManagedFeedTabs builds a
 * fixed list of id and localized label pairs, and FeedTabItem renders one chip per index. A chip
 * is highlighted when its id equals state.managedFeedTab, and a tap passes that id to onSelectTab.
 * No selection is held here, so the highlight moves only after the caller updates the state.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextSecondary

@Composable
private fun LazyItemScope.FeedTabItem(
    items: List<Pair<String, String>>,
    index: Int,
    state: CommunityUiState,
    onSelectTab: (String) -> Unit
) {
    // The index comes from the LazyRow, which passes only 0 to tabs.size - 1, so this lookup stays
    // in range.
    val (id, label) = items[index]
    // If managedFeedTab matches none of the ids, every chip is drawn inactive.
    val active = state.managedFeedTab == id
    Surface(
        onClick = { onSelectTab(id) },
        shape = RoundedCornerShape(18.dp),
        color = if (active) wbNeonBlue else Color.White.copy(alpha = 0.07f),
        border = BorderStroke(1.dp, if (active) wbNeonBlue else Color.White.copy(alpha = 0.10f))
    ) {
        Text(
            text = label,
            color = if (active) Color.Black else wbTextSecondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
        )
    }
}

/**
 * The managed feed's tabs ([FeedTabItem] each), by the post statuses the editor sets ("published": the
 * approved ones); a tap loads that tab's posts.
 */
@Composable
internal fun ManagedFeedTabs(state: CommunityUiState, onSelectTab: (String) -> Unit) {
    val tabs = listOf(
        "published" to stringResource(R.string.clipsfeed_published),
        "draft" to stringResource(R.string.comscr_tab_drafts),
        "scheduled" to stringResource(R.string.comscr_tab_scheduled),
        "archived" to stringResource(R.string.comscr_tab_archived),
        "hidden" to stringResource(R.string.clipsfeed_hidden),
        "deleted" to stringResource(R.string.comscr_tab_deleted),
    )
    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // The status ids serve as keys, and keys in a lazy list must be unique, so a repeated id
        // would fail.
        items(tabs.size, key = { tabs[it].first }) { index -> FeedTabItem(tabs, index, state, onSelectTab) }
    }
}
