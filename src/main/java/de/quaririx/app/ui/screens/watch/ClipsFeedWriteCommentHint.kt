/*
 * Renders the localized clipsfeed_write_comment string as Text in white at reduced opacity.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object ClipsFeedWriteCommentHint {
    @JvmField
    val lambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.clipsfeed_write_comment),
            color = Color.White.copy(alpha = 0.4f),
        )
    }
}
