package de.quaririx.app.ui.screens.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.GiftEntry
import de.quaririx.app.data.model.GiftIdempotencyKeys
import de.quaririx.app.data.model.GiftSendRequest
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val repository: CommunityRepository,
    private val tokenStore: TokenStore,
    private val streamApi: StreamApiService
) : ViewModel() {

    private val _state = MutableStateFlow(CommunityUiState())

    private val _currentCommunityId = MutableStateFlow<Int?>(null)

    private var kameraWunsch = false

    private val _tableGiftStatus = MutableStateFlow<String?>(null)

    private val _communityGiftOverlay = MutableStateFlow<CommunityGiftOverlay?>(null)

    private val _moderationError = MutableStateFlow<String?>(null)

    fun sendMessage() {
        val text = _state.value.messageText.trim()
        // The channel id is read now, so switching channels during the send doesn't redirect the
        // message.
        val channel = _state.value.selectedChannel ?: return
        val channelId = channel.id
        if (text.isBlank()) return
        // The input is cleared before the send and is not restored if it fails.
        _state.update { it.copy(messageText = "") }
        viewModelScope.launch {
            repository.sendMessage(channelId, text)
                .onSuccess { _ ->
                    repository.getMessages(channelId).onSuccess { messages ->
                        _state.update { it.copy(messages = messages) }
                    }
                }
                .onFailure { e ->
                    _state.update {
                        it.copy(
                            error = toCommunityError(e, AppTexte.s(R.string.commvm_message_send_failed))
                        )
                    }
                }
        }
    }

    fun sendProfileGalleryLink() {
        // Without a stored username, no link is sent.
        val me = tokenStore.getUsername()?.takeIf { it.isNotBlank() } ?: return
        sendCommunityLink("https://app.example/profile.html?u=$me")
    }

    fun sendQuickFunken(target: String? = null) {
        val channel = _state.value.selectedChannel ?: return
        val communityId = channel.id
        // Targeting yourself (case-insensitive) or passing null sends an empty username.
        val username = target?.trim()?.takeIf { !it.equals(tokenStore.getUsername(), ignoreCase = true) }
        viewModelScope.launch {
            quickFunken(this@CommunityViewModel, communityId, username ?: "")
        }
    }

    fun sendTableGift(targetUsername: String, gift: GiftEntry) {
        if (!gift.isSendableGift) return
        // A non-blank effectiveId wins; otherwise the display name serves as the gift id and key.
        val giftSlug = gift.effectiveId?.takeIf { it.isNotBlank() } ?: gift.effectiveName
        if (targetUsername.isBlank() || giftSlug.isBlank()) return
        viewModelScope.launch {
            try {
                val channel = _state.value.selectedChannel
                val channelId = channel?.id
                val roomId = _currentCommunityId.value
                // With no current community id, the target's username stands in as the room label
                // for both the key and the request.
                val roomIdLabel = roomId?.let { "community-table:$it" } ?: targetUsername
                // One key is made per call and sent both in the request body and as the header, so
                // a retried request counts as the same gift, while a second tap makes a new key
                // and a new gift.
                val idempotencyKey = GiftIdempotencyKeys.newGiftKey(
                    roomId = roomIdLabel,
                    toUser = targetUsername,
                    giftId = giftSlug
                )
                val response = streamApi.sendGift(
                    request = GiftSendRequest(
                        toUser = targetUsername,
                        giftId = giftSlug,
                        roomId = roomIdLabel,
                        giftKey = giftSlug,
                        emoji = gift.icon,
                        label = gift.effectiveName,
                        idempotencyKey = idempotencyKey
                    ),
                    idempotencyKey = idempotencyKey
                )
                if (response.isSuccessful) {
                    val sender = tokenStore.getUsername() ?: AppTexte.s(R.string.commtable_you)
                    _communityGiftOverlay.value = CommunityGiftOverlay(
                        fromUser = sender,
                        toUser = targetUsername,
                        emoji = gift.icon,
                        giftName = gift.name.ifBlank { giftSlug }
                    )
                    // The chat line is posted only when a channel is selected; if posting fails,
                    // the gift status still reports success.
                    if (channelId != null) {
                        val content = "${gift.icon} Geschenk ${gift.name} an @$targetUsername"
                        repository.sendMessage(channelId, content)
                            .onSuccess {
                                repository.getMessages(channelId).onSuccess { msgs ->
                                    _state.update { it.copy(messages = msgs) }
                                }
                            }
                    }
                    // The server's own message is preferred; a missing body falls back to the
                    // default text.
                    _tableGiftStatus.value = response.body()?.message ?: AppTexte.s(R.string.commvm_gift_sent)
                } else {
                    _tableGiftStatus.value = response.errorBody()?.string().orEmpty()
                        .ifBlank { AppTexte.s(R.string.commvm_gift_send_failed) }
                }
            } catch (e: Exception) {
                _tableGiftStatus.value = e.message ?: AppTexte.s(R.string.commvm_gift_send_failed)
            }
        }
    }

    fun setCommunityMemberRole(
        communityId: Int,
        userId: Int,
        role: String
    ) {
        viewModelScope.launch {
            // Moderation data reloads only on success; failures surface only as the error message.
            repository.updateCommunityMemberRole(communityId, userId, role)
                .onSuccess { loadModerationData(communityId) }
                .onFailure { e -> _moderationError.value = e.message }
        }
    }

    fun setMessageText(text: String) {
        _state.update { it.copy(messageText = text) }
    }

    /**
     * The default is read at call time, so it may be null before a community is opened.
     */
    fun startOwnCommunityTableCamera(communityId: Int? = _currentCommunityId.value) {
        // Set before the start call so the request is recorded even if starting is deferred.
        kameraWunsch = true
        startOwnCommunityTableCameraIntern(communityId)
    }

}
