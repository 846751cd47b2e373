/*
 * Renders the "Abbrechen" text button, which only sets the shared visibility flag to false and
 * leaves the form's text and audience state as they are.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun AnnouncementCancelButton(
    showCreateAnnouncement: MutableState<Boolean>
) {
    TextButton(
        onClick = { showCreateAnnouncement.value = false },
        enabled = true, content = { Text("Abbrechen") }
    )
}
