/*
 * Drives the chats inbox. It loads conversations from the inbox overview endpoint and falls back
 * to the repository list, keeps the socket connected, and patches the list in place as direct
 * messages arrive. Every change goes through one ChatsUiState flow, and the global chat unread
 * badge is kept in step with the unread counts. Search and contact loading likewise try the social
 * endpoint first and then the repository, and both add velaContact. Top-level helpers sort the
 * inbox, build preview text and a fallback activity summary, and turn exceptions into readable
 * messages.
 */
package de.quaririx.app.ui.screens.chats

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.DMConversation
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.data.model.InboxActivitySummary
import de.quaririx.app.data.model.InboxOverviewResponse
import de.quaririx.app.data.model.PublicUserProfile
import de.quaririx.app.data.remote.ChatSocketService
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.ChatRepository
import de.quaririx.app.domain.repository.parseApiError
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.i18n.AppTexte.s
import de.quaririx.app.ui.state.UnreadBadgeState
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

@HiltViewModel
class ChatsViewModel @Inject constructor(
    private val chatRepository: ChatRepository,
    private val chatSocketService: ChatSocketService,
    private val streamApi: StreamApiService,
) : ViewModel() {

    /**
     * Single source of truth for the screen; each change is a copy through update, so concurrent
     * coroutines do not overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(ChatsUiState())
    val uiState: StateFlow<ChatsUiState> = _uiState.asStateFlow()

    val isConnected = chatRepository.isConnected
    val onlineUsernames: StateFlow<Set<String>> = chatSocketService.onlineUsernames
    val presenceSeeded: StateFlow<Boolean> = chatSocketService.presenceSeeded

    /** Direct messages as they arrive over the socket (for the DM banner over the tabs). */
    val incomingMessages: Flow<DMMessage> = chatRepository.incomingMessages

    /**
     * Partner whose chat is open; incoming messages from this user are marked read at once instead
     * of raising unread counts.
     */
    private var activeConversationUsername: String? = null
    /**
     * Latest loadConversations coroutine, replaced on every call; the retry loop joins it to wait
     * for that load's result.
     */
    private var loadJob: Job? = null
    /**
     * Running search, cancelled when a newer query arrives so stale results cannot land.
     */
    private var searchJob: Job? = null

    init {
        // The socket connect is started before the observers so messages can start arriving while
        // the first load runs.
        chatRepository.connectSocket()
        loadConversationsWithRetry()
        observeIncomingMessages()
        observeConnectionState()
    }

    /** Wenn der Socket wegfaellt, nach kurzer Pause neu verbinden. */
    private fun observeConnectionState() {
        viewModelScope.launch {
            chatRepository.isConnected.collect { connected ->
                if (!connected) {
                    // Waits two seconds before each reconnect after a disconnect, so a socket that
                    // keeps failing is not hammered in a tight loop.
                    delay(2_000)
                    chatRepository.connectSocket()
                }
            }
        }
    }

    /** Erst-Laden: bis zu drei Versuche, solange ein Fehler vorliegt und die Liste leer ist. */
    private fun loadConversationsWithRetry() {
        viewModelScope.launch {
            // Attempts run at indexes 0, 1 and 2; the loop stops early once a load ends without
            // error or with a non-empty list.
            repeat(3) { attempt ->
                loadConversations()
                // Joining loadJob makes the checks below read the state this attempt produced.
                loadJob?.join()
                if (_uiState.value.error == null) return@launch
                if (_uiState.value.conversations.isNotEmpty()) return@launch
                if (attempt < 2) {
                    // Waits 1.5 s after the first failure and 3 s after the second, then
                    // reconnects the socket; no wait follows the third attempt.
                    delay((attempt + 1) * 1_500L)
                    chatRepository.connectSocket()
                }
            }
        }
    }

    fun ensureConnected() {
        // Connects only when the socket reports disconnected, so repeated calls cause no extra
        // connects.
        if (!chatRepository.isConnected.value) {
            chatRepository.connectSocket()
        }
    }

    fun openConversation(username: String) {
        val u = username.trim()
        // After trimming, a blank name is ignored and nothing changes, not even the active chat.
        if (u.isBlank()) return
        activeConversationUsername = u
        var changed = false
        _uiState.update { state ->
            val updated = state.conversations.map { convo ->
                if (convo.partnerUsername == u && convo.unreadCount > 0) {
                    // Records whether any count was actually cleared, so the badge is only
                    // recomputed when a partner had unread messages.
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
        // The read mark is sent on every open, even when the local count was already zero.
        chatRepository.markRead(u)
    }

    fun clearActiveConversation(username: String? = null) {
        // Called without a name it clears unconditionally; with a name it only clears if that name
        // matches the open chat, ignoring case.
        if (username == null || username.equals(activeConversationUsername, ignoreCase = true)) {
            activeConversationUsername = null
        }
    }

    fun loadPresence() {
        viewModelScope.launch {
            // Any exception, error response or empty body leaves presence untouched; on success
            // the socket service is seeded with the non-null usernames.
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
        // Each call replaces loadJob. The overview endpoint is used only when the call succeeds,
        // the body is present and ok is true; any other outcome falls through to the repository
        // list.
        loadJob = viewModelScope.launch {
            _uiState.update {
                // A refresh shows the pull indicator while a first load shows the full loader, and
                // either one clears the previous error.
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
                            // Merges the contacts already held with the suggestions, keeping the
                            // first entry for each id, so existing contacts come first and
                            // duplicates are dropped.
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
                    // Skips the repository fallback after a successful overview.
                    return@launch
                }
            // The fallback only replaces the conversation list, so contacts, status users and
            // followers from earlier loads stay as they were.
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
            chatRepository.incomingMessages.collect { message ->
                // Known conversation: update preview and sorting in place.
                val currentConvos = _uiState.value.conversations
                // Conversations are matched by partner id against the sender id; the username is
                // only used for the active-chat check.
                val convoIndex = currentConvos.indexOfFirst { it.partnerId == message.senderId }

                // Uses the sender name from the message; if that is blank, it takes the matched
                // conversation's partner name, and if neither exists it stays empty, so the
                // message never counts as the active chat.
                val senderUsername = message.fromUsername.orEmpty().ifBlank {
                    currentConvos.getOrNull(convoIndex)?.partnerUsername ?: ""
                }
                val isActiveChat = senderUsername.isNotBlank() &&
                    senderUsername.equals(activeConversationUsername, ignoreCase = true)

                if (convoIndex >= 0) {
                    val target = currentConvos[convoIndex]
                    val updated = target.copy(
                        lastContent = previewText(message),
                        lastAt = message.createdAt.ifBlank { Instant.now().toString() },
                        unreadCount = if (isActiveChat) 0 else currentConvos[convoIndex].unreadCount + 1,
                    )
                    // The updated conversation is put at the front before sorting; because the
                    // sort is stable, it stays ahead of conversations that compare equal.
                    val mutableList = mutableListOf(updated)
                    for (i in currentConvos.indices) {
                        if (i != convoIndex) mutableList.add(currentConvos[i])
                    }
                    val sorted = sortedForInbox(mutableList)
                    _uiState.update { it.copy(conversations = sorted) }
                    if (isActiveChat) {
                        chatRepository.markRead(senderUsername)
                        // In the active chat the badge is recomputed from all counts; otherwise it
                        // is raised by one for this message.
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
        _uiState.update { it.copy(searchQuery = query) }
        searchJob?.cancel()
        // Queries shorter than two characters clear the results without a request; for example,
        // "v" clears them and "ve" searches.
        if (query.length < 2) {
            _uiState.update { it.copy(searchResults = emptyList(), isSearching = false) }
            return
        }
        searchJob = viewModelScope.launch {
            _uiState.update { it.copy(isSearching = true) }
            runCatching {
                // A non-successful response is turned into an exception so recoverCatching
                // switches to the repository search.
                streamApi.getSocialSuggestions(query, mode = "search").let { response ->
                    if (!response.isSuccessful) {
                        throw Exception(parseApiError(response.errorBody()?.string(), AppTexte.s(R.string.chatsvm_search_failed)))
                    }
                    response.body()?.users.orEmpty()
                }
            }
                .recoverCatching { chatRepository.searchUsers(query).getOrThrow() }
                .onSuccess { users ->
                    if (!isActive) return@onSuccess
                    // velaContact is put first when the query matches its username or display name
                    // ignoring case, for example "ve" or "VEL".
                    val merged = if (
                        velaContact.username.contains(query, ignoreCase = true) ||
                        velaContact.effectiveDisplayName.contains(query, ignoreCase = true)
                    ) withVelaContact(users) else users
                    _uiState.update { it.copy(searchResults = merged, isSearching = false) }
                }
                .onFailure {
                    if (!isActive) return@onFailure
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
        // Opening or closing the sheet always resets the search, so an earlier query does not
        // reappear.
        _uiState.update { it.copy(showNewDM = show, searchQuery = "", searchResults = emptyList()) }
        // Contacts are only fetched while the list is empty; because failures still store
        // velaContact, the list is never empty after a load finishes.
        if (show && _uiState.value.contacts.isEmpty()) loadContacts()
    }

    private fun loadContacts() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingContacts = true) }
            runCatching {
                // Asks for up to 20 suggested users; on an error response or exception it falls
                // back to the repository contacts.
                streamApi.getSocialSuggestions(mode = "suggested", limit = 20).let { response ->
                    if (!response.isSuccessful) {
                        throw Exception(parseApiError(response.errorBody()?.string(), AppTexte.s(R.string.chatsvm_contacts_failed)))
                    }
                    response.body()?.users.orEmpty()
                }
            }
                .recoverCatching { chatRepository.getContacts().getOrThrow() }
                .onSuccess { contacts ->
                    _uiState.update { it.copy(contacts = withVelaContact(contacts), isLoadingContacts = false) }
                }
                .onFailure { _uiState.update { it.copy(contacts = withVelaContact(emptyList()), isLoadingContacts = false) } }
        }
    }

    /**
     * Once presence has been seeded, the live set decides, matching the partner username exactly;
     * before that, the online flag stored in the conversation is used.
     */
    fun isLiveOnline(conversation: DMConversation, online: Set<String>, presenceSeeded: Boolean): Boolean =
        if (presenceSeeded) online.any { it == conversation.partnerUsername } else conversation.isOnline

    fun sendQuickPhoto(conversation: DMConversation, imagePart: MultipartBody.Part) {
        val partnerId = conversation.partnerId
        val partnerUsername = conversation.partnerUsername.trim()
        // Rejects a partner without a positive id, a blank name, or the name "vela" in any case,
        // and shows an error instead of uploading.
        if (partnerId <= 0 || partnerUsername.isBlank() || partnerUsername.equals("vela", ignoreCase = true)) {
            _uiState.update { it.copy(error = AppTexte.s(R.string.chatsvm_quick_photo_unavailable)) }
            return
        }
        viewModelScope.launch {
            // The partner name being sent to lets the screen mark that row as busy until the
            // upload ends either way.
            _uiState.update { it.copy(quickPhotoSendingUsername = partnerUsername, error = null) }
            chatRepository.sendImage(partnerId, imagePart)
                .onSuccess { message ->
                    _uiState.update { state ->
                        state.copy(
                            quickPhotoSendingUsername = null,
                            conversations = sortedForInbox(
                                state.conversations.map { convo ->
                                    if (convo.partnerId == partnerId) {
                                        // Updates the preview at once with zero unread; the
                                        // refresh below then replaces the list with the server's
                                        // version.
                                        convo.copy(
                                            lastContent = previewText(message),
                                            lastAt = message.createdAt.ifBlank { java.time.Instant.now().toString() },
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
                    _uiState.update { it.copy(quickPhotoSendingUsername = null, error = friendlyError(e)) }
                }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The socket opened in init is closed when the ViewModel is discarded.
        chatRepository.disconnectSocket()
    }

}

/**
 * Built-in contact that withVelaContact pins to the top of contact lists and search results, and
 * that sendQuickPhoto refuses as a target.
 */
val velaContact = PublicUserProfile(
    id = 2_147_483_605,
    username = "vela",
    displayName = "Vela",
    avatar = null,
    isVerified = true,
    verifiedType = "official"
)

fun fallbackActivitySummary(response: InboxOverviewResponse): InboxActivitySummary {
    // Relies on the first follower in the list as the one named in the text.
    val newestFollower = response.newFollowers.firstOrNull()
    // Priority: a follower message wins over an unread count, which wins over the generic system
    // text; with no followers and 3 unread, the unread text shows 3.
    val text = when {
        newestFollower != null -> s(R.string.chatsvm_follows_you, newestFollower.effectiveDisplayName)
        response.effectiveUnreadTotal > 0 -> s(R.string.chatsvm_unread_dms, response.effectiveUnreadTotal)
        else -> s(R.string.chatsvm_system_inbox)
    }
    return InboxActivitySummary(
        preview = text,
        lastAt = newestFollower?.followedAt,
        unreadCount = response.newFollowers.size
    )
}

/** Dieselbe Ersatz-Zusammenfassung aus dem Zustand des Bildschirms. */
fun fallbackActivitySummary(state: ChatsUiState): InboxActivitySummary =
    fallbackActivitySummary(
        InboxOverviewResponse(
            ok = true,
            unreadTotal = state.conversations.sumOf { it.unreadCount },
            newFollowers = state.newFollowers,
        )
    )

/**
 * Lowercases the message and checks the groups in order, so the first match wins: "Connection
 * reset by peer" gives the interrupted text and "HTTP 401" the not-logged-in text; a null message
 * falls through to the generic connection text.
 */
fun friendlyError(e: Throwable): String {
    val raw = e.message?.lowercase().orEmpty()
    return when {
        // "closed" must equal the whole message, while the other phrases may appear anywhere in
        // it.
        raw == "closed" ||
            raw.contains("socket closed") ||
            raw.contains("connection reset") ||
            raw.contains("eof") ||
            raw.contains("econnrefused") ||
            raw.contains("failed to connect") -> s(R.string.chatsvm_err_interrupted)
        raw.contains("timeout") ||
            raw.contains("timed out") -> s(R.string.chatsvm_err_timeout)
        raw.contains("unauthorized") ||
            raw.contains("401") ||
            raw.contains("nicht eingeloggt") -> s(R.string.chatsvm_err_not_logged_in)
        raw.contains("not found") ||
            raw.contains("404") -> s(R.string.chatsvm_err_not_found)
        else -> s(R.string.chatsvm_err_connection)
    }
}

fun previewText(message: DMMessage): String? = when {
    // The image type is checked first, so an image with blank content shows the image label even
    // when it carries a game invite.
    message.type == "image" -> message.content.takeIf { it.isNotBlank() } ?: s(R.string.chatsvm_image)
    message.gameInvite != null -> message.gameInvite?.title ?: s(R.string.chatsvm_game_invite)
    else -> message.content
}
/**
 * Sorts in this order: pinned first, then any unread, then the newest lastMessageAt, then the
 * higher unread count, then the display name ignoring case. For example, an unpinned chat with 2
 * unread and an older time comes before one with 0 unread and a newer time.
 */
fun sortedForInbox(list: List<DMConversation>): List<DMConversation> {
    val pinnedFirst = compareByDescending<DMConversation> { it.fixiert }
    val unreadFirst = pinnedFirst
        .thenByDescending { it.unreadCount > 0 }
    val newestFirst = unreadFirst
        .thenByDescending { it.lastMessageAt.toInboxEpochMillis() }
    val highestUnreadFirst = newestFirst
        .thenByDescending { it.unreadCount }

    return list.sortedWith(highestUnreadFirst.thenBy { it.effectiveDisplayName.lowercase() })
}

// Parses ISO instants first, then local "yyyy-MM-dd HH:mm:ss" timestamps; unparseable values sort last.
private fun String?.toInboxEpochMillis(): Long {
    val raw = this?.trim().orEmpty()
    // Blank or missing values map to Long.MIN_VALUE, which puts them last in the descending time
    // order.
    if (raw.isBlank()) return Long.MIN_VALUE
    return runCatching { Instant.parse(raw).toEpochMilli() }
        .recoverCatching {
            // Values without a zone are read in the device's default time zone.
            LocalDateTime.parse(raw, inboxFallbackDateFormatter)
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()
        }
        .getOrDefault(Long.MIN_VALUE)
}

/**
 * velaContact always comes first, and any entry with the username "vela" (exact case) is removed,
 * so it never appears twice; an empty list gives just velaContact.
 */
fun withVelaContact(list: List<PublicUserProfile>): List<PublicUserProfile> =
    listOf(velaContact) + list.filter { it.username != velaContact.username }

private val inboxFallbackDateFormatter: DateTimeFormatter =
    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
