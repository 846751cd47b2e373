/*
 * Builds one dropdown item per entry of kinds, labelled by that entry's string resource; a click
 * sets the shared kindMenu flag to false and passes onChange an update that copies the link with
 * kind set to the entry's key.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

/* compiled from: ProfileLinksSettings.kt */
internal class EditableLinkRowMenu(
    private val kinds: Map<String, Int>,
    private val onChange: ((EditableProfileLink) -> EditableProfileLink) -> Unit,
    private val kindMenu: MutableState<Boolean>,
) {

    @Composable
    fun invoke(dropdownMenu: ColumnScope) {
        for ((key, label) in kinds) {
            // Remembered per onChange and key, so the click lambda is rebuilt only when one of
            // these changes.
            val onClick = remember(onChange, key) {
                {
                    kindMenu.value = false
                    onChange { it.copy(kind = key) }
                }
            }
            DropdownMenuItem(text = { Text(stringResource(label)) }, onClick = onClick)
        }
    }
}
