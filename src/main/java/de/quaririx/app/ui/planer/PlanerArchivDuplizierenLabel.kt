/*
 * Renders planer_als_entwurf_duplizieren as plain Text; with no color set, it inherits the
 * enclosing content color.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object PlanerArchivDuplizierenLabel {
    @Composable
    operator fun invoke() {
        Text(text = stringResource(R.string.planer_als_entwurf_duplizieren))
    }
}
