/*
 * Shows planer_erneut_veroeffentlichen with an explicit BwText color, so it does not follow the
 * enclosing content color as PlanerArchivErneutLabel's identical string does.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText

internal object PlanerArchivErneutTitel {
    @Composable
    operator fun invoke() {
        Text(
            stringResource(R.string.planer_erneut_veroeffentlichen),
            color = BwText
        )
    }
}
