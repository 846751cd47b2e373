/*
 * Shows the clipsfeed_manage_clip string with default styling; having no RowScope receiver, it
 * fits any composable slot.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object ClipsFeedLambda43 {
    @Composable fun invoke() {
        Text(stringResource(R.string.clipsfeed_manage_clip))
    }
}
