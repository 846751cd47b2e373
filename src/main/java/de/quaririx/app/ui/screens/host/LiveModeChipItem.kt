/*
 * Shows the selected live mode in one setup summary chip, under the localized mode label, by
 * passing both strings to SetupSummaryChip unchanged.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

class LiveModeChipItem(private val selectedLiveMode: String) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SetupSummaryChip(stringResource(id = R.string.streamsetup_mode), selectedLiveMode)
    }
}
