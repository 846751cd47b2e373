package de.quaririx.app.ui.screens.community

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.CommunityJoinRequestItem
import de.quaririx.app.data.model.CommunityMemberInsight
import de.quaririx.app.data.model.CommunityModLogEntry
import de.quaririx.app.data.model.CommunityReport
import de.quaririx.app.data.model.CommunityStreamPin
import de.quaririx.app.data.model.GiftEntry
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.data.socket.SocketManager
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.ZuschauerTon

import io.livekit.android.LiveKit
import io.livekit.android.LiveKitOverrides
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.VideoTrack

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import livekit.org.webrtc.EglBase
import org.json.JSONObject

@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val tokenStore: TokenStore,
    private val streamApi: StreamApiService,
    private val repository: CommunityRepository
) : ViewModel() {

    private val _state = MutableStateFlow(CommunityUiState())
    val state: StateFlow<CommunityUiState> = _state
    val myUsername: String get() = tokenStore.getUsername() ?: ""

    val communityStreams: StateFlow<List<de.quaririx.app.data.model.Room>> = repository.communityStreams
    val pinnedStream: StateFlow<CommunityStreamPin?> = repository.pinnedStream

    val guestList: StateFlow<List<GuestInfo>> = repository.guests

    val hostList: StateFlow<List<GuestInfo>> = repository.hosts
    val isHost: StateFlow<Boolean> = MutableStateFlow(false)

    private val _handRaised = MutableStateFlow(false)
    val handRaised: StateFlow<Boolean> = _handRaised

    val currentSpeaker: StateFlow<String?> = repository.currentSpeaker
    val speakerQueue: StateFlow<List<String>> = repository.speakerQueue

    private val _communityCamStatus = MutableStateFlow("")
    internal val _tableConnectionState = MutableStateFlow(CommunityTableConnectionState.IDLE)
    val tableConnectionState: StateFlow<CommunityTableConnectionState> = _tableConnectionState
    val tableRestreamActive: StateFlow<Boolean> = repository.tableRestreamActive
    val tableRestreamLoading: StateFlow<Boolean> = repository.tableRestreamLoading
    val tableRestreamStatus: StateFlow<String?> = repository.tableRestreamStatus
    val communityGuestCamTracks: StateFlow<Map<String, VideoTrack>> = repository.communityGuestCamTracks

    internal var communityCamRoom: Room? = null
    internal var communityTableViewerRoom: Room? = null
    internal var communityTableViewerWanted = false
    private var kameraWunsch = false
    private var voiceRoom: Room? = null

    private var inCommunityTable = false
    private val _currentCommunityId = MutableStateFlow<Int?>(null)
    private val _currentChannelId = MutableStateFlow<String?>(null)

    val tableGiftCatalog: StateFlow<List<GiftEntry>> = repository.giftCatalog
    val tableGiftStatus: StateFlow<String?> = repository.cachedTableGiftStatus
    val communityGiftOverlay: StateFlow<CommunityGiftOverlay?> = repository.giftOverlay

    val moderationsRechte: StateFlow<Map<Int, Boolean>> = repository.moderationsRechte
    val memberInsights: StateFlow<List<CommunityMemberInsight>> = repository.memberInsights
    val memberSegments: StateFlow<Map<String, Int>> = repository.memberSegments
    val modLog: StateFlow<List<CommunityModLogEntry>> = repository.modLog
    val moderationHinweis: StateFlow<String?> = repository.moderationHinweis
    val moderationError: StateFlow<String?> = repository.moderationError
    val communityReports: StateFlow<List<CommunityReport>> = repository.communityReports
    val reportsStatus: StateFlow<String?> = repository.reportsStatus
    val joinRequests: StateFlow<List<CommunityJoinRequestItem>> = repository.joinRequests
    private var lastDirectHostSlot: Int? = null
    private var lastRequestedHostSlot: Int? = null

    // Local tracks prefer the cam room, remote tracks the viewer room; without any room
    // the renderer gets its own EGL context.
    fun initCommunityVideoRenderer(renderer: TextureViewRenderer, track: VideoTrack) {
        val room = if (track is LocalVideoTrack) {
            communityCamRoom ?: communityTableViewerRoom
        } else {
            communityTableViewerRoom ?: communityCamRoom
        }
        if (room != null) {
            room.initVideoRenderer(renderer)
            return
        }
        renderer.init(EglBase.create().eglBaseContext, null)
    }

    fun joinCommunityClan(clanId: Long) {
        if (clanId <= 0L) return
        val communityId = _state.value.selectedCommunity?.id ?: return
        viewModelScope.launch {
            repository.joinCommunityClan(clanId)
                .onSuccess {
                    loadCommunityProgression(communityId)
                }
                .onFailure { error ->
                    _state.update { it.copy(error = error.message ?: AppTexte.s(R.string.commvm_clan_join_failed)) }
                }
        }
    }

    /** Joins the community table, leaving a previously joined one first. */
    fun joinCommunityTable(channelId: String, communityId: Int?) {
        // When already seated at this exact channel and community, only the connection is
        // repaired; the table is neither left nor rejoined.
        if (
            inCommunityTable &&
            _currentChannelId.value == channelId &&
            _currentCommunityId.value == communityId
        ) {
            reconnectCommunityTableIfNeeded()
            return
        }
        // The previous table is left before the new channel and community ids overwrite the
        // current ones.
        if (inCommunityTable) leaveCommunityTable()
        inCommunityTable = true
        // A fresh join starts with no viewer room wanted; that request is only set again later.
        communityTableViewerWanted = false
        _tableConnectionState.value = CommunityTableConnectionState.CONNECTING
        _currentCommunityId.value = communityId
        _currentChannelId.value = channelId
        try {
            setupCommunityTableSocket()
            emitCommunityTableJoin(false)
            // CONNECTED is set only after the socket setup and the join emit both return without
            // throwing.
            _tableConnectionState.value = CommunityTableConnectionState.CONNECTED
            refreshTableRestreamStatus()
        } catch (e: Exception) {
            // Any failure while joining keeps the table marked as joined and hands recovery to a
            // scheduled rejoin tagged "join-error".
            _tableConnectionState.value = CommunityTableConnectionState.RECONNECTING
            scheduleCommunityTableRejoin("join-error")
        }
    }

    /** Requests the given host slot directly; repeated requests are throttled. */
    fun joinHostSlotDirect(slot: Int) {
        // Only slots 0 and 1 exist: for example, 5 becomes 1 and -2 becomes 0.
        val s = slot.coerceIn(0, 1)
        // The throttle key includes the slot, so repeat requests for the same slot are limited
        // separately from requests for the other slot.
        val actionKey = "join-host:$s"
        if (!tableActionAllowed(actionKey)) {
            _communityCamStatus.value = AppTexte.s(R.string.commvm_host_join_running)
            return
        }
        kameraWunsch = true
        // A direct slot request replaces any pending requested slot and lowers a raised hand.
        lastDirectHostSlot = s
        lastRequestedHostSlot = null
        _handRaised.value = false
        try {
            emitJoinHostSlot(s)
        } catch (e: Exception) {
        }
    }

    /** Leaves the voice channel when it is active, otherwise joins it through LiveKit. */
    fun joinOrLeaveVoiceChannel(channel: Channel) {
        // This works as a toggle, so calling it while voice is active only leaves and never
        // switches channels.
        if (_state.value.voiceChannelActive) {
            leaveVoiceChannel()
            return
        }
        viewModelScope.launch {
            try {
                val response = streamApi.getCommunityVoiceToken(channel.id.toString())
                // A failed response, a missing body or a blank token ends the attempt silently,
                // and the voice state stays inactive.
                if (!response.isSuccessful) return@launch
                val body = response.body() ?: return@launch
                val token = body.token?.takeIf { it.isNotBlank() } ?: return@launch
                // A missing or blank url falls back to the default endpoint, while a blank token
                // aborts.
                val url = body.url?.takeIf { it.isNotBlank() } ?: "wss://voice-server.example/livekit"
                val context = tokenStore.getContext().applicationContext
                val room = LiveKit.create(
                    appContext = context,
                    overrides = LiveKitOverrides(
                        audioOptions = ZuschauerTon.sprachAudioOptionen()
                    )
                )
                // The room is configured before connecting so the capture setup is in place when
                // audio starts.
                room.enableMetrics = false
                ZuschauerTon.sprachAufnahmeSetzen(room)
                withContext(Dispatchers.IO) { room.connect(url, token) }
                // Audio focus is requested on the main thread, and only after the connection has
                // succeeded.
                withContext(Dispatchers.Main) {
                    room.audioSwitchHandler?.requestAudioFocus()
                }
                // The room and the active state are stored only after a successful connect; on any
                // exception they stay unchanged and the failure is only logged.
                voiceRoom = room
                _state.update {
                    it.copy(
                        voiceChannelActive = true,
                        voiceChannelName = channel.name,
                        voiceMuted = false
                    )
                }
            } catch (e: Exception) {
                Log.w("CommunityVM", "Voice-Join failed: ${e.message}")
            }
        }
    }

    fun kickCommunityTableUser(targetUsername: String) {
        if (targetUsername.isBlank()) return
        // The throttle key is lowercased, so the same user in different casing counts as one
        // action, while the payload keeps the original spelling.
        val actionKey = "kick:${targetUsername.lowercase()}"
        if (!tableActionAllowed(actionKey)) return
        try {
            val body = JSONObject().put("targetUsername", targetUsername)
            // communityId is sent only when a community is set; otherwise the payload holds just
            // the target name.
            _currentCommunityId.value?.let { body.put("communityId", it) }
            SocketManager.getInstance(socketAuthToken()).emit("community-table:kick-user", body)
        } catch (e: Exception) {
        }
    }
}
