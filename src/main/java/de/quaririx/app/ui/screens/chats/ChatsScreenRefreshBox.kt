/*
 * Wraps the chats content in a Material 3 pull-to-refresh container, inset by the given padding.
 * The isRefreshing flag from uiState drives the indicator, and a pull calls
 * loadConversations(true). Inside the box it builds a ChatsScreenBoxContent from the same state
 * holders and calls it with the box's own scope.
 */
package de.quaririx.app.ui.screens.chats

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import de.quaririx.app.data.model.DMConversation

internal class ChatsScreenRefreshBox(
    private val viewModel: ChatsViewModel,
    private val paddingValues: PaddingValues,
    private val uiState: State<ChatsUiState>,
    private val onNavigateToChat: (String) -> Unit,
    private val onNavigateToNotifications: () -> Unit,
    private val liveOnline: State<Set<String>>,
    private val presenceSeeded: State<Boolean>,
    private val quickCameraLauncher: ManagedActivityResultLauncher<*, *>,
    private val quickPhotoTarget: MutableState<DMConversation?>
) {
    /**
     * PullToRefreshBox is an experimental Material 3 API, so the opt-in is required to compile.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(
        backgroundScope: BoxScope
    ) {
        val uiState by this.uiState
        val isRefreshing = uiState.isRefreshing
        // Keyed on viewModel, this keeps one lambda instance across recompositions and creates a
        // new one only when the viewModel changes.
        val onRefresh = remember(viewModel) {
            { viewModel.loadConversations(true) }
        }

        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            modifier = Modifier.fillMaxSize().padding(paddingValues)
        ) {
            // A new ChatsScreenBoxContent is built on each recomposition, which only copies
            // references. The trailing (this) passes the PullToRefreshBox content BoxScope into
            // its invoke.
            ChatsScreenBoxContent(
                uiState = this@ChatsScreenRefreshBox.uiState,
                viewModel = viewModel,
                onNavigateToChat = onNavigateToChat,
                onNavigateToNotifications = onNavigateToNotifications,
                liveOnline = liveOnline,
                presenceSeeded = presenceSeeded,
                quickCameraLauncher = quickCameraLauncher,
                quickPhotoTarget = quickPhotoTarget
            )(this)
        }
    }
}
