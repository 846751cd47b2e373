package de.quaririx.app.ui.screens.community.posts

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextSecondary

/**
 * Lambda für die Abbrechen/Zurück-Zeile des Boost-Dialogs.
 * Außerhalb des Bestätigungsmodus schließt der Abbrechen-Button den Dialog,
 * im Bestätigungsmodus führt er zurück. Die Zeile entfällt komplett,
 * solange pending gesetzt ist; während busy ist der Button deaktiviert.
 */
internal class CpBoostDialogContent(private val onDismiss: () -> Unit, private val pending: MutableState<Boolean>, private val busy: MutableState<Boolean>, private val confirming: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // While pending is set, the whole row is skipped, so neither cancel nor back can be
        // pressed.
        if (!pending.value) {
            // In confirming mode, a click only clears confirming and leaves the dialog open;
            // otherwise it calls onDismiss.
            TextButton(onClick = { if (confirming.value) confirming.value = false else onDismiss() }, enabled = !busy.value) {
                // The label follows the same flag as the click.
                Text(stringResource(if (confirming.value) R.string.cposts_sheets_back else R.string.common_cancel), color = wbTextSecondary)
            }
        }
    }
}
