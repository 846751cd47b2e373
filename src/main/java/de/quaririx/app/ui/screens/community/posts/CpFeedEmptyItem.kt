/*
 * Renders the feed's empty state as a 320 dp lazy-list item, with message and button label taken
 * from the UI state.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

/** Empty-State (kontext-abhängig: Following leer vs. kein Post). */
@Composable
internal fun LazyItemScope.CpFeedEmptyItem(state: CpUiState, onRetry: () -> Unit) {
    // The message depends only on the FOLLOWING filter and the label only on canPost, but both
    // labels trigger the same onRetry callback.
    CpEmptyState("📸",
        if (state.filter == CpFilter.FOLLOWING) stringResource(R.string.compost_following_empty)
        else stringResource(R.string.compost_no_posts),
        actionLabel = if (state.canPost) stringResource(R.string.compost_share_first)
        else stringResource(R.string.compost_check_later),
        onAction = onRetry,
        modifier = Modifier.height(320.dp))
}
