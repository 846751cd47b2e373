package de.quaririx.app.ui.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Prozessweiter Zähler der ungelesenen Chats für das Badge des Chat-Tabs, dazu die zuletzt
 * eingegangene DM (Absender, Vorschau, Avatar) aus Socket und Push.
 */
object UnreadBadgeState {
    private val _chatUnread = MutableStateFlow(0)
    val chatUnread: StateFlow<Int> = _chatUnread.asStateFlow()

    /** Zuletzt eingegangene DM; null, solange keine kam. */
    data class IncomingDm(
        val fromUsername: String,
        val previewText: String,
        val avatarColorHex: String,
        val fromAvatarUrl: String?
    )

    private val _lastIncomingDm = MutableStateFlow<IncomingDm?>(null)
    val lastIncomingDm: StateFlow<IncomingDm?> = _lastIncomingDm.asStateFlow()

    fun setChatUnread(count: Int) { _chatUnread.value = count.coerceAtLeast(0) }

    fun incrementChatUnread() { _chatUnread.update { it + 1 } }

    fun clearChatUnread() { _chatUnread.value = 0 }

    /** Eingehende DM melden: Badge hochzählen und die DM für die Anzeige merken. */
    fun notifyIncomingDm(
        fromUsername: String,
        previewText: String,
        avatarColorHex: String = "#6C63FF",
        fromAvatarUrl: String? = null
    ) {
        _lastIncomingDm.value = IncomingDm(fromUsername, previewText, avatarColorHex, fromAvatarUrl)
        incrementChatUnread()
    }
}
