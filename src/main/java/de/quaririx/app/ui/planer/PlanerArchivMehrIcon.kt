/*
 * Draws the vertical three-dot MoreVert icon in BwText2 as a stateless composable with no click
 * handling of its own.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText2

internal object PlanerArchivMehrIcon {
    @Composable
    operator fun invoke() {
        // The non-null planer_mehr description lets accessibility services announce the icon
        // instead of skipping it.
        Icon(
            Icons.Default.MoreVert,
            contentDescription = stringResource(R.string.planer_mehr),
            tint = BwText2
        )
    }
}
