/*
 * Renders the konten_entfernen_ja string in the bwDanger color; ComposableSingletonsKontenUi
 * exposes it as the RowScope lambda entfernenJa.
 */
package de.quaririx.app.konten

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwDanger

@Composable
internal fun KontoEntfernenJaText() {
            Text(
                stringResource(R.string.konten_entfernen_ja),
                color = bwDanger
            )
        }
