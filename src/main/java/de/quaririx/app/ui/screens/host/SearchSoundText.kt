/*
 * Shows the localized search-sound hint in white at 38 percent opacity; with no style passed, it
 * takes its font from the surrounding text style.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
internal fun SearchSoundText() {
    Text(
        stringResource(R.string.streamsetup_search_sound),
        color = Color.White.copy(alpha = 0.38f)
    )
}
