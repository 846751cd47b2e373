/*
 * Animated content for one chat message: it draws the bubble and fades it according to its
 * distance from the last message.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.ui.theme.WBFein

class ChatMessageOverlayItem(private val msg: ChatMessage, private val onUserClick: Function1<String?, Unit>, private val messages: List<ChatMessage>, private val idx: Int) {
    @Composable
    operator fun invoke(p1: AnimatedVisibilityScope) {
        // With five messages, idx 4 passes 0 and idx 0 passes 4 to WBFein.chatAlpha, which decides
        // the alpha for each distance.
        ChatBubble(msg, onUserClick, Modifier.alpha(WBFein.chatAlpha(messages.size - 1 - idx)))
    }
}
