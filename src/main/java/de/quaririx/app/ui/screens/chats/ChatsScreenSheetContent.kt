/*
 * Builds the new-message sheet from the current ChatsUiState's search and contact fields and hands
 * them, with two callbacks, to NewDMSheet. Typing goes to viewModel.searchUsers. Picking a user
 * closes the sheet, opens that conversation in the view model, then navigates to its chat, in that
 * order.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

internal class ChatsScreenSheetContent(
    private val viewModel: ChatsViewModel,
    private val onNavigateToChat: (String) -> Unit,
    private val uiState: State<ChatsUiState>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Reading uiState.value during composition subscribes this content to state changes, so it
        // recomposes when the search or contact fields update.
        val searchQuery = uiState.value.searchQuery
        val searchResults = uiState.value.searchResults
        val isSearching = uiState.value.isSearching
        val contacts = uiState.value.contacts
        val isLoadingContacts = uiState.value.isLoadingContacts
        // Keyed on viewModel, so the same lambda instance is reused across recompositions.
        val onQueryChange =
            remember(viewModel) {
                { query: String ->
                    viewModel.searchUsers(query)
                }
            }
        val onUserSelected =
            remember(viewModel, onNavigateToChat) {
                { username: String ->
                    viewModel.setShowNewDM(false)
                    viewModel.openConversation(username)
                    onNavigateToChat(username)
                }
            }

        NewDMSheet(
            searchQuery,
            searchResults,
            isSearching,
            contacts,
            isLoadingContacts,
            onQueryChange,
            onUserSelected,
        )
    }
}
