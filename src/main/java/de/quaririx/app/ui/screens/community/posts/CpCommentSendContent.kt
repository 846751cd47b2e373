/*
 * Draws the send button's content for the comment sheet from two shared states. While a comment is
 * sending it shows a small spinner. Otherwise it shows a send icon whose tint shows whether there
 * is text to send.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextDisabled

private class CpCommentSendContent(
    private val sending: MutableState<Boolean>,
    private val text: MutableState<String>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Both states are read during composition, so a change to either one redraws this content.
        if (sending.value) {
            CircularProgressIndicator(
                Modifier.size(20.dp),
                color = wbNeonBlue,
                strokeWidth = 2.dp,
            )
        } else {
            // Text that is blank or only whitespace gets the disabled tint, but the icon is still
            // shown.
            Icon(
                Icons.AutoMirrored.Filled.Send, stringResource(R.string.cposts_sheets_send_comment),
                tint = if (text.value.isBlank()) wbTextDisabled else wbNeonBlue,
            )
        }
    }
}
