/*
 * Cancel action for the delete question, which only resets the shared loeschenFrage flag.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
private fun CancelDeleteButton(loeschenFrage: MutableState<Boolean>) {
    // Setting the flag to false closes the question without touching any data.
    TextButton(onClick = { loeschenFrage.value = false }) {
        Text(stringResource(R.string.aktion_abbrechen))
    }
}
