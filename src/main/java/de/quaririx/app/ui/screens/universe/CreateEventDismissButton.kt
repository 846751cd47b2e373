/*
 * Cancel button for the create-event dialog. A click writes false into the show flag passed in by
 * the caller, and whatever reads that flag decides what stops being shown.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/** Dismiss button of the create-event dialog. */
class CreateEventDismissButton(private val showCreateEventDelegate: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // remember without keys keeps the same click lambda across recompositions, so the
        // TextButton always receives an identical onClick.
        TextButton(onClick = remember {
            { showCreateEventDelegate.value = false }
        }, content = { Text(stringResource(id = R.string.cancel)) })
    }
}
