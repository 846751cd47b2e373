package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.UiComposable

/**
 * Shows the chosen rating under a fixed label that ignores the locale.
 */
class RatingChipItem(private val selectedRating: String) : (@Composable @UiComposable LazyItemScope.() -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        SetupSummaryChip("FSK", selectedRating)
    }
}
