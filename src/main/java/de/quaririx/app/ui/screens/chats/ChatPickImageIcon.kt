/*
 * Draws the 20 dp photo-library icon of the image picker, with a localized content description for
 * accessibility services.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2
import de.quaririx.app.ui.theme.wbNeonBlue

internal class ChatPickImageIcon(private val isSending: Boolean) {
    @Composable
    operator fun invoke() {
        // While isSending is true the icon is tinted with the secondary text color at 45% alpha,
        // so it looks greyed out; otherwise it uses neon blue. No click handler is attached here.
        Icon(
            imageVector = Icons.Filled.PhotoLibrary,
            contentDescription = stringResource(R.string.dmchat_pick_image),
            modifier = Modifier.size(20.dp),
            tint = if (isSending) bwText2.copy(alpha = 0.45f) else wbNeonBlue
        )
    }
}
