package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

internal class ChatsTwoPaneScreenContent(
    private val viewModel: ChatsViewModel,
    private val uiStateDelegate: State<ChatsUiState>,
    private val selectedUsernameDelegate: MutableState<String?>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Reading the state here subscribes this composable, so any change to the UI state
        // recomposes the sheet.
        val uiState = uiStateDelegate.value
        val searchQuery = uiState.searchQuery
        val searchResults = uiState.searchResults
        val isSearching = uiState.isSearching
        val contacts = uiState.contacts
        val isLoadingContacts = uiState.isLoadingContacts

        // Callbacks are remembered against viewModel so the sheet gets the same lambda instances
        // across recompositions.
        NewDMSheetContent(
            searchQuery = searchQuery,
            searchResults = searchResults,
            isSearching = isSearching,
            contacts = contacts,
            isLoadingContacts = isLoadingContacts,
            onSearchChange = remember(viewModel) { { q -> viewModel.searchUsers(q) } },
            onUserSelected = remember(viewModel) {
                { username ->
                    viewModel.setShowNewDM(false)
                    viewModel.openConversation(username)
                    // Runs after the sheet is closed and the conversation opened, so the pane
                    // switches to a conversation already requested.
                    selectedUsernameDelegate.value = username
                }
            },
        )
    }
}
