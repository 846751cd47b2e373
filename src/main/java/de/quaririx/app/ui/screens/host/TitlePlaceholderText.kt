/*
 * Shows the localized title placeholder in white at 45 percent opacity; with no style passed, its
 * font comes from the surrounding LocalTextStyle.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
internal fun TitlePlaceholderText() {
    Text(
        stringResource(R.string.streamsetup_title_placeholder),
        color = Color.White.copy(alpha = 0.45f)
    )
}
