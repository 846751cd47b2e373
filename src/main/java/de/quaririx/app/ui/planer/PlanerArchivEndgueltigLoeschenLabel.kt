/*
 * Renders the planer_endgueltig_loeschen string in BwDanger, unlike the other label objects here,
 * which use BwText, BwText2, BwAccent or the inherited color.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwDanger

internal object PlanerArchivEndgueltigLoeschenLabel {
    @Composable
    operator fun invoke() {
        Text(
            stringResource(R.string.planer_endgueltig_loeschen),
            color = BwDanger
        )
    }
}
