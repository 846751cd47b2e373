/*
 * Renders one lazy-list chat row by casting the item at p2 to ChatMessage and showing a
 * ChatMessageOverlayItem in AnimatedVisibility inside the row's item scope.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.quaririx.app.streaming.ChatMessage

class ChatMessageLazyItem(private val items: List<Any?>, private val onUserClick: Function1<String?, Unit>, private val messages: List<ChatMessage>) {
    @Composable
    operator fun invoke(p1: LazyItemScope, p2: Int) {
        val msg = items[p2] as ChatMessage
        val idx = p2
        val scope = p1
        val offsetFn = remember { ChatMessageIndex }
        // The slide starts at an offset equal to the full item height, because ChatMessageIndex
        // returns that height unchanged, and it runs together with a 200 ms fade-in.
        val enterT = slideInVertically(initialOffsetY = offsetFn).plus(fadeIn(animationSpec = tween(200)))
        val content = ChatMessageOverlayItem(msg, onUserClick, messages, idx)
        scope.apply { AnimatedVisibility(visible = true, enter = enterT) { content(this) } }
    }
}
