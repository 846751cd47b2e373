/*
 * Shows the selected filter in one setup summary chip, under the localized effect label, by
 * passing both strings to SetupSummaryChip.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

class EffectChipItem(private val selectedFilter: String) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SetupSummaryChip(stringResource(id = R.string.streamsetup_effect), selectedFilter)
    }
}
