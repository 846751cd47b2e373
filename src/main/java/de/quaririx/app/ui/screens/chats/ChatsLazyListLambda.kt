/*
 * Fills a lazy list with the chat screen: a header item, a notifications item, then either one
 * empty-state item or one row per conversation. ChatsLazyListLambda is only a function object
 * holding the screen's callbacks and state holders. Each time the list runs it, it forwards them
 * unchanged to ChatsListBuilder, which picks the items from the conversations in the current UI
 * state.
 */
package de.quaririx.app.ui.screens.chats

import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.DMConversation

/** Baut die Chat-Liste. */
class ChatsLazyListLambda(
    private val uiStateDelegate: androidx.compose.runtime.State<ChatsUiState>,
    private val viewModel: ChatsViewModel,
    private val onNavigateToChat: (String) -> Unit,
    private val onNavigateToNotifications: () -> Unit,
    private val liveOnlineDelegate: androidx.compose.runtime.State<Set<String>>,
    private val presenceSeededDelegate: androidx.compose.runtime.State<Boolean>,
    private val quickCameraLauncher: ManagedActivityResultLauncher<Void?, Bitmap?>,
    private val quickPhotoTargetDelegate: MutableState<DMConversation?>,
) : Function1<LazyListScope, Unit> {
    /**
     * Called with the list scope each time the list content is built; nothing is cached here, so
     * every call reads the state through the delegates.
     */
    override fun invoke(scope: LazyListScope) {
        ChatsListBuilder.buildChatsList(
            scope = scope,
            viewModel = viewModel,
            onNavigateToChat = onNavigateToChat,
            onNavigateToNotifications = onNavigateToNotifications,
            uiStateDelegate = uiStateDelegate,
            liveOnlineDelegate = liveOnlineDelegate,
            presenceSeededDelegate = presenceSeededDelegate,
            quickCameraLauncher = quickCameraLauncher,
            quickPhotoTargetDelegate = quickPhotoTargetDelegate,
        )
    }
}

/** Inhalt der Chat-Liste: Kopf, Aktivitätszeile und die Unterhaltungen oder der leere Zustand. */
internal object ChatsListBuilder {
    fun buildChatsList(
        scope: LazyListScope,
        viewModel: ChatsViewModel,
        onNavigateToChat: (String) -> Unit,
        onNavigateToNotifications: () -> Unit,
        uiStateDelegate: androidx.compose.runtime.State<ChatsUiState>,
        liveOnlineDelegate: androidx.compose.runtime.State<Set<String>>,
        presenceSeededDelegate: androidx.compose.runtime.State<Boolean>,
        quickCameraLauncher: ManagedActivityResultLauncher<Void?, Bitmap?>,
        quickPhotoTargetDelegate: MutableState<DMConversation?>,
    ) = with(scope) {
        // The header and notifications items are added in every case, so they always sit at the
        // top, ahead of the conversations or the empty placeholder.
        item {
            ChatsScreenHeaderItem(viewModel = viewModel, onNavigateToChat = onNavigateToChat, uiState = uiStateDelegate)
        }
        item {
            ChatsScreenNotificationsItem(onNavigateToNotifications = onNavigateToNotifications, uiState = uiStateDelegate)
        }
        // Conversations are read once per build, and a later build with a different list takes the
        // other branch; for example, going from zero to three conversations swaps the empty item
        // for three rows.
        val conversations = uiStateDelegate.value.conversations
        // An empty list yields exactly one placeholder item; the partnerId keys below must be
        // unique, since the lazy list rejects a key used twice.
        if (conversations.isEmpty()) {
            item { ChatsScreenEmptyItem(viewModel = viewModel) }
        } else {
            // Keys keep each row's state with its conversation when the list reorders.
            items(items = conversations, key = { conv -> conv.partnerId }) { conv ->
                ChatsScreenConversationItem(
                    conv = conv,
                    viewModel = viewModel,
                    onNavigateToChat = onNavigateToChat,
                    quickCameraLauncher = quickCameraLauncher,
                    liveOnline = liveOnlineDelegate,
                    presenceSeeded = presenceSeededDelegate,
                    uiState = uiStateDelegate,
                    quickPhotoTarget = quickPhotoTargetDelegate,
                )
            }
        }
    }
}
