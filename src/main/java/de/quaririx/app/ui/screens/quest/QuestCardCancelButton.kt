/*
 * Renders a text button that closes the delete confirmation by setting the shared flag to false,
 * without deleting anything.
 */
package de.quaririx.app.ui.screens.quest

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun QuestCardCancelButton(showDeleteConfirm: MutableState<Boolean>) {
    TextButton(
        onClick = remember { { showDeleteConfirm.value = false } },
    ) { Text("Abbrechen") }
}
