/*
 * Renders a full-width bottom bar, padded above the navigation bar, that shows only a notice when
 * nichtMehr is true and otherwise a confirm button with a hint line below it. The button calls
 * model.planen() and takes no taps while ui.planen or ui.uploadLaeuft is set. Its label comes from
 * BestaetigenLeisteButtonContent, which switches on ui.uploadLaeuft between a spinner with status
 * text and the content of BestaetigenLeisteInhalt.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText2

@Composable
internal fun BestaetigenLeisteContent(
    nichtMehr: Boolean,
    ui: BeitragEditorUi,
    model: BeitragEditorViewModel,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(12.dp),
    ) {
        // With nichtMehr true no button is composed at all, so model.planen() cannot be reached
        // from this bar.
        if (nichtMehr) {
            Text(
                stringResource(R.string.planer_schon_veroeffentlicht),
                color = bwText2,
                fontSize = 12.sp,
            )
        } else {
            // Enabled only when both flags are false: planen=false with uploadLaeuft=true gives
            // false, so the button stays disabled while the spinner is shown.
            AktionsKnopf(
                onClick = { model.planen() },
                enabled = !ui.planen && !ui.uploadLaeuft,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                colors = ButtonDefaults.buttonColors(containerColor = bwAccent),
            ) {
                // The label runs inside the button's RowScope, which is why
                // BestaetigenLeisteButtonContent is declared as a RowScope extension.
                BestaetigenLeisteButtonContent(ui = ui)
            }
            Text(
                stringResource(R.string.planer_bestaetigen_hinweis),
                color = bwText2,
                fontSize = 11.sp,
                modifier = Modifier.padding(top = 4.dp),
            )
        }
    }
}

/** Inhalt des Bestätigen-Buttons: Spinner mit Status-Text, solange der Upload läuft, sonst [BestaetigenLeisteInhalt]. */
@Composable
private fun RowScope.BestaetigenLeisteButtonContent(ui: BeitragEditorUi) {
    if (ui.uploadLaeuft) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                strokeWidth = 2.dp,
                color = MaterialTheme.colorScheme.onPrimary,
            )
            // A null uploadStatus falls back to the generic upload text, so a missing status still
            // leaves a visible label next to the spinner.
            Text(
                ui.uploadStatus ?: stringResource(R.string.planer_button_upload_laeuft),
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onPrimary,
                modifier = Modifier.padding(start = 10.dp),
            )
        }
    } else {
        // with makes the new BestaetigenLeisteInhalt the receiver, so its Inhalt() member is
        // composed here.
        with(BestaetigenLeisteInhalt(ui)) { Inhalt() }
    }
}
