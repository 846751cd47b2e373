/*
 * Drives a community hub screen and its live community table from one Hilt view model. Public
 * methods launch coroutines in viewModelScope that call CommunityRepository, StreamRepository or
 * StreamApiService, write the results into private MutableStateFlows, and the screen reads them
 * through read-only StateFlow views. Chat, feed, managed posts, progression, clans, events, polls
 * and moderation follow the same load-then-update pattern, and a polling job refetches the
 * selected channel's messages every three seconds. The table runs over the shared SocketManager
 * socket: joinCommunityTable records community and channel, registers listeners and emits a join,
 * and later socket events rebuild guest and host lists, push-to-talk state, camera grants and
 * restream status. Two LiveKit rooms carry video, the own camera room and a viewer room, and both
 * feed one alias-keyed track map, while the kameraSitzung counter discards camera connects that
 * finish after the attempt was ended.
 */
package de.quaririx.app.ui.screens.community

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.CommunityAutomod
import de.quaririx.app.data.model.CommunityEvent
import de.quaririx.app.data.model.CommunityFeedItem
import de.quaririx.app.data.model.CommunityJoinRequestItem
import de.quaririx.app.data.model.CommunityMemberInsight
import de.quaririx.app.data.model.CommunityModLogEntry
import de.quaririx.app.data.model.CommunityProgressionHighlights
import de.quaririx.app.data.model.CommunityReport
import de.quaririx.app.data.model.CommunityStreamPin
import de.quaririx.app.data.model.GiftEntry
import de.quaririx.app.data.model.GiftIdempotencyKeys
import de.quaririx.app.data.model.GiftSendRequest

import de.quaririx.app.data.model.UpdateCommunityRequest
import de.quaririx.app.data.remote.CommunityTableRestreamRequest
import de.quaririx.app.data.remote.CommunityTableRestreamResponse
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.data.socket.SocketManager
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.domain.repository.StreamRepository
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.i18n.AppTexte.s
import de.quaririx.app.streaming.ZuschauerTon
import de.quaririx.app.ui.screens.shared.FskStufe
import io.livekit.android.LiveKit
import io.livekit.android.LiveKitOverrides
import io.livekit.android.events.RoomEvent
import io.livekit.android.events.collect
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livekit.org.webrtc.EglBase
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink
import okio.source
import org.json.JSONArray
import org.json.JSONObject

/**
 * Several fields are internal rather than private because this instance is passed as
 * this@CommunityViewModel to CommunityCamRoomObserver and CommunitySelection, which run inside its
 * viewModelScope and work on the same camera and selection state.
 */
@HiltViewModel
class CommunityViewModel @Inject constructor(
    internal val repository: CommunityRepository,
    private val streamRepository: StreamRepository,
    internal val streamApi: StreamApiService,
    private val tokenStore: TokenStore,
) : ViewModel() {

    /**
     * The single screen state; every write in this class goes through update with copy, so each
     * change replaces only the fields it names and keeps the rest of the snapshot intact.
     */
    internal val _state = MutableStateFlow(CommunityUiState())
    val state: StateFlow<CommunityUiState> = _state.asStateFlow()

    // Live streams in the community
    private val _communityStreams = MutableStateFlow<List<de.quaririx.app.data.model.Room>>(emptyList())
    /**
     * Written only by loadLiveStreams, which keeps just the rooms whose isLive flag is set, so the
     * list is empty until that first request returns.
     */
    val communityStreams: StateFlow<List<de.quaririx.app.data.model.Room>> = _communityStreams.asStateFlow()

    // currently pinned stream in the community
    private val _pinnedStream = MutableStateFlow<CommunityStreamPin?>(null)
    /**
     * selectChannel resets this to null before fetching pins, so a stream pinned in the previous
     * channel is not shown while the new request runs.
     */
    val pinnedStream: StateFlow<CommunityStreamPin?> = _pinnedStream.asStateFlow()

    // ========== Community Table ==========
    private val _guestList = MutableStateFlow<List<GuestInfo>>(emptyList())
    /**
     * Built from each community-table:peers event as every peer whose role is not "host";
     * leaveCommunityTable empties it and leaveOwnHostSlot removes the own entry at once.
     */
    val guestList: StateFlow<List<GuestInfo>> = _guestList.asStateFlow()

    // The room hosts
    private val _hostList = MutableStateFlow<List<GuestInfo>>(emptyList())
    /**
     * Holds the peers with role "host", sorted by hostSlot with missing slots last and then by
     * username, so slot 0 comes before slot 1.
     */
    val hostList: StateFlow<List<GuestInfo>> = _hostList.asStateFlow()
    /**
     * True only when the own entry in the last peers list has role "host"; it also decides whether
     * refreshTableRestreamStatus and toggleTableRestream talk to the server.
     */
    private val _isHost = MutableStateFlow(false)
    val isHost: StateFlow<Boolean> = _isHost.asStateFlow()
    /**
     * raiseHand and requestHostSlot set this locally before the server answers; the next peers
     * event overwrites it with the server's hand_raised flag for the own user.
     */
    private val _handRaised = MutableStateFlow(false) // visitor wishes to speak
    val handRaised: StateFlow<Boolean> = _handRaised.asStateFlow()

    /**
     * Null when ptt:status carries a blank or missing currentSpeaker; compared case-insensitively
     * with the own username to decide whether a guest may talk.
     */
    private val _currentSpeaker = MutableStateFlow<String?>(null) // who speaks
    val currentSpeaker: StateFlow<String?> = _currentSpeaker.asStateFlow()
    /**
     * The order of usernames waiting to speak, exactly as the server sent it in the queue array.
     */
    private val _speakerQueue = MutableStateFlow<List<String>>(emptyList()) // speaking queue
    val speakerQueue: StateFlow<List<String>> = _speakerQueue.asStateFlow()
    /**
     * Becomes true after the own camera room connected and the camera was enabled under a valid
     * session, or when an existing room is reused; every shutdown path sets it back to false.
     */
    internal val _communityCamActive = MutableStateFlow(false)
    val communityCamActive: StateFlow<Boolean> = _communityCamActive.asStateFlow()
    /**
     * Hosts get true from syncCommunityMicForRole and the ptt handlers; guests get true only while
     * they are the granted or current speaker.
     */
    internal val _communityCanSpeak = MutableStateFlow(false) // is allowed to use the table mic
    val communityCanSpeak: StateFlow<Boolean> = _communityCanSpeak.asStateFlow()
    /**
     * The camera and connection status text shown to the user; many paths write it, and
     * setReconnectCamStatus also stores the value so rejoinCommunityTable can tell whether it is
     * still the reconnect message.
     */
    internal val _communityCamStatus = MutableStateFlow<String?>(null) // status note
    val communityCamStatus: StateFlow<String?> = _communityCamStatus.asStateFlow()
    /**
     * Set from REST responses in applyTableRestreamResponse and from socket payloads in
     * applyTableRestreamStatus; toggleTableRestream reads it to choose between start and stop.
     */
    private val _tableRestreamActive = MutableStateFlow(false)
    val tableRestreamActive: StateFlow<Boolean> = _tableRestreamActive.asStateFlow()
    /**
     * Guards toggleTableRestream against a second tap while a start or stop request runs; it is
     * reset in that method's finally block.
     */
    private val _tableRestreamLoading = MutableStateFlow(false)
    val tableRestreamLoading: StateFlow<Boolean> = _tableRestreamLoading.asStateFlow()
    private val _tableRestreamStatus = MutableStateFlow<String?>(null)
    val tableRestreamStatus: StateFlow<String?> = _tableRestreamStatus.asStateFlow()
    /**
     * Maps many alias strings to the same VideoTrack, so a tile can be looked up by raw identity,
     * by guest name, by its prefixed forms or by their lowercase forms.
     */
    private val _communityGuestCamTracks = MutableStateFlow<Map<String, VideoTrack>>(emptyMap())
    val communityGuestCamTracks: StateFlow<Map<String, VideoTrack>> = _communityGuestCamTracks.asStateFlow()

    // Community-Table LiveKit room
    internal var communityCamRoom: Room? = null
    /**
     * Collects the events of communityCamRoom; it is cancelled and replaced whenever a new camera
     * room is installed and cancelled when the room is shut down.
     */
    private var communityCamRoomJob: Job? = null
    // Room for voice
    private var voiceRoom: Room? = null
    /**
     * joinOrLeaveVoiceChannel returns early while this job is still active.
     */
    private var voiceJoinJob: Job? = null // a voice connect still running
    /**
     * True for a guest between requestSpeak and releaseSpeak; the guest mic opens only while this
     * is true and the server has also granted or named the guest as speaker.
     */
    private var pttPressed: Boolean = false // active push-to-talk
    /**
     * Only one rejoin is pending at a time: scheduleCommunityTableRejoin cancels the earlier job
     * before starting a new one.
     */
    private var tableReconnectJob: Job? = null
    /**
     * Master flag for the table; socket handlers, reconnect jobs and camera starts check it and do
     * nothing once leaveCommunityTable or a kick has set it to false.
     */
    internal var inCommunityTable = false
    // Watched community and channel
    private val _currentCommunityId = MutableStateFlow<Int?>(null)
    /**
     * The table's channel id as a string; without it communityTablePayload returns null and
     * emitCommunityTableJoin sends nothing.
     */
    private val _currentChannelId = MutableStateFlow<String?>(null)

    /**
     * Besides logging, the connect listener is the only socket status listener that acts:
     * onTableSocketConnected schedules a rejoin, which also re-sends the join after the socket
     * comes back.
     */
    private val tableSocketConnectListener = Emitter.Listener {
        reportTableDebug(
            "socket_connected",
            "Community socket connected.",
            roomCommunityId = _state.value.activeCommunityId,
            channelId = _state.value.activeChannelId,
            details = "inTable=$inCommunityTable watchedCommunity=${_currentCommunityId.value ?: "-"}",
        )
        onTableSocketConnected()
    }
    /**
     * Only logs; the connection state and status text are not changed here.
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
    /**
     * Only logs the first argument as a reason, using an exception's message when the argument is
     * a Throwable.
     */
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
    /**
     * Only logs; this listener does not schedule a rejoin itself.
     */
    private val tableSocketReconnectListener = Emitter.Listener {
        reportTableDebug(
            "socket_reconnected",
            "Community socket reconnected.",
            roomCommunityId = _state.value.activeCommunityId,
            channelId = _state.value.activeChannelId,
            details = "inTable=$inCommunityTable watchedCommunity=${_currentCommunityId.value ?: "-"}",
        )
    }
    /**
     * Only logs, as a warning, with the attempt argument turned into text by
     * simpleSocketEventMessage.
     */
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

    /**
     * Must be true before a camera grant or a camera start is honoured; set by raiseHand,
     * askForHostSlot, startOwnCommunityTableCamera and guest-cam-live, cleared by
     * kameraSitzungBeenden, denial and kick.
     */
    private var kameraWunsch = false
    /**
     * Each camera attempt reads this number at its start and passes it along; kameraSitzungBeenden
     * raises it, so an attempt started with 3 fails kameraGueltig once the value is 4 and tears
     * down its own room.
     */
    private var kameraSitzung = 0
    /**
     * Both jobs are cancelled together by kameraSitzungBeenden, which stops a running token
     * request and a running connect.
     */
    private var kameraTokenJob: Job? = null
    private var kameraStartJob: Job? = null
    // Cam room parameters for reconnecting
    internal var communityCamCommunityId: Int? = null
    /**
     * The LiveKit identity of the own camera; communityGuestNameFromIdentity on it gives the own
     * guest name used to protect the own tile.
     */
    internal var communityCamIdentity: String? = null
    internal var communityCamRoomName: String? = null
    /**
     * Holds "room:identity" of the last guest-cam-started emit; while it matches,
     * emitCommunityGuestCamStartedOnce sends nothing, and clearing it allows one more emit.
     */
    internal var communityCamStartedKey: String? = null
    /**
     * A second LiveKit room that receives other participants' camera tracks; it is separate from
     * the own camera room.
     */
    internal var communityTableViewerRoom: Room? = null
    private var communityTableViewerJob: Job? = null
    private var communityTableViewerReconnectJob: Job? = null
    /**
     * Set from the table state event and the table join event; a 409 from the token endpoint
     * clears it, and startCommunityTableViewer refuses to start while it is false unless an own
     * camera room exists.
     */
    internal var communityTableViewerWanted = false
    /**
     * True from the start of startCommunityTableViewer until its coroutine finishes, so a second
     * start during the token request or connect returns early.
     */
    private var communityTableViewerConnecting = false
    private var communityCamReconnectJob: Job? = null
    /**
     * Paired with verbindeSitzung: a start is refused only when a connect is running for the same
     * session number, so a new session can start while an old connect winds down.
     */
    private var communityCamConnecting = false
    /**
     * True while startOwnCommunityTableCameraIntern waits for a camera token;
     * scheduleCommunityCamReconnect and further starts back off during that time.
     */
    private var communityCamTokenRequestInFlight = false
    /**
     * The last text written through setReconnectCamStatus; a successful rejoin replaces the status
     * only when it still equals this, so later messages are kept.
     */
    private var lastReconnectCamStatus: String? = null
    /**
     * The host slot the own camera should occupy; rejoins and reconnect timers use it, and it is
     * cleared by stop, leave, lowerHand without camera, denial and kick.
     */
    internal var desiredCommunityCamHostSlot: Int? = null
    /**
     * Set by a direct host join; rejoinCommunityTable uses it as the last fallback slot to
     * re-join.
     */
    private var lastDirectHostSlot: Int? = null
    /**
     * Set by a host request or by a pending requested_host_slot in the peers list;
     * rejoinCommunityTable re-sends the request while it is set.
     */
    private var lastRequestedHostSlot: Int? = null
    /**
     * Once true the microphone stays open on the camera room regardless of push-to-talk, and
     * isOwnCommunityTableHost counts the user as host.
     */
    internal var communityCamHostMicOpen = false

    /**
     * Moves through CONNECTING, CONNECTED, RECONNECTING and DISCONNECTED as the table joins, loses
     * its socket, rejoins or is left.
     */
    internal val _tableConnectionState =
        MutableStateFlow(CommunityTableConnectionState.DISCONNECTED)
    val tableConnectionState: StateFlow<CommunityTableConnectionState> =
        _tableConnectionState.asStateFlow()

    /**
     * Filled once by loadTableGiftCatalog, which returns early when the list is already non-empty.
     */
    private val _tableGiftCatalog = MutableStateFlow<List<GiftEntry>>(emptyList())
    val tableGiftCatalog: StateFlow<List<GiftEntry>> = _tableGiftCatalog.asStateFlow()
    /**
     * Also carries status texts of clip, image and link attachments, not only gifts.
     */
    internal val _tableGiftStatus = MutableStateFlow<String?>(null)
    val tableGiftStatus: StateFlow<String?> = _tableGiftStatus.asStateFlow()
    /**
     * Replaced by each received or sent gift; clearCommunityGiftOverlay removes it only when the
     * timestamp still matches.
     */
    private val _communityGiftOverlay = MutableStateFlow<CommunityGiftOverlay?>(null)
    val communityGiftOverlay: StateFlow<CommunityGiftOverlay?> = _communityGiftOverlay.asStateFlow()

    /**
     * The session number of the camera connect that currently owns communityCamConnecting, or -1
     * before any; startCommunityGuestCamera writes it under the lock.
     */
    private var verbindeSitzung: Int = -1
    /**
     * Maps an action key to the time in milliseconds it last ran; read and written only inside
     * tableActionAllowed under its own lock.
     */
    private val tableActionCooldowns = mutableMapOf<String, Long>()

    /**
     * Uses SharingStarted.Eagerly with an initial value computed from the repository's current
     * map, so it holds a value before any collector subscribes and follows every later change.
     */
    val moderationsRechte: StateFlow<Map<Int, Boolean>> =
        repository.moderationsRechte
            .map { repository.moderationsRechteFuer(it) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, repository.moderationsRechteFuer(repository.moderationsRechte.value))

    // ========== Moderation ==========
    private val _memberInsights = MutableStateFlow<List<CommunityMemberInsight>>(emptyList())
    val memberInsights: StateFlow<List<CommunityMemberInsight>> = _memberInsights.asStateFlow()
    /**
     * Filled together with memberInsights from the same response in loadModerationData.
     */
    private val _memberSegments = MutableStateFlow<Map<String, Int>>(emptyMap())

    val memberSegments: StateFlow<Map<String, Int>> = _memberSegments.asStateFlow()
    private val _modLog = MutableStateFlow<List<CommunityModLogEntry>>(emptyList())
    val modLog: StateFlow<List<CommunityModLogEntry>> = _modLog.asStateFlow()
    /**
     * Holds the last failure message of a moderation, event, report or join-request call;
     * clearModerationError resets it.
     */
    private val _moderationError = MutableStateFlow<String?>(null)

    val moderationError: StateFlow<String?> = _moderationError.asStateFlow()
    // Community AutoMod and reports.
    private val _communityAutomod = MutableStateFlow(CommunityAutomod())
    val communityAutomod: StateFlow<CommunityAutomod> = _communityAutomod.asStateFlow()
    private val _communityReports = MutableStateFlow<List<CommunityReport>>(emptyList())

    val communityReports: StateFlow<List<CommunityReport>> = _communityReports.asStateFlow()
    /**
     * Starts as "pending" and is set to the requested status before each reports request, so the
     * filter shows the new status even if the request fails.
     */
    private val _reportsStatus = MutableStateFlow("pending")
    val reportsStatus: StateFlow<String?> = _reportsStatus.asStateFlow()

    // Join-request queue.
    private val _joinRequests = MutableStateFlow<List<CommunityJoinRequestItem>>(emptyList())
    val joinRequests: StateFlow<List<CommunityJoinRequestItem>> = _joinRequests.asStateFlow()

    // Community events.
    private val _communityEvents = MutableStateFlow<List<CommunityEvent>>(emptyList())
    val communityEvents: StateFlow<List<CommunityEvent>> = _communityEvents.asStateFlow()

    /**
     * Success notices of moderation actions; moderationHinweisGelesen clears it after the screen
     * has shown it.
     */
    private val _moderationHinweis = MutableStateFlow<String?>(null)
    val moderationHinweis: StateFlow<String?> = _moderationHinweis.asStateFlow()

    /**
     * The username is put into the state first; civilization and community loading run one after
     * the other in one coroutine, live streams load in parallel, and the socket listeners are
     * registered at once so connect events reach onTableSocketConnected even before any table
     * join.
     */
    init {
        _state.update { it.copy(currentUsername = tokenStore.username ?: "") }
        viewModelScope.launch {
            loadCurrentUserCiv()
            loadCommunities()
        }
        loadLiveStreams()
        setupCommunityTableSocket()
    }









    /**
     * Needs both room name and identity; with force the dedup key is cleared first, so the start
     * event is sent again, which rejoinCommunityTable relies on after every reconnect.
     */
    private fun announceActiveCommunityCam(force: Boolean = false) {
        val roomName = communityCamRoomName ?: return
        val identity = communityCamIdentity ?: return
        if (force) communityCamStartedKey = null
        emitCommunityGuestCamStartedOnce(roomName, identity)
    }

    /**
     * A track arriving under the own guest name that is not local is replaced by the local camera
     * track, so the own tile shows the local preview; for example identity "ct_anna" stores the
     * track under "ct_anna", "anna", "ct_guest_cam_anna", "guest_cam_anna", "host_anna" and their
     * lowercase forms.
     */
    internal fun addCommunityGuestCam(identity: String, track: VideoTrack) {
        val guestName = communityGuestNameFromIdentity(identity) ?: return
        val currentGuestName = communityGuestNameFromIdentity(communityCamIdentity)
        val aliases = communityCamAliases(identity) + communityCamAliases(guestName)
        val resolvedTrack = if (
            guestName.equals(currentGuestName, ignoreCase = true) &&
            track !is LocalVideoTrack
        ) {
            currentLocalCommunityCamTrack() ?: track
        } else {
            track
        }
        // The map is copied and all aliases written in one update, so collectors see every alias
        // of the new track at the same time.
        _communityGuestCamTracks.update { current ->
            current.toMutableMap().apply {
                aliases.forEach { alias -> put(alias, resolvedTrack) }
            }
        }
    }

    /**
     * Resets messages, members, pins, reply target and the member panel for the new community;
     * message loading and polling start only when defaultChannel finds a channel, so an empty
     * channel list loads nothing.
     */
    internal fun applySelectedCommunity(community: Community, channels: List<Channel>) {
        val channel = defaultChannel(channels)
        _state.update {
            it.copy(
                selectedCommunity = community,
                channels = channels,
                selectedChannel = channel,
                messages = emptyList(),
                isLoadingMessages = false,
                replyTo = null,
                members = emptyList(),
                pinnedMessages = emptyList(),
                showMembers = false
            )
        }
        channel?.let {
            loadMessages(it.id)
            startPolling(it.id)
        }
    }

    /**
     * Counts as active when the response flag is true or any status entry exists; for example
     * active=false with two statuses gives active with the count text for 2, and a null response
     * gives inactive and a null status.
     */
    private fun applyTableRestreamResponse(response: CommunityTableRestreamResponse?) {
        val statuses = response?.statuses.orEmpty()
        val active = response?.active == true || statuses.isNotEmpty()
        _tableRestreamActive.value = active
        _tableRestreamStatus.value = when {
            !active -> null
            statuses.isNotEmpty() -> AppTexte.s(R.string.commvm_restream_active_count, statuses.size)
            else -> AppTexte.s(R.string.commvm_restream_active)
        }
    }

    /**
     * Ignored when no table community is set or when the event names another community; a missing
     * or blank communityId is accepted. For example active=false with three statuses sets active
     * and the count text with 3.
     */
    private fun applyTableRestreamStatus(data: JSONObject?) {
        val currentCommunityId = _currentCommunityId.value?.toString() ?: return
        val eventCommunityId = data?.optString("communityId")?.takeIf { it.isNotBlank() }
        if (eventCommunityId != null && eventCommunityId != currentCommunityId) return
        val statusCount = data?.optJSONArray("statuses")?.length() ?: 0
        val active = data?.optBoolean("active", false) == true || statusCount > 0
        _tableRestreamActive.value = active
        _tableRestreamStatus.value = when {
            !active -> null
            statusCount > 0 -> AppTexte.s(R.string.commvm_restream_active_count, statusCount)
            else -> AppTexte.s(R.string.commvm_restream_active)
        }
    }

    /**
     * Polls up to 80 times with 150 ms pauses, about twelve seconds, for the camera publication's
     * local track; the read runs on Main, and false means no track appeared in that time.
     */
    private suspend fun attachLocalCommunityCamTrack(room: Room, identity: String): Boolean {
        repeat(80) {
            val track = withContext(Dispatchers.Main) {
                room.localParticipant.getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack
            }
            if (track != null) {
                addCommunityGuestCam(identity, track)
                return true
            }
            delay(150)
        }
        return false
    }

    /**
     * The host texts are chosen whenever isOwnCommunityTableHost is true; otherwise a live track
     * means the push-to-talk text and no track means the preview is still loading.
     */
    internal fun communityCamActiveStatus(hasTrack: Boolean = true): String = when {
        isOwnCommunityTableHost() && hasTrack -> AppTexte.s(R.string.commvm_cam_active_host_mic_open)
        isOwnCommunityTableHost() -> AppTexte.s(R.string.commvm_cam_active_host_mic_starting)
        hasTrack -> AppTexte.s(R.string.commvm_cam_active_ptt)
        else -> AppTexte.s(R.string.commvm_cam_active_preview_loading)
    }

    /**
     * Both the raw identity and the stripped guest name are added, each trimmed and also
     * lowercased with Locale.ROOT, plus the four prefixed forms of the guest name; for example
     * "Host_Bob" yields "Host_Bob", "host_bob", "Bob", "bob", "ct_Bob", "ct_bob" and so on. A
     * blank identity gives an empty set.
     */
    private fun communityCamAliases(identity: String?): Set<String> {
        val rawIdentity = identity?.trim()?.takeIf { it.isNotBlank() }
        val guestName = communityGuestNameFromIdentity(rawIdentity)
        return buildSet {
            fun addAlias(value: String?) {
                val clean = value?.trim()?.takeIf { it.isNotBlank() } ?: return
                add(clean)
                add(clean.lowercase(Locale.ROOT))
            }

            addAlias(rawIdentity)
            addAlias(guestName)
            guestName?.let {
                addAlias("ct_$it")
                addAlias("ct_guest_cam_$it")
                addAlias("guest_cam_$it")
                addAlias("host_$it")
            }
        }
    }

    /**
     * Compares the lowercased key, and the lowercased guest name stripped from it, with the
     * lowercased user; for example key "guest_cam_Anna" and user "anna" match through the stripped
     * name, while a blank user never matches.
     */
    private fun communityCamKeyMatchesUser(key: String?, userName: String?): Boolean {
        val target = normalizedCommunityCamKey(userName) ?: return false
        val rawKey = normalizedCommunityCamKey(key)
        val guestKey = normalizedCommunityCamKey(communityGuestNameFromIdentity(key))
        return rawKey == target || guestKey == target
    }

    /**
     * The prefixes are tried in this order and each is removed at most once, so later ones apply
     * to what is left; for example "host_u12_ct_anna" becomes "u12_ct_anna", then "ct_anna", then
     * "anna". A result that is blank, such as from "host_", gives null.
     */
    internal fun communityGuestNameFromIdentity(identity: String?): String? {
        var cleaned = identity?.trim()?.takeIf { it.isNotBlank() } ?: return null
        for (prefix in listOf("host_", "ct_guest_cam_", "guest_cam_", "ct_")) {
            if (cleaned.startsWith(prefix, ignoreCase = true)) {
                cleaned = cleaned.substring(prefix.length)
                if (prefix == "host_") {
                    // Host identities may carry a user prefix such as "u12_"; strip it to get the guest name.
                    cleaned = cleaned.replace(Regex("^u\\d+_"), "")
                }
            }
        }
        return cleaned.takeIf { it.isNotBlank() }
    }

    /**
     * Reads the camera publication of the current own room; null when there is no room, no
     * publication or the track is not a LocalVideoTrack.
     */
    internal fun currentLocalCommunityCamTrack(): LocalVideoTrack? =
        communityCamRoom?.localParticipant?.getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack

    /**
     * Returns null without a channel; "Gast" is used for both names when no username is stored,
     * reconnect is only added when true, and the desired slot is clamped, so 4 is sent as 1.
     */
    private fun communityTablePayload(reconnect: Boolean = false): JSONObject? {
        val channelId = _currentChannelId.value ?: return null
        return JSONObject().apply {
            put("username", tokenStore.getUsername() ?: "Gast")
            put("displayName", tokenStore.getUsername() ?: "Gast")
            _currentCommunityId.value?.let { put("communityId", it) }
            put("channelId", channelId)
            if (reconnect) put("reconnect", true)
            desiredCommunityCamHostSlot?.let { put("desiredHostSlot", it.coerceIn(0, 1)) }
        }
    }

    /**
     * A host entry's hostSlot wins over a guest entry's guestHostSlot; the own username must match
     * exactly, and a blank username gives null.
     */
    private fun currentOwnHostSlot(): Int? {
        val own = tokenStore.getUsername()?.takeIf { it.isNotBlank() } ?: return null
        return _hostList.value.firstOrNull { it.username == own }?.hostSlot
            ?: _guestList.value.firstOrNull { it.username == own }?.guestHostSlot
    }

    /**
     * The channel named exactly "allgemein" after trimming is preferred, otherwise the first
     * channel; an empty list gives null.
     */
    private fun defaultChannel(channels: List<Channel>): Channel? =
        channels.firstOrNull { isGeneralChannel(it) } ?: channels.firstOrNull()



    /**
     * The key is stored before emitting, so a second call with the same room and identity sends
     * nothing even if the first emit threw; only a forced announce or a new camera room clears it.
     */
    internal fun emitCommunityGuestCamStartedOnce(room: String, identity: String) {
        val key = "$room:$identity"
        if (communityCamStartedKey == key) return
        communityCamStartedKey = key
        try {
            val socket = SocketManager.getInstance(socketAuthToken())
            val body = JSONObject().apply {
                _currentCommunityId.value?.let { put("communityId", it) }
                put("channelId", _currentChannelId.value ?: "")
                put("room", room)
                put("identity", identity)
            }
            socket.emit("community-table:guest-cam-started", body)
        } catch (e: Exception) {
            // Best effort: a failed emit is ignored.
        }
    }

    /**
     * The socket is told to connect when it is not connected, and the join is still emitted right
     * after; the boolean is passed on as the reconnect flag of the payload.
     */
    private fun emitCommunityTableJoin(isIdleHost: Boolean = false) {
        val socket = SocketManager.getInstance(socketAuthToken())
        if (!socket.connected()) socket.connect()
        val base = communityTablePayload(isIdleHost) ?: return
        socket.emit("community-table:join", base)
    }

    /**
     * Asks to take the slot directly; the slot is clamped to 0 or 1 and the community id is added
     * only when set.
     */
    private fun emitJoinHostSlot(slot: Int) {
        val body = JSONObject().apply {
            _currentCommunityId.value?.let { put("communityId", it) }
            put("hostSlot", slot.coerceIn(0, 1))
        }
        SocketManager.getInstance(socketAuthToken()).emit("community-table:join-host", body)
    }

    /**
     * Sends the same body as emitJoinHostSlot under the request event, so the slot is asked for
     * instead of taken.
     */
    private fun emitRequestHostSlot(slot: Int) {
        val body = JSONObject().apply {
            _currentCommunityId.value?.let { put("communityId", it) }
            put("hostSlot", slot.coerceIn(0, 1))
        }
        SocketManager.getInstance(socketAuthToken()).emit("community-table:request-host", body)
    }

    /**
     * The MIME type is lowercased before lookup; for example "Video/MP4" finds "mp4", and an
     * unknown type or blank extension gives the fallback.
     */
    private fun extensionForMime(mimeType: String, fallback: String): String =
        MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(mimeType.lowercase(Locale.US))
            ?.takeIf { it.isNotBlank() }
            ?: fallback

    /**
     * A payload without communityId, or with an explicit null, counts as belonging to this table;
     * otherwise it must equal the current community, so no current community means false, and a
     * non-numeric id becomes -1 and fails.
     */
    private fun gehoertZuDiesemTable(payload: JSONObject?): Boolean {
        if (payload == null || !payload.has("communityId") || payload.isNull("communityId")) {
            return true
        }
        val communityId = payload.optInt("communityId", -1)
        return _currentCommunityId.value?.let { communityId == it } ?: false
    }

    /**
     * The grant needs a token and a room, an active table, an own camera wish and a matching
     * community; a missing url falls back to a fixed server address. community_table_ rooms are
     * refused, and the grant is used only when it is marked as community program, names a host or
     * program room, or carries a guest_cam_ or host_ identity.
     */
    private fun handleCommunityCamGrant(payload: JSONObject?) {
        val lk = payload?.optJSONObject("livekit") ?: return
        val token = lk.optString("token").takeIf { it.isNotBlank() } ?: return
        val wsUrl = lk.optString("url").takeIf { it.isNotBlank() } ?: de.quaririx.app.data.remote.server("wss://media.example/livekit")
        val room = lk.optString("room").takeIf { it.isNotBlank() } ?: return
        if (!inCommunityTable) return
        if (!kameraWunsch) {
            Log.i("CommunityVM", "cam-granted ignoriert: keine eigene Aktion (646)")
            return
        }
        if (!gehoertZuDiesemTable(payload)) {
            Log.i("CommunityVM", "cam-granted fuer anderen Table ignoriert")
            return
        }
        if (room.startsWith("community_table_")) return
        val identity = lk.optString("identity").takeIf { it.isNotBlank() }
            ?: "guest_cam_${tokenStore.getUsername() ?: "user"}"
        val isCommunityProgram = lk.optBoolean("communityProgram", false) ||
            payload.optBoolean("communityProgram", false)
        if (!isCommunityProgram &&
            lk.optString("hostRoom").isBlank() &&
            lk.optString("programRoom").isBlank() &&
            !identity.startsWith("guest_cam_") &&
            !identity.startsWith("host_")
        ) {
            return
        }
        // The session number is read here and passed along, so a kameraSitzungBeenden before the
        // connect finishes makes that connect tear itself down.
        startCommunityGuestCamera(kameraSitzung, token, wsUrl, room, identity, false)
    }

    /**
     * Matches only the exact lowercase name after trimming; other spellings are not treated as the
     * general channel.
     */
    private fun isGeneralChannel(channel: Channel): Boolean =
        channel.name.trim() == "allgemein"

    /**
     * Any one signal is enough: an open host mic on the camera room, the server host role, a known
     * own host slot, or a camera identity starting with host_.
     */
    private fun isOwnCommunityTableHost(): Boolean =
        communityCamHostMicOpen ||
            _isHost.value ||
            currentOwnHostSlot() != null ||
            communityCamIdentity?.startsWith("host_", ignoreCase = true) == true

    /**
     * Valid means the given number is still the current session, a camera is wanted and the table
     * is joined; each connect step checks this again.
     */
    private fun kameraGueltig(sitzung: Int): Boolean =
        sitzung == kameraSitzung && kameraWunsch && inCommunityTable

    /**
     * Runs under the instance lock that startCommunityGuestCamera also takes, so a start cannot
     * check validity and launch its job halfway through this reset.
     */
    private fun kameraSitzungBeenden() {
        synchronized(this) {
            kameraWunsch = false
            kameraSitzung += 1
            kameraTokenJob?.cancel()
            kameraStartJob?.cancel()
        }
    }

    /**
     * Requests the first 20 items of the "all" feed; a failure clears the items and the locked
     * flag instead of keeping stale content from another community.
     */
    private fun loadCommunityFeed(communityId: Int) {
        viewModelScope.launch {
            _state.update {
                it.copy(
                    isLoadingCommunityFeed = true,
                    communityFeedLocked = false,
                )
            }
            repository.getCommunityFeed(communityId, "all", 20).fold(
                onSuccess = { page ->
                    _state.update {
                        it.copy(
                            isLoadingCommunityFeed = false,
                            communityFeedItems = page.items,
                            communityFeedLocked = page.locked,
                        )
                    }
                },
                onFailure = {
                    _state.update {
                        it.copy(isLoadingCommunityFeed = false, communityFeedItems = emptyList(), communityFeedLocked = false)
                    }
                },
            )
        }
    }

    /**
     * On failure the viewer profile becomes null and the highlights are reset to an empty
     * CommunityProgressionHighlights, so old values are not shown for another community.
     */
    private fun loadCommunityProgression(communityId: Int) {
        viewModelScope.launch {
            _state.update { it.copy(isLoadingCommunityProgression = true) }
            repository.getCommunityProgression(communityId).fold(
                onSuccess = { response ->
                    _state.update {
                        it.copy(
                            isLoadingCommunityProgression = false,
                            communityProgression = response.viewerProfile,
                            communityProgressionHighlights = response.highlights,
                        )
                    }
                },
                onFailure = {
                    _state.update {
                        it.copy(
                            isLoadingCommunityProgression = false,
                            communityProgression = null,
                            communityProgressionHighlights = CommunityProgressionHighlights(),
                        )
                    }
                },
            )
        }
    }


    // This file shows part 4 of the CommunityViewModel class. This part holds the coroutine loaders
    // for the current user's civilization, the live streams, the managed comments and the messages.



    private suspend fun loadCurrentUserCiv() {
        // An exception from the profile request skips the fallback and is swallowed; only a
        // non-blank civilization id replaces the state value, and when neither request yields an
        // id the method returns without a change.
        try {
            // Falls back to the plain user endpoint when the profile has no civilization
            val serverCiv = streamApi.getMyProfile().body()?.selectedCivilizationId
                ?: runCatching { streamApi.getMe().body()?.selectedCivilizationId }.getOrNull()
                ?: return
            if (serverCiv.isNotBlank()) {
                _state.update { it.copy(currentCivId = serverCiv) }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * The general room list is used only when the social request failed; a successful social
     * response with no live rooms stores an empty list, and thrown exceptions leave the old list
     * in place.
     */
    private fun loadLiveStreams() {
        viewModelScope.launch {
            try {
                val socialResult = streamRepository.getSocialRooms()
                if (socialResult.isSuccess) {
                    val rooms = socialResult.getOrThrow()
                    val liveRooms = rooms.allRooms.filter { it.isLive }
                    _communityStreams.value = liveRooms
                }

                if (socialResult.isFailure) {
                    val streamResult = streamRepository.getRooms()
                    if (streamResult.isSuccess) {
                        val allRooms = streamResult.getOrThrow()
                        val liveRooms = allRooms.filter { it.isLive }
                        _communityStreams.value = liveRooms
                    }
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * A failed load clears the comment list rather than keeping comments of the previously
     * selected post.
     */
    private fun loadManagedComments(postId: Long) {
        viewModelScope.launch {
            val result = repository.getCommunityFeedCommentsForManagement(postId)
            if (result.isSuccess) {
                _state.update { it.copy(managedFeedComments = result.getOrThrow()) }
            } else if (result.isFailure) {
                _state.update { it.copy(managedFeedComments = emptyList()) }
            }
        }
    }

    /**
     * Only the loading flag is reset on failure, so messages already in the state stay visible.
     */
    private fun loadMessages(channelId: Int) {
        viewModelScope.launch {
            _state.update { it.copy(isLoadingMessages = true) }
            val result = repository.getMessages(channelId)
            if (result.isSuccess) {
                _state.update { it.copy(isLoadingMessages = false, messages = result.getOrThrow()) }
            } else if (result.isFailure) {
                _state.update { it.copy(isLoadingMessages = false) }
            }
        }
    }



    /**
     * Keeps the current selection only when a community with the same id is in the new list; with
     * no selection it returns null, so loadCommunities does not choose one by itself.
     */
    private fun preferredCommunity(communities: List<Community>): Community? {
        val selected = _state.value.selectedCommunity ?: return null
        return selected.takeIf { communities.any { it.id == selected.id } }
    }

    /**
     * Failure clears the posts, unlike loadMessages, which keeps its old list.
     */
    private fun loadPosts(communityId: Int) {
        viewModelScope.launch {
            _state.update { it.copy(isLoadingPosts = true) }
            repository.getPosts(communityId)
                .onSuccess { posts ->
                    _state.update { it.copy(isLoadingPosts = false, posts = posts) }
                }
                .onFailure {
                    _state.update { it.copy(isLoadingPosts = false, posts = emptyList()) }
                }
        }
    }

    /**
     * Callers pass channel ids; a failed request leaves the current messages unchanged.
     */
    private suspend fun reloadMessages(communityId: Int) {
        repository.getMessages(communityId).onSuccess { messages ->
            _state.update { it.copy(messages = messages) }
        }
    }

    /**
     * The hub community replaces any base entry with the same id and is moved to the end; for an
     * existing entry, its channels, accent colour and banner are kept when present, while type,
     * creator and notify flag come from the hub community.
     */
    private fun mergeHubCommunities(base: List<Community>, hubCommunity: Community?): List<Community> {
        val target = hubCommunity ?: return base
        val existing = base.firstOrNull { it.id == target.id }
        val mergedHub = if (existing != null) {
            existing.copy(
                channels = existing.channels.ifEmpty { target.channels },
                communityType = target.communityType,
                creatorUserId = target.creatorUserId,
                streamNotifyEnabled = target.streamNotifyEnabled,
                universeAccentColor = existing.universeAccentColor ?: target.universeAccentColor,
                universeBannerUrl = existing.universeBannerUrl ?: target.universeBannerUrl,
            )
        } else {
            target
        }
        return base.filterNot { it.id == target.id } + mergedHub
    }

    private fun normalizeChatUrl(value: String): String {
        val trimmed = value.trim()
        if (trimmed.isBlank()) return ""
        return when {
            trimmed.startsWith("http://", ignoreCase = true) -> trimmed
            trimmed.startsWith("https://", ignoreCase = true) -> trimmed
            else -> "https://$trimmed"
        }
    }

    private fun normalizedCommunityCamKey(value: String?): String? =
        value?.trim()?.takeIf { it.isNotBlank() }?.lowercase()

    /**
     * Sets a tile only for tracks of the given participant, under the one key passed in; on
     * unsubscribe that key and keys derived from every remote participant holding the same track
     * are removed.
     */
    private fun observeCommunityCamRoom(
        room: Room,
        livekitIdentity: String,
        userCommunityCamKey: String
    ) {
        communityCamRoomJob?.cancel()
        communityCamRoomJob = viewModelScope.launch(Dispatchers.Main) {
            room.events.collect { event ->
                when (event) {
                    is RoomEvent.TrackSubscribed -> {
                        // Events of other participants are skipped, so this collector only manages
                        // one participant's tile.
                        if (event.participant.identity?.value != livekitIdentity) return@collect
                        val videoTrack = event.track as? VideoTrack ?: return@collect
                        _communityGuestCamTracks.value = _communityGuestCamTracks.value.toMutableMap().apply {
                            put(userCommunityCamKey, videoTrack)
                        }
                    }
                    is RoomEvent.TrackUnsubscribed -> {
                        if (event.participant.identity?.value != livekitIdentity) return@collect
                        // Keys are collected first and removed in one map copy, so collectors
                        // never see a half-removed set.
                        val keysToRemove = buildSet {
                            add(userCommunityCamKey)
                            communityCamRoom?.remoteParticipants?.values?.forEach { participant ->
                                val hasTrack = participant.videoTrackPublications.any { (_, track) ->
                                    (track as? VideoTrack) === event.track
                                }
                                if (hasTrack) {
                                    participant.identity?.value?.takeIf { normalizedCommunityCamKey(it) != null }?.let {
                                        add(normalizedCommunityCamKey(it)!!)
                                    }
                                    // Adds the part after the first underscore; for example
                                    // "ct_anna" adds "anna", while an identity without an
                                    // underscore adds nothing.
                                    participant.identity?.value?.substringAfter("_", "")
                                        ?.takeIf { it.isNotBlank() }
                                        ?.let { add(it.lowercase()) }
                                }
                            }
                        }
                        _communityGuestCamTracks.value = _communityGuestCamTracks.value.toMutableMap().apply {
                            keysToRemove.forEach { remove(it) }
                        }
                        // The stopped text is shown only when no tile of any participant is left.
                        if (_communityGuestCamTracks.value.isEmpty()) {
                            _communityCamStatus.value = AppTexte.s(R.string.cvm_guest_cam_stopped) ?: ""
                        }
                    }
                    is RoomEvent.Disconnected -> {
                        // A disconnected room clears every tile, including tiles of other
                        // participants.
                        _communityGuestCamTracks.value = emptyMap()
                        _communityCamStatus.value = AppTexte.s(R.string.cvm_guest_cam_ended) ?: ""
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Outside a table nothing changes; a non-blank message is shown inside the reconnecting text,
     * otherwise the plain reconnecting text is used, and both go through setReconnectCamStatus so
     * a later rejoin can replace them.
     */
    internal fun onTableSocketConnectError(message: String?) {
        if (!inCommunityTable) return
        _tableConnectionState.value = CommunityTableConnectionState.RECONNECTING
        setReconnectCamStatus(
            message?.takeIf { it.isNotBlank() }?.let {
                AppTexte.s(R.string.commvm_table_reconnecting_reason, it)
            } ?: AppTexte.s(R.string.commvm_table_reconnecting)
        )
    }

    /**
     * Outside a table the state is forced to DISCONNECTED; inside it the rejoin waits 200 ms,
     * enough for the listeners set up around the connect to settle first.
     */
    internal fun onTableSocketConnected() {
        if (!inCommunityTable) {
            _tableConnectionState.value = CommunityTableConnectionState.DISCONNECTED
            return
        }
        scheduleCommunityTableRejoin("connect", 200L)
    }

    /**
     * Keeps the table flag and slots as they are and only marks the connection as recovering, so
     * the next connect can restore the same table.
     */
    internal fun onTableSocketDisconnected() {
        if (!inCommunityTable) return
        _tableConnectionState.value = CommunityTableConnectionState.RECONNECTING
        setReconnectCamStatus(AppTexte.s(R.string.commvm_table_conn_lost))
    }

    /**
     * Uses a shorter 150 ms delay than the connect path; both go through the same
     * cancel-and-replace job, so two quick events produce one rejoin.
     */
    internal fun onTableSocketReconnected() {
        if (!inCommunityTable) return
        scheduleCommunityTableRejoin("reconnect", 150L)
    }

    // Writes a table socket event to the log; level is "info" or "warning".
    private fun reportTableDebug(
        event: String,
        message: String,
        roomCommunityId: Int?,
        channelId: Int?,
        details: String,
        level: String = "info",
    ) {
        // For example event "socket_connected" with community 5 and no channel logs
        // "[socket_connected] Community socket connected. community=5 channel=- …".
        val line = "[$event] $message community=${roomCommunityId ?: "-"} channel=${channelId ?: "-"} $details"
        if (level == "warning") Log.w("CommunityTable", line) else Log.i("CommunityTable", line)
    }

    // The first socket argument as text: an exception's message, else its string form.
    private fun simpleSocketEventMessage(args: Array<out Any?>): String {
        // Empty arguments give "-", and an exception without a message falls back to its string
        // form.
        val first = args.firstOrNull() ?: return "-"
        return (first as? Throwable)?.message ?: first.toString()
    }

    // A granted guest with both permissions starts the own table camera on the wanted slot.
    private fun promoteToCommunityHost() {
        // Passing a null slot lets startOwnCommunityTableCameraIntern fall back to
        // currentOwnHostSlot; kameraWunsch is already true from the guest-cam-live handler.
        startOwnCommunityTableCameraIntern(desiredCommunityCamHostSlot)
    }

    /**
     * When the socket is down it only starts connecting and returns; the rejoin then comes back
     * through the connect listener. With a socket it re-sends the join with the reconnect flag,
     * re-joins or re-requests host slots, re-announces the camera, restarts viewer and camera as
     * needed, refreshes restream and marks the table connected.
     */
    private fun rejoinCommunityTable(source: String) {
        if (!inCommunityTable) return
        try {
            val socket = SocketManager.getInstance(socketAuthToken())
            if (!socket.connected()) {
                socket.connect()
                _tableConnectionState.value = CommunityTableConnectionState.RECONNECTING
                return
            }

            emitCommunityTableJoin(true)

            // Slot order: the wanted camera slot, then the slot the peers list shows, then the
            // last direct join.
            val rejoinSlot = desiredCommunityCamHostSlot ?: currentOwnHostSlot() ?: lastDirectHostSlot
            // A host slot is re-joined only when a camera is wanted and there is evidence of
            // hosting: the host role, a direct join before, or an open camera room.
            if (kameraWunsch && rejoinSlot != null && (_isHost.value || lastDirectHostSlot != null || communityCamRoom != null)) {
                emitJoinHostSlot(rejoinSlot)
            }

            lastRequestedHostSlot?.let { slot ->
                emitRequestHostSlot(slot)
            }

            // force=true clears the dedup key, so the start event is sent again to the peers of
            // the fresh connection.
            announceActiveCommunityCam(true)
            if (communityTableViewerWanted) {
                startCommunityTableViewer(_currentCommunityId.value)
            }
            desiredCommunityCamHostSlot?.let { slot ->
                if (communityCamRoom == null) {
                    scheduleCommunityCamReconnect(slot)
                }
            }
            refreshTableRestreamStatus()
            _tableConnectionState.value = CommunityTableConnectionState.CONNECTED
            // The reconnect status is replaced by a reconnected text only when nothing else has
            // written the status since; the camera variant is used while the own camera is active.
            if (_communityCamStatus.value == lastReconnectCamStatus) {
                _communityCamStatus.value = if (_communityCamActive.value) {
                    AppTexte.s(R.string.commvm_table_reconnected_cam)
                } else {
                    AppTexte.s(R.string.commvm_table_reconnected)
                }
            }
        } catch (_: Exception) {
            _tableConnectionState.value = CommunityTableConnectionState.RECONNECTING
            scheduleCommunityTableRejoin(source, 1500L)
        }
    }

    /**
     * Null or blank names are ignored; when the name is the own guest name and a local camera
     * track exists, the own tile is rewritten under all own aliases instead of removed, so a
     * server end event for the own name does not blank a running preview.
     */
    internal fun removeCommunityGuestCam(username: String?) {
        if (username.isNullOrBlank()) return
        if (username.equals(communityGuestNameFromIdentity(communityCamIdentity), ignoreCase = true)) {
            val ownTrack = currentLocalCommunityCamTrack()
            if (ownTrack != null) {
                // Our own cam stays listed under all of our aliases while the local track is live
                val ownKeys = communityCamAliases(communityCamIdentity) + communityCamAliases(username)
                _communityGuestCamTracks.update { tracks ->
                    tracks.toMutableMap().apply {
                        ownKeys.forEach { put(it, ownTrack) }
                    }
                }
                return
            }
        }
        // Removes every key that matches the user by raw or stripped form; for example user "anna"
        // removes "anna", "ct_anna" and "guest_cam_anna" but not "annabel".
        _communityGuestCamTracks.update { tracks ->
            tracks.filterNot { communityCamKeyMatchesUser(it.key, username) }
        }
    }

    /**
     * A null slot or a left table does nothing; the slot is clamped, so 3 becomes 1. After 1.6 s
     * the restart runs only if the wanted slot is still that value, no camera room exists, no
     * token request runs and no connect runs for the current session.
     */
    internal fun scheduleCommunityCamReconnect(hostSlot: Int?) {
        val fallbackSlot = hostSlot?.coerceIn(0, 1) ?: return
        if (!inCommunityTable) return
        communityCamReconnectJob?.cancel()
        communityCamReconnectJob = viewModelScope.launch {
            delay(1600)
            if (!inCommunityTable) return@launch
            val targetSlot = desiredCommunityCamHostSlot
            if (targetSlot != fallbackSlot || communityCamRoom != null || communityCamTokenRequestInFlight) return@launch
            if (communityCamConnecting && verbindeSitzung == kameraSitzung) return@launch
            startOwnCommunityTableCameraIntern(fallbackSlot)
        }
    }




    /**
     * Declared alongside the other private flows; the screen reads errors through _state instead.
     */
    private val _error     = MutableStateFlow<String?>(null)

    /**
     * Receives the text "<sender> sendet <gift>!" for every gift-alert event, each emit in its own
     * coroutine.
     */
    private val _giftAlerts = MutableSharedFlow<String>()
    /**
     * Receives the raw gift-alert payload, emitted separately from the text alert.
     */
    private val _gifts = MutableSharedFlow<JSONObject>()
    /**
     * Set from restream status events: null when streamId is null or the event is not active,
     * otherwise the id if it is above zero.
     */
    private val _activeStreamId = MutableStateFlow<Int?>(null)
    /**
     * True only when a restream status event is not "live" and offers a manual reconnect.
     */
    private val _restreamManualReconnectAvailable = MutableStateFlow(false)
    // Asks the UI for microphone and camera permission before a guest is promoted.
    val permissionsNeeded = MutableSharedFlow<String>(extraBufferCapacity = 1)
    /**
     * Resolved through tokenStore on each access, so it needs no injected context.
     */
    private val appContext: Context get() = tokenStore.getContext().applicationContext

    /**
     * Set from gift-alert senderAvatar; a blank value or the text "null" becomes null.
     */
    private val _speakerAvatarUrl = MutableStateFlow<String?>(null)


    /**
     * Cancels the pending rejoin before scheduling, marks the table reconnecting before the pause,
     * and does nothing if the table was left in the meantime.
     */
    private fun scheduleCommunityTableRejoin(reason: String, delayMs: Long = 700) {
        tableReconnectJob?.cancel()
        tableReconnectJob = viewModelScope.launch {
            if (!inCommunityTable) return@launch
            _tableConnectionState.value = CommunityTableConnectionState.RECONNECTING
            delay(delayMs)
            rejoinCommunityTable(reason)
        }
    }








    /**
     * Waits 1.6 s and starts the viewer only if the table is still joined, the viewer still wanted
     * and no viewer room exists or is connecting.
     */
    internal fun scheduleCommunityTableViewerReconnect() {
        if (!inCommunityTable || !communityTableViewerWanted) return
        communityTableViewerReconnectJob?.cancel()
        communityTableViewerReconnectJob = viewModelScope.launch {
            delay(1_600)
            if (inCommunityTable && communityTableViewerWanted && communityTableViewerRoom == null && !communityTableViewerConnecting) {
                startCommunityTableViewer(_currentCommunityId.value)
            }
        }
    }

    /**
     * Does nothing without a camera room; the switch runs on Main and any exception from LiveKit
     * is swallowed.
     */
    private fun setCommunityGuestMic(enabled: Boolean) {
        val room = communityCamRoom ?: return
        viewModelScope.launch(Dispatchers.Main) {
            try { room.localParticipant.setMicrophoneEnabled(enabled) } catch (_: Exception) {}
        }
    }

    /**
     * Stores the text before showing it, so rejoinCommunityTable can later check whether the shown
     * status is still this reconnect message.
     */
    internal fun setReconnectCamStatus(status: String?) {
        lastReconnectCamStatus = status
        _communityCamStatus.value = status
    }

    /**
     * Removing before adding lets init, joinCommunityTable and reconnectCommunityTableIfNeeded all
     * call this without stacking duplicate handlers; off with a listener removes only that
     * listener, off with only a name removes every handler for the event.
     */
    private fun setupCommunityTableSocket() {
        try {
            val socket = SocketManager.getInstance(socketAuthToken())
            socket.off("connect", tableSocketConnectListener)
            socket.off("disconnect", tableSocketDisconnectListener)
            socket.off("connect_error", tableSocketConnectErrorListener)
            socket.off("reconnect", tableSocketReconnectListener)
            socket.off("reconnect_attempt", tableSocketReconnectAttemptListener)
            socket.on("connect", tableSocketConnectListener)
            socket.on("disconnect", tableSocketDisconnectListener)
            socket.on("connect_error", tableSocketConnectErrorListener)
            socket.on("reconnect", tableSocketReconnectListener)
            socket.on("reconnect_attempt", tableSocketReconnectAttemptListener)

            // These events are cleared by name, which also drops handlers other code may have
            // registered on the shared socket for the same names.
            socket.off("community-table:peers")
            socket.off("community-table:state")
            socket.off("ptt:status")
            socket.off("ptt:granted")
            socket.off("cam-granted")
            socket.off("community-table:cam-granted")
            socket.off("cam-revoked")
            socket.off("community-table:guest-cam-live")
            socket.off("community-table:guest-cam-ended")
            socket.off("community-table:join-host-denied")
            socket.off("community-table:kicked")
            socket.off("community-table:restream-status")
            socket.off("community-table:restream-status-update")
            socket.off("gift-alert")

            // A payload that is not a JSONArray is ignored; entries that are not objects are
            // skipped, and a missing id becomes "user_<index>".
            socket.on("community-table:peers") { args ->
                val arr  = args.getOrNull(0) as? JSONArray ?: return@on
                val list = (0 until arr.length()).mapNotNull { i ->
                    val obj = arr.optJSONObject(i) ?: return@mapNotNull null
                    GuestInfo(
                        socketId  = obj.optString("id", "user_$i"),
                        username  = obj.optString("username", "Gast"),
                        // first usable avatar among the keys the server may send
                        avatar    = listOf(
                            obj.optString("avatar_url"),
                            obj.optString("avatarUrl"),
                            obj.optString("avatar"),
                            obj.optString("profileImageUrl"),
                            obj.optString("profile_image_url"),
                            obj.optString("creatorAvatarUrl"),
                            obj.optString("creator_avatar_url"),
                        ).firstOrNull { !it.isBlank() && !it.equals("null", ignoreCase = true) },
                        role        = obj.optString("role", "guest"),
                        handRaised  = obj.optBoolean("hand_raised", false),
                        isOwner     = obj.optBoolean("is_owner", false),
                        hostSlot    = if (obj.isNull("host_slot")) null else obj.optInt("host_slot"),
                        guestHostSlot = if (obj.isNull("guest_host_slot")) null else obj.optInt("guest_host_slot"),
                        requestedHostSlot = if (obj.isNull("requested_host_slot")) null else obj.optInt("requested_host_slot"),
                        requestAt = if (obj.isNull("request_at")) null else obj.optLong("request_at"),
                        isMember    = obj.optBoolean("is_member", false),
                        memberRole  = obj.optString("member_role").takeIf { it.isNotBlank() && it != "null" }
                    )
                }
                // The own entry is found by exact username match; a missing entry sets isHost and
                // handRaised to false.
                val ownUsername = tokenStore.username
                val ownGuest = list.firstOrNull { it.username == ownUsername }
                _isHost.value     = ownGuest?.role == "host"
                // Guests with requestAt come first in request order, and those without it come
                // last, sorted by username.
                _guestList.value  = list.filter { it.role != "host" }
                    .sortedWith(compareBy<GuestInfo> { it.requestAt ?: Long.MAX_VALUE }.thenBy { it.username })
                _hostList.value   = list.filter { it.role == "host" }
                    .sortedWith(compareBy<GuestInfo> { it.hostSlot ?: Int.MAX_VALUE }.thenBy { it.username })
                _handRaised.value = list.any { it.username == ownUsername && it.handRaised }
                // Until the server confirms a slot, a pending requested slot is remembered for
                // rejoins; once a host or guest-host slot exists, the request is dropped and, if a
                // camera is wanted and no slot was chosen yet, the confirmed slot becomes the
                // wanted one.
                ownGuest?.let { guest ->
                    val confirmedSlot = guest.hostSlot ?: guest.guestHostSlot
                    if (guest.role != "host" && confirmedSlot == null) {
                        // keep the last pending request until a slot is confirmed
                        if (guest.requestedHostSlot != null) {
                            lastRequestedHostSlot = guest.requestedHostSlot
                        }
                    } else {
                        lastRequestedHostSlot = null
                        if (desiredCommunityCamHostSlot == null && kameraWunsch) {
                            desiredCommunityCamHostSlot = confirmedSlot
                        }
                    }
                }
                // Runs after the lists changed, because becoming or leaving host flips whether the
                // mic stays open without push-to-talk.
                syncCommunityMicForRole()
            }

            // Accepts both camel and snake case flag names, with false as default; a false flag
            // stops the viewer only when there is no own camera room, because that room's tiles
            // share the same track map.
            socket.on("community-table:state") { args ->
                val obj = args.getOrNull(0) as? JSONObject ?: return@on
                val recoveredWanted = obj.optBoolean("tableMediaActive", obj.optBoolean("table_media_active", false))
                communityTableViewerWanted = recoveredWanted
                if (recoveredWanted) {
                    startCommunityTableViewer()
                } else if (communityCamRoom == null) {
                    stopCommunityTableViewer()
                }
            }

            // Hosts keep the mic open whatever the queue says; a guest may speak only when named
            // as current speaker, and the mic opens only while push-to-talk is also held.
            socket.on("ptt:status") { args ->
                val obj     = args.getOrNull(0) as? JSONObject ?: return@on
                val speaker = obj.optString("currentSpeaker").ifBlank { null }
                _currentSpeaker.value = speaker
                val arr = obj.optJSONArray("queue")
                // A missing queue gives an empty list, so the non-null assertion only runs when
                // the array exists.
                _speakerQueue.value = (0 until (arr?.length() ?: 0)).map { arr!!.optString(it) }
                val isSelf = speaker != null && speaker.equals(tokenStore.username, ignoreCase = true)
                if (isOwnCommunityTableHost()) {
                    _communityCanSpeak.value = true
                    setCommunityGuestMic(true)
                } else {
                    _communityCanSpeak.value = isSelf
                    setCommunityGuestMic(isSelf && pttPressed)
                }
            }
            // Only a grant for the own username, matched case-insensitively, has an effect; a
            // granted guest's mic follows the push-to-talk button.
            socket.on("ptt:granted") { args ->
                val obj = args.getOrNull(0) as? JSONObject ?: return@on
                val username = obj.optString("username").ifBlank { null }
                if (username != null && username.equals(tokenStore.username, ignoreCase = true)) {
                    if (isOwnCommunityTableHost()) {
                        _communityCanSpeak.value = true
                        setCommunityGuestMic(true)
                    } else {
                        _communityCanSpeak.value = true
                        setCommunityGuestMic(pttPressed)
                    }
                }
            }
            // Both event names share handleCommunityCamGrant, so either form of the grant leads to
            // the same checks.
            socket.on("cam-granted") { args ->
                handleCommunityCamGrant(args.getOrNull(0) as? JSONObject)
            }
            socket.on("community-table:cam-granted") { args ->
                handleCommunityCamGrant(args.getOrNull(0) as? JSONObject)
            }
            // Clears the room field and stops its observer before disconnecting, so the camera no
            // longer counts as active during teardown; kameraWunsch and the session counter are
            // not touched. Only with isError is the reason shown, falling back to "offline";
            // otherwise the status is cleared.
            fun stopGuestCam(reason: String? = null, isError: Boolean = false) {
                val room = communityCamRoom
                communityCamRoom = null
                // The room's observer stops with it, so the camera no longer counts as active.
                communityCamRoomJob?.cancel()
                _communityCamActive.value = false
                room?.disconnect()
                room?.release()
                setReconnectCamStatus(if (isError) reason ?: "offline" else null)
            }
            // Shown as an error, so the host's stop message stays in the status text.
            socket.on("cam-revoked") {
                stopGuestCam("Kamera von Host beendet", isError = true)
            }
            // Acts only when no slot is wanted yet and the own user is in the guest list: it marks
            // the status ready, wants a camera on the last requested slot, and starts at once if
            // both microphone and camera permissions are granted, otherwise asks the screen for
            // them.
            socket.on("community-table:guest-cam-live") {
                val ownGuest = _guestList.value.any { it.username == tokenStore.username }
                if (desiredCommunityCamHostSlot == null && ownGuest) {
                    val readyStatus = "ready"
                    setReconnectCamStatus(readyStatus)
                    kameraWunsch = true
                    desiredCommunityCamHostSlot = lastRequestedHostSlot
                    val micOk = ActivityCompat.checkSelfPermission(
                        appContext,
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                    val camOk = ActivityCompat.checkSelfPermission(
                        appContext,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                    if (micOk && camOk) {
                        promoteToCommunityHost()
                    } else {
                        permissionsNeeded.tryEmit(readyStatus)
                    }
                }
            }
            // isError stays false, so the status text is cleared rather than showing the given
            // reason.
            socket.on("community-table:guest-cam-ended") {
                stopGuestCam("offline")
            }
            // Drops the camera wish and both slots so no rejoin or reconnect re-asks for the slot;
            // a blank message falls back to a fixed German text.
            socket.on("community-table:join-host-denied") { args ->
                val obj = args.getOrNull(0) as? JSONObject ?: return@on
                val reason = obj.optString("message").ifBlank { "Als Host beitreten ist aktuell nicht verfügbar." }
                kameraWunsch = false
                desiredCommunityCamHostSlot = null
                lastRequestedHostSlot = null
                _communityCamStatus.value = null
                _communityCamStatus.value = reason
            }
            // Camera state and own room are torn down before inCommunityTable becomes false, then
            // the viewer stops; a blank reason counts as "host", and "autoplay" selects the
            // inactivity text.
            socket.on("community-table:kicked") { args ->
                val obj = args.getOrNull(0) as? JSONObject ?: return@on
                val reason = obj.optString("reason").ifBlank { "host" }
                val message = obj.optString("message").ifBlank {
                    if (reason == "autoplay") "Community wurde wegen Untätigkeit beendet."
                    else "Community wurde beendet."
                }
                kameraWunsch = false
                desiredCommunityCamHostSlot = null
                lastRequestedHostSlot = null
                stopGuestCam()
                inCommunityTable = false
                _communityCanSpeak.value = false
                _communityCamStatus.value = null
                stopCommunityTableViewer()
                // Only for the "Creator" role the community id is cleared as well; other roles
                // keep it.
                if (tokenStore.userRole == "Creator") {
                    _currentCommunityId.value = null
                }
                // The table counts as connected again because the socket itself stays up after the
                // kick.
                _tableConnectionState.value = CommunityTableConnectionState.CONNECTED
                _communityCamStatus.value = message
            }
            // A non-blank server message wins over the state text; for "error" the text depends on
            // whether a manual reconnect is offered, and an unknown state clears the text.
            fun updateRestreamUiState(obj: JSONObject) {
                val nextState = obj.optString("state")
                val nextMessage = obj.optString("message").ifBlank { null }
                _activeStreamId.value = if (obj.isNull("streamId") || !obj.optBoolean("active", true)) null
                    else obj.optInt("streamId").takeIf { it > 0 }
                _tableRestreamStatus.value = when {
                    nextMessage != null -> nextMessage
                    nextState == "connecting" -> "Peing 2.0 wird verbunden ..."
                    nextState == "live" -> "Peing 2.0 ist live."
                    nextState == "restarting" -> "Peing 2.0 verbindet neu ..."
                    nextState == "error" && obj.optBoolean("manualReconnectAvailable", false) -> "Peing 2.0 konnte nicht stabil verbunden werden. Bitte versuche es erneut."
                    nextState == "error" -> "Peing 2.0 konnte nicht gestartet werden."
                    else -> null
                }
                _restreamManualReconnectAvailable.value = nextState != "live" && obj.optBoolean("manualReconnectAvailable", false)
            }
            // Both event names feed the same update, so old and new server payloads lead to the
            // same UI state.
            socket.on("community-table:restream-status") { args ->
                val obj = args.getOrNull(0) as? JSONObject ?: return@on
                updateRestreamUiState(obj)
            }
            socket.on("community-table:restream-status-update") { args ->
                val obj = args.getOrNull(0) as? JSONObject ?: return@on
                updateRestreamUiState(obj)
            }

            // Missing sender and gift names fall back to fixed German words before both flows are
            // fed.
            socket.on("gift-alert") { args ->
                val obj     = args.getOrNull(0) as? JSONObject ?: return@on
                val sender      = obj.optString("sender", "Ein Zuschauer")
                val giftName    = obj.optString("giftName", "Geschenk")
                val senderAvatar = obj.optString("senderAvatar")
                _speakerAvatarUrl.value = senderAvatar.takeIf { it.isNotBlank() && it != "null" }
                viewModelScope.launch { _giftAlerts.emit("$sender sendet $giftName!") }
                viewModelScope.launch { _gifts.emit(obj) }
            }

        } catch (_: Exception) {}
    }




    /**
     * Registers handlers by ChatEvents constants on a given socket; unlike the other setup,
     * nothing is removed first, so each call adds another set of handlers.
     */
    private fun setupCommunityTableSocket(socket: Socket) {
        socket.on(ChatEvents.WEBRTC_TABLE_CAM_GRANT) { args -> handleCommunityCamGrant(args.getOrNull(0) as? JSONObject) }
        // The session is ended first, so any connect still running sees itself as invalid, then
        // the room is closed in the background.
        socket.on(ChatEvents.WEBRTC_TABLE_CAM_ENDED) {
            kameraSitzungBeenden()
            stopCommunityGuestCamera()
        }

        // Join-Events für den Community-Tisch selbst werden übergangen, alle anderen starten den Viewer.
        socket.on(ChatEvents.WEBRTC_TABLE_JOIN) { args ->
            val p = args.getOrNull(0) as? JSONObject
            val r = p?.optString("room").orEmpty()
            if (r.startsWith("community_table_")) {
                return@on
            }
            communityTableViewerWanted = true
            startCommunityTableViewer()
        }
        // The name comes from username, or from the identity with its prefixes stripped; a null or
        // blank result is ignored by removeCommunityGuestCam.
        socket.on(ChatEvents.WEBRTC_TABLE_GUEST_CAM_ENDED) { args ->
            val p = args.getOrNull(0) as? JSONObject
            val name = p?.optString("username")?.takeIf { it.isNotBlank() }
                ?: communityGuestNameFromIdentity(p?.optString("identity"))
            removeCommunityGuestCam(name)
        }

        // For the own table only: forgets direct and wanted slots, ends the camera session and
        // cancels reconnects, then shows the members-only text; the open camera room itself is not
        // closed here.
        socket.on(ChatEvents.WEBRTC_TABLE_MEMBERS_ONLY_JOIN) { args ->
            val p = args.getOrNull(0) as? JSONObject
            if (!gehoertZuDiesemTable(p)) return@on
            lastDirectHostSlot = null
            desiredCommunityCamHostSlot = null
            kameraSitzungBeenden()
            communityCamReconnectJob?.cancel()
            _communityCamStatus.value = AppTexte.s(R.string.commvm_members_only_join)
        }
        // For the own table only: clears every slot, role, hand and speak flag, shows the kicked
        // text and closes the own camera; inCommunityTable stays true here.
        socket.on(ChatEvents.TABLE_KICKED) { args ->
            val p = args.getOrNull(0) as? JSONObject
            if (!gehoertZuDiesemTable(p)) return@on
            lastRequestedHostSlot = null
            lastDirectHostSlot = null
            desiredCommunityCamHostSlot = null
            kameraSitzungBeenden()
            communityCamReconnectJob?.cancel()
            _isHost.value = false
            _handRaised.value = false
            _communityCanSpeak.value = false
            _communityCamStatus.value = AppTexte.s(R.string.commvm_kicked)
            stopCommunityGuestCamera()
        }

        // Both event names go through applyTableRestreamStatus, which also checks the community
        // id.
        socket.on(ChatEvents.WEBRTC_TABLE_RESTREAM_STATUS) { args -> applyTableRestreamStatus(args.getOrNull(0) as? JSONObject) }
        socket.on("table-restream-status") { args -> applyTableRestreamStatus(args.getOrNull(0) as? JSONObject) }

        // Every field has a fallback: guest label, empty receiver, a default icon, item name then
        // slug then a generic label, and the current time when timestamp is missing.
        socket.on(ChatEvents.GIFT_RECEIVED) { args ->
            val p = args.getOrNull(0) as? JSONObject ?: return@on
            _communityGiftOverlay.value = CommunityGiftOverlay(
                p.optString("fromUsername").takeIf { it.isNotBlank() } ?: AppTexte.s(R.string.audsheet_guest),
                p.optString("toUsername").takeIf { it.isNotBlank() } ?: "",
                p.optString("itemIcon").takeIf { it.isNotBlank() } ?: "🎁",
                p.optString("itemName").takeIf { it.isNotBlank() }
                    ?: p.optString("itemSlug").takeIf { it.isNotBlank() }
                    ?: AppTexte.s(R.string.commvm_gift),
                p.optLong("timestamp", System.currentTimeMillis()),
            )
        }
    }

    /**
     * Fields are captured and cleared first, so other code stops seeing a camera at once; the
     * disconnect runs under NonCancellable on IO so it completes even if the caller is cancelled.
     * The end event goes out only when asked for and an identity existed.
     */
    private suspend fun shutdownCommunityGuestCamera(versucheGuestWegAnullieren: Boolean) {
        val seiteRoom = communityCamRoom
        val seiteIdentity = communityCamIdentity
        // The table's community is preferred and the one stored with the camera is the fallback,
        // so the end event carries an id even after leaveCommunityTable cleared the table's.
        val seiteCommunityId = _currentCommunityId.value ?: communityCamCommunityId
        communityCamRoom = null
        communityCamIdentity = null
        communityCamRoomName = null
        communityCamHostMicOpen = false
        communityCamCommunityId = null
        communityCamStartedKey = null
        communityCamRoomJob?.cancel()
        communityCamRoomJob = null
        _communityCamActive.value = false
        _communityCanSpeak.value = false
        // Passing the stripped own name reaches removeCommunityGuestCam's own-tile branch, which
        // finds no local track because the room field is already null, so the own tiles are
        // removed.
        communityGuestNameFromIdentity(seiteIdentity)?.let { removeCommunityGuestCam(it) }
        withContext(NonCancellable + Dispatchers.IO) {
            seiteRoom?.disconnect()
        }
        if (versucheGuestWegAnullieren && !seiteIdentity.isNullOrBlank()) {
            // Den anderen Teilnehmern das Ende der Gastkamera melden.
            try {
                val s = SocketManager.getInstance(socketAuthToken())
                val body = JSONObject()
                if (seiteCommunityId != null) body.put("communityId", seiteCommunityId)
                body.put("identity", seiteIdentity)
                s.emit("community-table:guest-cam-ended", body)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * A non-blank stream token is preferred, then a non-blank access token; when both are missing
     * or blank the socket is requested with null.
     */
    private fun socketAuthToken(): String? =
        tokenStore.getStreamJwt()?.takeIf(String::isNotBlank) ?: tokenStore.getAccessToken()?.takeIf(String::isNotBlank)

    /**
     * The parameter verbindeSitzung shadows the field of the same name, so this.verbindeSitzung is
     * the field; validity check, duplicate check and job launch happen under one lock with
     * kameraSitzungBeenden.
     */
    private fun startCommunityGuestCamera(
        verbindeSitzung: Int,
        token: String,
        url: String,
        roomName: String,
        identity: String,
        openHostMic: Boolean = false,
    ) {
        synchronized(this) {
            if (!kameraGueltig(verbindeSitzung)) return
            // Für dieselbe Sitzung läuft bereits ein Verbindungsaufbau.
            if (communityCamConnecting && this.verbindeSitzung == verbindeSitzung) {
                _communityCamStatus.value = AppTexte.s(R.string.commvm_cam_already_connecting)
                return
            }
            communityCamConnecting = true
            this.verbindeSitzung = verbindeSitzung
            kameraStartJob = viewModelScope.launch {
                startCommunityGuestCameraJob(verbindeSitzung, url, token, roomName, identity, openHostMic)
            }
        }
    }
















    /**
     * Either reuses the open room when room name and identity match, or shuts the old room down,
     * connects a new one and installs it; after each suspension point the session is checked again
     * and an invalid session tears down only this attempt's room.
     */
    private suspend fun startCommunityGuestCameraJob(
        sitzung: Int,
        wsUrl: String,
        token: String,
        roomName: String,
        identity: String,
        micOffen: Boolean
    ) {
        var neuerRoom: Room? = null
        try {
            val aktuellerRoom = communityCamRoom
            // Identity comparison ignores case, so a grant with "Host_anna" reuses a room opened
            // as "host_anna".
            if (
                aktuellerRoom != null &&
                communityCamRoomName == roomName &&
                communityCamIdentity.equals(identity, ignoreCase = true)
            ) {
                attachLocalCommunityCamTrack(aktuellerRoom, identity)
                communityCamIdentity = identity
                communityCamRoomName = roomName
                // On reuse the host mic flag can only turn on, never off, because the current
                // value is ORed in.
                communityCamHostMicOpen = communityCamHostMicOpen || micOffen || identity.startsWith("host_", ignoreCase = true)
                _communityCamActive.value = true
                syncCommunityMicForRole()
                _communityCamStatus.value = communityCamActiveStatus(true)
                emitCommunityGuestCamStartedOnce(roomName, identity)
                return
            }

            // Alte Kamera-Verbindung verwerfen, bevor die nächste aufbaut.
            if (aktuellerRoom != null) {
                // Passing true sends the end event for the old identity before the new one starts,
                // so peers drop the old tile.
                shutdownCommunityGuestCamera(true)
            }

            _communityCamStatus.value = AppTexte.s(R.string.commvm_cam_connecting)

            // The room uses the voice audio options of ZuschauerTon and metrics are off before
            // connecting.
            val room = LiveKit.create(
                tokenStore.context.applicationContext,
                overrides = LiveKitOverrides(
                    audioOptions = ZuschauerTon.sprachAudioOptionen()
                )
            )
            room.enableMetrics = false
            neuerRoom = room
            ZuschauerTon.sprachAufnahmeSetzen(room)
            // The connect runs on IO; an exception from it lands in the catch below, where
            // neuerRoom lets it be released.
            withContext(Dispatchers.IO) {
                room.connect(wsUrl, token)
            }
            // If the session ended during the connect, the new room is closed at once and the
            // status is cleared, without touching any other room.
            if (!kameraGueltig(sitzung)) {
                // Sitzung inzwischen ungültig: neuen Room wieder abbauen.
                try {
                    room.disconnect()
                    room.release()
                } catch (_: Exception) {
                }
                _communityCamStatus.value = null
                return
            }

            // Erst nach erfolgreichem Connect als aktuellen Kamera-Room übernehmen.
            communityCamRoom = room
            // The identity and room name are stored together so a later grant for the same pair
            // takes the reuse path.
            communityCamIdentity = identity
            communityCamRoomName = roomName
            // A host_ identity opens the host mic even when the token response did not ask for it.
            communityCamHostMicOpen = micOffen || identity.startsWith("host_", ignoreCase = true)
            communityCamCommunityId = _currentCommunityId.value
            communityCamStartedKey = null
            // Der eigene Kamera-Room: eigene Kachel, Verbindungsverlust und Neuverbindung (CommunityCamRoomObserver).
            communityCamRoomJob?.cancel()
            // The observer is started before the camera is enabled, so its own tile and disconnect
            // handling see the first events.
            communityCamRoomJob = viewModelScope.launch(Dispatchers.Main) { CommunityCamRoomObserver(room, this@CommunityViewModel, identity, roomName)() }

            // Camera and mic are switched on Main; a session that ended just before throws a
            // CancellationException into the catch, which counts it as cancelled rather than
            // failed.
            withContext(Dispatchers.Main) {
                if (!kameraGueltig(sitzung)) {
                    throw CancellationException("Table-Sitzung beendet")
                }
                room.localParticipant.setCameraEnabled(true)
                try {
                    // A failure to switch the mic is swallowed so the camera still comes up.
                    room.localParticipant.setMicrophoneEnabled(communityCamHostMicOpen)
                } catch (_: Exception) {
                }
            }
            // Checked again after leaving Main, since the session can end while the camera is
            // being enabled.
            if (!kameraGueltig(sitzung)) {
                throw CancellationException("Table-Sitzung beendet")
            }

            // canSpeak starts as the host mic flag, then syncCommunityMicForRole adjusts mic and
            // status for the current role and push-to-talk state.
            _communityCamActive.value = true
            _communityCanSpeak.value = communityCamHostMicOpen
            syncCommunityMicForRole()
            // Announced before waiting for the track, and again once it is attached; the dedup key
            // makes the second call a no-op unless it was cleared in between.
            emitCommunityGuestCamStartedOnce(roomName, identity)

            if (attachLocalCommunityCamTrack(room, identity)) {
                _communityCamStatus.value = communityCamActiveStatus(true)
                emitCommunityGuestCamStartedOnce(roomName, identity)
            } else {
                _communityCamStatus.value = communityCamActiveStatus(false)
            }

        } catch (e: Exception) {
            // The CancellationException checked here is the java.util.concurrent one, which is
            // also what the code throws above.
            if (e is CancellationException) {
                Log.w("CommunityVM", "Community Guest-Cam abgebrochen: ${e.message}")
            } else {
                Log.w("CommunityVM", "Community Guest-Cam failed: ${e.message}")
            }
            // Status and flags are reset only when no camera room is set or this attempt's room is
            // the installed one, so a newer working room keeps its state.
            if (communityCamRoom == null || communityCamRoom === neuerRoom) {
                _communityCamStatus.value =
                    if (e is CancellationException) null
                    else AppTexte.s(R.string.commvm_cam_start_failed)
                _communityCamActive.value = false
                _communityCanSpeak.value = false
            }
            // Camera fields are cleared only when this attempt's room is installed; a room from a
            // newer attempt is left alone.
            if (communityCamRoom === neuerRoom && neuerRoom != null) {
                communityCamRoom = null
                communityCamIdentity = null
                communityCamRoomName = null
                communityCamHostMicOpen = false
                communityCamCommunityId = null
                communityCamStartedKey = null
                communityCamRoomJob?.cancel()
                communityCamRoomJob = null
            }
            neuerRoom?.let {
                try {
                    it.disconnect()
                    it.release()
                } catch (_: Exception) {}
            }
            // Only real failures schedule a reconnect for the wanted slot; cancelled attempts do
            // not retry.
            if (e !is CancellationException) {
                desiredCommunityCamHostSlot?.let { scheduleCommunityCamReconnect(it) }
            }
        } finally {
            // Clears the connecting flag only when no newer attempt has taken over the session
            // field, so the newer one keeps its guard.
            if (verbindeSitzung == sitzung) {
                communityCamConnecting = false
            }
        }
    }

    // Sitzung, auf die sich ein gerade laufender Verbindungsversuch bezieht.

    private fun startCommunityTableViewer(
        communityId: Int? = _currentCommunityId.value
    ) {
        // Needs a community id, no viewer room or running connect, and either a wanted viewer or
        // an own camera room; otherwise it returns at once.
        val cid = communityId ?: return
        if (communityTableViewerRoom != null || communityTableViewerConnecting) return
        if (!communityTableViewerWanted && communityCamRoom == null) return

        communityTableViewerConnecting = true
        viewModelScope.launch {
            var room: Room? = null
            try {
                val response = streamApi.getCommunityTableToken(cid.toString())
                // A 409 answer means no viewer is wanted, so the flag is cleared and later
                // reconnects stop.
                if (response.code() == 409) {
                    communityTableViewerWanted = false
                    return@launch
                }
                val body = response.body()
                if (!response.isSuccessful || body == null) return@launch
                // Einen community_table_-Raum verwerfen wir hier.
                if (body.room?.startsWith("community_table_") == true) return@launch
                // A missing token ends the attempt silently; the url falls back to a fixed server
                // address when blank.
                val token = body.token?.takeIf { it.isNotBlank() } ?: return@launch
                val url = body.url.takeIf { it.isNotBlank() } ?: de.quaririx.app.data.remote.server("wss://livekit.example/livekit")

                val context = tokenStore.getContext().applicationContext
                val viewerRoom = LiveKit.create(context).apply {
                    enableMetrics = false
                }
                // The room is stored before connecting, so a second start sees it and returns, and
                // stopCommunityTableViewer can still reach it during the connect.
                room = viewerRoom
                communityTableViewerRoom = viewerRoom
                communityTableViewerJob?.cancel()
                // The collector starts before the connect, so every remote video track subscribed
                // later becomes a tile; tracks without an identity are skipped.
                communityTableViewerJob = viewModelScope.launch(Dispatchers.Main) {
                    viewerRoom.events.collect { event ->
                        if (event is RoomEvent.TrackSubscribed) {
                            (event.track as? RemoteVideoTrack)?.let {
                                addCommunityGuestCam(event.participant.identity?.value ?: return@let, it)
                            }
                        }
                    }
                }
                withContext(Dispatchers.IO) {
                    viewerRoom.connect(url, token)
                }
                // Publications already present when the connect returns are added as well.
                viewerRoom.remoteParticipants.values.forEach { participant ->
                    val identity = participant.identity?.value
                    participant.trackPublications.values.forEach { publication ->
                        (publication.track as? RemoteVideoTrack)?.let { addCommunityGuestCam(identity ?: return@let, it) }
                    }
                }
            } catch (e: Exception) {
                Log.w("CommunityVM", "Community table viewer failed: ${e.message}")
                // The field is cleared only if it still points to this attempt's room, so a newer
                // viewer is not dropped.
                if (communityTableViewerRoom === room) communityTableViewerRoom = null
                try {
                    room?.disconnect()
                    room?.release()
                } catch (_: Exception) {}
                // Retries through the delayed reconnect only while the table is joined and the
                // viewer still wanted.
                if (inCommunityTable && communityTableViewerWanted) {
                    scheduleCommunityTableViewerReconnect()
                }
            } finally {
                communityTableViewerConnecting = false
            }
        }
    }

    /**
     * Without a camera wish nothing starts; without a community only a status text is set. The
     * wanted slot is stored before the busy checks, so a refused call still updates the slot that
     * later reconnects use.
     */
    private fun startOwnCommunityTableCameraIntern(hostSlot: Int? = null) {
        if (!kameraWunsch) {
            Log.i("CommunityVM", "Table-Kamera nicht gestartet: keine eigene Aktion (646)")
            return
        }
        // The session is read once here; the token response is used only if kameraGueltig still
        // accepts this number.
        val kamSitzung = kameraSitzung
        val communityId = _currentCommunityId.value ?: run {
            _communityCamStatus.value = AppTexte.s(R.string.commvm_community_missing)
            return
        }
        // A given slot is clamped, for example 2 becomes 1; null falls back to the own slot from
        // the peers lists.
        val requestedSlot = hostSlot?.coerceIn(0, 1) ?: currentOwnHostSlot()
        desiredCommunityCamHostSlot = requestedSlot
        if (communityCamTokenRequestInFlight || (communityCamConnecting && verbindeSitzung == kameraSitzung)) {
            _communityCamStatus.value = AppTexte.s(R.string.commvm_cam_already_connecting)
            return
        }
        // With an active camera only the start event is re-sent, forced, so peers who missed it
        // get it again.
        if (communityCamRoom != null && _communityCamActive.value) {
            _communityCamStatus.value = AppTexte.s(R.string.commvm_cam_already_active)
            announceActiveCommunityCam(true)
            return
        }

        kameraTokenJob = viewModelScope.launch {
            communityCamTokenRequestInFlight = true
            try {
                // The second argument asks for a camera token and the third passes the slot, which
                // may be null.
                val response = streamApi.getCommunityTableToken(
                    communityId.toString(),
                    true,
                    requestedSlot
                )
                val body = response.body()
                val token = body?.token?.takeIf { it.isNotBlank() }
                val roomName = body?.room?.takeIf { it.isNotBlank() }
                // A 403 answer shows the members-only text; every other failure, including a
                // missing token or room, shows the token-missing text.
                if (!response.isSuccessful || body == null || token == null || roomName == null) {
                    _communityCamStatus.value = when (response.code()) {
                        403 -> AppTexte.s(R.string.commvm_members_only_cam)
                        else -> AppTexte.s(R.string.commvm_cam_token_missing)
                    }
                    return@launch
                }
                // Ein community_table_-Raum ist fuer die eigene Kamera nicht zulaessig.
                if (roomName.startsWith("community_table_")) {
                    _communityCamStatus.value = AppTexte.s(R.string.commvm_table_not_live_room)
                    return@launch
                }

                // The identity falls back to the stored username and then to "host".
                val identity = body.identity.takeIf { it.isNotBlank() }
                    ?: tokenStore.getUsername()
                    ?: "host"
                // Nur starten, wenn die Kamera-Sitzung noch gueltig ist.
                if (!kameraGueltig(kamSitzung)) return@launch
                // A blank url falls back to a fixed server address before the connect starts.
                val url = body.url.takeIf { it.isNotBlank() } ?: de.quaririx.app.data.remote.server("wss://livekit.example/livekit")
                // The host mic stays open when the server marks the token as table host or the
                // identity starts with host_.
                val isImmutableHost = body.communityTableHost ||
                    identity.startsWith("host_", ignoreCase = true)
                startCommunityGuestCamera(kamSitzung, token, url, roomName, identity, isImmutableHost)
            } catch (e: Exception) {
                // Exceptions show their message and schedule a reconnect for the requested slot; a
                // null slot schedules nothing.
                _communityCamStatus.value = e.message ?: AppTexte.s(R.string.commvm_cam_start_failed)
                requestedSlot?.let { scheduleCommunityCamReconnect(it) }
            } finally {
                // Cleared in finally so scheduleCommunityCamReconnect and later starts are not
                // blocked after an error or cancellation.
                communityCamTokenRequestInFlight = false
            }
        }
    }



    /**
     * Holds the one message poller; stopPolling cancels and clears it, and selectChannel and
     * selectCommunity call stopPolling before anything new starts.
     */
    private var pollingJob: Job? = null

    /**
     * The forum check only applies when the selected channel is the one being polled. The loop
     * waits three seconds before each request, so the first poll follows the initial loadMessages,
     * and failures are skipped until the job is cancelled.
     */
    private fun startPolling(channelId: Int) {
        // Forum channels are not polled for messages.
        val selectedChannel = _state.value.selectedChannel
        if (selectedChannel != null && selectedChannel.id == channelId && selectedChannel.type == "forum") return

        pollingJob = viewModelScope.launch {
            while (true) {
                delay(3_000)
                repository.getMessages(channelId)
                    .onSuccess { messages ->
                        _state.update { it.copy(messages = messages) }
                    }
            }
        }
    }

    /**
     * The wanted slot is cleared first, so a reconnect timer that is still pending sees a
     * different target and exits instead of reopening the camera.
     */
    private fun stopCommunityGuestCamera() {
        desiredCommunityCamHostSlot = null
        communityCamReconnectJob?.cancel()
        _communityCamStatus.value = null
        // NonCancellable lets the shutdown run from onCleared too, where viewModelScope is
        // already cancelled.
        viewModelScope.launch(NonCancellable) {
            shutdownCommunityGuestCamera(true)
        }
    }

    /**
     * The field is cleared and the collector cancelled at once, and every tile is removed,
     * including own ones; the disconnect runs under NonCancellable on IO with its exception
     * swallowed.
     */
    private fun stopCommunityTableViewer() {
        val room = communityTableViewerRoom
        communityTableViewerRoom = null
        communityTableViewerReconnectJob?.cancel()
        communityTableViewerJob?.cancel()
        communityTableViewerJob = null
        _communityGuestCamTracks.value = emptyMap()
        viewModelScope.launch(NonCancellable + Dispatchers.IO) {
            runCatching { room?.disconnect() }
        }
    }

    private fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * Hosts always get an open mic; a guest without push-to-talk is muted and loses canSpeak; a
     * guest holding push-to-talk keeps the current permission. When the camera is active the
     * status text is rebuilt for the role.
     */
    internal fun syncCommunityMicForRole() {
        if (isOwnCommunityTableHost()) {
            _communityCanSpeak.value = true
            setCommunityGuestMic(true)
        } else if (!pttPressed) {
            _communityCanSpeak.value = false
            setCommunityGuestMic(false)
        } else {
            setCommunityGuestMic(_communityCanSpeak.value)
        }
        if (_communityCamActive.value) _communityCamStatus.value = communityCamActiveStatus(true)
    }

    /**
     * Each key has its own time; the first call passes since the missing entry counts as 0. For
     * example with 850 ms, a run at 1000 is allowed, one at 1500 is refused and not recorded, and
     * one at 1900 passes because 900 ≥ 850.
     */
    private fun tableActionAllowed(actionKey: String, cooldownMs: Long = 850): Boolean {
        val now = System.currentTimeMillis()
        synchronized(tableActionCooldowns) {
            val lastRun = tableActionCooldowns[actionKey] ?: 0L
            if (now - lastRun >= cooldownMs) {
                tableActionCooldowns[actionKey] = now
                return true
            }
        }
        return false
    }

    /**
     * Each of these vararg functions forwards to its on… handler inside viewModelScope; the
     * reconnect attempt is passed on as a connect error with no message.
     */
    private fun tableSocketConnectErrorListener(vararg args: Any?) {
        viewModelScope.launch { onTableSocketConnectError(simpleSocketEventMessage(args)) }
    }

    private fun tableSocketConnectListener(vararg ignored: Any?) {
        viewModelScope.launch { onTableSocketConnected() }
    }

    private fun tableSocketDisconnectListener(vararg ignored: Any?) {
        viewModelScope.launch { onTableSocketDisconnected() }
    }

    private fun tableSocketReconnectAttemptListener(vararg ignored: Any?) {
        viewModelScope.launch { onTableSocketConnectError(null) }
    }

    private fun tableSocketReconnectListener(vararg ignored: Any?) {
        viewModelScope.launch { onTableSocketReconnected() }
    }

    /**
     * Checks run in order: a blank message gives the fallback, parse errors give the unreadable
     * text, then "401" before "403"; any other message is shown as it is. For example "HTTP 403
     * Forbidden" gives the not-member text.
     */
    internal fun Throwable.toCommunityError(
        fallback: String = s(R.string.commvm_load_failed)
    ): String {
        val raw = message.orEmpty()
        return when {
            raw.isBlank() -> fallback
            raw.contains("Expected BEGIN_ARRAY", ignoreCase = true) -> s(R.string.commvm_data_unreadable)
            raw.contains("IllegalStateException", ignoreCase = true) -> s(R.string.commvm_data_unreadable)
            raw.contains("401") -> s(R.string.commvm_session_expired)
            raw.contains("403") -> s(R.string.commvm_not_member)
            else -> raw
        }
    }

    /**
     * On success the join-request list is reloaded so the approved entry disappears.
     */
    fun approveJoinRequest(communityId: Int, requestId: Long) {
        viewModelScope.launch {
            repository.approveCommunityJoinRequest(communityId, requestId)
                .onSuccess {
                    _moderationHinweis.value = s(R.string.commvm_request_accepted)
                    loadJoinRequests(communityId)
                }
                .onFailure { _moderationError.value = it.message }
        }
    }

    /**
     * Clears the selection and all editor fields and sets draft status with price "0", so
     * saveManagedPost later creates a new item instead of updating one.
     */
    fun beginManagedPostCreate() {
        _state.update {
            it.copy(
                selectedManagedFeedItem = null,
                postAttachments = emptyList(),
                managedEditorTitle = "",
                managedEditorBody = "",
                managedEditorVisibility = "public",
                managedEditorStatus = "draft",
                postForumChannelId = "",
                postTags = "",
                managedEditorPriceCredits = "0",
                managedEditorIsNew = true
            )
        }
    }

    fun clearError() {
        _state.update {
            it.copy(error = null)
        }
    }

    fun clearModerationError() {
        _moderationError.value = null
    }

    /**
     * With a timestamp, the overlay is cleared only if it is still the one shown, so a timer from
     * an older gift does not hide a newer one; null clears unconditionally.
     */
    fun clearCommunityGiftOverlay(timestamp: Long?) {
        val current = _communityGiftOverlay.value
        if (timestamp != null && current?.timestamp != timestamp) return
        _communityGiftOverlay.value = null
    }

    fun clearTableGiftStatus() {
        _tableGiftStatus.value = null
    }

    /**
     * Needs a selected community and a non-blank trimmed name; success empties the name field and
     * reloads progression.
     */
    fun createCommunityClan() {
        val current = _state.value
        val communityId = current.selectedCommunity?.id ?: return
        val name = current.clanComposerName.trim()
        if (name.isBlank()) return
        viewModelScope.launch {
            _state.update { it.copy(isCreatingClan = true, error = null) }
            repository.createCommunityClan(communityId, name)
                .onSuccess {
                    _state.update {
                        it.copy(
                            isCreatingClan = false,
                            clanComposerName = ""
                        )
                    }
                    loadCommunityProgression(communityId)
                }
                .onFailure { error ->
                    _state.update {
                        it.copy(
                            isCreatingClan = false,
                            error = error.message ?: s(R.string.commvm_clan_create_failed)
                        )
                    }
                }
        }
    }




    /**
     * onDone runs only on success, after the events and feed reloads were launched.
     */
    fun createCommunityEvent(
        communityId: Int,
        name: String,
        description: String?,
        startDate: String?,
        onDone: () -> Unit
    ) {
        viewModelScope.launch {
            repository.createCommunityEvent(communityId, name, description, startDate)
                .onSuccess {
                    _moderationHinweis.value = AppTexte.s(R.string.commvm_event_created)
                    loadCommunityEvents(communityId, includePast = false)
                    loadCommunityFeed(communityId)
                    onDone()
                }
                .onFailure { error -> _moderationError.value = error.message }
        }
    }

    /**
     * Uses the state captured before launching, so edits made during the request are not sent; at
     * least a title or a body is needed, and the new item is appended to the end of the feed.
     */
    fun createCommunityFeedPost() {
        val currentState = _state.value
        val communityId = currentState.selectedCommunity?.id ?: return
        val body = currentState.feedComposerBody.trim()
        val title = currentState.feedComposerTitle.trim()
        if (body.isBlank() && title.isBlank()) return

        viewModelScope.launch {
            _state.update {
                it.copy(
                    isPostingCommunityFeed = true,
                    error = null
                )
            }
            repository.createCommunityFeedItem(
                communityId = communityId,
                title = title,
                body = body,
                visibility = currentState.feedComposerVisibility
            )
                .onSuccess { item ->
                    _state.update { state ->
                        state.copy(
                            communityFeedItems = state.communityFeedItems + listOf(item),
                            feedComposerTitle = "",
                            feedComposerBody = "",
                            isPostingCommunityFeed = false
                        )
                    }
                    loadCommunityProgression(communityId)
                }
                .onFailure { error ->
                    _state.update {
                        it.copy(
                            isPostingCommunityFeed = false,
                            error = error.message ?: AppTexte.s(R.string.commvm_post_create_failed)
                        )
                    }
                }
        }
    }

    /**
     * Success shows a notice and reloads the feed; onDone is not called on failure.
     */
    fun createCommunityPoll(
        communityId: Int,
        question: String,
        options: List<String>,
        multipleChoice: Boolean,
        hideResultsUntilEnd: Boolean,
        onDone: () -> Unit
    ) {
        viewModelScope.launch {
            repository.createCommunityPoll(communityId, question, options, multipleChoice, hideResultsUntilEnd)
                .onSuccess {
                    _moderationHinweis.value = AppTexte.s(R.string.commvm_poll_started)
                    loadCommunityFeed(communityId)
                    onDone()
                }
                .onFailure { error -> _moderationError.value = error.message }
        }
    }

    fun deleteMessage(msg: ChannelMessage) {
        viewModelScope.launch {
            repository.deleteMessage(msg).onSuccess {
                // The message leaves the local list only after the repository succeeds; on failure
                // the list is left unchanged and the error is shown.
                _state.update { s -> s.copy(messages = s.messages.filter { it.id != msg.id }) }
            }.onFailure { e -> _state.update { it.copy(error = e.toCommunityError()) } }
        }
    }

    /**
     * Throttled per lowercased target, so quick repeats for the same user are dropped while other
     * users are not blocked.
     */
    fun demoteHost(targetUsername: String) {
        val normalizedTarget = targetUsername.lowercase(Locale.ROOT)
        if (!tableActionAllowed("demote:$normalizedTarget")) return
        try {
            val payload = JSONObject().put("targetUsername", targetUsername)
            _currentCommunityId.value?.let { payload.put("communityId", it) }
            SocketManager.getInstance(socketAuthToken()).emit("community-table:demote", payload)
        } catch (e: Exception) {
            // Emit failures are ignored.
        }
    }

    /**
     * Success reloads the join requests; the reason may be null.
     */
    fun denyJoinRequest(communityId: Int, requestId: Long, reason: String?) {
        viewModelScope.launch {
            repository.denyCommunityJoinRequest(communityId, requestId, reason)
                .onSuccess {
                    _moderationHinweis.value = AppTexte.s(R.string.commvm_request_declined)
                    loadJoinRequests(communityId)
                }
                .onFailure { error -> _moderationError.value = error.message }
        }
    }



    /**
     * Returns an empty string when no username is stored.
     */
    val myUsername: String get() = tokenStore.getUsername() ?: ""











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

    /**
     * A clan id of zero or below, or no selected community, does nothing; success reloads
     * progression.
     */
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
        // Joining the same community and channel again only runs a reconnect check; another table
        // is left first, so its state and rooms are gone before the new one starts.
        if (
            inCommunityTable &&
            _currentChannelId.value == channelId &&
            _currentCommunityId.value == communityId
        ) {
            reconnectCommunityTableIfNeeded()
            return
        }
        if (inCommunityTable) leaveCommunityTable()
        inCommunityTable = true
        // The viewer stays off until a state or join event from the server asks for it.
        communityTableViewerWanted = false
        _tableConnectionState.value = CommunityTableConnectionState.CONNECTING
        _currentCommunityId.value = communityId
        _currentChannelId.value = channelId
        try {
            setupCommunityTableSocket()
            emitCommunityTableJoin(false)
            // The state becomes CONNECTED right after the join is emitted, without waiting for an
            // answer from the server.
            _tableConnectionState.value = CommunityTableConnectionState.CONNECTED
            refreshTableRestreamStatus()
        } catch (e: Exception) {
            _tableConnectionState.value = CommunityTableConnectionState.RECONNECTING
            // Any exception during setup marks the table reconnecting and retries after the
            // default 700 ms delay.
            scheduleCommunityTableRejoin("join-error")
        }
    }

    /** Requests the given host slot directly; repeated requests are throttled. */
    fun joinHostSlotDirect(slot: Int) = askForHostSlot(slot, direct = true)

    /**
     * Joins a host slot directly ([direct]) or asks for it. Only slots 0 and 1 exist: for example,
     * 5 becomes 1 and -2 becomes 0. The throttle key includes the kind and the clamped slot, so
     * repeats are limited separately per kind and slot; a refused call only updates the status
     * text and emits nothing, leaving the camera wish and raised hand unchanged.
     */
    private fun askForHostSlot(slot: Int, direct: Boolean) {
        val s = slot.coerceIn(0, 1)
        if (!tableActionAllowed(if (direct) "join-host:$s" else "request-host:$s")) {
            _communityCamStatus.value =
                AppTexte.s(if (direct) R.string.commvm_host_join_running else R.string.commvm_host_request_running)
            return
        }
        // kameraWunsch is set so a grant that follows this request is accepted.
        kameraWunsch = true
        // Only the latest kind is remembered: a direct join replaces any pending requested slot
        // and lowers a raised hand; a request clears the direct slot and raises the hand.
        lastDirectHostSlot = if (direct) s else null
        lastRequestedHostSlot = if (direct) null else s
        _handRaised.value = !direct
        try {
            // Socket failures are swallowed; the local slot and hand state stay set.
            if (direct) emitJoinHostSlot(s) else emitRequestHostSlot(s)
        } catch (e: Exception) {
        }
    }

    /** Leaves the voice channel when it is active, otherwise joins it through LiveKit. */
    fun joinOrLeaveVoiceChannel(channel: Channel) {
        if (_state.value.voiceChannelActive) {
            leaveVoiceChannel()
            return
        }
        // A tap while the first connect still runs opens no second room.
        if (voiceJoinJob?.isActive == true) return
        voiceJoinJob = viewModelScope.launch {
            try {
                // A failed or empty token response ends the join quietly with no state change; the
                // url falls back to a fixed server address when blank.
                val response = streamApi.getCommunityVoiceToken(channel.id.toString())
                if (!response.isSuccessful) return@launch
                val body = response.body() ?: return@launch
                val token = body.token?.takeIf { it.isNotBlank() } ?: return@launch
                val url = body.url?.takeIf { it.isNotBlank() } ?: de.quaririx.app.data.remote.server("wss://voice-server.example/livekit")
                val context = tokenStore.getContext().applicationContext
                val room = LiveKit.create(
                    appContext = context,
                    overrides = LiveKitOverrides(
                        audioOptions = ZuschauerTon.sprachAudioOptionen()
                    )
                )
                room.enableMetrics = false
                ZuschauerTon.sprachAufnahmeSetzen(room)
                withContext(Dispatchers.IO) { room.connect(url, token) }
                withContext(Dispatchers.Main) {
                    // Audio playback starts on Main after the IO connect; only then is the room
                    // stored and the state switched to active and unmuted.
                    room.audioHandler.start()
                }
                voiceRoom = room
                _state.update {
                    it.copy(
                        voiceChannelActive = true,
                        voiceChannelName = channel.name,
                        voiceMicMuted = false
                    )
                }
            } catch (e: Exception) {
                Log.w("CommunityVM", "Voice-Join failed: ${e.message}")
            }
        }
    }

    /**
     * Blank names are ignored; the throttle key uses the lowercased name, so "Anna" and "anna"
     * share one cooldown.
     */
    fun kickCommunityTableUser(targetUsername: String) {
        if (targetUsername.isBlank()) return
        val actionKey = "kick:${targetUsername.lowercase()}"
        if (!tableActionAllowed(actionKey)) return
        try {
            val body = JSONObject().put("targetUsername", targetUsername)
            _currentCommunityId.value?.let { body.put("communityId", it) }
            SocketManager.getInstance(socketAuthToken()).emit("community-table:kick-user", body)
        } catch (e: Exception) {
        }
    }



    // Lokaler Tisch-Zustand:
    // - _guestList: Zuschauer (Tisch-Member)
    // - _hostList: Gastgeber des Tischs (Host-Plätze lokal bekannt)


    /**
     * Verlässt den Community-Tisch komplett:
     * - schließt Viewer + Host-Kamera lokal,
     * - leert Guest/Host Listen,
     * - meldet `community-table:leave` per Socket.
     */
    fun leaveCommunityTable() {
        // inCommunityTable is cleared first, so pending rejoin, viewer and camera timers that
        // check it do nothing if they fire during teardown; all slots, lists, speaker state and
        // restream state are reset before the rooms close.
        if (!inCommunityTable) return
        inCommunityTable = false
        tableReconnectJob?.cancel()
        communityTableViewerReconnectJob?.cancel()
        communityCamReconnectJob?.cancel()
        communityTableViewerWanted = false
        desiredCommunityCamHostSlot = null
        // Ending the session before stopCommunityGuestCamera makes any running connect tear down
        // its own room.
        kameraSitzungBeenden()
        lastRequestedHostSlot = null
        lastDirectHostSlot = null
        _guestList.value = emptyList()
        _hostList.value = emptyList()
        _currentSpeaker.value = null
        _speakerQueue.value = emptyList()
        _isHost.value = false
        _handRaised.value = false
        _communityCanSpeak.value = false
        _tableRestreamActive.value = false
        _tableRestreamStatus.value = null
        _tableRestreamLoading.value = false
        _currentChannelId.value = null
        _currentCommunityId.value = null
        _tableConnectionState.value = CommunityTableConnectionState.DISCONNECTED
        pttPressed = false
        stopCommunityGuestCamera()
        stopCommunityTableViewer()
        try {
            val socketToken = socketAuthToken()
            // The leave event carries no payload; a socket failure is swallowed.
            SocketManager.getInstance(socketToken).emit("community-table:leave")
        } catch (_: Exception) {
        }
    }

    /**
     * Host-Platz verlassen:
     * - Host-Kamera/Publisher stoppen,
     * - Socket events leave-host + demote senden,
     * - lokale Host- und Guest-Liste sofort bereinigen (UI reagiert direkt).
     */
    fun leaveOwnHostSlot() {
        // Needs a username and a free 1.2 s cooldown; the session is ended before the asynchronous
        // shutdown so a running camera start cannot finish.
        val username = tokenStore.getUsername()?.takeIf { it.isNotBlank() } ?: return
        if (!tableActionAllowed("leave-host", 1_200L)) return
        desiredCommunityCamHostSlot = null
        kameraSitzungBeenden()
        lastRequestedHostSlot = null
        lastDirectHostSlot = null
        communityCamReconnectJob?.cancel()
        _communityCamStatus.value = AppTexte.s(R.string.commvm_leaving_host_slot)
        // Own entries are removed from both lists only after the room shutdown, then both
        // leave-host and demote are sent with the same body.
        viewModelScope.launch {
            shutdownCommunityGuestCamera(true)
            _isHost.value = false
            _hostList.update { current ->
                current.filterNot { it.username == username }
            }
            _guestList.update { current ->
                current.filterNot { it.username == username }
            }
            try {
                val body = JSONObject()
                body.put("targetUsername", username)
                _currentCommunityId.value?.let { body.put("communityId", it) }
                SocketManager.getInstance(socketAuthToken()).emit("community-table:leave-host", body)
                SocketManager.getInstance(socketAuthToken()).emit("community-table:demote", body)
            } catch (_: Exception) {
            }
            _communityCamStatus.value = AppTexte.s(R.string.commvm_left_host_slot)
        }
    }

    /**
     * Verlässt einen Sprach-Channel komplett:
     * - Room trennen,
     * - Local-Audio stoppen,
     * - Sprach-Channel im Ui-State zurücksetzen.
     */
    fun leaveVoiceChannel() {
        // The field is cleared at once, so toggleVoiceMic afterwards finds no room; the disconnect
        // runs in the background under NonCancellable.
        val roomToLeave = voiceRoom
        voiceRoom = null
        viewModelScope.launch(NonCancellable + Dispatchers.IO) {
            roomToLeave?.disconnect()
            roomToLeave?.localParticipant?.setMicrophoneEnabled(false)
        }
        _state.update {
            it.copy(
                voiceChannelName = null,
                voiceChannelActive = false,
                voiceMicMuted = false
            )
        }
    }

    /** Hebt einen Community-Timeout auf und lädt danach die Moderationsdaten neu. */
    fun liftCommunityTimeout(communityId: Int, userId: Int) {
        // Success reloads member insights and the mod log for the community.
        viewModelScope.launch {
            repository.liftCommunityTimeout(communityId, userId)
                .onSuccess {
                    loadModerationData(communityId)
                }
                .onFailure { error ->
                    _moderationError.value = error.message
                }
        }
    }

    /**
     * Lädt die Communities für den Hub:
     * - Communities + eigenes Universe zusammenführen,
     * - bevorzugte Community und deren Default-Channel wählen.
     */
    fun loadCommunities() {
        // Communities and universe are fetched one after the other; errors reach the state only
        // when the merged list is empty. A kept selection keeps its channels, messages, posts and
        // feed, while a new selection clears them.
        viewModelScope.launch {
            _state.update { it.copy(isLoadingCommunities = true, error = null) }
            val directOwnedResult = repository.getCommunities()
            val universeResult = repository.getMyUniverse()
            val directOwnedCommunities = directOwnedResult.getOrNull().orEmpty()
            val communities = mergeHubCommunities(
                directOwnedCommunities,
                universeResult.getOrNull(),
            )
            // An empty list resets selection, channels, messages, posts and feed, with the first
            // available error turned into text.
            if (communities.isEmpty()) {
                val error = directOwnedResult.exceptionOrNull() ?: universeResult.exceptionOrNull()
                _state.update {
                    it.copy(
                        communities = emptyList(),
                        selectedCommunity = null,
                        channels = emptyList(),
                        selectedChannel = null,
                        messages = emptyList(),
                        isLoadingCommunities = false,
                        error = error?.toCommunityError(),
                        posts = emptyList(),
                        communityFeedItems = emptyList(),
                        communityFeedLocked = false,
                    )
                }
                return@launch
            }
            // With no previous selection, matchingSelected is null, so the list is shown without
            // selecting anything.
            val matchingSelected = preferredCommunity(communities)
            // Gleiche Community wie bisher ausgewählt: Channel- und Inhaltsstand beibehalten
            val sameAsSelected = matchingSelected?.id == _state.value.selectedCommunity?.id
            val activeDefaultChannel = if (!sameAsSelected) {
                defaultChannel(matchingSelected?.channels.orEmpty())
            } else {
                _state.value.selectedChannel
            }
            _state.update { st ->
                st.copy(
                    isLoadingCommunities = false,
                    communities = communities,
                    selectedCommunity = matchingSelected,
                    channels = when {
                        matchingSelected == null -> emptyList()
                        sameAsSelected -> st.channels
                        else -> matchingSelected.channels
                    },
                    selectedChannel = when {
                        matchingSelected == null -> activeDefaultChannel
                        sameAsSelected -> st.selectedChannel
                        else -> activeDefaultChannel
                    },
                    messages = if (matchingSelected != null && sameAsSelected) st.messages else emptyList(),
                    posts = if (matchingSelected != null && sameAsSelected) st.posts else emptyList(),
                    communityFeedItems = if (matchingSelected != null && sameAsSelected) st.communityFeedItems else emptyList(),
                    communityFeedLocked = matchingSelected != null && sameAsSelected && st.communityFeedLocked
                )
            }
            // selectCommunity runs only for a newly matched community or when the kept one has no
            // selected channel, so a refresh does not reload a channel already shown.
            if (matchingSelected != null && (_state.value.selectedChannel == null || !sameAsSelected)) {
                selectCommunity(matchingSelected)
            }
        }
    }


    /**
     * Failure keeps the current AutoMod settings and only sets the moderation error.
     */
    fun loadCommunityAutomod(communityId: Int) {
        viewModelScope.launch {
            repository.getCommunityAutomod(communityId)
                .onSuccess { _communityAutomod.value = it }
                .onFailure { _moderationError.value = it.message }
        }
    }

    /**
     * includePast is passed straight through; failure keeps the old list.
     */
    fun loadCommunityEvents(communityId: Int, includePast: Boolean) {
        viewModelScope.launch {
            repository.getCommunityEvents(communityId, includePast)
                .onSuccess { _communityEvents.value = it }
                .onFailure { _moderationError.value = it.message }
        }
    }

    /**
     * The status is stored before the request, so the filter shows the new status even when the
     * request fails.
     */
    fun loadCommunityReports(communityId: Int, status: String) {
        viewModelScope.launch {
            _reportsStatus.value = status
            repository.getCommunityReports(communityId, status)
                .onSuccess { _communityReports.value = it }
                .onFailure { _moderationError.value = it.message }
        }
    }

    /**
     * Failure keeps the old list and sets the moderation error.
     */
    fun loadJoinRequests(communityId: Int) {
        viewModelScope.launch {
            repository.getCommunityJoinRequests(communityId)
                .onSuccess { _joinRequests.value = it }
                .onFailure { _moderationError.value = it.message }
        }
    }

    /**
     * Loads up to 80 items of the tab; the editor is filled from the first item with defaults
     * "public", "approved" and price 0, and comments load only for an item id above zero.
     */
    fun loadManagedCommunityPosts(tab: String) {
        val communityId = _state.value.selectedCommunity?.id ?: return
        viewModelScope.launch {
            _state.update { it.copy(managedFeedTab = tab, isLoadingManagedFeed = true, error = null) }
            repository.getCommunityFeedManage(communityId, tab, 80)
                .onSuccess { feed ->
                    // The editor is filled from the first item of the feed, if there is one.
                    val first = feed.items.firstOrNull()
                    _state.update { previous ->
                        previous.copy(
                            managedFeedItems = feed.items,
                            selectedManagedFeedItem = first,
                            managedFeedComments = emptyList(),
                            isLoadingManagedFeed = false,
                            managedEditorTitle = first?.title.orEmpty(),
                            managedEditorBody = first?.effectiveBody.orEmpty(),
                            managedEditorVisibility = first?.visibility ?: "public",
                            managedEditorStatus = first?.status ?: "approved",
                            managedEditorStartsAt = first?.startsAt.orEmpty(),
                            managedEditorExpiresAt = first?.expiresAt.orEmpty(),
                            managedEditorPriceCredits = (first?.effectivePriceCredits ?: 0).toString(),
                            managedEditorIsNew = false
                        )
                    }
                    first?.feedItemId?.takeIf { it > 0L }?.let { loadManagedComments(it) }
                }
                .onFailure { e ->
                    _state.update {
                        it.copy(
                            error = e.message ?: AppTexte.s(R.string.commvm_posts_load_failed),
                            managedFeedItems = emptyList(),
                            selectedManagedFeedItem = null,
                            managedFeedComments = emptyList(),
                            isLoadingManagedFeed = false
                        )
                    }
                }
        }
    }






    /**
     * Both requests run one after the other; a failed insight request sets the moderation error,
     * while a failed mod log is only logged and the old log stays.
     */
    fun loadModerationData(communityId: Int) {
        viewModelScope.launch {
            repository.getCommunityMemberInsights(communityId)
                .onSuccess { response ->
                    _memberInsights.value = response.members
                    _memberSegments.value = response.segments
                }
                .onFailure { e -> _moderationError.value = e.message }
            // The mod log is optional; failures are only logged.
            repository.getCommunityModLog(communityId)
                .onSuccess { _modLog.value = it }
                .onFailure { e -> Log.i("CommunityViewModel", "Mod-Log nicht sichtbar: ${e.message}") }
        }
    }

    /**
     * Only a successful response fills the list; on failure it stays empty, so the next call tries
     * again.
     */
    fun loadTableGiftCatalog() {
        if (_tableGiftCatalog.value.isNotEmpty()) return
        viewModelScope.launch {
            try {
                val response = streamApi.getGiftCatalog()
                if (response.isSuccessful) {
                    _tableGiftCatalog.value = response.body()?.gifts ?: emptyList()
                }
            } catch (_: Exception) {}
        }
    }

    /**
     * Without an active camera, lowering the hand also drops the camera wish and the requested
     * slot; with an active camera those stay.
     */
    fun lowerHand() {
        if (!tableActionAllowed("lower-hand")) return
        if (!_communityCamActive.value) {
            kameraSitzungBeenden()
            lastRequestedHostSlot = null
            desiredCommunityCamHostSlot = null
            communityCamReconnectJob?.cancel()
        }
        _handRaised.value = false
        // The hand is lowered locally before the emit; socket failures are swallowed.
        try { val p = JSONObject(); _currentCommunityId.value?.let { p.put("communityId", it) }; SocketManager.getInstance(socketAuthToken()).emit("community-table:lower-hand", p) } catch (_: Exception) {}
    }

    /**
     * Throttled to 1.2 s; channel and community id are added only when set.
     */
    fun markHostLiveStarting() {
        if (!tableActionAllowed("host-live-starting", 1200L)) return
        try { val p = JSONObject(); _currentCommunityId.value?.let { p.put("communityId", it) }; _currentChannelId.value?.let { p.put("channelId", it) }; SocketManager.getInstance(socketAuthToken()).emit("community-table:host-live-starting", p) } catch (_: Exception) {}
    }

    /**
     * Needs a selected item with an id above zero; success reloads that item's comments.
     */
    fun moderateManagedComment(commentId: Int, action: String) {
        val itemId = _state.value.selectedManagedFeedItem?.feedItemId?.takeIf { it > 0L } ?: return
        viewModelScope.launch {
            repository.moderateCommunityFeedComment(itemId, commentId, action)
                .onSuccess { loadManagedComments(itemId) }
                .onFailure { e ->
                    _state.update { it.copy(error = e.message ?: AppTexte.s(R.string.commvm_comment_review_failed)) }
                }
        }
    }

    fun moderationHinweisGelesen() { _moderationHinweis.value = null }

    /**
     * The table is left first, then polling stops, the voice room is closed and the camera
     * shutdown runs; these launches use NonCancellable because viewModelScope is already cancelled
     * here.
     */
    override fun onCleared() {
        super.onCleared()
        leaveCommunityTable()
        stopPolling()
        leaveVoiceChannel()
        stopCommunityGuestCamera()
    }

    /**
     * The cooldown key holds target and slot, for example "promote:anna:-1" without a slot, so
     * promoting the same user to another slot is not blocked.
     */
    fun promoteToHost(targetUsername: String, hostSlot: Int?) {
        if (!tableActionAllowed("promote:${targetUsername.lowercase(Locale.ROOT)}:${hostSlot ?: -1}")) return
        try {
            val p = JSONObject()
            p.put("targetUsername", targetUsername)
            _currentCommunityId.value?.let { p.put("communityId", it) }
            if (hostSlot != null) p.put("hostSlot", hostSlot.coerceIn(0, 1))
            SocketManager.getInstance(socketAuthToken()).emit("community-table:promote", p)
        } catch (_: Exception) {}
    }

    /**
     * Runs the repository check; the result arrives through moderationsRechte.
     */
    fun pruefeModerationsrecht(communityId: Int) { viewModelScope.launch { repository.pruefeModerationsrecht(communityId) } }

    /**
     * Marks the hand raised and a camera wanted before the emit, so a later grant is accepted even
     * if the emit fails.
     */
    fun raiseHand() {
        if (!tableActionAllowed("raise-hand")) return
        kameraWunsch = true
        _handRaised.value = true
        try { val p = JSONObject(); _currentCommunityId.value?.let { p.put("communityId", it) }; SocketManager.getInstance(socketAuthToken()).emit("community-table:raise-hand", p) } catch (_: Exception) {}
    }

    /**
     * Needs an item id above zero; on success feed and progression of the selected community are
     * reloaded, and nothing is done on failure.
     */
    fun reactToCommunityFeedItem(item: CommunityFeedItem) {
        val itemId = item.feedItemId.takeIf { it > 0L } ?: return
        viewModelScope.launch {
            repository.reactToCommunityFeedItem(itemId).onSuccess {
                _state.value.selectedCommunity?.let { community ->
                    loadCommunityFeed(community.id)
                    _state.value.selectedCommunity?.let { loadCommunityProgression(it.id) }
                }
            }
        }
    }




    /**
     * Does nothing outside a table; it re-registers listeners, starts the socket if needed,
     * schedules a rejoin after 150 ms and restarts viewer or camera when they are wanted but
     * missing.
     */
    fun reconnectCommunityTableIfNeeded() {
        if (!inCommunityTable) return
        try {
            setupCommunityTableSocket()
            val socket = SocketManager.getInstance(socketAuthToken())
            if (!socket.connected()) socket.connect()
            scheduleCommunityTableRejoin("resume", 150L)
            if (communityTableViewerWanted && communityTableViewerRoom == null) startCommunityTableViewer(_currentCommunityId.value)
            desiredCommunityCamHostSlot?.let { slot ->
                if (communityCamRoom == null) scheduleCommunityCamReconnect(slot)
            }
        } catch (e: Exception) {
            _tableConnectionState.value = CommunityTableConnectionState.RECONNECTING
        }
    }

    /**
     * Only hosts with a known community ask the server; failures and unsuccessful responses leave
     * the current restream state.
     */
    fun refreshTableRestreamStatus() {
        val communityId = _currentCommunityId.value ?: return
        if (!_isHost.value) return
        viewModelScope.launch {
            try {
                val response = streamApi.getCommunityTableRestreamStatus(communityId.toString())
                if (response.isSuccessful) applyTableRestreamResponse(response.body())
            } catch (e: Exception) {
            }
        }
    }

    /**
     * For hosts the mic stays open and no release is sent; guests close the mic and release their
     * turn.
     */
    fun releaseSpeak(channelId: String) {
        if (isOwnCommunityTableHost()) {
            pttPressed = false
            _communityCanSpeak.value = true
            setCommunityGuestMic(true)
            return
        }
        pttPressed = false
        setCommunityGuestMic(false)
        emitPtt("ptt:release", channelId)
    }

    /**
     * Same path as joinHostSlotDirect, but asks for the slot and raises the hand.
     */
    fun requestHostSlot(slot: Int) = askForHostSlot(slot, direct = false)

    // Sends a PTT event for the channel, naming the shown community when there is one; a socket
    // failure is ignored.
    private fun emitPtt(event: String, channelId: String) {
        try {
            val socket = SocketManager.getInstance(socketAuthToken())
            val payload = JSONObject().apply {
                put("channelId", channelId)
                _currentCommunityId.value?.let { put("communityId", it) }
            }
            socket.emit(event, payload)
        } catch (e: Exception) {
        }
    }

    /**
     * Hosts open the mic without a request; a guest already allowed to speak opens at once,
     * otherwise the mic waits for ptt:granted or ptt:status.
     */
    fun requestSpeak(channelId: String) {
        if (isOwnCommunityTableHost()) {
            pttPressed = false
            _communityCanSpeak.value = true
            setCommunityGuestMic(true)
            return
        }
        pttPressed = true
        if (_communityCanSpeak.value) setCommunityGuestMic(true)
        emitPtt("ptt:request", channelId)
    }

    /**
     * Event ids of zero or below are ignored; success reloads the feed and failure is only logged.
     */
    fun rsvpCommunityEvent(eventId: Long, status: String) {
        if (eventId <= 0L) return
        viewModelScope.launch {
            val result = repository.rsvpCommunityEvent(eventId, status)
            if (result.isSuccess) {
                _state.value.selectedCommunity?.let { loadCommunityFeed(it.id) }
            }
            result.exceptionOrNull()?.let { Log.w("CommunityViewModel", "RSVP fehlgeschlagen: ${it.message}") }
        }
    }

    /**
     * Needs a selected item with an id above zero; delete returns no item, so its success is
     * mapped to the selection. An unknown action becomes a failure with a text, and success
     * reloads the current tab.
     */
    fun runManagedPostAction(action: String) {
        val item = _state.value.selectedManagedFeedItem ?: return
        val feedItemId = item.feedItemId.takeIf { it > 0L } ?: return
        viewModelScope.launch {
            _state.update { it.copy(isSavingManagedFeed = true, error = null) }
            val result: Result<CommunityFeedItem> = when (action) {
                "pin" -> repository.pinCommunityFeedItem(feedItemId)
                "hide" -> repository.hideCommunityFeedItem(feedItemId)
                "restore" -> repository.restoreCommunityFeedItem(feedItemId)
                "archive" -> repository.archiveCommunityFeedItem(feedItemId)
                // Deleting returns no item, so the current selection stands in for it
                "delete" -> repository.deleteCommunityFeedItem(feedItemId).map {
                    _state.value.selectedManagedFeedItem ?: CommunityFeedItem()
                }
                else -> Result.failure(IllegalArgumentException(AppTexte.s(R.string.commvm_unknown_action)))
            }
            if (result.isSuccess) {
                _state.update { it.copy(isSavingManagedFeed = false) }
                loadManagedCommunityPosts(_state.value.managedFeedTab)
            }
            result.exceptionOrNull()?.let { exception ->
                _state.update {
                    it.copy(
                        isSavingManagedFeed = false,
                        error = exception.message ?: AppTexte.s(R.string.commvm_action_failed),
                    )
                }
            }
        }
    }

    /**
     * The server's returned settings are stored, falling back to the sent ones when the result
     * holds null.
     */
    fun saveCommunityAutomod(communityId: Int, automod: CommunityAutomod) {
        viewModelScope.launch {
            val result = repository.updateCommunityAutomod(communityId, automod)
            if (result.isSuccess) {
                _communityAutomod.value = result.getOrNull() ?: automod
                _moderationHinweis.value = AppTexte.s(R.string.commvm_automod_saved)
            }
            result.exceptionOrNull()?.let { _moderationError.value = it.message }
        }
    }



    /**
     * Success shows the settings notice and reloads moderation data.
     */
    fun saveCommunitySettings(communityId: Int, request: UpdateCommunityRequest) {
        viewModelScope.launch {
            repository.updateCommunity(communityId, request)
                .onSuccess {
                    _moderationHinweis.value = AppTexte.s(R.string.socialagent_settings_saved)
                    loadModerationData(communityId)
                }
                .onFailure { e -> _moderationError.value = e.message }
        }
    }

    /**
     * Updates only an existing stored item, otherwise creates one; an explicit status overrides
     * the editor status, and a price that does not parse, such as "", becomes 0.
     */
    fun saveManagedPost(status: String? = null) {
        val current = _state.value
        val communityId = current.selectedCommunity?.id ?: return
        val title = current.managedEditorTitle.trim()
        val body = current.managedEditorBody.trim()
        if (title.isBlank() && body.isBlank()) return

        val existing = current.selectedManagedFeedItem
        // Only an existing, already stored item is updated; otherwise a new one is created.
        val itemId = existing?.feedItemId?.takeIf { !current.managedEditorIsNew && it > 0L }
        val resolvedStatus = status ?: current.managedEditorStatus
        val price = current.managedEditorPriceCredits.toIntOrNull() ?: 0

        viewModelScope.launch {
            _state.update { it.copy(isSavingManagedFeed = true, error = null) }
            repository.saveManagedCommunityFeedItem(
                communityId = communityId, itemId = itemId,
                title = title, body = body,
                visibility = current.managedEditorVisibility, status = resolvedStatus,
                startsAt = current.managedEditorStartsAt, expiresAt = current.managedEditorExpiresAt,
                priceCredits = price
            ).onSuccess {
                _state.update { it.copy(isSavingManagedFeed = false, managedEditorIsNew = false) }
                // Reloads the tab that was active when saving started, not the tab shown now.
                loadManagedCommunityPosts(current.managedFeedTab)
            }.onFailure { e ->
                _state.update {
                    it.copy(
                        isSavingManagedFeed = false,
                        error = e.message ?: AppTexte.s(R.string.commvm_post_save_failed)
                    )
                }
            }
        }
    }

    /**
     * Polling stops before loading and restarts for the new channel, so only one poller runs; pins
     * are fetched separately afterwards.
     */
    fun selectChannel(channel: Channel) {
        _state.update { it.copy(selectedChannel = channel, messages = emptyList()) }
        _pinnedStream.value = null
        stopPolling()
        loadMessages(channel.id)
        startPolling(channel.id)
        viewModelScope.launch {
            repository.fetchPinnedStreams(channel.id).onSuccess { pins ->
                // Show the first pinned stream that is currently live, if any.
                _pinnedStream.value = pins.firstOrNull { it.status == "live" }
            }
        }
    }

    /**
     * Polling stops before CommunitySelection runs, then posts, feed and progression load in
     * parallel.
     */
    fun selectCommunity(community: Community) {
        stopPolling()
        viewModelScope.launch { CommunitySelection(community, this@CommunityViewModel)() }
        loadPosts(community.id)
        loadCommunityFeed(community.id)
        loadCommunityProgression(community.id)
    }

    /**
     * A blank title or the title already active does nothing; the returned profile replaces the
     * progression only when present, and progression is reloaded afterwards.
     */
    fun selectCommunityTitle(title: String) {
        val current = _state.value
        val communityId = current.selectedCommunity?.id ?: return
        if (title.isBlank() || title == current.communityProgression?.titleKey) return
        viewModelScope.launch {
            repository.selectCommunityTitle(communityId, title).onSuccess { profile ->
                _state.update { it.copy(error = null, communityProgression = profile ?: it.communityProgression) }
                loadCommunityProgression(communityId)
            }.onFailure { e ->
                _state.update {
                    it.copy(
                        error = e.message ?: AppTexte.s(R.string.commvm_title_activate_failed)
                    )
                }
            }
        }
    }


    /**
     * Blank visibility or status fall back to "public" or "approved", missing dates become empty,
     * and comments load for an item id above zero.
     */
    fun selectManagedPost(item: CommunityFeedItem) {
        _state.update {
            it.copy(
                selectedManagedFeedItem = item,
                managedEditorTitle = item.title,
                managedEditorBody = item.effectiveBody,
                managedEditorVisibility = item.visibility.ifBlank { "public" },
                managedEditorStatus = item.status.ifBlank { "approved" },
                managedEditorStartsAt = item.startsAt ?: "",
                managedEditorExpiresAt = item.expiresAt ?: "",
                managedEditorPriceCredits = item.effectivePriceCredits.toString(),
                managedEditorIsNew = false,
                managedFeedComments = emptyList()
            )
        }
        item.feedItemId.takeIf { it > 0L }?.let { loadManagedComments(it) }
    }


    // CommunityViewModel sends clip, image and link attachments to the community chat.
    // Members used here and declared in other parts of the class:
    // private fun extensionForMime(s: String, s1: String): String
    // private fun normalizeChatUrl(s: String): String
    // private suspend fun reloadMessages(i: Int)


    fun sendCommunityClipAttachment(uri: Uri, ageRating: String) {
        // Needs a selected channel and an age rating that FskStufe.zuFsk accepts; without a rating
        // only a status text is set and nothing uploads.
        val channelId = _state.value.selectedChannel?.id ?: return

        val fsk = FskStufe.zuFsk(ageRating)
        if (fsk == null) {
            _tableGiftStatus.value = AppTexte.s(R.string.fsk_pflicht_fehlt)
            return
        }

        viewModelScope.launch {
            try {
                _tableGiftStatus.value = AppTexte.s(R.string.commvm_clip_uploading)

                val contentResolver = tokenStore.context.applicationContext.contentResolver
                // An unknown content type counts as "video/mp4", so the file name ends in "mp4".
                val mime = contentResolver.getType(uri) ?: "video/mp4"
                val ext = extensionForMime(mime, "mp4")
                val filename = "community_clip_${System.currentTimeMillis()}.$ext"
                // Streams the clip directly from the content resolver.
                val requestBody = object : RequestBody() {
                    override fun contentType(): MediaType? = mime.toMediaTypeOrNull()

                    // Opens a fresh stream on each write, so the body can be written again; a null
                    // stream writes nothing.
                    override fun writeTo(sink: BufferedSink) {
                        contentResolver.openInputStream(uri)?.use { input -> sink.writeAll(input.source()) }
                    }
                }
                val filePart = MultipartBody.Part.createFormData("video", filename, requestBody)

                val uploadResponse = streamApi.uploadClip(
                    filePart,
                    "Community Clip".toRequestBody("text/plain".toMediaTypeOrNull()),
                    "1".toRequestBody("text/plain".toMediaTypeOrNull()),
                    fsk.toRequestBody("text/plain".toMediaTypeOrNull())
                )
                val body = uploadResponse.body()
                // Fails when the response is unsuccessful, has no body, is not ok or has an id of
                // zero or below; the server's error text is used when present, else a text with
                // the HTTP code.
                if (!uploadResponse.isSuccessful || body == null || !body.ok || body.id <= 0) {
                    throw IllegalStateException(
                        body?.error ?: AppTexte.s(R.string.commvm_clip_upload_failed, uploadResponse.code())
                    )
                }

                val clipLink = "https://app.example/clip/${body.id}"
                // The clip is posted as a chat message with a clip link built from the returned
                // id; getOrThrow turns a send failure into the error status below.
                repository.sendMessage(channelId, "🎬 $clipLink").getOrThrow()

                _tableGiftStatus.value = AppTexte.s(R.string.commvm_clip_sent)
                reloadMessages(channelId)
            } catch (e: Exception) {
                _tableGiftStatus.value = e.message ?: AppTexte.s(R.string.commvm_clip_send_failed)
            }
        }
    }

    /**
     * The whole image is read into memory on IO before building the multipart part; a missing
     * stream throws from checkNotNull and shows the failure text.
     */
    fun sendCommunityImageAttachment(uri: Uri) {
        val channelId = _state.value.selectedChannel?.id ?: return
        viewModelScope.launch {
            try {
                _tableGiftStatus.value = AppTexte.s(R.string.commvm_image_sending)
                val contentResolver = tokenStore.context.applicationContext.contentResolver
                val mime = contentResolver.getType(uri) ?: "image/jpeg"
                val ext = extensionForMime(mime, "jpg")
                val imageBytes = withContext(Dispatchers.IO) {
                    checkNotNull(contentResolver.openInputStream(uri)).use { it.readBytes() }
                }
                val filePart = MultipartBody.Part.createFormData(
                    "file",
                    "community_${System.currentTimeMillis()}.$ext",
                    imageBytes.toRequestBody(mime.toMediaTypeOrNull())
                )
                repository.uploadImage(channelId, filePart)
                    .onSuccess {
                        _tableGiftStatus.value = AppTexte.s(R.string.commvm_image_sent)
                        reloadMessages(channelId)
                    }
                    .onFailure { e ->
                        _tableGiftStatus.value = e.message ?: AppTexte.s(R.string.commvm_image_send_failed)
                    }
            } catch (e: Exception) {
                _tableGiftStatus.value = e.message ?: AppTexte.s(R.string.commvm_image_send_failed)
            }
        }
    }

    /**
     * Input is normalised first, and blank input sends nothing; success reloads the channel's
     * messages.
     */
    fun sendCommunityLink(rawUrl: String) {
        val channelId = _state.value.selectedChannel?.id ?: return
        val url = normalizeChatUrl(rawUrl)
        if (url.isBlank()) return
        viewModelScope.launch {
            repository.sendMessage(channelId, url)
                .onSuccess {
                    _tableGiftStatus.value = AppTexte.s(R.string.commvm_link_sent)
                    reloadMessages(channelId)
                }
                .onFailure { e ->
                    _tableGiftStatus.value = e.message ?: AppTexte.s(R.string.commvm_link_send_failed)
                }
        }
    }









    /**
     * The input field is cleared before the request, and on failure the text is not put back;
     * success refetches the channel's messages.
     */
    fun sendMessage() {
        val text = _state.value.messageText.trim()
        val channel = _state.value.selectedChannel ?: return
        val channelId = channel.id
        if (text.isBlank()) return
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
                            error = e.toCommunityError(AppTexte.s(R.string.commvm_message_send_failed))
                        )
                    }
                }
        }
    }

    /**
     * Needs a non-blank username; the profile link goes through sendCommunityLink and its
     * normalisation.
     */
    fun sendProfileGalleryLink() {
        val me = tokenStore.getUsername()?.takeIf { it.isNotBlank() } ?: return
        sendCommunityLink("https://app.example/profile.html?u=$me")
    }

    /**
     * A target equal to the own username, ignoring case, or a missing target is sent as an empty
     * name; the selected channel's id is passed as the second argument.
     */
    fun sendQuickFunken(target: String? = null) {
        val channel = _state.value.selectedChannel ?: return
        val communityId = channel.id
        val username = target?.trim()?.takeIf { !it.equals(tokenStore.getUsername(), ignoreCase = true) }
        viewModelScope.launch {
            sendQuickFunken(username ?: "", communityId)
        }
    }

    /**
     * Unsendable gifts, blank targets or an empty slug do nothing; the slug is the gift id when
     * present, else its name.
     */
    fun sendTableGift(targetUsername: String, gift: GiftEntry) {
        if (!gift.isSendableGift) return
        val giftSlug = gift.effectiveId?.takeIf { it.isNotBlank() } ?: gift.effectiveName
        if (targetUsername.isBlank() || giftSlug.isBlank()) return
        viewModelScope.launch {
            try {
                val channel = _state.value.selectedChannel
                val channelId = channel?.id
                val roomId = _currentCommunityId.value
                // The room label is "community-table:<id>" when a table community is set,
                // otherwise the target username.
                val roomIdLabel = roomId?.let { "community-table:$it" } ?: targetUsername
                // One key is created per send and used both in the body and as the request key, so
                // a repeated request with the same key can be recognised.
                val idempotencyKey = GiftIdempotencyKeys.newGiftKey(
                    roomId = roomIdLabel,
                    toUsername = targetUsername,
                    slug = giftSlug
                )
                val response = streamApi.sendGift(
                    request = GiftSendRequest(
                        toUsername = targetUsername,
                        slug = giftSlug,
                        roomId = roomIdLabel,
                        itemSlug = giftSlug,
                        itemIcon = gift.icon,
                        itemName = gift.effectiveName,
                        idempotencyKey = idempotencyKey
                    ),
                    idempotencyKey = idempotencyKey
                )
                if (response.isSuccessful) {
                    val sender = tokenStore.getUsername() ?: AppTexte.s(R.string.commtable_you)
                    // The overlay has no explicit timestamp here, so clearCommunityGiftOverlay
                    // needs the value the screen reads from it.
                    _communityGiftOverlay.value = CommunityGiftOverlay(
                        fromUsername = sender,
                        toUsername = targetUsername,
                        itemIcon = gift.icon,
                        itemName = gift.name.ifBlank { giftSlug }
                    )
                    // A chat message about the gift is posted only when a channel is selected; its
                    // failure does not change the gift status.
                    if (channelId != null) {
                        val content = "${gift.icon} Geschenk ${gift.name} an @$targetUsername"
                        repository.sendMessage(channelId, content)
                            .onSuccess {
                                repository.getMessages(channelId).onSuccess { msgs ->
                                    _state.update { it.copy(messages = msgs) }
                                }
                            }
                    }
                    _tableGiftStatus.value = response.body()?.message ?: AppTexte.s(R.string.commvm_gift_sent)
                } else {
                    // The error body text is shown when not blank, otherwise a fixed failure text.
                    _tableGiftStatus.value = response.errorBody()?.string().orEmpty()
                        .ifBlank { AppTexte.s(R.string.commvm_gift_send_failed) }
                }
            } catch (e: Exception) {
                _tableGiftStatus.value = e.message ?: AppTexte.s(R.string.commvm_gift_send_failed)
            }
        }
    }

    /**
     * Success reloads moderation data so the new role shows.
     */
    fun setCommunityMemberRole(
        communityId: Int,
        userId: Int,
        role: String
    ) {
        viewModelScope.launch {
            repository.updateCommunityMemberRole(communityId, userId, role)
                .onSuccess { loadModerationData(communityId) }
                .onFailure { e -> _moderationError.value = e.message }
        }
    }

    fun setMessageText(text: String) {
        _state.update { it.copy(messageText = text) }
    }

    /**
     * Sets the camera wish and starts without a slot, so the start falls back to the own slot from
     * the peers lists.
     */
    fun startOwnCommunityTableCamera(communityId: Int? = _currentCommunityId.value) {
        kameraWunsch = true
        startOwnCommunityTableCameraIntern()
    }







    // Selected community/table restream admin state


    // Community moderation state

    fun stopOwnCommunityTableCamera() {
        // Throttled to 1.2 s; the session ends before the background shutdown so a running start
        // tears itself down, and the end event is sent.
        if (!tableActionAllowed("stop-own-cam", 1_200L)) return
        desiredCommunityCamHostSlot = null
        kameraSitzungBeenden()
        communityCamReconnectJob?.cancel()
        _communityCamStatus.value = AppTexte.s(R.string.commvm_cam_stopping)
        viewModelScope.launch {
            shutdownCommunityGuestCamera(true)
            _communityCamStatus.value = AppTexte.s(R.string.commvm_cam_stopped)
        }
    }

    /**
     * The duration in seconds is passed through; success reloads moderation data.
     */
    fun timeoutCommunityMember(communityId: Int, userId: Int, seconds: Int) {
        viewModelScope.launch {
            repository.timeoutCommunityMember(communityId, userId, seconds)
                .onSuccess { loadModerationData(communityId) }
                .onFailure { _moderationError.value = it.message }
        }
    }

    fun toggleChannelPicker() {
        _state.update { it.copy(showChannelPicker = !it.showChannelPicker) }
    }

    /**
     * A failed toggle returns without reloading; success refetches the selected channel's
     * messages.
     */
    fun toggleReaction(msg: ChannelMessage, emoji: String) {
        viewModelScope.launch {
            repository.toggleReaction(msg, emoji).onFailure { return@launch }
            val channel = _state.value.selectedChannel ?: return@launch
            repository.getMessages(channel.id)
                .onSuccess { list -> _state.update { it.copy(messages = list) } }
        }
    }

    /**
     * Starts or stops the restream of the current community's table. Only hosts may do this.
     */
    fun toggleTableRestream() {
        // Needs a table community and the host role, and a running request blocks another; a start
        // counts as ok when the body is missing or does not say success=false, and the started
        // text shows only if the response left the restream inactive.
        val cid = _currentCommunityId.value ?: run {
            _tableRestreamStatus.value = AppTexte.s(R.string.commvm_community_missing)
            return
        }
        if (!_isHost.value) {
            _tableRestreamStatus.value = AppTexte.s(R.string.commvm_only_hosts_restream)
            return
        }
        if (_tableRestreamLoading.value) return
        viewModelScope.launch {
            _tableRestreamLoading.value = true
            try {
                if (_tableRestreamActive.value) {
                    val resp = streamApi.stopCommunityTableRestream(cid.toString())
                    if (resp.isSuccessful) {
                        applyTableRestreamResponse(resp.body())
                        _tableRestreamStatus.value = AppTexte.s(R.string.commvm_restream_stopped)
                    } else {
                        _tableRestreamStatus.value = AppTexte.s(R.string.commvm_restream_stop_failed)
                    }
                } else {
                    val resp = streamApi.startCommunityTableRestream(
                        cid.toString(),
                        CommunityTableRestreamRequest(),
                    )
                    val body = resp.body()
                    val ok = resp.isSuccessful && (body == null || body.success != false)
                    if (ok) {
                        applyTableRestreamResponse(body)
                        if (!_tableRestreamActive.value) {
                            _tableRestreamStatus.value = AppTexte.s(R.string.commvm_restream_started)
                        }
                    } else {
                        _tableRestreamStatus.value = body?.error ?: AppTexte.s(R.string.commvm_restream_start_failed)
                    }
                }
            } catch (e: Exception) {
                _tableRestreamStatus.value = e.message ?: AppTexte.s(R.string.commvm_restream_error)
            } finally {
                _tableRestreamLoading.value = false
            }
        }
    }



    /**
     * Ids of zero or below are ignored; one option is sent as a list, and success reloads the
     * selected community's feed.
     */
    fun voteCommunityPoll(pollId: Long, optionId: Long) {
        if (pollId <= 0L || optionId <= 0L) return
        viewModelScope.launch {
            repository.voteCommunityPoll(pollId, listOf(optionId)).onSuccess {
                _state.value.selectedCommunity?.id?.let { loadCommunityFeed(it) }
            }.onFailure { e ->
                Log.w("CommunityViewModel", "Abstimmen fehlgeschlagen: ${e.message}")
            }
        }
    }

    // ── Voice room ──────────────────────────────────────────────


    fun toggleVoiceMic() {
        // The state flips even without a voice room; the mic is switched on Main and failures are
        // swallowed, so the shown state may differ from the room's.
        val muted = !_state.value.voiceMicMuted
        _state.update { it.copy(voiceMicMuted = muted) }
        viewModelScope.launch(Dispatchers.Main) {
            try {
                val room = voiceRoom ?: return@launch
                val localParticipant = room.localParticipant ?: return@launch
                localParticipant.setMicrophoneEnabled(!muted)
            } catch (e: Exception) {
                // Failures while switching the microphone are ignored.
            }
        }
    }

    /**
     * Input beyond 80 characters is cut off.
     */
    fun updateClanComposerName(value: String) {
        _state.update { it.copy(clanComposerName = value.take(80)) }
    }

    /**
     * Titles are cut to 120 characters.
     */
    fun updateFeedComposerTitle(value: String) {
        _state.update { it.copy(feedComposerTitle = value.take(120)) }
    }

    /**
     * Bodies are cut to 2000 characters.
     */
    fun updateFeedComposerBody(value: String) {
        _state.update { it.copy(feedComposerBody = value.take(2000)) }
    }

    /**
     * Only "members" and "premium" pass; any other value becomes "public".
     */
    fun updateFeedComposerVisibility(value: String) {
        val safeValue = when (value) {
            "members", "premium" -> value
            else -> "public"
        }
        _state.update { it.copy(feedComposerVisibility = safeValue) }
    }

    fun updateManagedPostTitle(value: String) {
        _state.update { it.copy(managedEditorTitle = value.take(180)) }
    }

    fun updateManagedPostBody(value: String) {
        _state.update { it.copy(managedEditorBody = value.take(12_000)) }
    }

    /**
     * Unknown statuses become "approved".
     */
    fun updateManagedPostStatus(value: String) {
        val safeValue = when (value) {
            "draft", "scheduled", "hidden", "archived", "deleted", "approved" -> value
            else -> "approved"
        }
        _state.update { it.copy(managedEditorStatus = safeValue) }
    }

    /**
     * Only the six listed values pass; anything else becomes "public".
     */
    fun updateManagedPostVisibility(value: String) {
        val safeValue = when (value) {
            "public", "members", "premium", "paid_unlock", "age_restricted", "mods_only" -> value
            else -> "public"
        }
        _state.update { it.copy(managedEditorVisibility = safeValue) }
    }

    /**
     * Both date fields keep at most 32 characters, with no format check.
     */
    fun updateManagedPostStartsAt(value: String) {
        _state.update { it.copy(managedEditorStartsAt = value.take(32)) }
    }

    fun updateManagedPostExpiresAt(value: String) {
        _state.update { it.copy(managedEditorExpiresAt = value.take(32)) }
    }

    /**
     * Keeps only digits and at most seven, for example "1a2.5" gives "125"; an empty result parses
     * to 0 in saveManagedPost.
     */
    fun updateManagedPostPriceCredits(value: String) {
        val clean = value.filter(Char::isDigit).take(7)
        _state.update { it.copy(managedEditorPriceCredits = clean) }
    }
}
