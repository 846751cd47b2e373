package de.quaririx.app.ui.screens.chats

import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import de.quaririx.app.data.model.DMConversation
import kotlin.jvm.internal.Lambda

class ChatsItemsContent(
    private val items: List<DMConversation>,
    private val viewModel: ChatsViewModel,
    private val onNavigateToChat: (String) -> Unit,
    private val quickCameraLauncher: ManagedActivityResultLauncher<Void?, Bitmap?>,
    private val liveOnlineDelegate: androidx.compose.runtime.State<Set<String>>,
    private val presenceSeededDelegate: androidx.compose.runtime.State<Boolean>,
    private val uiStateDelegate: androidx.compose.runtime.State<ChatsUiState>,
    private val quickPhotoTargetDelegate: MutableState<DMConversation?>,
) : Lambda<Unit>(4), Function4<androidx.compose.foundation.lazy.LazyItemScope, Int, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: androidx.compose.foundation.lazy.LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // dirty collects the change bits. Where the caller left a parameter undecided, the
        // composer is asked: 4 or 2 for scope, 32 or 16 for index.
        var dirty = changed
        if ((dirty and 0x6) == 0) {
            dirty =
                dirty or (if (composer.changed(scope)) 4 else 2)
        }
        if ((dirty and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The row is skipped only when the bits match 146, meaning scope and index both unchanged,
        // and the composer is skipping.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)"
                )
            }

            // index comes from the lazy list and must be in range for items.
            val conversation = items[index]
            // Opens a replace group that must be closed before tracing ends.
            composer.startReplaceGroup(-38765950)
            val onlineNow =
                viewModel.isLiveOnline(
                    conversation = conversation,
                    liveOnlineUsernames = liveOnlineDelegate.value,
                    onlineSeeded = presenceSeededDelegate.value,
                )
            // Compares the sending username with the partner username, ignoring case. A null
            // sending username gives false.
            val quickPhotoSending =
                uiStateDelegate.value.quickPhotoSendingUsername?.equals(
                    conversation.partnerUsername,
                    ignoreCase = true,
                ) == true
            // Aktionen werden gemerkt und nur bei geänderten Eingaben neu erzeugt.
            composer.startReplaceGroup(-416879111)
            // Uses or, not ||, so every changed call runs and each comparison slot is consumed in
            // the same order on every pass.
            val openChatChanged = composer.changedInstance(viewModel) or
                composer.changedInstance(conversation) or
                composer.changed(onNavigateToChat)
            var onOpenChat = composer.rememberedValue()
            // Composer.Empty means nothing has been remembered yet, as on first composition.
            if (openChatChanged || onOpenChat === Composer.Empty) {
                onOpenChat = ConversationOpenAction(viewModel, conversation, onNavigateToChat)
                composer.updateRememberedValue(onOpenChat)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-416870752)
            // Only conversation and the launcher are compared here; quickPhotoTargetDelegate is
            // taken from the moment the action is created.
            val quickPhotoChanged = composer.changedInstance(conversation) or
                composer.changedInstance(quickCameraLauncher)
            var onQuickPhoto = composer.rememberedValue()
            if (quickPhotoChanged || onQuickPhoto === Composer.Empty) {
                onQuickPhoto = ConversationCameraAction(conversation, quickCameraLauncher, quickPhotoTargetDelegate)
                composer.updateRememberedValue(onQuickPhoto)
            }
            composer.endReplaceGroup()
            // Both casts hold because these slots only ever receive the action objects created
            // just above.
            ConversationItem(
                conversation = conversation,
                isOnline = onlineNow,
                isSendingPhoto = quickPhotoSending,
                onOpenChat = onOpenChat as () -> Unit,
                onQuickPhoto = onQuickPhoto as () -> Unit,
                composer = composer,
                changed = 0,
                default = 0,
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
