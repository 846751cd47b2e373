/*
 * Supplies a refresh icon tinted bwText whose content description is read from a string resource
 * during composition, so it follows the current locale.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

/** Composable-Lambda aus PlanerScreen. */
internal object PlanerNeuLadenIcon {
    /**
     * As a val, the lambda is created once and the same instance is handed over on every
     * recomposition.
     */
    val inhalt: @Composable () -> Unit = {
                    Icon(
                        imageVector = Icons.Filled.Refresh,
                        contentDescription = stringResource(R.string.planer_neu_laden),
                        tint = bwText,
                    )
                }
}
