/*
 * Shows planer_erneut_veroeffentlichen with an explicit BwText color, so it does not follow the
 * enclosing content color as PlanerArchivLambda3's identical string does.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText

internal object PlanerArchivLambda7 {
    @Composable
    operator fun invoke() {
        Text(
            stringResource(R.string.planer_erneut_veroeffentlichen),
            color = BwText
        )
    }
}
