/*
 * Shows the konten_abbrechen string resource as plain text, resolved for the current
 * configuration; abbrechen wraps it.
 */
package de.quaririx.app.konten

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
internal fun KontoAbbrechenText() {
                Text(stringResource(R.string.konten_abbrechen))
            }
