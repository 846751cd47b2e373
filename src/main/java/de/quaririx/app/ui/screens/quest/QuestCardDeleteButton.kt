/*
 * Renders a bold button that confirms deletion by hiding the confirmation and then invoking the
 * caller's delete callback.
 */
package de.quaririx.app.ui.screens.quest

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun QuestCardDeleteButton(
    onDelete: () -> Unit,
    showDeleteConfirm: MutableState<Boolean>,
) {
    TextButton(
        // Hide the confirmation first, then run the delete action
        onClick = remember(onDelete) {
            { showDeleteConfirm.value = false; onDelete() }
        },
    ) { Text("Löschen", fontWeight = FontWeight.Bold) }
}
