/*
 * Chooses the content of the send button: an 18 dp accent-colored progress spinner while a send is
 * in progress, otherwise the auto-mirrored send icon, which flips in right-to-left layouts.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.Icons
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent

internal class ChatSendOrSpinner(private val isSending: Boolean, private val text: String) {
    @Composable
    operator fun invoke() {
        // isSending takes priority over text, so the spinner shows even when the text is blank.
        if (isSending) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = bwAccent,
                strokeWidth = 2.dp
            )
        } else {
            // Blank text, whether empty or only whitespace such as two spaces, dims the white icon
            // to 45% alpha, and any visible character gives full opacity. This only changes the
            // look and does not block a click.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.Send,
                contentDescription = stringResource(R.string.dmchat_send),
                modifier = Modifier.size(18.dp),
                tint = Color.White.copy(alpha = if (text.isBlank()) 0.45f else 1f)
            )
        }
    }
}
