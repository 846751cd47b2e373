package de.quaririx.app.ui.screens.chats

import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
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
     * Passes the State holders themselves rather than their values, so ChatsListBuilder reads them
     * while the list is built. The class implements Function1, so it can stand wherever
     * LazyListScope content is expected.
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
