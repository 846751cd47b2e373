/*
 * Shows the konten_entfernen string as plain text, the same resource KontoEntfernenIcon uses for
 * its description.
 */
package de.quaririx.app.konten

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
internal fun KontoEntfernenTitel() {
        Text(stringResource(R.string.konten_entfernen))
    }
