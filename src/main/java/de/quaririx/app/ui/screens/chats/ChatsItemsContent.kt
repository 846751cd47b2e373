/*
 * Renders one conversation row for a list index. It looks up the conversation and asks the view
 * model whether the partner counts as online. It marks the row while a quick photo to that partner
 * is sending, and hands the row remembered open and camera actions. The delegates are read during
 * composition, so a change to any of them recomposes the row.
 */
package de.quaririx.app.ui.screens.chats

import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.DMConversation

class ChatsItemsContent(
    private val items: List<DMConversation>,
    private val viewModel: ChatsViewModel,
    private val onNavigateToChat: (String) -> Unit,
    private val quickCameraLauncher: ManagedActivityResultLauncher<Void?, Bitmap?>,
    private val liveOnlineDelegate: androidx.compose.runtime.State<Set<String>>,
    private val presenceSeededDelegate: androidx.compose.runtime.State<Boolean>,
    private val uiStateDelegate: androidx.compose.runtime.State<ChatsUiState>,
    private val quickPhotoTargetDelegate: MutableState<DMConversation?>,
) {
    @Composable
    operator fun invoke(
        scope: androidx.compose.foundation.lazy.LazyItemScope,
        index: Int,
    ) {
            // The index must lie within items; List.get throws otherwise.
            val conversation = items[index]
            // The result depends on both the presence snapshot and the seeded flag; how they
            // combine is decided by the view model.
            val onlineNow =
                viewModel.isLiveOnline(
                    conversation = conversation,
                    online = liveOnlineDelegate.value,
                    presenceSeeded = presenceSeededDelegate.value,
                )
            // The match ignores case, so a sending username "Anna" marks partner "anna"; a null
            // sending username gives null, which is not equal to true, so the result is false.
            val quickPhotoSending =
                uiStateDelegate.value.quickPhotoSendingUsername?.equals(
                    conversation.partnerUsername,
                    ignoreCase = true,
                ) == true
            // Aktionen werden gemerkt und nur bei geänderten Eingaben neu erzeugt.
            val onOpenChat = remember(viewModel, conversation, onNavigateToChat) {
                ConversationOpenAction(viewModel, conversation, onNavigateToChat)
            }
            val onQuickPhoto = remember(conversation, quickCameraLauncher) {
                ConversationCameraAction(conversation, quickCameraLauncher, quickPhotoTargetDelegate)
            }
            ConversationItem(
                conversation = conversation,
                isOnline = onlineNow,
                isSendingPhoto = quickPhotoSending,
                onOpenChat = onOpenChat,
                onQuickPhoto = onQuickPhoto,
            )
    }
}
