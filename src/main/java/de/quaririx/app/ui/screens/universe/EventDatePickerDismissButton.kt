/*
 * Cancel button for the event date picker: it only clears the show flag and leaves any stored
 * event date untouched.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/** Dismiss button of the event date picker. */
class EventDatePickerDismissButton(private val showEventDatePickerDelegate: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // remember without keys keeps the same click lambda across recompositions, so the
        // TextButton always gets the same onClick.
        TextButton(onClick = remember {
            { showEventDatePickerDelegate.value = false }
        }, content = { Text(stringResource(id = R.string.cancel)) })
    }
}
