/*
 * Drives one direct-message conversation screen, keyed by the username taken from saved navigation
 * state. Everything the screen shows lives in one DMChatUiState flow: each action changes it
 * through update, launches a repository call in viewModelScope, then folds the result or a
 * friendly error back in. Init connects the socket, resolves the username to a numeric partner id,
 * loads the history and starts four collectors for incoming messages, typing, read receipts and
 * presence. Until that id resolves it stays 0, and server actions either return early or report
 * that they are unavailable. A username equal to vela, ignoring case, turns the screen into a
 * local assistant chat without server DM features.
 */
package de.quaririx.app.ui.screens.chats

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.CivInvite
import de.quaririx.app.data.model.DMGameInvite
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.data.model.normalizeDMGameType
import de.quaririx.app.domain.repository.ChatRepository
import de.quaririx.app.domain.repository.CivInviteException
import de.quaririx.app.domain.repository.DMBlockedException
import de.quaririx.app.i18n.AppTexte
import java.io.File
import java.io.IOException
import java.util.UUID
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Built by Hilt. The saved-state handle supplies the navigation arguments, and all network and
 * socket calls go through the repository.
 */
@HiltViewModel
class DMChatViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val chatRepository: ChatRepository,
) : ViewModel() {

    /**
     * Falls back to an empty string when the argument is missing. A blank name skips the local
     * block lookup, civ invites and blocking, but resolveUserId is still called with it.
     */
    val username: String = savedStateHandle["username"] ?: ""
    /**
     * Compared ignoring case, so vela, Vela and VELA all select the local assistant chat. Each
     * server-only action checks this flag first.
     */
    private val isVelaChat = username.equals("vela", ignoreCase = true)

    /**
     * Every change goes through update, so coroutines running at the same time apply their copy
     * functions atomically. The read-only view below is what the screen collects.
     */
    internal val _uiState = MutableStateFlow(DMChatUiState())
    val uiState: StateFlow<DMChatUiState> = _uiState.asStateFlow()

    /**
     * Stays 0 until resolveUserId succeeds in init. loadMessages and the send actions treat 0 as
     * an unknown partner.
     */
    private var partnerId: Int = 0
    /**
     * Holds the latest typing-notification job so that each keystroke can cancel the previous one.
     */
    private var typingJob: Job? = null
    /**
     * Timer that clears the partner's typing indicator. It is replaced on every typing event from
     * the partner.
     */
    private var typingAnzeigeJob: Job? = null

    val partnerUserId: Int
        get() = partnerId

    init {
        chatRepository.connectSocket()
        // Sperr-Status aus dem lokalen Store übernehmen, bevor der Server antwortet.
        if (!isVelaChat && username.isNotBlank()) {
            // Skipped for the Vela chat and for a blank name, since setBlocked refuses both as
            // well.
            _uiState.update { it.copy(ichBlockiere = chatRepository.isBlockedLocally(username)) }
        }
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // The Vela chat needs no partner id. It shows one local greeting and returns, so
            // partnerId stays 0 and every server action stays disabled.
            if (isVelaChat) {
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        messages = listOf(localMessage(AppTexte.s(R.string.dmchatvm_vela_greeting), "vela")),
                    )
                }
                return@launch
            }
            // Maps the username to a numeric id. On success the history is loaded and the
            // conversation is marked read. On failure isLoading is cleared and the error is turned
            // into friendly text.
            val result = chatRepository.resolveUserId(username)
            if (result.isSuccess) {
                partnerId = result.getOrThrow()
                loadMessages()
                chatRepository.markRead(username)
            } else {
                _uiState.update { it.copy(isLoading = false, error = result.exceptionOrNull()?.let { friendlyDMError(it) }) }
            }
        }
        // The collectors start whether or not the id lookup has finished. Incoming messages also
        // match by username, so they are taken even while partnerId is still 0.
        observeIncomingMessages()
        observeTyping()
        observeReadReceipts()
        observePresence()
    }

    fun loadMessages() {
        // Returns without a request while the partner id is unknown. Init calls this once the id
        // has been resolved.
        if (partnerId == 0) return
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            chatRepository.getMessages(partnerId)
                .onSuccess { msgs ->
                    _uiState.update { it.copy(isLoading = false, messages = msgs) }
                    // After a successful load the conversation is marked read and the civ invites
                    // are fetched again, so the per-message invite map fits the new history.
                    chatRepository.markRead(username)
                    loadCivInvites()
                }
                .onFailure { e -> _uiState.update { it.copy(isLoading = false, error = friendlyDMError(e)) } }
        }
    }

    /**
     * Lädt alle Civ-Einladungen dieser Konversation und mappt sie per
     * `dm_message_id` auf die Nachrichten.
     */
    fun loadCivInvites() {
        // Vela chats and blank usernames have no civ invites, so nothing is requested.
        if (isVelaChat || username.isBlank()) return
        viewModelScope.launch {
            chatRepository.getCivInvitesWith(username).onSuccess { invites ->
                val byLinkedMessage = LinkedHashMap<Int, CivInvite>()
                // Invites without a linked message (id 0 or below) are dropped, and putIfAbsent
                // keeps only the first invite per message. Invites A and B on message 5 plus C on
                // 0 give {5: A}.
                invites.filter { it.dmMessageId > 0 }.forEach { invite ->
                    byLinkedMessage.putIfAbsent(invite.dmMessageId, invite)
                }
                // The whole map is replaced, so entries set earlier by respondCivInvite are
                // overwritten by this server list.
                _uiState.update { it.copy(civInvites = byLinkedMessage) }
            }
        }
    }

    fun sendMessage() {
        // The trimmed text is what gets sent. Input that is only whitespace sends nothing and
        // leaves the field unchanged.
        val text = _uiState.value.messageText.trim()
        if (text.isEmpty()) return
        viewModelScope.launch {
            // The field is cleared right away. Every failure branch below puts the trimmed text
            // back so the user can retry.
            _uiState.update { it.copy(isSending = true, messageText = "") }
            if (isVelaChat) {
                // In the Vela chat the own message is appended locally before the assistant call.
                // The reply is then appended as a second local message.
                _uiState.update { it.copy(messages = it.messages + localMessage(text, "me")) }
                chatRepository.chatVela(text)
                    .onSuccess { reply ->
                        _uiState.update { it.copy(isSending = false, messages = it.messages + localMessage(reply, "vela")) }
                    }
                    .onFailure { e -> _uiState.update { it.copy(isSending = false, error = friendlyDMError(e), messageText = text) } }
            } else {
                // The returned server message is appended as is. If the same positive id later
                // arrives through incomingMessages, it is skipped there.
                chatRepository.sendMessage(partnerId, username, text)
                    .onSuccess { msg ->
                        _uiState.update { it.copy(isSending = false, messages = it.messages + msg) }
                    }
                    .onFailure { e ->
                        _uiState.update {
                            // Once the server reports a block, serverBlockiert stays true on every
                            // later failure. Only an unblock through setBlocked clears it.
                            it.copy(
                                isSending = false,
                                // A server refusal keeps its own text; a block, a network failure or
                                // a failure without a message gets the friendly text.
                                error = e.message.takeIf { e !is DMBlockedException && e !is IOException } ?: friendlyDMError(e),
                                messageText = text,
                                serverBlockiert = it.serverBlockiert || e is DMBlockedException,
                            )
                        }
                    }
            }
        }
    }

    /** Schickt ein Bild als Direktnachricht. */
    fun sendImage(imagePart: MultipartBody.Part) {
        // Images need a resolved partner id and cannot be sent in the Vela chat. In either case
        // the error is shown without a request.
        if (partnerId == 0 || isVelaChat) {
            _uiState.update { it.copy(error = AppTexte.s(R.string.dmchatvm_media_unavailable)) }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isSending = true) }
            // Unlike sendMessage, a failure here always gets the friendly text, and there is no
            // typed text to restore.
            chatRepository.sendImage(partnerId, imagePart)
                .onSuccess { msg ->
                    _uiState.update { it.copy(isSending = false, messages = it.messages + msg) }
                }
                .onFailure { e ->
                    _uiState.update {
                        it.copy(
                            isSending = false,
                            error = friendlyDMError(e),
                            serverBlockiert = it.serverBlockiert || e is DMBlockedException,
                        )
                    }
                }
        }
    }

    /**
     * Schickt dem Gesprächspartner eine Civ-Einladung und meldet das
     * Ergebnis als Rückmeldung im Chat.
     */
    fun sendCivInvite() {
        // civInviteSending blocks a second invite while one is in flight, for example after a
        // double tap.
        if (isVelaChat || username.isBlank() || _uiState.value.civInviteSending) return
        viewModelScope.launch {
            _uiState.update { it.copy(civInviteSending = true) }
            chatRepository.sendCivInvite(username)
                .onSuccess {
                    _uiState.update {
                        it.copy(
                            civInviteSending = false,
                            civFeedback = CivInviteFeedback.Sent(username),
                        )
                    }
                    // Reloading fetches the history again and, through loadMessages, the civ
                    // invite map as well.
                    loadMessages()
                }
                .onFailure { e ->
                    _uiState.update {
                        // Without a CivInviteException carrying server text, the failure feedback
                        // holds an empty string.
                        it.copy(
                            civInviteSending = false,
                            civFeedback = CivInviteFeedback.Failed((e as? CivInviteException)?.serverText ?: ""),
                        )
                    }
                }
        }
    }

    /**
     * Lädt den Gesprächspartner zu einem Spiel ein und öffnet das Spielfeld
     * direkt für den Einladenden.
     */
    fun sendGameInvite(gameTitle: String, gameType: String) {
        if (partnerId == 0 || isVelaChat) {
            _uiState.update { it.copy(error = AppTexte.s(R.string.dmchatvm_games_unavailable)) }
            return
        }
        // Type and title are fixed before the launch. A blank title becomes Spiel-Einladung.
        val type = normalizeDMGameType(gameType)
        val title = gameTitle.ifBlank { "Spiel-Einladung" }
        // Each invite gets a fresh id: dm_ followed by the 32 hex digits of a random UUID with its
        // dashes removed.
        val invite = DMGameInvite(
            title,
            type,
            "dm_" + UUID.randomUUID().toString().replace("-", ""),
        )
        viewModelScope.launch {
            _uiState.update { it.copy(isSending = true) }
            chatRepository.sendGameInvite(partnerId, invite)
                .onSuccess { msg ->
                    _uiState.update {
                        // Only after the server accepts the invite does the inviter's board open,
                        // with both toActiveGame flags set to true.
                        it.copy(
                            isSending = false,
                            messages = it.messages + msg,
                            activeGame = invite.toActiveGame(true, true),
                        )
                    }
                }
                .onFailure { e ->
                    _uiState.update {
                        it.copy(
                            isSending = false,
                            error = friendlyDMError(e),
                            serverBlockiert = it.serverBlockiert || e is DMBlockedException,
                        )
                    }
                }
        }
    }

    /** Öffnet das Spielfeld zu einer Spiel-Einladung; in Vela-Chats nicht verfügbar. */
    fun openGameInvite(invite: DMGameInvite, freigeschaltet: Boolean) {
        if (isVelaChat) {
            _uiState.update { it.copy(error = AppTexte.s(R.string.dmchatvm_games_unavailable)) }
            return
        }
        _uiState.update {
            // The same freigeschaltet value is passed for both toActiveGame flags. No request is
            // made; only activeGame changes.
            it.copy(activeGame = invite.toActiveGame(freigeschaltet, freigeschaltet))
        }
    }

    /** Nimmt eine Civ-Einladung an oder lehnt sie ab. */
    fun respondCivInvite(invite: CivInvite, accept: Boolean) {
        // civInviteBusy holds the ids of invites with a request in flight, so a second tap on the
        // same invite is ignored.
        if (invite.id in _uiState.value.civInviteBusy) return
        viewModelScope.launch {
            // Marking the invite busy also clears its earlier error, so a retry starts without a
            // stale message.
            _uiState.update { it.copy(civInviteBusy = it.civInviteBusy + invite.id, civInviteErrors = it.civInviteErrors - invite.id) }
            chatRepository.respondCivInvite(invite.id, accept)
                .onSuccess {
                    // The invite returned by the server, or the one built locally, is stored under
                    // its dm message id. That keeps the map entry for that message up to date.
                    _uiState.update { state ->
                        // Ohne Rückgabe des Servers ergibt sich der Status aus der Wahl.
                        val updated = it ?: invite.copy(
                            status = if (accept) "accepted" else "declined",
                        )
                        state.copy(
                            civInviteBusy = state.civInviteBusy - invite.id,
                            civInvites = state.civInvites + (invite.dmMessageId to updated),
                        )
                    }
                }
                .onFailure { e ->
                    // Fehlantworten können den aktuellen Stand der Einladung
                    // mitbringen (z. B. "bereits beantwortet").
                    val serverState = (e as? CivInviteException)?.invite
                    // A state sent by the server replaces the entry. Without one, the map is left
                    // as it was.
                    _uiState.update { state ->
                        state.copy(
                            civInviteBusy = state.civInviteBusy - invite.id,
                            civInvites = if (serverState != null) {
                                state.civInvites + (invite.dmMessageId to serverState)
                            } else {
                                state.civInvites
                            },
                            civInviteErrors = if (serverState != null && (e as? CivInviteException)?.code == "already_answered") {
                                state.civInviteErrors
                            } else {
                                state.civInviteErrors + (invite.id to ((e as? CivInviteException)?.serverText ?: ""))
                            },
                        )
                    }
                }
        }
    }

    /** Beamt den Gesprächspartner und meldet das anschließend als Interaktion im Chat. */
    fun sendBeam() {
        if (partnerId == 0 || isVelaChat) {
            _uiState.update { it.copy(error = AppTexte.s(R.string.dmchatvm_beam_unavailable)) }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isSending = true) }
            // Schlägt der Beam fehl, wird keine Nachricht verschickt.
            chatRepository.beamUser(partnerId)
                .onFailure { e ->
                    _uiState.update { it.copy(isSending = false, error = friendlyDMError(e)) }
                    // This works because onFailure takes an inline lambda: the labeled return
                    // leaves the whole launch block, not just the lambda.
                    return@launch
                }
            // The interaction is sent with a fixed German label as its title.
            chatRepository.sendInteraction(partnerId, "beam", "Beam gesendet")
                .onSuccess { msg ->
                    _uiState.update { it.copy(isSending = false, messages = it.messages + msg) }
                }
                .onFailure { e ->
                    _uiState.update {
                        it.copy(
                            isSending = false,
                            error = friendlyDMError(e),
                            serverBlockiert = it.serverBlockiert || e is DMBlockedException,
                        )
                    }
                }
        }
    }

    fun sendVoice(file: File, durationMs: Long) {
        if (partnerId == 0 || isVelaChat) {
            // The recorded file is deleted on every path: here when voice messages are
            // unavailable, and at the end of the coroutine after either result.
            file.delete()
            _uiState.update { it.copy(error = AppTexte.s(R.string.dmchatvm_voice_unavailable)) }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isSending = true) }
            chatRepository.sendVoice(partnerId, username, file, durationMs)
                .onSuccess { msg ->
                    _uiState.update { it.copy(isSending = false, messages = it.messages + msg) }
                }
                .onFailure { e ->
                    _uiState.update {
                        it.copy(
                            isSending = false,
                            error = friendlyDMError(e),
                            serverBlockiert = it.serverBlockiert || e is DMBlockedException,
                        )
                    }
                }
            // Runs after both onSuccess and onFailure, so the recording is removed whether the
            // upload worked or not.
            file.delete()
        }
    }

    /**
     * A blank effect title falls back to Effekt geteilt before going through the shared
     * interaction path.
     */
    fun sendEffectShare(effectTitle: String) = sendStructuredInteraction(
        type = "effect_share",
        title = effectTitle.ifBlank { "Effekt geteilt" },
    )

    /**
     * Inserts or replaces by id. A positive id already in the list is replaced in place and keeps
     * its position. Ids of 0 or below are always appended.
     */
    fun anhaengen(message: DMMessage) = _uiState.update {
        val schon = message.id > 0 && it.messages.any { vorhanden -> vorhanden.id == message.id }
        it.copy(
            messages = if (schon) {
                it.messages.map { vorhanden -> if (vorhanden.id == message.id) message else vorhanden }
            } else {
                it.messages + message
            },
        )
    }

    fun closeGame() = _uiState.update { it.copy(activeGame = null) }

    fun dismissCivFeedback() = _uiState.update { it.copy(civFeedback = null) }

    fun dismissError() = _uiState.update { it.copy(error = null) }
    fun dismissHinweis() = _uiState.update { it.copy(hinweis = null) }

    /** Zeigt einen Fehler an und übernimmt eine vom Server gemeldete Sperre. */
    fun fehlerAnzeigen(e: Throwable) = _uiState.update {
        it.copy(
            error = friendlyDMError(e),
            serverBlockiert = it.serverBlockiert || e is DMBlockedException,
        )
    }

    /**
     * Antwort auf die Mikrofon-Anfrage: erteilt zeigt den Hinweis zum Halten der Aufnahmetaste,
     * verweigert meldet den fehlenden Zugriff.
     */
    fun onMikrofonErlaubnis(granted: Boolean) = _uiState.update {
        // Granted and denied set different fields, hinweis or error, which the screen clears
        // through dismissHinweis and dismissError.
        if (granted) it.copy(hinweis = AppTexte.s(R.string.dmvoice_hold_to_record))
        else it.copy(error = AppTexte.s(R.string.dmvoice_mic_denied))
    }

    /** Zugestellte Sendung (Beam, Medien) in die Liste übernehmen, sofern sie dort noch fehlt. */
    fun markZugestellt(message: DMMessage) = _uiState.update { state ->
        if (state.messages.any { it.id == message.id }) state
        else state.copy(messages = state.messages + message)
    }

    /** Bild aus rohen Bytes senden; der MIME-Typ bestimmt Endung und Inhaltstyp. */
    fun sendImage(bytes: ByteArray, mimeType: String) {
        // substringAfter falls back to jpeg when the MIME type has no slash, and jpeg is then
        // shortened. So image/jpeg gives jpg, image/png gives png, and a bare jpeg gives jpg.
        val endung = mimeType.substringAfter('/', "jpeg").let { if (it == "jpeg") "jpg" else it }
        // Built as form field file with a name stamped with the time, such as dm_<millis>.png. A
        // MIME type that cannot be parsed gives a body without a media type.
        sendImage(
            MultipartBody.Part.createFormData(
                "file",
                "dm_${System.currentTimeMillis()}.$endung",
                bytes.toRequestBody(mimeType.toMediaTypeOrNull()),
            )
        )
    }

    /** Umfrage als strukturierte Interaktion: Frage, darunter je Zeile eine Option. */
    fun sendUmfrage(frage: String, optionen: List<String>) =
        sendStructuredInteraction("umfrage", (listOf(frage) + optionen.map { "• $it" }).joinToString("\n"))

    /**
     * Shared by sendEffectShare and sendUmfrage. A poll with the question Pizza? and the options
     * Ja and Nein becomes the title Pizza?, followed by • Ja and • Nein, each on its own line.
     */
    private fun sendStructuredInteraction(type: String, title: String) {
        // Same guard as the media actions: with no partner id, or in a Vela chat, an error is
        // shown without a request.
        if (partnerId == 0 || isVelaChat) {
            _uiState.update { it.copy(error = AppTexte.s(R.string.dmchatvm_action_unavailable)) }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isSending = true) }
            chatRepository.sendInteraction(partnerId, type, title)
                .onSuccess { msg ->
                    _uiState.update { it.copy(isSending = false, messages = it.messages + msg) }
                }
                .onFailure { e ->
                    _uiState.update {
                        it.copy(
                            isSending = false,
                            error = friendlyDMError(e),
                            serverBlockiert = it.serverBlockiert || e is DMBlockedException,
                        )
                    }
                }
        }
    }

    fun setBlocked(block: Boolean) {
        // blockAktionLaeuft prevents block and unblock requests from overlapping. Vela and blank
        // names cannot be blocked.
        if (isVelaChat || username.isBlank() || _uiState.value.blockAktionLaeuft) return
        viewModelScope.launch {
            _uiState.update { it.copy(blockAktionLaeuft = true) }
            // The success value, not the requested flag, becomes ichBlockiere and chooses the hint
            // text.
            chatRepository.setBlocked(username, block)
                .onSuccess { vorgemerkt ->
                    // Nach dem Entsperren gilt auch die Server-Sperre als aufgehoben.
                    _uiState.update {
                        it.copy(
                            ichBlockiere = vorgemerkt,
                            serverBlockiert = if (vorgemerkt) it.serverBlockiert else false,
                            blockAktionLaeuft = false,
                            hinweis = if (vorgemerkt) {
                                AppTexte.s(R.string.dmchatvm_blocked_hint, username)
                            } else {
                                AppTexte.s(R.string.dmchatvm_unblocked_hint, username)
                            },
                        )
                    }
                }
                .onFailure {
                    _uiState.update {
                        it.copy(
                            blockAktionLaeuft = false,
                            error = if (block) {
                                AppTexte.s(R.string.dmchatvm_block_failed)
                            } else {
                                AppTexte.s(R.string.dmchatvm_unblock_failed)
                            },
                        )
                    }
                }
        }
    }

    fun updateMessageText(text: String) {
        // The text is stored before the Vela check, so the Vela chat still updates its field but
        // sends no typing events.
        _uiState.update { it.copy(messageText = text) }
        if (isVelaChat) return
        // Cancels the previous job and launches a new one that sends a typing event for this
        // username.
        typingJob?.cancel()
        typingJob = viewModelScope.launch {
            chatRepository.sendTyping(username)
            delay(3000)
        }
    }

    private fun observeIncomingMessages() {
        viewModelScope.launch {
            chatRepository.incomingMessages.collect { msg ->
                if (msg.senderId == partnerId || msg.senderUsername == username) {
                    _uiState.update {
                        // Only positive ids are checked for duplicates. A message echoed after
                        // sendMessage already appended it is skipped, while messages without an id
                        // are always appended.
                        val schon = msg.id > 0 &&
                            it.messages.any { m -> m.id == msg.id }
                        if (schon) it else it.copy(messages = it.messages + msg)
                    }
                    // Every matching message marks the conversation read, including duplicates
                    // that were skipped.
                    chatRepository.markRead(username)
                }
            }
        }
    }

    private fun observeTyping() {
        viewModelScope.launch {
            chatRepository.typingUsers.collect { typingUsername ->
                if (typingUsername == username) {
                    _uiState.update { it.copy(typingUser = username) }
                    // Each event restarts the 3 s timer in its own job, so `collect` takes the next
                    // event at once and the indicator switches off 3 s after the latest one.
                    typingAnzeigeJob?.cancel()
                    // Launched as a child of the collecting coroutine, so it ends together with
                    // the collector when viewModelScope is cancelled.
                    typingAnzeigeJob = launch {
                        delay(3000)
                        _uiState.update { it.copy(typingUser = null) }
                    }
                }
            }
        }
    }

    private fun observeReadReceipts() {
        viewModelScope.launch {
            chatRepository.readReceipts.collect { readerUsername ->
                if (readerUsername == username) {
                    // A receipt from the partner stamps every message that has no readAt with the
                    // current time, as an ISO-8601 string. Existing timestamps are kept.
                    _uiState.update { state ->
                        state.copy(messages = state.messages.map { it.copy(readAt = it.readAt ?: Instant.now().toString()) })
                    }
                }
            }
        }
    }

    private fun observePresence() {
        viewModelScope.launch {
            // The name is lowercased before the lookup, so it only matches if the list holds the
            // lowercase name. Each new list sets partnerOnline again.
            chatRepository.onlineUsernames.collect { onlineList ->
                _uiState.update { it.copy(partnerOnline = username.lowercase() in onlineList) }
            }
        }
    }
}
