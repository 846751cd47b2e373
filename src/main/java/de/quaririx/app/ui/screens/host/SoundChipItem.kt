/*
 * Shows the selected sound in a SetupSummaryChip under the fixed literal label Sound.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class SoundChipItem(private val selectedSound: String) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SetupSummaryChip("Sound", selectedSound)
    }
}
