/*
 * Shows the posts of the managed feed as a lazy column of tappable cards, or a centred spinner
 * while a load runs and no posts are held yet. Each card is identified by its id, or by its
 * feedItemId as text when the id is blank. That same key serves as the lazy-list key and decides
 * which card is drawn as selected. A tap hands the card's post to onSelectPost.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.CommunityFeedItem
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextTertiary

/**
 * The posts of the managed feed tab ([CommunityUiState.managedFeedItems]); a tap selects a post
 * for the editor, and the selected one is outlined.
 */
@Composable
internal fun ManagedPostList(
    state: CommunityUiState,
    onSelectPost: (CommunityFeedItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    val posts = state.managedFeedItems
    // The spinner shows only when nothing is loaded yet; during a reload that already has posts,
    // the old list stays visible.
    if (state.isLoadingManagedFeed && posts.isEmpty()) {
        Row(modifier.padding(16.dp), horizontalArrangement = Arrangement.Center) {
            CircularProgressIndicator(color = wbNeonBlue)
        }
        return
    }
    LazyColumn(modifier = modifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Keys must be unique in a LazyColumn; for example, a post with a blank id and feedItemId
        // 42 gets the key "42".
        items(
            posts.size,
            key = ManagedPostListKeyLookup({ it.id.ifBlank { it.feedItemId.toString() } }, posts),
            contentType = ManagedPostListContentTypeLookup(ManagedPostListNullContentType, posts),
        ) { index ->
            val item = posts[index]
            // When no post is selected, the left side is null, which never equals a String key, so
            // no card is outlined.
            val selected = state.selectedManagedFeedItem?.let { it.id.ifBlank { it.feedItemId.toString() } } == item.id.ifBlank { item.feedItemId.toString() }
            // Keyed on the callback and the item, so the click lambda is rebuilt only when one of
            // them changes.
            val onClick = remember(onSelectPost, item) { ManagedPostSelectClick(onSelectPost, item) }
            Surface(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                color = Color.White.copy(alpha = if (selected) 0.10f else 0.05f),
                border = BorderStroke(1.dp, if (selected) wbNeonBlue else Color.White.copy(alpha = 0.09f)),
            ) {
                Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The weight takes up the width that is left, which keeps the status text
                    // pinned to the right edge.
                    Column(Modifier.weight(1f)) {
                        // A blank title falls back to effectiveBody, cut to one line with an
                        // ellipsis.
                        Text(
                            item.title.ifBlank { item.effectiveBody },
                            color = wbTextPrimary,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Text(item.visibility, color = wbTextTertiary, fontSize = 11.sp)
                    }
                    Spacer(Modifier.width(8.dp))
                    Text(item.status, color = wbTextTertiary, fontSize = 11.sp)
                }
            }
        }
    }
}
