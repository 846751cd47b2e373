/*
 * Holds a receiverless composable that renders the localized clipsfeed_delete_comments_deleted
 * string as Text.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object ClipsFeedCommentsDeletedText {
    /**
     * stringResource reads the text for the current configuration at composition time.
     */
    @JvmField
    val lambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.clipsfeed_delete_comments_deleted))
    }
}
