/*
 * Shows the localized optional-title string as plain text in white at 30% opacity, with default
 * size and weight.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
private fun ClipsFeedTitleOptional() {
    Text(
        text = stringResource(R.string.clipsfeed_title_optional),
        color = Color.White.copy(alpha = 0.3f),
    )
}
