/*
 * Shows the selected rating in a SetupSummaryChip under the fixed literal label FSK.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class RatingChipItem(private val selectedRating: String) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SetupSummaryChip("FSK", selectedRating)
    }
}
