package de.quaririx.app.ui.screens.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.CommunityAutomod
import de.quaririx.app.data.model.CommunityEvent
import de.quaririx.app.data.model.CommunityJoinRequestItem
import de.quaririx.app.data.model.CommunityMemberInsight
import de.quaririx.app.data.model.CommunityModLogEntry
import de.quaririx.app.data.model.CommunityReport
import de.quaririx.app.data.model.CommunityStreamPin
import de.quaririx.app.data.model.GiftEntry
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.domain.repository.StreamRepository
import io.livekit.android.room.Room
import io.livekit.android.room.track.VideoTrack
import io.socket.emitter.Emitter
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the community screen state: streams and pin, the community table (hosts, guests, speaker
 * queue, cam and voice rooms, restream, gifts), and moderation data (insights, mod log, AutoMod,
 * reports, join requests, events).
 */
@HiltViewModel
class CommunityViewModel @Inject constructor(
    private val repository: CommunityRepository,
    private val streamRepository: StreamRepository,
    private val streamApi: StreamApiService,
    private val tokenStore: TokenStore,
) : ViewModel() {

    private val _state = MutableStateFlow(CommunityUiState())
    val state: StateFlow<CommunityUiState> = _state.asStateFlow()

    // Live streams in the community
    private val _communityStreams = MutableStateFlow<List<de.quaririx.app.data.model.Room>>(emptyList())
    val communityStreams: StateFlow<List<de.quaririx.app.data.model.Room>> = _communityStreams.asStateFlow()

    // currently pinned stream in the community
    private val _pinnedStream = MutableStateFlow<CommunityStreamPin?>(null)
    val pinnedStream: StateFlow<CommunityStreamPin?> = _pinnedStream.asStateFlow()

    // ========== Community Table ==========
    private val _guestList = MutableStateFlow<List<GuestInfo>>(emptyList())
    val guestList: StateFlow<List<GuestInfo>> = _guestList.asStateFlow()

    // The room hosts
    private val _hostList = MutableStateFlow<List<GuestInfo>>(emptyList())
    val hostList: StateFlow<List<GuestInfo>> = _hostList.asStateFlow()
    private val _isHost = MutableStateFlow(false)
    val isHost: StateFlow<Boolean> = _isHost.asStateFlow()
    private val _handRaised = MutableStateFlow(false) // visitor wishes to speak
    val handRaised: StateFlow<Boolean> = _handRaised.asStateFlow()

    /**
     * Null when nobody holds the floor.
     */
    private val _currentSpeaker = MutableStateFlow<String?>(null) // who speaks
    val currentSpeaker: StateFlow<String?> = _currentSpeaker.asStateFlow()
    private val _speakerQueue = MutableStateFlow<List<String>>(emptyList()) // speaking queue
    val speakerQueue: StateFlow<List<String>> = _speakerQueue.asStateFlow()
    private val _communityCamActive = MutableStateFlow(false)
    val communityCamActive: StateFlow<Boolean> = _communityCamActive.asStateFlow()
    private val _communityCanSpeak = MutableStateFlow(false) // is allowed to use the table mic
    val communityCanSpeak: StateFlow<Boolean> = _communityCanSpeak.asStateFlow()
    private val _communityCamStatus = MutableStateFlow<String?>(null) // status note
    val communityCamStatus: StateFlow<String?> = _communityCamStatus.asStateFlow()
    private val _tableRestreamActive = MutableStateFlow(false)
    val tableRestreamActive: StateFlow<Boolean> = _tableRestreamActive.asStateFlow()
    private val _tableRestreamLoading = MutableStateFlow(false)
    val tableRestreamLoading: StateFlow<Boolean> = _tableRestreamLoading.asStateFlow()
    private val _tableRestreamStatus = MutableStateFlow<String?>(null)
    val tableRestreamStatus: StateFlow<String?> = _tableRestreamStatus.asStateFlow()
    /**
     * Keyed by String; an empty map means no guest cam track is held.
     */
    private val _communityGuestCamTracks = MutableStateFlow<Map<String, VideoTrack>>(emptyMap())
    val communityGuestCamTracks: StateFlow<Map<String, VideoTrack>> = _communityGuestCamTracks.asStateFlow()

    // Community-Table LiveKit room
    private var communityCamRoom: Room? = null
    private var communityCamRoomJob: Job? = null
    // Room for voice
    private var voiceRoom: Room? = null
    private var pttPressed: Boolean = false // active push-to-talk
    private var tableReconnectJob: Job? = null
    private var inCommunityTable = false
    // Watched community and channel
    private val _currentCommunityId = MutableStateFlow<Int?>(null)
    private val _currentChannelId = MutableStateFlow<String?>(null)

    /**
     * Of the socket listeners, only connect does more than log: it also rebuilds table state from
     * the socket. The others only report.
     */
    private val tableSocketConnectListener = Emitter.Listener {
        reportTableDebug(
            "socket_connected",
            "Community socket connected.",
            roomCommunityId = _state.value.activeCommunityId,
            channelId = _state.value.activeChannelId,
            details = "inTable=$inCommunityTable watchedCommunity=${_currentCommunityId.value ?: "-"}",
        )
        recoverCommunityTableStateFromSocket()
    }
    /**
     * Disconnect, connect error and reconnect attempt are reported at "warning" level; connect and
     * reconnect use the default level.
     */
    private val tableSocketDisconnectListener = Emitter.Listener { args ->
        val reason = simpleSocketEventMessage(args)
        reportTableDebug(
            "socket_disconnected",
            "Community socket disconnected.",
            roomCommunityId = _state.value.activeCommunityId,
            channelId = _state.value.activeChannelId,
            details = "reason=$reason inTable=$inCommunityTable watchedCommunity=${_currentCommunityId.value ?: "-"}",
            level = "warning",
        )
    }
    private val tableSocketConnectErrorListener = Emitter.Listener { args ->
        val reason = simpleSocketEventMessage(args)
        reportTableDebug(
            "socket_connect_error",
            "Community socket connect error.",
            roomCommunityId = _state.value.activeCommunityId,
            channelId = _state.value.activeChannelId,
            details = "reason=$reason inTable=$inCommunityTable watchedCommunity=${_currentCommunityId.value ?: "-"}",
            level = "warning",
        )
    }
    private val tableSocketReconnectListener = Emitter.Listener {
        reportTableDebug(
            "socket_reconnected",
            "Community socket reconnected.",
            roomCommunityId = _state.value.activeCommunityId,
            channelId = _state.value.activeChannelId,
            details = "inTable=$inCommunityTable watchedCommunity=${_currentCommunityId.value ?: "-"}",
        )
    }
    private val tableSocketReconnectAttemptListener = Emitter.Listener { args ->
        val reason = simpleSocketEventMessage(args)
        reportTableDebug(
            "socket_reconnect_attempt",
            "Community socket reconnect attempt.",
            roomCommunityId = _state.value.activeCommunityId,
            channelId = _state.value.activeChannelId,
            details = "reason=$reason inTable=$inCommunityTable watchedCommunity=${_currentCommunityId.value ?: "-"}",
            level = "warning",
        )
    }

    private var kameraWunsch = false
    private var kameraSitzung = 0
    private var kameraTokenJob: Job? = null
    private var kameraStartJob: Job? = null
    // Cam room parameters for reconnecting
    private var communityCamCommunityId: Int? = null
    private var communityCamIdentity: String? = null
    private var communityCamRoomName: String? = null
    private var communityCamStartedKey: String? = null
    private var communityTableViewerRoom: Room? = null
    private var communityTableViewerJob: Job? = null
    private var communityTableViewerReconnectJob: Job? = null
    /**
     * Set when the table viewer room is wanted.
     */
    private var communityTableViewerWanted = false
    /**
     * Set while the table viewer room is connecting.
     */
    private var communityTableViewerConnecting = false
    private var communityCamReconnectJob: Job? = null
    /**
     * Set while a cam room connect is running.
     */
    private var communityCamConnecting = false
    /**
     * Set while a cam token request is running.
     */
    private var communityCamTokenRequestInFlight = false
    private var lastReconnectCamStatus: String? = null
    /**
     * The three slot fields are null until a slot is picked or requested.
     */
    private var desiredCommunityCamHostSlot: Int? = null
    private var lastDirectHostSlot: Int? = null
    private var lastRequestedHostSlot: Int? = null
    private var communityCamHostMicOpen = false

    /**
     * Starts DISCONNECTED until table setup changes it.
     */
    private val _tableConnectionState =
        MutableStateFlow(CommunityTableConnectionState.DISCONNECTED)
    val tableConnectionState: StateFlow<CommunityTableConnectionState> =
        _tableConnectionState.asStateFlow()

    private val _tableGiftCatalog = MutableStateFlow<List<GiftEntry>>(emptyList())
    val tableGiftCatalog: StateFlow<List<GiftEntry>> = _tableGiftCatalog.asStateFlow()
    private val _tableGiftStatus = MutableStateFlow<String?>(null)
    val tableGiftStatus: StateFlow<String?> = _tableGiftStatus.asStateFlow()
    private val _communityGiftOverlay = MutableStateFlow<CommunityGiftOverlay?>(null)
    val communityGiftOverlay: StateFlow<CommunityGiftOverlay?> = _communityGiftOverlay.asStateFlow()

    private var verbindeSitzung: Int = -1
    /**
     * Keyed by action name with a Long per entry. Nothing is ever removed here.
     */
    private val tableActionCooldowns = mutableMapOf<String, Long>()

    /**
     * Started eagerly and seeded by running moderationsRechteFuer on the repository's current
     * value, so the map is filled before any collector subscribes. Each later repository emission
     * is mapped through the same function.
     */
    val moderationsRechte: StateFlow<Map<Int, Boolean>> =
        repository.moderationsRechte
            .map { repository.moderationsRechteFuer(it) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, repository.moderationsRechteFuer(repository.moderationsRechte.value))

    // ========== Moderation ==========
    private val _memberInsights = MutableStateFlow<List<CommunityMemberInsight>>(emptyList())
    val memberInsights: StateFlow<List<CommunityMemberInsight>> = _memberInsights.asStateFlow()
    private val _memberSegments = MutableStateFlow<Map<String, Int>>(emptyMap())

    val memberSegments: StateFlow<Map<String, Int>> = _memberSegments.asStateFlow()
    private val _modLog = MutableStateFlow<List<CommunityModLogEntry>>(emptyList())
    val modLog: StateFlow<List<CommunityModLogEntry>> = _modLog.asStateFlow()
    /**
     * Null means no moderation error is pending.
     */
    private val _moderationError = MutableStateFlow<String?>(null)

    val moderationError: StateFlow<String?> = _moderationError.asStateFlow()
    // Community AutoMod and reports.
    private val _communityAutomod = MutableStateFlow(CommunityAutomod())
    val communityAutomod: StateFlow<CommunityAutomod> = _communityAutomod.asStateFlow()
    private val _communityReports = MutableStateFlow<List<CommunityReport>>(emptyList())

    val communityReports: StateFlow<List<CommunityReport>> = _communityReports.asStateFlow()
    private val _reportsStatus = MutableStateFlow("pending")
    /**
     * Exposed as nullable, although the backing flow is non-null and starts at "pending".
     */
    val reportsStatus: StateFlow<String?> = _reportsStatus.asStateFlow()

    // Join-request queue.
    private val _joinRequests = MutableStateFlow<List<CommunityJoinRequestItem>>(emptyList())
    val joinRequests: StateFlow<List<CommunityJoinRequestItem>> = _joinRequests.asStateFlow()

    // Community events.
    private val _communityEvents = MutableStateFlow<List<CommunityEvent>>(emptyList())
    val communityEvents: StateFlow<List<CommunityEvent>> = _communityEvents.asStateFlow()

    private val _moderationHinweis = MutableStateFlow<String?>(null)
    val moderationHinweis: StateFlow<String?> = _moderationHinweis.asStateFlow()

    /**
     * Order matters only inside the coroutine: loadCurrentUserCiv runs to completion before
     * loadCommunities starts. loadLiveStreams and setupCommunityTableSocket run right away and do
     * not wait for either.
     */
    init {
        // A missing username becomes an empty currentUserId, not null.
        _state.update { it.copy(currentUserId = tokenStore.username ?: "") }
        viewModelScope.launch {
            loadCurrentUserCiv()
            loadCommunities()
        }
        loadLiveStreams()
        setupCommunityTableSocket()
    }

}
