/*
 * Confirm action for the delete question, shown in the danger color.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwDanger

@Composable
private fun ConfirmDeleteButton(
        vm: BeitragEditorViewModel,
        loeschenFrage: MutableState<Boolean>
) {
    // The flag is cleared before vm.loeschen runs, so the question is already dismissed when the
    // deletion starts.
    TextButton(
            onClick = {
                loeschenFrage.value = false
                vm.loeschen()
            }
    ) { Text(stringResource(R.string.aktion_loeschen_bestaetigen), color = bwDanger) }
}
