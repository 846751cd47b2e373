/*
 * Holds everything the chats screen shows as one immutable snapshot: the inbox list with its
 * loading, refreshing and error flags, the user search, the new-DM sheet and its contacts, the
 * inbox extras, and the partner a quick photo is being sent to.
 */
package de.quaririx.app.ui.screens.chats

import de.quaririx.app.data.model.DMConversation
import de.quaririx.app.data.model.InboxActivitySummary
import de.quaririx.app.data.model.InboxFollowerUser
import de.quaririx.app.data.model.InboxStatusUser
import de.quaririx.app.data.model.PublicUserProfile

data class ChatsUiState(
    val conversations: List<DMConversation> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val error: String? = null,
    val searchQuery: String = "",
    val searchResults: List<PublicUserProfile> = emptyList(),
    val isSearching: Boolean = false,
    val showNewDM: Boolean = false,
    val contacts: List<PublicUserProfile> = emptyList(),
    val isLoadingContacts: Boolean = false,
    val statusUsers: List<InboxStatusUser> = emptyList(),
    val newFollowers: List<InboxFollowerUser> = emptyList(),
    val suggestedContacts: List<PublicUserProfile> = emptyList(),
    val activitySummary: InboxActivitySummary? = null,
    val quickPhotoSendingUsername: String? = null
)
