/*
 * Draws the filled Close material icon, tinted with bwText2 and described by the konten_entfernen
 * string for accessibility services.
 */
package de.quaririx.app.konten

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

@Composable
internal fun KontoEntfernenIcon() {
            // The description comes from the same resource as KontoEntfernenTitel, so the icon and
            // that title read identically.
            Icon(
                Icons.Filled.Close,
                contentDescription = stringResource(R.string.konten_entfernen),
                tint = bwText2
            )
        }
