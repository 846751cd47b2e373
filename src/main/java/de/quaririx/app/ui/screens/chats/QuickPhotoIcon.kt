/*
 * Draws the quick-photo button's glyph: an 18 dp accent spinner while a photo is sending,
 * otherwise a camera icon. Sending takes precedence, so the enabled flag has no visible effect
 * while a send is in progress.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwText2

internal class QuickPhotoIcon(
    private val isQuickPhotoSending: Boolean,
    private val quickPhotoEnabled: Boolean,
) {
    @Composable
    operator fun invoke() {
        if (isQuickPhotoSending) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = BwAccent,
                strokeWidth = 2.dp,
            )
        } else {
            Icon(
                Icons.Filled.CameraAlt,
                contentDescription = stringResource(R.string.chats_quick_photo),
                modifier = Modifier.size(18.dp),
                tint = if (quickPhotoEnabled) BwText2 else BwText2.copy(alpha = 0.34f),
            )
        }
    }
}
