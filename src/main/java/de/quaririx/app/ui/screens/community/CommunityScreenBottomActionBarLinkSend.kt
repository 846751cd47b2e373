/*
 * The button's inputs come from the caller as three MutableStates and a callback; the class only
 * reads linkText and writes the two visibility flags.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class CommunityScreenBottomActionBarLinkSend(
    private val onSendLink: (String) -> Unit,
    private val linkText: MutableState<String>,
    private val showLinkDialog: MutableState<Boolean>,
    private val showPlusTray: MutableState<Boolean>
) {
    // Sends the entered link, then closes the link dialog and the plus tray.
    @Composable
    fun Content() {
        val _context = this;
        // The text is read at click time, not at composition, so the latest edit is what gets
        // sent.
        val _userClick = { ->
            val value = _context.linkText.value;
            _context.onSendLink(value);
            _context.showLinkDialog.value = false;
            _context.showPlusTray.value = false;
            Unit
        }
        // Keyed on onSendLink, so a new callback from the caller replaces the cached lambda.
        val onClick = remember(onSendLink) {
            _userClick
        };
        TextButton(onClick, content = LinkSendLabel.sendButtonContent)
    }
}
