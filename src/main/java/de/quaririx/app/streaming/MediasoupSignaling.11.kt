package de.quaririx.app.streaming

import de.quaririx.app.ui.components.advent.AdventTuer
import de.quaririx.app.ui.components.herzleiste.HerzEreignis
import de.quaririx.app.ui.components.wellemachen.WelleEreignis
import de.quaririx.app.ui.screens.watch.live.LiveLikeLineEvent
import de.quaririx.app.ui.screens.watch.live.LiveModStatus
import de.quaririx.app.ui.screens.watch.live.LivePin
import de.quaririx.app.ui.screens.watch.live.LiveSuperfanEvent
import de.quaririx.app.ui.screens.watch.live.LiveTopGiftersEvent
import io.socket.client.Socket
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * One instance serves the whole app, so every screen observes the same socket, room and flow
 * state.
 */
@Singleton
class MediasoupSignaling @Inject constructor() {
    private var currentRoomId: String? = null
    private var socket: Socket? = null

    /**
     * StateFlows keep only the latest value and skip re-emitting an equal one, so repeated
     * identical updates from the server reach collectors once.
     */
    private val _isConnected = MutableStateFlow(false)
    val isConnected: StateFlow<Boolean> = _isConnected.asStateFlow()

    private val _isJoined = MutableStateFlow(false)
    val isJoined: StateFlow<Boolean> = _isJoined.asStateFlow()

    private val _viewerCount = MutableStateFlow(0)
    val viewerCount: StateFlow<Int> = _viewerCount.asStateFlow()

    private val _likes = MutableStateFlow(0)
    val likes: StateFlow<Int> = _likes.asStateFlow()

    /**
     * Event flows below have no replay: anything emitted while nobody collects is lost. The extra
     * buffer lets up to that many events queue for slow collectors before an emit suspends.
     */
    private val _likePulseEvents = MutableSharedFlow<LikePulseData>(extraBufferCapacity = 16)
    val likePulseEvents: SharedFlow<LikePulseData> = _likePulseEvents.asSharedFlow()

    /**
     * Hearts, Advent doors and chat get 64 slots, the largest buffers here; the other event flows
     * hold 16 or fewer before an emit suspends.
     */
    private val _herzEreignisse = MutableSharedFlow<HerzEreignis>(extraBufferCapacity = 64)
    val herzEreignisse: SharedFlow<HerzEreignis> = _herzEreignisse.asSharedFlow()
    private val _welleEreignisse = MutableSharedFlow<WelleEreignis>(extraBufferCapacity = 16)
    val welleEreignisse: SharedFlow<WelleEreignis> = _welleEreignisse.asSharedFlow()
    private val _adventEreignisse = MutableSharedFlow<AdventTuer>(extraBufferCapacity = 64)
    val adventEreignisse: SharedFlow<AdventTuer> = _adventEreignisse.asSharedFlow()

    private val _hostCreditsEarned = MutableStateFlow(0)
    val hostCreditsEarned: StateFlow<Int> = _hostCreditsEarned.asStateFlow()

    /** Gast-Anfragen. */
    private val _guestCamRequests = MutableSharedFlow<GuestCamRequest>(extraBufferCapacity = 8)
    val guestCamRequests: SharedFlow<GuestCamRequest> = _guestCamRequests.asSharedFlow()
    private val _guestVoiceRequests = MutableSharedFlow<GuestVoiceRequest>(extraBufferCapacity = 8)
    val guestVoiceRequests: SharedFlow<GuestVoiceRequest> = _guestVoiceRequests.asSharedFlow()
    /** Gast-Seite: eigene Anfrage genehmigt. */
    private val _camGranted = MutableSharedFlow<CamGrantedToken>(extraBufferCapacity = 4)
    val camGranted: SharedFlow<CamGrantedToken> = _camGranted.asSharedFlow()
    private val _forceMuted = MutableSharedFlow<Boolean>(extraBufferCapacity = 4)
    val forceMuted: SharedFlow<Boolean> = _forceMuted.asSharedFlow()
    /** Der Host hat dem Gast die Cam entzogen. */
    private val _camRevoked = MutableSharedFlow<Unit>(extraBufferCapacity = 4)
    val camRevoked: SharedFlow<Unit> = _camRevoked.asSharedFlow()
    /** Gast-Fenster: "off" oder ein Layout wie "orbit". */
    private val _guestLayer = MutableStateFlow("off")
    val guestLayer: StateFlow<String> = _guestLayer.asStateFlow()
    /** Ein Gast hat die LiveKit-Cam beendet. */
    private val _lkGuestCamEnded = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val lkGuestCamEnded: SharedFlow<String> = _lkGuestCamEnded.asSharedFlow()
    private val _guestCamLive = MutableSharedFlow<GuestCamLiveEvent>(extraBufferCapacity = 4)
    val guestCamLive: SharedFlow<GuestCamLiveEvent> = _guestCamLive.asSharedFlow()

    private val _chatMessages = MutableSharedFlow<ChatMessage>(extraBufferCapacity = 64)
    val chatMessages: SharedFlow<ChatMessage> = _chatMessages.asSharedFlow()
    private val _liveModStatus = MutableStateFlow(LiveModStatus())
    val liveModStatus: StateFlow<LiveModStatus> = _liveModStatus.asStateFlow()
    private val _liveRollen = MutableStateFlow<Map<String, String>>(emptyMap())
    val liveRollen: StateFlow<Map<String, String>> = _liveRollen.asStateFlow()
    private val _livePin = MutableStateFlow<LivePin?>(null)
    val livePin: StateFlow<LivePin?> = _livePin.asStateFlow()
    private val _heartbeatEvents = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val heartbeatEvents: SharedFlow<String> = _heartbeatEvents.asSharedFlow()

    private val _viewerJoinEvents = MutableSharedFlow<ViewerJoinEvent>(extraBufferCapacity = 16)
    val viewerJoinEvents: SharedFlow<ViewerJoinEvent> = _viewerJoinEvents.asSharedFlow()
    private val _liveTopGifters = MutableSharedFlow<LiveTopGiftersEvent>(extraBufferCapacity = 4)
    val liveTopGifters: SharedFlow<LiveTopGiftersEvent> = _liveTopGifters.asSharedFlow()
    private val _liveLikeLines = MutableSharedFlow<LiveLikeLineEvent>(extraBufferCapacity = 8)
    val liveLikeLines: SharedFlow<LiveLikeLineEvent> = _liveLikeLines.asSharedFlow()
    private val _liveSuperfanJoined = MutableSharedFlow<LiveSuperfanEvent>(extraBufferCapacity = 4)
    val liveSuperfanJoined: SharedFlow<LiveSuperfanEvent> = _liveSuperfanJoined.asSharedFlow()
    private val _contributionTop3 = MutableStateFlow<List<ContribEntry>>(emptyList())
    val contributionTop3: StateFlow<List<ContribEntry>> = _contributionTop3.asStateFlow()
    private val _currentPoll = MutableStateFlow<PollState?>(null)
    val currentPoll: StateFlow<PollState?> = _currentPoll.asStateFlow()
    private val _currentGoal = MutableStateFlow<GoalState?>(null)
    val currentGoal: StateFlow<GoalState?> = _currentGoal.asStateFlow()

    /**
     * Only one ended event can wait in the buffer, and with no replay a screen that subscribes
     * after the stream ended never sees it.
     */
    private val _streamEnded = MutableSharedFlow<StreamEndedEvent>(extraBufferCapacity = 1)
    val streamEnded: SharedFlow<StreamEndedEvent> = _streamEnded.asSharedFlow()
    private val _hostPaused = MutableStateFlow(false)
    val hostPaused: StateFlow<Boolean> = _hostPaused.asStateFlow()

    /** Aktive Multi-Cam-Anordnung. */
    private val _aktiveAnordnung = MutableStateFlow("")
    val aktiveAnordnung: StateFlow<String> = _aktiveAnordnung.asStateFlow()
    /** Aktive Stream-Maske. */
    private val _aktiveMaske = MutableStateFlow("")
    val aktiveMaske: StateFlow<String> = _aktiveMaske.asStateFlow()
    /** Laufendes Duett; null wenn kein Duett läuft. */
    private val _laufendesDuett = MutableStateFlow<LaufendesDuett?>(null)
    val laufendesDuett: StateFlow<LaufendesDuett?> = _laufendesDuett.asStateFlow()
    /** "Zugang für alle" (offener Beitritt). */
    private val _offenerBeitritt = MutableStateFlow(false)
    val offenerBeitritt: StateFlow<Boolean> = _offenerBeitritt.asStateFlow()
    /**
     * Unlike the other boolean flags, guests start out allowed until the server says otherwise.
     */
    private val _gaesteErlaubt = MutableStateFlow(true)
    val gaesteErlaubt: StateFlow<Boolean> = _gaesteErlaubt.asStateFlow()
    /**
     * Gift sums are Long while like counts are Int.
     */
    private val _geschenkSummen = MutableStateFlow<Map<String, Long>>(emptyMap())
    val geschenkSummen: StateFlow<Map<String, Long>> = _geschenkSummen.asStateFlow()
    private val _gastLikes = MutableStateFlow<Map<String, Int>>(emptyMap())
    val gastLikes: StateFlow<Map<String, Int>> = _gastLikes.asStateFlow()
    private val _offenerBeitrittAbgelehnt = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val offenerBeitrittAbgelehnt: SharedFlow<String> = _offenerBeitrittAbgelehnt.asSharedFlow()
    private val _gastAutoBeigetreten = MutableSharedFlow<GastAutoBeigetreten>(extraBufferCapacity = 2)
    val gastAutoBeigetreten: SharedFlow<GastAutoBeigetreten> = _gastAutoBeigetreten.asSharedFlow()

    private val _hostFilter = MutableStateFlow(HostFilterInfo())
    val hostFilter: StateFlow<HostFilterInfo> = _hostFilter.asStateFlow()

    private val _kicked = MutableSharedFlow<KickedEvent>(extraBufferCapacity = 4)
    val kicked: SharedFlow<KickedEvent> = _kicked.asSharedFlow()
    private val _luckyResult = MutableSharedFlow<LuckyResult>(extraBufferCapacity = 8)
    val luckyResult: SharedFlow<LuckyResult> = _luckyResult.asSharedFlow()
    private val _guardianEvent = MutableSharedFlow<GuardianEvent>(extraBufferCapacity = 8)
    val guardianEvent: SharedFlow<GuardianEvent> = _guardianEvent.asSharedFlow()
    private val _battleEvent = MutableSharedFlow<BattleSocketEvent>(extraBufferCapacity = 8)
    val battleEvent: SharedFlow<BattleSocketEvent> = _battleEvent.asSharedFlow()
    private val _handRaisedEvents = MutableSharedFlow<HandRaisedEvent>(extraBufferCapacity = 32)
    val handRaisedEvents: SharedFlow<HandRaisedEvent> = _handRaisedEvents.asSharedFlow()
    private val _raidIncoming = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val raidIncoming: SharedFlow<String> = _raidIncoming.asSharedFlow()
    private val _hypeTrain = MutableSharedFlow<HypeTrainData>(extraBufferCapacity = 4)
    val hypeTrain: SharedFlow<HypeTrainData> = _hypeTrain.asSharedFlow()
    private val _streamEffects = MutableSharedFlow<StreamEffectData>(extraBufferCapacity = 4)
    val streamEffects: SharedFlow<StreamEffectData> = _streamEffects.asSharedFlow()
    private val _duettHinweis = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val duettHinweis: SharedFlow<String> = _duettHinweis.asSharedFlow()
    private val _duetInvite = MutableSharedFlow<DuetInvite>(extraBufferCapacity = 4)
    val duetInvite: SharedFlow<DuetInvite> = _duetInvite.asSharedFlow()
    private val _duetStarted = MutableSharedFlow<DuetStarted>(extraBufferCapacity = 4)
    val duetStarted: SharedFlow<DuetStarted> = _duetStarted.asSharedFlow()
    private val _duetEnded = MutableSharedFlow<DuetEnded>(extraBufferCapacity = 4)
    val duetEnded: SharedFlow<DuetEnded> = _duetEnded.asSharedFlow()
    private val _shoutout = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val shoutout: SharedFlow<String> = _shoutout.asSharedFlow()
    private val _chatError = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val chatError: SharedFlow<String> = _chatError.asSharedFlow()
    private val _lastGifter = MutableStateFlow("")
    val lastGifter: StateFlow<String> = _lastGifter.asStateFlow()

    /**
     * The only flow with replay = 1: a new subscriber immediately receives the most recent gift
     * alert, even one already shown elsewhere.
     */
    private val _giftReceived = MutableSharedFlow<GiftAlertData>(replay = 1, extraBufferCapacity = 4)
    val giftReceived: SharedFlow<GiftAlertData> = _giftReceived.asSharedFlow()
    private val _giftThanks = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val giftThanks: SharedFlow<String> = _giftThanks.asSharedFlow()
    /** Truhen-Belohnung. */
    private val _chestAwarded = MutableSharedFlow<ChestAwardedData>(extraBufferCapacity = 4)
    val chestAwarded: SharedFlow<ChestAwardedData> = _chestAwarded.asSharedFlow()

    private val _newFollower = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val newFollower: SharedFlow<String> = _newFollower.asSharedFlow()

    /**
     * Gives up after 5000 ms and returns null, so callers must treat null as both "no answer" and
     * "timed out". The other requests here add no timeout of their own and wait as long as emitAck
     * does.
     */
    suspend fun getAdminData(): JSONObject? =
        withTimeoutOrNull(5000L) { emitAck("get-admin-data", JSONObject()) }

    suspend fun getAdsConfig(): JSONObject? = emitAck("get-ads-config", JSONObject())

    /**
     * Read-only view of the room id; it is kept as stored, while the room check trims only its
     * argument, so a stored id with surrounding spaces never matches.
     */
    val aktuellerRaum: String? get() = currentRoomId

    suspend fun getInviteCode(): JSONObject? = emitAck("get-invite-code", JSONObject())

    suspend fun getRouterRtpCapabilities(): JSONObject? =
        emitAck("get-router-rtp-capabilities", JSONObject())

    suspend fun getSecurityStatus(): JSONObject? = emitAck("get-security-status", JSONObject())

    /**
     * Host-side approval of a guest camera request.
     */
    suspend fun grantCam(producerId: String, kind: String): JSONObject? {
        // The guest window is switched on only when it is "off"; a layout already chosen stays as
        // it is. This runs before the request is sent, so the layer is set even if the server
        // later rejects the grant.
        if (_guestLayer.value == "off") setGuestLayer("orbit")
        // The producer id and kind are packed into the target-peer payload; the result is the
        // server's ack, or null.
        return emitAck("grant-cam", targetPeerPayload(producerId, kind))
    }

    /**
     * Same payload as grantCam without a kind, and it does not touch the guest layer.
     */
    suspend fun grantVoice(producerId: String): JSONObject? =
        emitAck("grant-voice", targetPeerPayload(producerId))

    /** Ist der Socket verbunden und der Join fuer diesen Raum schon durch? */
    fun istImRaum(roomId: String): Boolean =
        socket?.connected() == true && _isJoined.value &&
            currentRoomId == roomId.trim()

    /** true solange die Socket-Verbindung steht. */
    fun istVerbunden(): Boolean = socket?.connected() == true

}
