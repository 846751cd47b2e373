/*
 * A save button for the title and category dialog that hands both current values to onSpeichern.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

@Composable
private fun HostTitelKategorieDialogButton(
    onSpeichern: (String, String) -> Unit,
    kategorie: MutableState<String>,
    titel: MutableState<String>
) {
    // Category goes first, then title; the states are read at tap time, so later edits still reach
    // the callback.
    val klick = remember(onSpeichern) { { onSpeichern(kategorie.value, titel.value) } }
    TextButton(onClick = klick) {
        Text(AppTexte.s(R.string.common_save))
    }
}
