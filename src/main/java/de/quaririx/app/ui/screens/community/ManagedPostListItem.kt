/*
 * Places ManagedPostList inside a lazy list item at full width, with its height capped at 280 dp.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.data.model.CommunityFeedItem

@Composable
internal fun LazyItemScope.ManagedPostListItem(
    state: CommunityUiState,
    onSelectPost: (CommunityFeedItem) -> Unit
) {
    // The 280 dp limit is only a maximum, so a shorter list keeps its own smaller height.
    ManagedPostList(
        state = state,
        onSelectPost = onSelectPost,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 280.dp)
    )
}
