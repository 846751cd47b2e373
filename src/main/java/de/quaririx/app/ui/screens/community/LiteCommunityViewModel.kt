/*
 * Drives a community chat screen. It loads the community list, merged with the user's own universe
 * community, along with live rooms. It then selects a community and a text channel, loads that
 * channel's messages and re-polls them every 3 seconds, sends messages and reactions, reports read
 * positions, and joins or leaves LiveKit voice channels. All UI data lives in one MutableStateFlow
 * that every method updates through copy. Generation counters let a coroutine drop its result when
 * a later call has changed the selection, the list load or the voice connection. The polling job,
 * the read-report job and the voice room are kept in fields, and callers must stop or replace them
 * in order.
 */
package de.quaririx.app.ui.screens.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.domain.repository.StreamRepository
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.ZuschauerTon
import de.quaririx.app.ui.screens.watch.live.CommunityFokus
import io.livekit.android.LiveKit
import io.livekit.android.LiveKitOverrides
import io.livekit.android.room.Room
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Hilt supplies the dependencies; the token store provides both the initial username and the
 * application context used to create LiveKit rooms.
 */
@HiltViewModel
class LiteCommunityViewModel @Inject constructor(
    internal val repository: CommunityRepository,
    private val streamRepository: StreamRepository,
    internal val streamApi: StreamApiService,
    private val tokenStore: TokenStore,
) : ViewModel() {

    /**
     * Starts with an empty username when the token store has none stored.
     */
    internal val _state = MutableStateFlow(LiteCommunityUiState(currentUsername = tokenStore.getUsername() ?: ""))
    val state: StateFlow<LiteCommunityUiState> = _state.asStateFlow()

    /**
     * Replaced as a whole by each successful live-room load and only ever holds rooms whose isLive
     * is true.
     */
    private val _communityStreams = MutableStateFlow<List<de.quaririx.app.data.model.Room>>(emptyList())
    val communityStreams: StateFlow<List<de.quaririx.app.data.model.Room>> = _communityStreams.asStateFlow()

    /** Moderationsrechte je Community, aus dem Zustand des Repositorys abgeleitet. */
    val moderationsRechte: StateFlow<Map<Int, Boolean>> = repository.moderationsRechte
        .map { repository.moderationsRechteFuer(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, repository.moderationsRechteFuer(repository.moderationsRechte.value))

    /**
     * Only one poller is tracked; startPolling overwrites this field without cancelling, so every
     * caller runs stopPolling first.
     */
    private var pollingJob: Job? = null
    /**
     * Read-report loop; lesestandMelden starts no second loop while this one is active.
     */
    private var meldeJob: Job? = null
    /**
     * Set from chatSichtbar() and read by meldenNoetig inside the report coroutine.
     */
    @Volatile
    private var chatSichtbar = false
    /**
     * Per channel id, the highest message id seen on screen; it only grows, and a missing entry
     * counts as 0.
     */
    private val leseZiel = mutableMapOf<Int, Int>()
    /**
     * Per channel id, the highest message id the server accepted as read; a report is due while
     * the target is greater than this value.
     */
    private val leseBestaetigt = mutableMapOf<Int, Int>()

    /**
     * Raised on every selection change; coroutines capture it at launch and discard their result
     * if it moved meanwhile.
     */
    internal var auswahlGeneration = 0
    /**
     * Lets only the most recent loadCommunities call apply its list.
     */
    private var listenGeneration = 0
    private var voiceRoom: Room? = null
    /**
     * Raised on every join and leave, so a connect still in flight can tell it was superseded and
     * disconnect its own room.
     */
    @Volatile
    private var voiceGeneration = 0

    /**
     * Both loads run concurrently, and neither waits for the other.
     */
    init {
        loadCommunities()
        loadLiveStreams()
    }

    /**
     * Tries the social rooms first and falls back to getRooms only when that call fails; if the
     * fallback also fails, the list stays unchanged.
     */
    private fun loadLiveStreams() {
        viewModelScope.launch {
            try {
                streamRepository.getSocialRooms()
                    .onSuccess { result -> _communityStreams.value = result.allRooms.filter { it.isLive } }
                    .onFailure {
                        streamRepository.getRooms()
                            .onSuccess { rooms -> _communityStreams.value = rooms.filter { it.isLive } }
                    }
            } catch (_: Exception) {
                // Live-Status ist optional; Communities bleiben nutzbar.
            }
        }
    }

    /**
     * Fetches both sources one after the other, merges them, then decides how much state to apply
     * depending on what happened during the fetch.
     */
    fun loadCommunities() {
        val gen = auswahlGeneration
        // Taking a new number here makes any older load still in flight stop at the check below.
        val generation = ++listenGeneration
        viewModelScope.launch {
            _state.update { it.copy(isLoadingCommunities = true, error = null) }
            val communitiesResult = repository.getCommunities()
            val universeResult = repository.getMyUniverse()
            // getOrNull turns a failed call into an empty list or null, so the merge uses
            // whichever source succeeded.
            val list = mergeHubCommunities(communitiesResult.getOrNull().orEmpty(), universeResult.getOrNull())

            // A newer load owns the result, including clearing the loading flag.
            if (generation != listenGeneration) return@launch
            // The user picked something while this load ran, so keep that choice and refresh only
            // the list; an empty result keeps the old list.
            if (gen != auswahlGeneration) {
                _state.update {
                    it.copy(communities = if (list.isEmpty()) it.communities else list, isLoadingCommunities = false)
                }
                return@launch
            }

            // Neither source produced a community: clear the whole selection and show the first
            // failure, preferring the error from getCommunities.
            if (list.isEmpty()) {
                val rootFailure = communitiesResult.exceptionOrNull() ?: universeResult.exceptionOrNull()
                _state.update {
                    it.copy(
                        communities = emptyList(),
                        selectedCommunity = null,
                        channels = emptyList(),
                        selectedChannel = null,
                        messages = emptyList(),
                        isLoadingCommunities = false,
                        error = rootFailure?.toLiteCommunityError(),
                    )
                }
                return@launch
            }

            // Null when no focus target or previous selection is in the new list, which leaves
            // nothing selected.
            val preferredCommunity = preferredCommunity(list)
            // Uses the channels embedded in the community so the screen is filled at once, before
            // selectCommunity refetches them.
            _state.update { current ->
                current.copy(
                    communities = list,
                    selectedCommunity = preferredCommunity,
                    channels = preferredCommunity?.channels.orEmpty(),
                    selectedChannel = defaultChannel(preferredCommunity?.channels.orEmpty()),
                    messages = emptyList(),
                    isLoadingCommunities = false,
                )
            }
            // Refetches the channels, then loads the messages and starts polling for the chosen
            // channel.
            preferredCommunity?.let { selectCommunity(it) }
        }
    }

    /**
     * Puts the universe community in place of the list entry with the same id, at the end. Type,
     * creator and notify flag come from the universe; accent colour and banner prefer the list
     * entry's non-null values. Channels come from the list entry unless it has none. Example:
     * [A(1), U(7)] with universe id 7 gives [A, merged U]; a null universe returns the list
     * unchanged.
     */
    private fun mergeHubCommunities(
        communities: List<Community>,
        universe: Community?,
    ): List<Community> {
        if (universe == null) return communities
        val currentUniverse = communities.firstOrNull { it.id == universe.id }
        val mergedUniverse = when {
            currentUniverse == null -> universe
            currentUniverse.channels.isNotEmpty() -> currentUniverse.copy(
                communityType = universe.communityType,
                creatorUserId = universe.creatorUserId,
                streamNotifyEnabled = universe.streamNotifyEnabled,
                universeAccentColor = currentUniverse.universeAccentColor ?: universe.universeAccentColor,
                universeBannerUrl = currentUniverse.universeBannerUrl ?: universe.universeBannerUrl,
            )
            else -> currentUniverse.copy(
                channels = if (currentUniverse.channels.isEmpty()) universe.channels else currentUniverse.channels,
                communityType = universe.communityType,
                creatorUserId = universe.creatorUserId,
                streamNotifyEnabled = universe.streamNotifyEnabled,
                universeAccentColor = currentUniverse.universeAccentColor ?: universe.universeAccentColor,
                universeBannerUrl = currentUniverse.universeBannerUrl ?: universe.universeBannerUrl,
            )
        }
        return communities.filterNot { it.id == universe.id } + mergedUniverse
    }

    /**
     * Order of preference: the id from CommunityFokus.nehmen() if it is in the list, then the
     * current selection if it is still present, otherwise null.
     */
    private fun preferredCommunity(communities: List<Community>): Community? {
        CommunityFokus.nehmen()?.let { fokusId ->
            communities.firstOrNull { it.id == fokusId }?.let { return it }
        }
        val current = _state.value.selectedCommunity
        if (current != null && communities.any { it.id == current.id }) {
            return current
        }
        return null
    }

    /**
     * Applies a pending focus request without discarding it until the target is known. An empty
     * list or an unknown target triggers a reload, which picks the focus up through
     * preferredCommunity. A known target is selected, or its requested channel is opened. If
     * nothing changes, polling restarts.
     */
    fun fokusAnwenden() {
        val wunsch = CommunityFokus.spaehen() ?: return
        val communities = _state.value.communities
        if (communities.isEmpty()) {
            // Avoids starting a second load when one is already running.
            if (!_state.value.isLoadingCommunities) {
                // Raising the counter before reloading makes pending channel fetches from
                // selectCommunity discard their results.
                auswahlGeneration++
                loadCommunities()
            }
            return
        }

        val ziel = communities.firstOrNull { it.id == wunsch }
        if (ziel == null) {
            auswahlGeneration++
            loadCommunities()
            return
        }

        // Only called once the target is known to be in the list.
        CommunityFokus.nehmen()
        // A different community, or one whose channels are not loaded yet, goes through the full
        // selectCommunity path.
        if (_state.value.selectedCommunity?.id != ziel.id || _state.value.channels.isEmpty()) {
            selectCommunity(ziel)
            return
        }

        // Voice channels are never valid focus targets for the text view.
        val kanalWunsch = CommunityFokus.kanalSpaehen(ziel.id)
        val kanal = kanalWunsch
            ?.let { id -> _state.value.channels.firstOrNull { it.id == id && !it.type.equals("voice", ignoreCase = true) } }
        // The requested channel is missing here, so reselect the community; applySelectedCommunity
        // then shows the unavailable-channel message.
        if (kanalWunsch != null && kanal == null) {
            selectCommunity(ziel)
            return
        }
        if (kanalWunsch != null) CommunityFokus.kanalNehmen(ziel.id)
        // A request for the channel that is already open falls through to the polling restart.
        if (kanal != null && kanal.id != _state.value.selectedChannel?.id) {
            selectChannel(kanal)
            return
        }

        // Nothing to switch: drop pending results and restart polling for the current channel with
        // a fresh 3-second timer.
        auswahlGeneration++
        stopPolling()
        val channelId = _state.value.selectedChannel?.id
        if (channelId != null) startPolling(channelId)
    }

    /**
     * Stops the old poller at once so the previous channel is not polled while the channel fetch
     * runs.
     */
    fun selectCommunity(community: Community) {
        stopPolling()
        auswahlGeneration++
        val gen = auswahlGeneration

        viewModelScope.launch {
            repository.getChannels(community.id)
                .onSuccess { channels ->
                    if (gen != auswahlGeneration) return@launch
                    applySelectedCommunity(community, channels)
                }
                .onFailure { e ->
                    if (gen != auswahlGeneration) return@launch
                    // On failure the community stays selected but without channels, and the error
                    // is shown.
                    _state.update {
                        it.copy(
                            selectedCommunity = community,
                            channels = emptyList(),
                            selectedChannel = null,
                            messages = emptyList(),
                            isLoadingMessages = false,
                            error = e.toLiteCommunityError(AppTexte.s(R.string.litecomvm_channels_failed)),
                        )
                    }
                }
        }
    }

    /** Übernimmt die Kanäle einer Community und wählt den fokussierten oder den Standardkanal. */
    internal fun applySelectedCommunity(community: Community, channels: List<Channel>) {
        // Takes the channel request for this community; voice channels and unknown ids fall back
        // to defaultChannel.
        val kanalWunsch = CommunityFokus.kanalNehmen(community.id)
        val kanal = kanalWunsch
            ?.let { id -> channels.firstOrNull { it.id == id && !it.type.equals("voice", ignoreCase = true) } }
        val selected = kanal ?: defaultChannel(channels)
        _state.update {
            it.copy(
                selectedCommunity = community,
                channels = channels,
                selectedChannel = selected,
                messages = emptyList(),
                error = if (kanalWunsch != null && kanal == null) {
                    AppTexte.s(R.string.litecomvm_kanal_nicht_verfuegbar)
                } else {
                    null
                },
            )
        }
        // startPolling does not cancel an earlier poller, so stop any poller before starting the
        // one for the new channel.
        stopPolling()
        if (selected != null) {
            loadMessages(selected.id)
            startPolling(selected.id)
        }
    }

    /**
     * A tap on a voice channel toggles the voice connection and leaves the text selection as it
     * is.
     */
    fun selectChannel(channel: Channel) {
        if (channel.type.equals("voice", ignoreCase = true)) {
            joinOrLeaveVoiceChannel(channel)
            return
        }

        // Makes pending community loads and channel fetches discard their results, so they cannot
        // override this choice.
        auswahlGeneration++
        _state.update { it.copy(selectedChannel = channel, messages = emptyList(), error = null) }
        stopPolling()
        loadMessages(channel.id)
        startPolling(channel.id)
    }

    /**
     * Clears the loading flag in every case. The messages are applied only if the channel is still
     * selected, and a failure shows no error.
     */
    private fun loadMessages(channelId: Int) {
        viewModelScope.launch {
            _state.update { it.copy(isLoadingMessages = true) }
            repository.getMessages(channelId)
                .onSuccess { msgs ->
                    if (_state.value.selectedChannel?.id == channelId) {
                        _state.update { it.copy(messages = msgs, isLoadingMessages = false) }
                    } else {
                        _state.update { it.copy(isLoadingMessages = false) }
                    }
                }
                .onFailure { _state.update { it.copy(isLoadingMessages = false) } }
        }
    }

    /**
     * A selected channel of type "forum" (exact case) is not polled. The first poll waits 3
     * seconds because loadMessages has just fetched the messages. Afterwards the loop runs until
     * it is cancelled, skipping failed fetches.
     */
    private fun startPolling(channelId: Int) {
        if (_state.value.selectedChannel?.id == channelId &&
            _state.value.selectedChannel?.type == "forum"
        ) return
        pollingJob = viewModelScope.launch {
            delay(3000)
            while (true) {
                repository.getMessages(channelId).onSuccess { msgs ->
                    if (_state.value.selectedChannel?.id == channelId) {
                        _state.update { it.copy(messages = msgs) }
                    }
                }
                delay(3000)
            }
        }
    }

    private fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    fun setMessageText(text: String) = _state.update { it.copy(messageText = text) }

    /**
     * Does nothing without a selected channel or with blank text. The input is cleared before the
     * request goes out, and a successful send reloads the channel's messages.
     */
    fun sendMessage() {
        val text = _state.value.messageText.trim()
        val channelId = _state.value.selectedChannel?.id ?: return
        if (text.isBlank()) return
        _state.update { it.copy(messageText = "") }
        viewModelScope.launch {
            repository.sendMessage(channelId, text)
                .onSuccess {
                    reloadMessages(channelId)
                }
                .onFailure { e -> _state.update { it.copy(error = e.toLiteCommunityError(AppTexte.s(R.string.litecomvm_msg_send_failed))) } }
        }
    }

    fun sendQuickFunken(empfaengerName: String? = null) {
        val channelId = _state.value.selectedChannel?.id ?: return
        val empfaenger = empfaengerName
            ?.trim()
            ?.takeIf { !it.equals(tokenStore.getUsername(), ignoreCase = true) }
            .orEmpty()
        val text = buildString {
            append("\uD83D\uDCE1")
            if (empfaenger.isNotBlank()) append("@").append(empfaenger)
        }
        viewModelScope.launch {
            repository.sendMessage(channelId, text)
                .onSuccess { reloadMessages(channelId) }
                .onFailure { e -> _state.update { it.copy(error = e.toLiteCommunityError(AppTexte.s(R.string.litecomvm_msg_send_failed))) } }
        }
    }

    /**
     * Maps an exception message to user text; checks run in order, so a message that contains both
     * 401 and 403 gets the expired-session text. Example: "HTTP 403 Forbidden" gives the
     * no-membership text, while any unmatched message is shown as it is.
     */
    internal fun Throwable.toLiteCommunityError(
        fallback: String = AppTexte.s(R.string.litecomvm_load_failed),
    ): String {
        val msg = message.orEmpty()
        return when {
            msg.isBlank() -> fallback
            msg.contains("Expected BEGIN_ARRAY", ignoreCase = true) ||
                msg.contains("IllegalStateException", ignoreCase = true) -> AppTexte.s(R.string.litecomvm_read_failed)
            msg.contains("401") -> AppTexte.s(R.string.litecomvm_session_expired)
            msg.contains("403") -> AppTexte.s(R.string.litecomvm_no_membership)
            else -> msg
        }
    }

    /**
     * The result reaches the screen through repository.moderationsRechte and the derived
     * moderationsRechte flow.
     */
    fun pruefeModerationsrecht(communityId: Int) {
        viewModelScope.launch { repository.pruefeModerationsrecht(communityId) }
    }

    fun clearError() = _state.update { it.copy(error = null) }

    /**
     * On success removes the message locally by id instead of reloading the channel.
     */
    fun deleteMessage(msg: ChannelMessage) {
        viewModelScope.launch {
            repository.deleteMessage(msg)
                .onSuccess {
                    _state.update { s ->
                        s.copy(messages = s.messages.filter { it.id != msg.id })
                    }
                }
                .onFailure { e -> _state.update { it.copy(error = e.toLiteCommunityError()) } }
        }
    }

    /**
     * Reloads whichever channel is selected when the call returns; failures show no error.
     */
    fun toggleReaction(msg: ChannelMessage, emoji: String) {
        viewModelScope.launch {
            repository.toggleReaction(msg, emoji)
                .onSuccess {
                    val channelId = _state.value.selectedChannel?.id ?: return@launch
                    reloadMessages(channelId)
                }
        }
    }

    /**
     * Runs in the caller's coroutine; failures are ignored, and results only apply if the channel
     * is still selected.
     */
    internal suspend fun reloadMessages(channelId: Int) {
        repository.getMessages(channelId).onSuccess { msgs ->
            if (_state.value.selectedChannel?.id == channelId) {
                _state.update { it.copy(messages = msgs) }
            }
        }
    }

    /**
     * Raising voiceGeneration here also aborts a connect still in progress when no room is stored
     * yet, because the join coroutine checks this counter after connecting.
     */
    fun zurZentrale() {
        stopPolling()
        auswahlGeneration++     // verwirft die Auswahl eines noch laufenden Listen-Pulls
        voiceGeneration++
        if (voiceRoom != null || _state.value.voiceChannelActive) leaveVoiceChannel()
        _state.update {
            it.copy(
                selectedCommunity = null,
                channels = emptyList(),
                selectedChannel = null,
                messages = emptyList(),
            )
        }
    }

    /**
     * Hiding the chat cancels the report loop; showing it again resumes reporting if a target is
     * still unconfirmed.
     */
    fun chatSichtbar(sichtbar: Boolean) {
        chatSichtbar = sichtbar
        if (sichtbar) lesestandMelden()
        else {
            meldeJob?.cancel()
            meldeJob = null
        }
    }

    /**
     * Ignored for a channel other than the current one and for ids of 0 or below. The target only
     * grows: with target 40, id 35 keeps 40 and id 52 sets 52.
     */
    fun sichtbarBis(
        kanalId: Int,
        nachrichtId: Int,
        aktuellerKanal: Int,
    ) {
        if (aktuellerKanal != kanalId || nachrichtId <= 0) return
        val ziel = (leseZiel[kanalId] ?: 0).coerceAtLeast(nachrichtId)
        leseZiel[kanalId] = ziel
        lesestandMelden()
    }

    /**
     * True only while the chat is visible, the channel is still selected and its target exceeds
     * the confirmed id.
     */
    private fun meldenNoetig(kanalId: Int): Boolean =
        chatSichtbar &&
            _state.value.selectedChannel?.id == kanalId &&
            (leseZiel[kanalId] ?: 0) > (leseBestaetigt[kanalId] ?: 0)

    /**
     * Reports the latest target until it is confirmed, the channel changes or the chat is hidden.
     * After a success there is no delay, so a target raised meanwhile is sent at once. After
     * failures the wait is 5 s shifted by at most 4 and capped at 60 s: 5, 10, 20, 40, 60, 60 s.
     */
    private fun lesestandMelden() {
        if (meldeJob?.isActive == true) return
        val kanalId = _state.value.selectedChannel?.id ?: return
        if (!meldenNoetig(kanalId)) return

        meldeJob = viewModelScope.launch {
            var fehlschlaege = 0
            while (true) {
                val aktuellerKanal = _state.value.selectedChannel?.id ?: break
                if (!meldenNoetig(aktuellerKanal)) break
                val ziel = leseZiel[aktuellerKanal] ?: break

                repository.kanalGelesen(aktuellerKanal, ziel)
                    .onSuccess {
                        fehlschlaege = 0
                        // The confirmed id never goes down, even if an older report is accepted
                        // later.
                        if (ziel > (leseBestaetigt[aktuellerKanal] ?: 0)) {
                            leseBestaetigt[aktuellerKanal] = ziel
                        }
                    }
                    .onFailure {
                        val wartezeit = (5_000L shl fehlschlaege.coerceAtMost(4)).coerceAtMost(60_000L)
                        fehlschlaege++
                        delay(wartezeit)
                    }
            }
        }
    }

    /**
     * Picks a text channel named general first, then any text channel, then the first channel of
     * any type; returns null for an empty list.
     */
    private fun defaultChannel(channels: List<Channel>): Channel? =
        channels.firstOrNull { isGeneralLiteChannel(it) && it.type.equals("text", ignoreCase = true) }
            ?: channels.firstOrNull { it.type.equals("text", ignoreCase = true) }
            ?: channels.firstOrNull()

    /**
     * The name is trimmed and compared without regard to case.
     */
    private fun isGeneralLiteChannel(channel: Channel): Boolean {
        val name = channel.name.trim()
        return name.equals("allgemein", ignoreCase = true) || name.equals("general", ignoreCase = true)
    }

    /**
     * While connected, any call leaves voice, whichever channel is passed. Otherwise it fetches a
     * token, creates and connects a room, and starts its audio. After the connect and again after
     * the audio start it checks whether a leave or a newer join happened meanwhile.
     */
    fun joinOrLeaveVoiceChannel(channel: Channel) {
        if (_state.value.voiceChannelActive) {
            leaveVoiceChannel()
            return
        }

        val generation = ++voiceGeneration
        viewModelScope.launch {
            // Kept outside the try so the catch block can disconnect a room that was created but
            // did not finish connecting.
            var connectingRoom: Room? = null
            try {
                val body = streamApi.getCommunityVoiceToken(channel.id.toString())
                if (!body.isSuccessful) {
                    throw IllegalStateException(AppTexte.s(R.string.litecomvm_voice_token_missing))
                }
                val tokenResponse = body.body() ?: throw IllegalStateException(AppTexte.s(R.string.litecomvm_voice_token_missing))
                val token = tokenResponse.token?.takeIf { it.isNotBlank() }
                    ?: throw IllegalStateException(AppTexte.s(R.string.litecomvm_voice_token_missing))
                // With no URL in the response, a fixed address passed through server(...) is used.
                val url = tokenResponse.url?.takeIf { it.isNotBlank() } ?: de.quaririx.app.data.remote.server("wss://voice.example/livekit")

                val room = LiveKit.create(
                    appContext = tokenStore.context.applicationContext,
                    overrides = LiveKitOverrides(audioOptions = ZuschauerTon.sprachAudioOptionen()),
                )
                room.enableMetrics = false
                connectingRoom = room
                ZuschauerTon.sprachAufnahmeSetzen(room)
                withContext(Dispatchers.IO) { room.connect(url, token) }
                // A leave or a newer join happened during the connect, so this room is discarded.
                if (generation != voiceGeneration) {
                    withContext(Dispatchers.IO) { room.disconnect() }
                    return@launch
                }

                voiceRoom = room
                // The audio handler is started on the main thread after the room is stored.
                withContext(Dispatchers.Main) { room.audioHandler.start() }
                if (generation != voiceGeneration) {
                    if (voiceRoom == room) voiceRoom = null
                    withContext(Dispatchers.IO) { room.disconnect() }
                    return@launch
                }

                _state.update {
                    it.copy(
                        voiceChannelActive = true,
                        voiceChannelName = channel.name,
                        voiceMicMuted = true,
                    )
                }
            } catch (e: Exception) {
                // Cancellation is an Exception too, so it also lands here. NonCancellable lets the
                // disconnect finish anyway, and the error is shown only if this join is still
                // current.
                connectingRoom?.let { room ->
                    if (voiceRoom == room) voiceRoom = null
                    withContext(NonCancellable + Dispatchers.IO) { runCatching { room.disconnect() } }
                }
                if (generation == voiceGeneration) {
                    _state.update { it.copy(error = e.message ?: AppTexte.s(R.string.litecomvm_voice_connect_failed)) }
                }
            }
        }
    }

    /**
     * Reads the muted flag at call time and passes it as enabled, so a muted mic is switched on
     * and the state flips. If the room changes meanwhile, the result is dropped. On failure the
     * mic is forced off and shown as muted.
     */
    fun toggleVoiceMic() {
        val room = voiceRoom ?: return
        val muted = _state.value.voiceMicMuted
        viewModelScope.launch {
            val ok = runCatching {
                withContext(Dispatchers.Main) {
                    @Suppress("DEPRECATION")
                    room.localParticipant.setMicrophoneEnabled(muted)
                }
            }.isSuccess
            if (voiceRoom != room) return@launch
            if (ok) {
                _state.update { it.copy(voiceMicMuted = !muted) }
            } else {
                runCatching {
                    withContext(Dispatchers.Main) {
                        @Suppress("DEPRECATION")
                        room.localParticipant.setMicrophoneEnabled(false)
                    }
                }
                _state.update {
                    it.copy(
                        error = AppTexte.s(R.string.litecomvm_voice_connect_failed),
                        voiceMicMuted = true,
                    )
                }
            }
        }
    }

    fun leaveVoice() {
        leaveVoiceChannel()
    }

    /**
     * Raising the counter makes a join in progress discard its room. Passing NonCancellable to
     * launch replaces the scope's job, so the disconnect still runs when the scope is already
     * cancelled, as in onCleared.
     */
    private fun leaveVoiceChannel() {
        voiceGeneration++
        val room = voiceRoom
        voiceRoom = null
        viewModelScope.launch(NonCancellable + Dispatchers.IO) { room?.disconnect() }
        _state.update {
            it.copy(
                voiceChannelActive = false,
                voiceChannelName = null,
                voiceMicMuted = false,
            )
        }
    }

    /**
     * Stops polling and leaves voice; all other coroutines end with viewModelScope.
     */
    override fun onCleared() {
        super.onCleared()
        stopPolling()
        leaveVoiceChannel()
    }
}
