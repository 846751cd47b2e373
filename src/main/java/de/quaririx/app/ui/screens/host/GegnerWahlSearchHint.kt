/*
 * Renders the search-names hint as faint white text.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
internal fun GegnerWahlSearchHint() {
    // stringResource picks the text for the current locale; alpha 0.32 keeps it dimmer than the
    // 0.65-alpha close icon.
    Text(
        stringResource(R.string.gegnerwahl_search_names),
        color = Color.White.copy(alpha = 0.32f),
    )
}
