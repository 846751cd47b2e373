/*
 * Fills the confirm bar's row with either a spinner or a bold label, chosen from the
 * BeitragEditorUi state it is given.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.quaririx.app.R

internal class BestaetigenLeisteInhalt(private val s: BeitragEditorUi) {
    @Composable
    fun RowScope.Inhalt() {
        // While planen is true, the spinner takes the place of the label, whatever sofort and
        // geplant say.
        if (s.planen) {
            // The spinner uses the surrounding content color, so it matches the label it replaces.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                strokeWidth = 2.dp,
                color = LocalContentColor.current,
            )
        } else {
            Text(
                text = when {
                    // The order of the cases matters: sofort wins over geplant, so with both true
                    // the label is the publish-now text, and with neither it is the plan-confirm
                    // text.
                    s.sofort -> stringResource(R.string.planer_jetzt_veroeffentlichen)
                    s.geplant -> stringResource(R.string.planer_termin_bestaetigen)
                    else -> stringResource(R.string.planer_bestaetigen_planen)
                },
                fontWeight = FontWeight.Bold,
                color = LocalContentColor.current,
            )
        }
    }
}
