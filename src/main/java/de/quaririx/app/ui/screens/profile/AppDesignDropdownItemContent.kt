package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun AppDesignDropdownItemContent(option: AppDesignOption, isSelected: Boolean) {
    // The option content spans the full width available in the menu item.
    AppDesignDropdownContent(option, isSelected, Modifier.fillMaxWidth())
}
