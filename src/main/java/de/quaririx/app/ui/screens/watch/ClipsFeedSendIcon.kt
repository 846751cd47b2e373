/*
 * Draws the auto-mirrored filled Send icon in white, labelled with the localized clipsfeed_send
 * string.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object ClipsFeedSendIcon {
    @JvmField
    val lambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Send,
            contentDescription = stringResource(R.string.clipsfeed_send),
            tint = Color.White,
        )
    }
}
