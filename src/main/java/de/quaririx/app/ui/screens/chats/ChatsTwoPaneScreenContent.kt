/*
 * Renders the conversation-list pane of a two-pane chats screen from shared Compose state. The
 * class holds read-only state for the UI model, the live online set and a presence-seeded flag,
 * plus a writable selection holder. Content reads these on each recomposition and picks one body
 * for the pane. Tapping a row writes the partner's name into the selection holder, retry asks the
 * view model to reload, and mark-read is forwarded to the view model for that partner.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChatBubbleOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwText2

/**
 * The selection holder is the only state this class writes to, and it writes only the partner
 * name, never the partner id.
 */
internal class ChatsTwoPaneScreenContent(
    private val uiState: State<ChatsUiState>,
    private val viewModel: ChatsViewModel,
    private val liveOnline: State<Set<String>>,
    private val presenceSeeded: State<Boolean>,
    private val selectedUsername: MutableState<String?>,
) {

    /** Body of the conversation list pane: loading, error, empty state or the list itself. */
    @Composable
    fun BoxScope.Content() {
        // Branch order decides ties. With an empty list, isLoading true and an error set, the
        // spinner wins. Any non-empty list skips straight to the list, so existing rows stay
        // visible during a refresh or after a failed reload.
        when {
            uiState.value.isLoading && uiState.value.conversations.isEmpty() -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    androidx.compose.material3.CircularProgressIndicator(color = bwAccent)
                }
            }
            uiState.value.error != null && uiState.value.conversations.isEmpty() -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // uiState.value is read again here, so the elvis fallback string covers a
                        // null at this read.
                        Text(uiState.value.error ?: stringResource(R.string.chats2pane_error), color = bwDanger, fontSize = 14.sp)
                        Spacer(Modifier.height(12.dp))
                        TextButton(onClick = { viewModel.loadConversations() }) {
                            Text(stringResource(R.string.chat_retry))
                        }
                    }
                }
            }
            // Reached only when the list is empty and there is neither loading nor an error.
            uiState.value.conversations.isEmpty() -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(
                            Icons.Filled.ChatBubbleOutline,
                            contentDescription = null,
                            modifier = Modifier.size(48.dp),
                            tint = bwText2.copy(alpha = 0.4f),
                        )
                        Spacer(Modifier.height(12.dp))
                        Text(stringResource(R.string.chats2pane_no_messages), color = bwText2, fontSize = 15.sp)
                    }
                }
            }
            else -> {
                LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(vertical = 4.dp)) {
                    addConversationItems(uiState, viewModel, selectedUsername, liveOnline, presenceSeeded)
                }
            }
        }
    }

    /**
     * Gets the same state objects as the class fields, passed in explicitly by Content.
     */
    private fun LazyListScope.addConversationItems(
        uiState: State<ChatsUiState>,
        viewModel: ChatsViewModel,
        selectedUsername: MutableState<String?>,
        liveOnline: State<Set<String>>,
        presenceSeeded: State<Boolean>,
    ) {
        // partnerId is the stable key, so rows keep their identity when the list reorders, and
        // Compose rejects duplicate keys. A row shows as online only after presence is seeded,
        // which keeps everyone offline until the first presence data arrives. Presence is matched
        // by partnerUsername against the live set.
        items(uiState.value.conversations, key = { it.partnerId }) { conv ->
            ConversationItem(
                conversation = conv,
                onOpenChat = {
                    selectedUsername.value = conv.partnerUsername
                    viewModel.openConversation(conv.partnerUsername)
                },
                isOnline = if (presenceSeeded.value) conv.partnerUsername in liveOnline.value else false,
                isSendingPhoto = false,
            )
        }
    }

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Reading the state here subscribes this composable, so any change to the UI state
        // recomposes the sheet.
        val uiState = uiState.value
        val searchQuery = uiState.searchQuery
        val searchResults = uiState.searchResults
        val isSearching = uiState.isSearching
        val contacts = uiState.contacts
        val isLoadingContacts = uiState.isLoadingContacts

        // Callbacks are remembered against viewModel so the sheet gets the same lambda instances
        // across recompositions.
        NewDMSheet(
            searchQuery = searchQuery,
            searchResults = searchResults,
            isSearching = isSearching,
            contacts = contacts,
            isLoadingContacts = isLoadingContacts,
            onQueryChange = remember(viewModel) { { q: String -> viewModel.searchUsers(q) } },
            onUserSelected = remember(viewModel) {
                { username: String ->
                    viewModel.setShowNewDM(false)
                    viewModel.openConversation(username)
                    // Runs after the sheet is closed and the conversation opened, so the pane
                    // switches to a conversation already requested.
                    selectedUsername.value = username
                }
            },
        )
    }
}
