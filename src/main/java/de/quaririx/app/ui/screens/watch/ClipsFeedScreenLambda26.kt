/*
 * Holds a receiverless composable that renders the localized clipsfeed_delete_clip_q string as
 * Text.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object ClipsFeedScreenLambda26 {
    /**
     * It has no RowScope receiver, so any composable slot can call it.
     */
    @JvmField
    val lambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.clipsfeed_delete_clip_q))
    }
}
