/*
 * Shows the planer_ansehen string in one Text, inheriting color and style from the surrounding
 * composition.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object PlanerArchivAnsehenLabel {
    @Composable
    operator fun invoke() {
        Text(text = stringResource(R.string.planer_ansehen))
    }
}
