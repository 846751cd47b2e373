/*
 * Shows the selected category in one setup summary chip, under the localized category label, by
 * passing both strings to SetupSummaryChip.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

class CategoryChipItem(private val selectedCategory: String) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SetupSummaryChip(stringResource(id = R.string.streamsetup_category), selectedCategory)
    }
}
