/*
 * Shows the recording prompt for DJ mode, with the content chosen by the DjDialog value passed in.
 * The composable holds no state of its own. The caller decides which variant appears and receives
 * every choice through the callbacks. Hiding the dialog after a choice is therefore left to
 * whoever owns that DjDialog value.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

private const val NETZ_TIMEOUT_MS = 5000L
const val PREF_DJ_MODUS = "stream_setup_dj_modus"
private const val TAG = "DjModus"

// Bei fehlendem PREMIUM+ erscheint ein Dialog; der DJ kann auch ohne Aufnahme weiter streamen.
@Composable
internal fun DjAufnahmeDialog(
    dialog: DjDialog,
    onAufzeichnen: (aufzeichnen: Boolean) -> Unit,
    onPremiumPlusHolen: () -> Unit,
    onWeiterOhne: () -> Unit,
    onAbbrechen: () -> Unit,
) {
    // Both branches use the same dark colours. In both, onDismissRequest (fired by a tap outside
    // or the back button) goes to onAbbrechen, so closing the dialog is reported separately from
    // either button. The Aufzeichnen text passes dialog.tage as the format argument of its string
    // resource.
    when (dialog) {
        is DjDialog.Aufzeichnen -> AlertDialog(
            onDismissRequest = onAbbrechen,
            containerColor = Color(0xFF16122A),
            titleContentColor = Color.White,
            textContentColor = Color(0xFFCCCCDD),
            title = { Text(text = stringResource(R.string.djmodus_record_title)) },
            text = {
                Text(
                    text = stringResource(R.string.djmodus_record_text, dialog.tage),
                    fontSize = 14.sp,
                )
            },
            confirmButton = {
                TextButton(onClick = { onAufzeichnen(true) }) {
                    // The confirm button reports true and the dismiss button below reports false,
                    // so one callback carries both answers.
                    Text(
                        text = stringResource(R.string.djmodus_record_again),
                        color = WBPrimary,
                    )
                }
            },
            dismissButton = {
                TextButton(onClick = { onAufzeichnen(false) }) {
                    Text(
                        text = stringResource(R.string.djmodus_record_no),
                        color = Color.Gray,
                    )
                }
            },
        )
        // PremiumPlusFehlt is matched as a single object and carries no data. Its confirm button
        // hands off to onPremiumPlusHolen, and its dismiss button calls onWeiterOhne rather than
        // onAbbrechen.
        DjDialog.PremiumPlusFehlt -> AlertDialog(
            onDismissRequest = onAbbrechen,
            containerColor = Color(0xFF16122A),
            titleContentColor = Color.White,
            textContentColor = Color(0xFFCCCCDD),
            title = { Text(text = stringResource(R.string.djmodus_record_premiumplus_missing_title)) },
            text = { Text(text = stringResource(R.string.djmodus_record_premiumplus_missing_text)) },
            confirmButton = {
                TextButton(onClick = onPremiumPlusHolen) {
                    Text(
                        text = stringResource(R.string.djmodus_record_premiumplus_missing_confirm),
                        color = WBPrimary,
                    )
                }
            },
            dismissButton = {
                TextButton(onClick = onWeiterOhne) {
                    Text(
                        text = stringResource(R.string.djmodus_record_premiumplus_missing_dismiss),
                        color = Color.Gray,
                    )
                }
            },
        )
    }
}
