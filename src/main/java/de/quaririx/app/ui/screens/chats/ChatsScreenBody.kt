/*
 * Wraps the chats screen's main content in the app background and forwards all held dependencies,
 * plus the padding supplied at call time, to ChatsScreenBodyContent. The State and MutableState
 * holders are passed on as holders, so this class never reads their values. Only the content
 * renders and reacts to them.
 */
package de.quaririx.app.ui.screens.chats

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.data.model.DMConversation
import de.quaririx.app.ui.components.WBBackground

internal class ChatsScreenBody(
    private val viewModel: ChatsViewModel,
    private val uiState: State<ChatsUiState>,
    private val onNavigateToChat: (String) -> Unit,
    private val onNavigateToNotifications: () -> Unit,
    private val liveOnline: State<Set<String>>,
    private val presenceSeeded: State<Boolean>,
    private val quickCameraLauncher: ManagedActivityResultLauncher<*, *>,
    private val quickPhotoTarget: MutableState<DMConversation?>,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        WBBackground {
            ChatsScreenBodyContent(
                viewModel = viewModel,
                paddingValues = paddingValues,
                uiState = uiState,
                onNavigateToChat = onNavigateToChat,
                onNavigateToNotifications = onNavigateToNotifications,
                liveOnline = liveOnline,
                presenceSeeded = presenceSeeded,
                quickCameraLauncher = quickCameraLauncher,
                quickPhotoTarget = quickPhotoTarget,
            )
        }
    }
}
