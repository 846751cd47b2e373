/*
 * Draws the chat list's top: the story strip, then the social header filled from the state's
 * status users, new followers and suggested contacts.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.Composable
import de.quaririx.app.ui.screens.stories.StoryStripBar

internal class ChatsHeaderContent(
    private val viewModel: ChatsViewModel,
    private val onNavigateToChat: (String) -> Unit,
    private val uiStateDelegate: androidx.compose.runtime.State<ChatsUiState>,
) {
    @Composable
    operator fun invoke(
        scope: androidx.compose.foundation.lazy.LazyItemScope,
    ) {
        // Story-Leiste über dem Inbox-Kopf.
        StoryStripBar()
        // New DM sets the view model flag; the other action navigates through the chat callback
        // with the fixed id "vela".
        InboxSocialHeader(
            statusUsers = uiStateDelegate.value.statusUsers,
            newFollowers = uiStateDelegate.value.newFollowers,
            suggestedFriends = uiStateDelegate.value.suggestedContacts,
            onNewDm = { viewModel.setShowNewDM(true) },
            onVelaChat = { onNavigateToChat("vela") },
        )
    }
}
