/*
 * Supplies the auto-mirrored back arrow icon, tinted bwText, with a content description read from
 * a string resource.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

/** Composable-Lambda aus PlanerScreen. */
internal object PlanerZurueckIcon {
    /**
     * AutoMirrored flips the arrow under right-to-left layout direction, so it points the correct
     * way in either direction.
     */
    val inhalt: @Composable () -> Unit = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = stringResource(R.string.planer_zurueck),
                        tint = bwText,
                    )
                }
}
