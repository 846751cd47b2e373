package de.quaririx.app.ui.screens.chats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.DMConversation
import de.quaririx.app.data.remote.ChatSocketService
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.ChatRepository
import de.quaririx.app.domain.repository.parseApiError
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.state.UnreadBadgeState
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

@HiltViewModel
class ChatsViewModel @Inject constructor(
    private val chatRepository: ChatRepository,
    private val chatSocketService: ChatSocketService,
    private val streamApi: StreamApiService,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ChatsUiState())
    val uiState: StateFlow<ChatsUiState> = _uiState.asStateFlow()

    val isConnected = chatRepository.isConnected()
    val onlineUsernames: StateFlow<Set<String>> = chatSocketService.getOnlineUsernames()
    val presenceSeeded: StateFlow<Boolean> = chatSocketService.getPresenceSeeded()

    private var activeConversationUsername: String? = null

    init {
        chatRepository.connectSocket()
        loadConversationsWithRetry()
        observeIncomingMessages()
        observeConnectionState()
    }

    /** Wenn der Socket wegfaellt, nach kurzer Pause neu verbinden. */
    private fun observeConnectionState() {
        viewModelScope.launch {
            chatRepository.isConnected().collect { connected ->
                if (!connected) {
                    delay(2_000)
                    chatRepository.connectSocket()
                }
            }
        }
    }

    /** Erst-Laden: bis zu drei Versuche, solange ein Fehler vorliegt und die Liste leer ist. */
    private fun loadConversationsWithRetry() {
        viewModelScope.launch {
            repeat(3) { attempt ->
                loadConversations()
                if (_uiState.value.error == null) return@launch
                if (_uiState.value.conversations.isNotEmpty()) return@launch
                if (attempt < 2) {
                    delay((attempt + 1) * 1_500L)
                    chatRepository.connectSocket()
                }
            }
        }
    }

    fun ensureConnected() {
        if (!chatRepository.isConnected().value) {
            chatRepository.connectSocket()
        }
    }

    fun openConversation(username: String) {
        val u = username.trim()
        if (u.isBlank()) return
        activeConversationUsername = u
        var changed = false
        _uiState.update { state ->
            val updated = state.conversations.map { convo ->
                if (convo.partnerUsername == u && convo.unreadCount > 0) {
                    changed = true
                    convo.copy(unreadCount = 0)
                } else {
                    convo
                }
            }
            state.copy(conversations = sortedForInbox(updated))
        }
        if (changed) {
            UnreadBadgeState.setChatUnread(_uiState.value.conversations.sumOf { it.unreadCount })
        }
        chatRepository.markRead(u)
    }

    fun clearActiveConversation(username: String? = null) {
        if (username == null || username.equals(activeConversationUsername, ignoreCase = true)) {
            activeConversationUsername = null
        }
    }

    fun loadPresence() {
        viewModelScope.launch {
            runCatching { streamApi.getPresenceOnline() }.getOrNull()
                ?.takeIf { it.isSuccessful }
                ?.body()
                ?.let { body ->
                    chatSocketService.seedPresence(
                        body.online.mapNotNull { it.username }.toSet(),
                    )
                }
        }
    }

    /** Chat-Unread-Badge leeren. */
    fun markAllSeen() {
        UnreadBadgeState.clearChatUnread()
    }

    fun loadConversations(isRefresh: Boolean = false) {
        viewModelScope.launch {
            _uiState.update {
                if (isRefresh) it.copy(isRefreshing = true, error = null)
                else it.copy(isLoading = true, error = null)
            }
            runCatching { streamApi.getInboxOverview() }
                .getOrNull()
                ?.takeIf { it.isSuccessful }
                ?.body()
                ?.takeIf { it.ok }
                ?.let { body ->
                    val conversations = sortedForInbox(body.effectiveConversations)
                    UnreadBadgeState.setChatUnread(conversations.sumOf { it.unreadCount })
                    _uiState.update { state ->
                        val mergedContacts = buildList {
                            val seen = mutableSetOf<Int>()
                            for (user in state.contacts + body.suggestedContacts) {
                                if (seen.add(user.id)) add(user)
                            }
                        }
                        state.copy(
                            conversations = conversations,
                            isLoading = false,
                            isRefreshing = false,
                            error = null,
                            contacts = withVelaContact(mergedContacts),
                            statusUsers = body.statusUsers,
                            newFollowers = body.newFollowers,
                            suggestedContacts = body.suggestedContacts,
                            activitySummary = body.activitySummary ?: fallbackActivitySummary(body),
                        )
                    }
                    return@launch
                }
            chatRepository.getConversations()
                .onSuccess { conversations ->
                    val sorted = sortedForInbox(conversations)
                    UnreadBadgeState.setChatUnread(sorted.sumOf { it.unreadCount })
                    _uiState.update {
                        it.copy(
                            conversations = sorted,
                            isLoading = false,
                            isRefreshing = false,
                            error = null,
                        )
                    }
                }
                .onFailure { e ->
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            error = friendlyError(e),
                        )
                    }
                }
        }
    }

    fun dismissError() {
        _uiState.update { it.copy(error = null) }
    }

    private fun observeIncomingMessages() {
        viewModelScope.launch {
            chatRepository.getIncomingMessages().collect { message ->
                // Known conversation: update preview and sorting in place.
                val currentConvos = _uiState.value.conversations
                val convoIndex = currentConvos.indexOfFirst { it.partnerId == message.senderId }

                val senderUsername = message.fromUsername.ifBlank {
                    currentConvos.getOrNull(convoIndex)?.partnerUsername ?: ""
                }
                val isActiveChat = senderUsername.isNotBlank() &&
                    senderUsername.equals(activeConversationUsername, ignoreCase = true)

                if (convoIndex >= 0) {
                    val target = currentConvos[convoIndex]
                    val updated = target.copy(
                        lastMessage = message.previewText(),
                        lastMessageAt = message.createdAt.ifBlank { Instant.now().toString() },
                        unreadCount = if (isActiveChat) 0 else currentConvos[convoIndex].unreadCount + 1,
                    )
                    val mutableList = mutableListOf(updated)
                    for (i in currentConvos.indices) {
                        if (i != convoIndex) mutableList.add(currentConvos[i])
                    }
                    val sorted = sortedForInbox(mutableList)
                    _uiState.update { it.copy(conversations = sorted) }
                    if (isActiveChat) {
                        chatRepository.markRead(senderUsername)
                        UnreadBadgeState.setChatUnread(sorted.sumOf { it.unreadCount })
                    } else {
                        UnreadBadgeState.incrementChatUnread()
                    }
                } else {
                    // Unknown sender: fall back to a full reload so the new
                    // conversation (not yet in this list) shows up.
                    loadConversations()
                }
            }
        }
    }

    fun searchUsers(query: String) {
        _uiState.update { it.copy(query = query) }
        if (query.length < 2) {
            _uiState.update { it.copy(searchResults = emptyList(), isSearching = false) }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isSearching = true) }
            runCatching {
                streamApi.getSocialSuggestions(query, mode = "search").let { response ->
                    if (!response.isSuccessful) {
                        throw Exception(parseApiError(response.errorBody()?.string(), AppTexte.s(R.string.chatsvm_search_failed)))
                    }
                    response.body()?.users.orEmpty()
                }
            }
                .recoverCatching { chatRepository.searchUsers(query).getOrThrow() }
                .onSuccess { users ->
                    val merged = if (
                        velaContact.username.contains(query, ignoreCase = true) ||
                        velaContact.effectiveDisplayName.contains(query, ignoreCase = true)
                    ) withVelaContact(users) else users
                    _uiState.update { it.copy(searchResults = merged, isSearching = false) }
                }
                .onFailure {
                    _uiState.update {
                        it.copy(
                            searchResults = if (
                                velaContact.username.contains(query, ignoreCase = true) ||
                                velaContact.effectiveDisplayName.contains(query, ignoreCase = true)
                            ) listOf(velaContact) else emptyList(),
                            isSearching = false,
                        )
                    }
                }
        }
    }

    fun setShowNewDM(show: Boolean) {
        _uiState.update { it.copy(showNewDM = show, query = "", searchResults = emptyList()) }
        if (show && _uiState.value.contacts.isEmpty()) loadContacts()
    }

    private fun loadContacts() {
        viewModelScope.launch {
            _uiState.update { it.copy(loadingContacts = true) }
            runCatching {
                streamApi.getSocialSuggestions(mode = "suggested", limit = 20).let { response ->
                    if (!response.isSuccessful) {
                        throw Exception(parseApiError(response.errorBody()?.string(), AppTexte.s(R.string.chatsvm_contacts_failed)))
                    }
                    response.body()?.users.orEmpty()
                }
            }
                .recoverCatching { chatRepository.getContacts().getOrThrow() }
                .onSuccess { contacts ->
                    _uiState.update { it.copy(contacts = withVelaContact(contacts), loadingContacts = false) }
                }
                .onFailure { _uiState.update { it.copy(contacts = withVelaContact(emptyList()), loadingContacts = false) } }
        }
    }

    fun isLiveOnline(conversation: DMConversation, online: Set<String>, presenceSeeded: Boolean): Boolean =
        if (presenceSeeded) online.any { it == conversation.partnerUsername } else conversation.isOnline

    fun sendQuickPhoto(conversation: DMConversation, imagePart: MultipartBody.Part) {
        val partnerId = conversation.partnerId
        val partnerUsername = conversation.partnerUsername.trim()
        if (partnerId <= 0 || partnerUsername.isBlank() || partnerUsername.equals("vela", ignoreCase = true)) {
            _uiState.update { it.copy(error = AppTexte.s(R.string.chatsvm_quick_photo_unavailable)) }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(selectedUsername = partnerUsername, error = null) }
            chatRepository.sendImage(partnerId, imagePart)
                .onSuccess { message ->
                    _uiState.update { state ->
                        state.copy(
                            selectedUsername = null,
                            conversations = sortedForInbox(
                                state.conversations.map { convo ->
                                    if (convo.partnerId == partnerId) {
                                        convo.copy(
                                            lastMessage = message.previewText(),
                                            lastMessageAt = message.createdAt.ifBlank { java.time.Instant.now().toString() },
                                            unreadCount = 0,
                                        )
                                    } else {
                                        convo
                                    }
                                },
                            ),
                        )
                    }
                    loadConversations(isRefresh = true)
                }
                .onFailure { e ->
                    _uiState.update { it.copy(selectedUsername = null, error = friendlyError(e)) }
                }
        }
    }

    override fun onCleared() {
        super.onCleared()
        chatRepository.disconnectSocket()
    }

}
