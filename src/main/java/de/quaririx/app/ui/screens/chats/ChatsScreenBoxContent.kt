/*
 * Picks what fills the chats area from the current ChatsUiState: a centered spinner, a centered
 * error message with a retry button, or a scrolling list. The constructor holds the state holders,
 * the launcher and the callbacks, and the list hands them on to its item composables. The list
 * always starts with a header item and a notifications item. After those comes either a single
 * empty item or one row per conversation.
 */
package de.quaririx.app.ui.screens.chats

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.DMConversation
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwDanger

/**
 * Keeps State and MutableState holders rather than plain values, and passes those holders to the
 * item composables instead of reading their values first.
 */
internal class ChatsScreenBoxContent(
    private val uiState: State<ChatsUiState>,
    private val viewModel: ChatsViewModel,
    private val onNavigateToChat: (String) -> Unit,
    private val onNavigateToNotifications: () -> Unit,
    private val liveOnline: State<Set<String>>,
    private val presenceSeeded: State<Boolean>,
    private val quickCameraLauncher: ManagedActivityResultLauncher<*, *>,
    private val quickPhotoTarget: MutableState<DMConversation?>
) {
    @Composable
    operator fun invoke(
        refreshBoxScope: BoxScope
    ) {
        // Reading the delegated State here ties this composable to uiState, so each state change
        // runs the when block again.
        val uiState by this.uiState

        when {
            // The spinner appears only while there are no conversations to show. For example,
            // isLoading true with 3 cached conversations falls through to the list branch, so a
            // reload never blanks an existing list.
            uiState.isLoading && uiState.conversations.isEmpty() -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = BwAccent)
                }
            }

            // The error view also needs an empty list, so an error on top of cached conversations
            // still shows the list. This branch is checked after loading, so isLoading plus an
            // error with no conversations shows the spinner.
            uiState.error != null && uiState.conversations.isEmpty() -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The local uiState is a delegated variable, so the compiler does not
                        // smart-cast error to non-null, and the elvis fallback keeps the text a
                        // String.
                        Text(
                            text = uiState.error ?: stringResource(R.string.chats_error),
                            color = BwDanger,
                            fontSize = 14.sp
                        )
                        Spacer(Modifier.height(12.dp))
                        // Retry calls loadConversations() with no argument, while pull-to-refresh
                        // in ChatsScreenRefreshBox passes true.
                        TextButton(
                            onClick = { viewModel.loadConversations() },
                            content = { Text(stringResource(R.string.retry)) }
                        )
                    }
                }
            }

            else -> {
                // The 96dp bottom padding leaves empty space under the last row, so it can scroll
                // up past the screen's lower edge.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(top = 4.dp, bottom = 96.dp)
                ) {
                    // The header and notifications items come first in every case, including when
                    // there are no conversations.
                    item {
                        ChatsScreenHeaderItem(
                            viewModel = viewModel,
                            onNavigateToChat = onNavigateToChat,
                            uiState = this@ChatsScreenBoxContent.uiState
                        )
                    }

                    item {
                        ChatsScreenNotificationsItem(
                            onNavigateToNotifications = onNavigateToNotifications,
                            uiState = this@ChatsScreenBoxContent.uiState
                        )
                    }

                    // The empty item is reached only when the list is empty, not loading and not
                    // in error, because those cases return earlier in the when.
                    if (uiState.conversations.isEmpty()) {
                        item {
                            ChatsScreenEmptyItem(viewModel = viewModel)
                        }
                    } else {
                        // Keying rows by partnerId keeps each row's composition tied to its
                        // partner when the list reorders. LazyColumn requires the keys to be
                        // unique, so two conversations with the same partnerId would fail at
                        // runtime.
                        items(
                            items = uiState.conversations,
                            key = { conv -> conv.partnerId }
                        ) { conv ->
                            ChatsScreenConversationItem(
                                conv = conv,
                                viewModel = viewModel,
                                onNavigateToChat = onNavigateToChat,
                                quickCameraLauncher = quickCameraLauncher,
                                liveOnline = liveOnline,
                                presenceSeeded = presenceSeeded,
                                uiState = this@ChatsScreenBoxContent.uiState,
                                quickPhotoTarget = quickPhotoTarget
                            )
                        }
                    }
                }
            }
        }
    }
}
