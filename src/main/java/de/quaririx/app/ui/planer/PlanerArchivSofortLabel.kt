/*
 * Renders planer_termin_sofort as one Text whose color and style come from the surrounding
 * composition.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object PlanerArchivSofortLabel {
    @Composable
    operator fun invoke() {
        Text(text = stringResource(R.string.planer_termin_sofort))
    }
}
