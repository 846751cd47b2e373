/*
 * Renders planer_erneut_veroeffentlichen as plain Text with inherited color; PlanerArchivErneutTitel
 * shows the same string but forces BwText.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object PlanerArchivErneutLabel {
    @Composable
    operator fun invoke() {
        Text(text = stringResource(R.string.planer_erneut_veroeffentlichen))
    }
}
