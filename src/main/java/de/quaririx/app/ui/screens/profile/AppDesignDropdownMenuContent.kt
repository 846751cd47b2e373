/*
 * Lists one menu item per app design option and marks the one whose id equals the selected
 * option's id. Each item's click runs selectAppDesignOption through ProfileScreenClickLambda,
 * which closes the menu through the shared expanded state and reports only a newly chosen id.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun ColumnScope.AppDesignDropdownMenuContent(
    options: List<AppDesignOption>,
    selected: AppDesignOption,
    onSelect: (String) -> Unit,
    expandedDelegate: MutableState<Boolean>,
) {
    for (option in options) {
        val isSelected = option.id == selected.id
        val onClick = remember(isSelected, onSelect, option) {
            ProfileScreenClickLambda(isSelected, onSelect, option, expandedDelegate)
        }
        DropdownMenuItem(
            text = { AppDesignDropdownItemContent(option, isSelected) },
            onClick = onClick,
        )
    }
}

/** Closes the dropdown and reports the option unless it is already the selected one. */
internal fun selectAppDesignOption(
    isSelected: Boolean,
    onSelect: (String) -> Unit,
    option: AppDesignOption,
    expandedDelegate: MutableState<Boolean>,
) {
    // Closing comes first and happens on every click, so tapping the current option just dismisses
    // the menu.
    expandedDelegate.value = false
    if (!isSelected) {
        onSelect(option.id)
    }
}
