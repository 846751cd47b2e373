/*
 * Supplies the OK action for the invalid-birthdate dialog, labelled with Android's built-in OK
 * string.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

internal class BirthdateInvalidOkButton(
    private val showBirthdateInvalidDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // This only writes false into the shared flag; the composable that reads that state reacts
        // when it recomposes.
        TextButton(onClick = { showBirthdateInvalidDialog.value = false }) {
            Text(stringResource(android.R.string.ok))
        }
    }
}
