/*
 * Shows the stories bar as one lazy-list item, followed by a thin divider.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.CpFeedStoriesItem(state: CpUiState, onAddStory: () -> Unit, onOpenOwnStory: (String) -> Unit, onOpenStory: (String) -> Unit) {
    // The two open callbacks receive a group and forward only its username; hasAny is true exactly
    // when an own story exists.
    CpStoriesBar(
        group = state.ownStory,
        groups = state.storyGroups,
        hasAny = state.ownStory != null,
        onAdd = onAddStory,
        onOpenOwn = { onOpenOwnStory(it.username) },
        onOpen = { onOpenStory(it.username) }
    )
    HorizontalDivider(thickness = 0.5.dp, color = cpDivider)
}
