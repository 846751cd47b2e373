/*
 * Cancels the share choice: the button only sets showShareChoice to false and starts no sharing,
 * so the caller's choice dialog simply closes.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

@Composable
internal fun HostStreamShareChoiceButton(showShareChoice: MutableState<Boolean>) {
    TextButton(
        onClick = { showShareChoice.value = false }
    ) {
        Text(AppTexte.s(R.string.common_cancel))
    }
}
