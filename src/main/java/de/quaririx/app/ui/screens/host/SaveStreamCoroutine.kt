/*
 * Runs one save with the field values read at call time and shows the returned text as the status
 * message.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState
import de.quaririx.app.streaming.StreamSession

/** Reads the edit-field states and saves the stream metadata. */
internal suspend fun saveStreamCoroutine(
    model: HostAdminPanelViewModel,
    session: StreamSession,
    title: MutableState<String>,
    category: MutableState<String>,
    rating: MutableState<String>,
    statusMsg: MutableState<String>,
    saving: MutableState<Boolean>,
) {
    statusMsg.value = model.speichereStream(
        session, title.value, category.value, rating.value,
    )
    // Cleared only after the save returns, which keeps the button disabled for the whole save.
    saving.value = false
}
