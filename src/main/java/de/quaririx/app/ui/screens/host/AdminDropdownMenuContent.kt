/*
 * Emits one DropdownMenuItem per option in the caller's column; each click calls onSelected before
 * clearing the shared expanded flag.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.quaririx.app.ui.theme.bwText

/** Entries of the admin dropdown; choosing one reports it and closes the menu. */
@Composable
internal fun ColumnScope.AdminDropdownMenuContent(
    options: List<String>,
    onSelected: (String) -> Unit,
    expanded: MutableState<Boolean>,
) {
    // Items keep list order, so an empty list gives a menu with no entries and duplicates show up
    // twice.
    for (option in options) {
        DropdownMenuItem(
            text = { Text(option, color = bwText) },
            onClick = {
                onSelected(option)
                expanded.value = false
            },
        )
    }
}
