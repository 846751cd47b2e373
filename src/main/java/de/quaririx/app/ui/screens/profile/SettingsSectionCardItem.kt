package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** List item rendering one settings section as a card. */
internal class SettingsSectionCardItem(
    private val section: SettingsSectionUi,
    private val onAction: (SettingsActivitiesAction) -> Unit,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Draws the whole card. Actions from the card go to the caller's onAction as they are.
        SettingsSectionCard(ui = section, onAction = onAction)
    }
}
