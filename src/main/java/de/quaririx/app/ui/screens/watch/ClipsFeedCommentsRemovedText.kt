/*
 * Exposes a composable lambda that renders the clipsfeed_delete_comments_removed string resource
 * as plain Text with default styling.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal val ClipsFeedCommentsRemovedText: @Composable (() -> Unit) = {
    Text(stringResource(R.string.clipsfeed_delete_comments_removed))
}
