/*
 * Dismisses the end-stream confirmation without ending anything: the continue button only sets
 * showEndDialog to false, so the stream keeps running.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

@Composable
internal fun HostStreamEndDialogButton(showEndDialog: MutableState<Boolean>) {
    TextButton(
        onClick = { showEndDialog.value = false }
    ) {
        Text(AppTexte.s(R.string.hostbody_continue))
    }
}
