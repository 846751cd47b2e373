package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

/** Decoration box of the input field: shows the placeholder while the text is empty, then the field itself. */
internal class ChatInputPlaceholder(
    private val text: String
) {
    @Composable
    operator fun invoke(inner: @Composable () -> Unit) {
        Box(contentAlignment = Alignment.CenterStart) {
            // isEmpty, not isBlank: a field holding only spaces already hides the placeholder.
            if (text.isEmpty()) {
                Text(
                    stringResource(R.string.dmchat_message_placeholder),
                    color = bwText2, fontSize = DmBlase.text
                )
            }
            // Drawn after the placeholder so the field sits on top of it, both start-aligned.
            inner()
        }
    }
}
