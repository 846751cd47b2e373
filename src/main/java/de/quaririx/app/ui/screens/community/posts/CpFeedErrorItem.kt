/*
 * Renders the feed's error state as a 320 dp lazy-list item with a tap-to-retry action.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

/** Error-State mit Retry. */
@Composable
internal fun LazyItemScope.CpFeedErrorItem(state: CpUiState, onRetry: () -> Unit) {
    // A null error is passed as an empty message, so the item still renders with its retry action.
    CpEmptyState("📡", state.error.orEmpty(),
        actionLabel = stringResource(R.string.compost_tap_retry), onAction = onRetry,
        modifier = Modifier.height(320.dp))
}
