/*
 * Turns each incoming chat message into screen state. The sender is recorded as a visitor and the
 * message joins a rolling chat list. Live messages are also read aloud and may float across the
 * screen as danmaku. History messages stop after the list step, so replayed chat is neither spoken
 * nor animated, and its sender is not counted as a viewer.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.StreamTtsService
import de.quaririx.app.streaming.chatDisplayName
import de.quaririx.app.streaming.chatMessageText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class HostStreamChatCollector(
    private val chatMessages: SnapshotStateList<ChatMessage>,
    private val ttsService: StreamTtsService,
    private val danmakuMessages: SnapshotStateList<DanmakuMessage>,
    private val scope: CoroutineScope,
    private val streamVisitors: SnapshotStateList<HostStreamVisitor>,
    private val danmakuEnabled: MutableState<Boolean>,
) : FlowCollector<ChatMessage> {
    override suspend fun emit(value: ChatMessage) {
        rememberVisitor(
            streamVisitors,
            username = value.username,
            displayName = value.displayName,
            avatarUrl = value.avatarUrl,
            role = value.role,
            lastSeenAt = value.timestamp,
            watchedSeconds = null,
            countViewer = !value.isHistory,
        )
        chatMessages.add(value)
        // Caps the list at 50 entries: the 51st add drops index 0, which is the oldest message.
        if (chatMessages.size > 50) {
            chatMessages.removeAt(0)
        }
        if (value.isHistory) return
        val speaker = chatDisplayName(value)
        val body = chatMessageText(value)
        if (body.isNotBlank()) {
            ttsService.speakChat(speaker, body)
        }
        // Only short messages fly across the screen as danmaku.
        if (danmakuEnabled.value && body.isNotBlank() && body.length <= 30) {
            // startY falls between 0.2 and 0.8 and diagonal between -1 and 1, and both are drawn
            // at random for each message.
            val dm = DanmakuMessage(
                id = System.currentTimeMillis(),
                text = "$speaker: $body",
                startY = (Math.random() * 0.6f + 0.2f).toFloat(),
                diagonal = ((Math.random() - 0.5) * 2.0).toFloat(),
            )
            danmakuMessages.add(dm)
            // Each danmaku removes itself after six seconds in a coroutine on the given scope, so
            // the list holds only messages still in flight.
            scope.launch {
                delay(6000L)
                danmakuMessages.remove(dm)
            }
        }
    }
}
