/*
 * Draws the ArrowBack icon in BwText with the planer_zurueck content description.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText

/** Back arrow icon of the top bar. */
internal object PlanerArchivZurueckIcon {
    @Composable
    operator fun invoke() {
        // The AutoMirrored variant flips horizontally in right-to-left layouts, so the arrow still
        // points toward the start edge.
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.planer_zurueck),
            tint = BwText
        )
    }
}
