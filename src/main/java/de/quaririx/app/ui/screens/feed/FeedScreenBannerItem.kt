package de.quaririx.app.ui.screens.feed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Suppress("ktlint:standard:function-naming")
class FeedScreenBannerItem(
    val onNavigateToGamingWeek: (() -> Unit)?,
    val state: State<FeedUiState>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // At most two factions are shown. A shorter list, even an empty one, is passed as is.
        val factions =
            state.value.spektakel.factions
                .take(2)
        // The banner always gets a click handler; it does nothing when no navigation callback is set.
        SpektakelBannerCard(factions, state.value.spektakel.isLive, { onNavigateToGamingWeek?.invoke() })
    }
}
