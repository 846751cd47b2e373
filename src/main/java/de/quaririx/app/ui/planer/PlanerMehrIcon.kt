/*
 * Supplies the vertical more-options icon tinted bwText, with its content description read from a
 * string resource.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

/** Composable-Lambda aus PlanerScreen. */
internal object PlanerMehrIcon {
    /**
     * Uses the same description key as the overflow icon in PlanerKalenderComposables, but tints
     * it bwText rather than bwText2.
     */
    val inhalt: @Composable () -> Unit = {
                    Icon(
                        imageVector = Icons.Filled.MoreVert,
                        contentDescription = stringResource(R.string.planer_mehr),
                        tint = bwText,
                    )
                }
}
