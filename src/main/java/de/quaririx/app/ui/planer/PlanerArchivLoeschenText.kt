/*
 * Draws a single Text with the planer_archiv_loeschen_text resource, tinted BwText2; the string is
 * resolved from resources on each composition.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText2

internal object PlanerArchivLoeschenText {
    @Composable
    operator fun invoke() {
        Text(
            stringResource(R.string.planer_archiv_loeschen_text),
            color = BwText2
        )
    }
}
