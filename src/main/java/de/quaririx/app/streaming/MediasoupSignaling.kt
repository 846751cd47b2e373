package de.quaririx.app.streaming

import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.socket.SocketAnmeldung
import de.quaririx.app.ui.components.advent.AdventTuer
import de.quaririx.app.ui.components.wellemachen.WelleEreignis
import de.quaririx.app.ui.screens.host.DuellRundenWaechter
import de.quaririx.app.ui.screens.watch.live.LiveLikeLineEvent
import de.quaririx.app.ui.screens.watch.live.LiveModStand
import de.quaririx.app.ui.screens.watch.live.LiveModStatus
import de.quaririx.app.ui.screens.watch.live.LivePin
import de.quaririx.app.ui.screens.watch.live.LiveSuperfanEvent
import de.quaririx.app.ui.screens.watch.live.LiveTopGiftersEvent
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * As a singleton, every screen shares these flows and their current values. A StateFlow keeps its
 * last value from one stream to the next until something sets it again.
 */
@Singleton
class MediasoupSignaling @Inject constructor(
    private val tokenStore: TokenStore,
) {
    private val _isConnected = MutableStateFlow(false)
    val isConnected: StateFlow<Boolean> = _isConnected.asStateFlow()
    private val _isJoined = MutableStateFlow(false)
    val isJoined: StateFlow<Boolean> = _isJoined.asStateFlow()
    private val _peers = MutableStateFlow<List<PeerInfo>>(emptyList())
    val peers: StateFlow<List<PeerInfo>> = _peers.asStateFlow()
    private val _viewerCount = MutableStateFlow(0)
    val viewerCount: StateFlow<Int> = _viewerCount.asStateFlow()
    private val _likes = MutableStateFlow(0)
    val likes: StateFlow<Int> = _likes.asStateFlow()
    /**
     * These shared flows have no replay, so a collector that subscribes late never sees earlier
     * events. The extra buffer only lets tryEmit succeed while slow collectors catch up, and the
     * default overflow strategy makes tryEmit return false once the buffer is full.
     */
    private val _likePulseEvents = kotlinx.coroutines.flow.MutableSharedFlow<LikePulseData>(extraBufferCapacity = 64)
    val likePulseEvents: kotlinx.coroutines.flow.SharedFlow<LikePulseData> = _likePulseEvents.asSharedFlow()
    /**
     * The buffer is larger here than for most other events so that bursts of these events fit
     * before tryEmit starts failing.
     */
    private val _herzEreignisse = kotlinx.coroutines.flow.MutableSharedFlow<de.quaririx.app.ui.components.herzleiste.HerzEreignis>(extraBufferCapacity = 128)
    val herzEreignisse: kotlinx.coroutines.flow.SharedFlow<de.quaririx.app.ui.components.herzleiste.HerzEreignis> = _herzEreignisse.asSharedFlow()
    private val _welleEreignisse = kotlinx.coroutines.flow.MutableSharedFlow<WelleEreignis>(extraBufferCapacity = 64)
    val welleEreignisse: kotlinx.coroutines.flow.SharedFlow<WelleEreignis> = _welleEreignisse.asSharedFlow()
    private val _adventEreignisse = kotlinx.coroutines.flow.MutableSharedFlow<AdventTuer>(extraBufferCapacity = 32)
    val adventEreignisse: kotlinx.coroutines.flow.SharedFlow<AdventTuer> = _adventEreignisse.asSharedFlow()
    private val _hostCreditsEarned = MutableStateFlow(0)
    val hostCreditsEarned: StateFlow<Int> = _hostCreditsEarned.asStateFlow()
    /**
     * A LinkedHashMap keeps insertion order, so iteration always visits the oldest key first.
     */
    private val recentGiftEvents = LinkedHashMap<String, Long>()
    private var lastLikePulseKey = ""
    private val _guestCamRequests = kotlinx.coroutines.flow.MutableSharedFlow<GuestCamRequest>(extraBufferCapacity = 16)
    val guestCamRequests: kotlinx.coroutines.flow.SharedFlow<GuestCamRequest> = _guestCamRequests.asSharedFlow()
    private val _guestVoiceRequests = kotlinx.coroutines.flow.MutableSharedFlow<GuestVoiceRequest>(extraBufferCapacity = 16)
    val guestVoiceRequests: kotlinx.coroutines.flow.SharedFlow<GuestVoiceRequest> = _guestVoiceRequests.asSharedFlow()
    private val _camGranted = kotlinx.coroutines.flow.MutableSharedFlow<CamGrantedToken>(extraBufferCapacity = 4)
    val camGranted: kotlinx.coroutines.flow.SharedFlow<CamGrantedToken> = _camGranted.asSharedFlow()
    private val _camRevoked = kotlinx.coroutines.flow.MutableSharedFlow<Unit>(extraBufferCapacity = 4)
    private val _forceMuted = kotlinx.coroutines.flow.MutableSharedFlow<Boolean>(extraBufferCapacity = 4)
    val forceMuted: kotlinx.coroutines.flow.SharedFlow<Boolean> = _forceMuted.asSharedFlow()
    val camRevoked: kotlinx.coroutines.flow.SharedFlow<Unit> = _camRevoked.asSharedFlow()
    private val _activeGuestCams = kotlinx.coroutines.flow.MutableSharedFlow<List<String>>(extraBufferCapacity = 4)
    val activeGuestCams: kotlinx.coroutines.flow.SharedFlow<List<String>> = _activeGuestCams.asSharedFlow()
    /**
     * The guest layer starts as "off" until a value is set.
     */
    private val _guestLayer = MutableStateFlow("off")
    val guestLayer: StateFlow<String> = _guestLayer.asStateFlow()
    private val _lkGuestCamEnded = kotlinx.coroutines.flow.MutableSharedFlow<String>(extraBufferCapacity = 8)
    val lkGuestCamEnded: SharedFlow<String> = _lkGuestCamEnded.asSharedFlow()
    private val _guestCamLive = kotlinx.coroutines.flow.MutableSharedFlow<GuestCamLiveEvent>(extraBufferCapacity = 8)
    val guestCamLive: kotlinx.coroutines.flow.SharedFlow<GuestCamLiveEvent> = _guestCamLive.asSharedFlow()
    private val _chatMessages = kotlinx.coroutines.flow.MutableSharedFlow<ChatMessage>(extraBufferCapacity = 64)
    val chatMessages: kotlinx.coroutines.flow.SharedFlow<ChatMessage> = _chatMessages.asSharedFlow()
    private val liveMod = LiveModStand()
    val liveModStatus: StateFlow<LiveModStatus> = liveMod.status
    val liveRollen: StateFlow<Map<String, String>> = liveMod.rollen
    val livePin: StateFlow<LivePin?> = liveMod.pin
    /**
     * The counter starts at 0. Atomic increments are not lost when several threads update it.
     */
    private val liveModGen = java.util.concurrent.atomic.AtomicInteger(0)
    private val _heartbeatEvents = kotlinx.coroutines.flow.MutableSharedFlow<String>(extraBufferCapacity = 16)
    val heartbeatEvents: kotlinx.coroutines.flow.SharedFlow<String> = _heartbeatEvents.asSharedFlow()
    private val _viewerJoinEvents = kotlinx.coroutines.flow.MutableSharedFlow<ViewerJoinEvent>(extraBufferCapacity = 32)
    val viewerJoinEvents: kotlinx.coroutines.flow.SharedFlow<ViewerJoinEvent> = _viewerJoinEvents.asSharedFlow()
    private val _liveTopGifters = kotlinx.coroutines.flow.MutableSharedFlow<LiveTopGiftersEvent>(extraBufferCapacity = 8)
    val liveTopGifters: kotlinx.coroutines.flow.SharedFlow<LiveTopGiftersEvent> = _liveTopGifters.asSharedFlow()
    private val _liveLikeLines = kotlinx.coroutines.flow.MutableSharedFlow<LiveLikeLineEvent>(extraBufferCapacity = 32)
    val liveLikeLines: kotlinx.coroutines.flow.SharedFlow<LiveLikeLineEvent> = _liveLikeLines.asSharedFlow()
    private val _liveSuperfanJoined = kotlinx.coroutines.flow.MutableSharedFlow<LiveSuperfanEvent>(extraBufferCapacity = 8)
    val liveSuperfanJoined: kotlinx.coroutines.flow.SharedFlow<LiveSuperfanEvent> = _liveSuperfanJoined.asSharedFlow()
    private val _contributionTop3 = MutableStateFlow<List<ContribEntry>>(emptyList())
    val contributionTop3: StateFlow<List<ContribEntry>> = _contributionTop3.asStateFlow()
    /**
     * A null value means no poll is active. Collectors must handle the absent case.
     */
    private val _currentPoll = MutableStateFlow<PollState?>(null)
    val currentPoll: StateFlow<PollState?> = _currentPoll.asStateFlow()
    /**
     * A null value means no goal is set.
     */
    private val _currentGoal = MutableStateFlow<GoalState?>(null)
    val currentGoal: StateFlow<GoalState?> = _currentGoal.asStateFlow()
    private val _streamEnded = kotlinx.coroutines.flow.MutableSharedFlow<StreamEndedEvent>(extraBufferCapacity = 8)
    val streamEnded: kotlinx.coroutines.flow.SharedFlow<StreamEndedEvent> = _streamEnded.asSharedFlow()

    private val hostPause = HostPauseTracker()
    val hostPaused: StateFlow<Boolean> = hostPause.paused

    private val _aktiveAnordnung = MutableStateFlow("")
    val aktiveAnordnung: StateFlow<String> = _aktiveAnordnung.asStateFlow()
    private val _aktiveMaske = MutableStateFlow("")
    val aktiveMaske: StateFlow<String> = _aktiveMaske.asStateFlow()
    /**
     * A null value means no duet is running.
     */
    private val _laufendesDuett = MutableStateFlow<LaufendesDuett?>(null)
    val laufendesDuett: StateFlow<LaufendesDuett?> = _laufendesDuett.asStateFlow()

    private val _offenerBeitritt = MutableStateFlow(false)
    val offenerBeitritt: StateFlow<Boolean> = _offenerBeitritt.asStateFlow()
    /**
     * Guests start as allowed, while open join starts as disabled. Code that reads these before
     * any update sees those defaults.
     */
    private val _gaesteErlaubt = MutableStateFlow(true)
    val gaesteErlaubt: StateFlow<Boolean> = _gaesteErlaubt.asStateFlow()
    private val _geschenkSummen = MutableStateFlow<Map<String, Long>>(emptyMap())
    val geschenkSummen: StateFlow<Map<String, Long>> = _geschenkSummen.asStateFlow()
    private val _gastLikes = MutableStateFlow<Map<String, Int>>(emptyMap())
    val gastLikes: StateFlow<Map<String, Int>> = _gastLikes.asStateFlow()
    private val _offenerBeitrittAbgelehnt = kotlinx.coroutines.flow.MutableSharedFlow<String>(extraBufferCapacity = 4)
    val offenerBeitrittAbgelehnt: kotlinx.coroutines.flow.SharedFlow<String> = _offenerBeitrittAbgelehnt.asSharedFlow()
    private val _gastAutoBeigetreten = kotlinx.coroutines.flow.MutableSharedFlow<GastAutoBeigetreten>(extraBufferCapacity = 8)
    val gastAutoBeigetreten: kotlinx.coroutines.flow.SharedFlow<GastAutoBeigetreten> = _gastAutoBeigetreten.asSharedFlow()

    /**
     * A null value means no host filter is set.
     */
    private val _hostFilter = MutableStateFlow<HostFilterInfo?>(null)
    val hostFilter: StateFlow<HostFilterInfo?> = _hostFilter.asStateFlow()

    /**
     * Unlike most flows here, a kick event is not kept for late subscribers. A screen that is not
     * collecting when it fires misses it.
     */
    private val _kicked = MutableSharedFlow<KickedEvent>(extraBufferCapacity = 8)
    val kicked: SharedFlow<KickedEvent> = _kicked.asSharedFlow()

    private val _luckyResult = MutableSharedFlow<LuckyResult>(extraBufferCapacity = 8)
    val luckyResult: SharedFlow<LuckyResult> = _luckyResult.asSharedFlow()
    private val _guardianEvent = MutableSharedFlow<GuardianEvent>(extraBufferCapacity = 8)
    val guardianEvent: SharedFlow<GuardianEvent> = _guardianEvent.asSharedFlow()
    private val _battleEvent = MutableSharedFlow<BattleSocketEvent>(extraBufferCapacity = 8)
    val battleEvent: SharedFlow<BattleSocketEvent> = _battleEvent.asSharedFlow()
    private val _handRaisedEvents = MutableSharedFlow<HandRaisedEvent>(extraBufferCapacity = 16)
    val handRaisedEvents: SharedFlow<HandRaisedEvent> = _handRaisedEvents.asSharedFlow()
    private val _raidIncoming = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val raidIncoming: SharedFlow<String> = _raidIncoming.asSharedFlow()
    private val _hypeTrain = MutableSharedFlow<HypeTrainData>(extraBufferCapacity = 4)
    val hypeTrain: SharedFlow<HypeTrainData> = _hypeTrain.asSharedFlow()
    private val _streamEffects = kotlinx.coroutines.flow.MutableSharedFlow<StreamEffectData>(extraBufferCapacity = 16)
    val streamEffects: SharedFlow<StreamEffectData> = _streamEffects.asSharedFlow()
    private val _duetInvite = MutableSharedFlow<DuetInvite>(extraBufferCapacity = 4)
    private val _duetStarted = MutableSharedFlow<DuetStarted>(extraBufferCapacity = 4)
    val duetInvite: SharedFlow<DuetInvite> = _duetInvite.asSharedFlow()
    val duetStarted: SharedFlow<DuetStarted> = _duetStarted.asSharedFlow()
    private val _duettHinweis = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val duettHinweis: SharedFlow<String> = _duettHinweis.asSharedFlow()
    private val _duetEnded = MutableSharedFlow<DuetEnded>(extraBufferCapacity = 4)
    val duetEnded: SharedFlow<DuetEnded> = _duetEnded.asSharedFlow()

    private val uhrRunden = DuellRundenWaechter()

    // Token fuer die Socket-Anmeldung: bevorzugt das Stream-JWT, sonst das Access-Token.
    private val anmeldung = SocketAnmeldung {
        // A blank stream JWT is skipped, not sent, so the access token is used instead. If both
        // are null or blank, the lambda returns null.
        tokenStore.streamJwt?.takeIf { it.isNotBlank() }
            ?: tokenStore.accessToken?.takeIf { it.isNotBlank() }
    }

    /**
     * The SupervisorJob keeps one failing child from cancelling the scope or its other children.
     * Work runs on Dispatchers.Default, not on the main thread.
     */
    private val endeScope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Default)

    private val _shoutout = kotlinx.coroutines.flow.MutableSharedFlow<String>(extraBufferCapacity = 8)
    val shoutout: kotlinx.coroutines.flow.SharedFlow<String> = _shoutout.asSharedFlow()
    private val _chatError = kotlinx.coroutines.flow.MutableSharedFlow<String>(extraBufferCapacity = 8)
    val chatError: SharedFlow<String> = _chatError.asSharedFlow()
    /**
     * A null value means no gifter is known yet.
     */
    private val _lastGifter = MutableStateFlow<String?>(null)
    val lastGifter: StateFlow<String?> = _lastGifter.asStateFlow()
    private val _giftReceived = kotlinx.coroutines.flow.MutableSharedFlow<GiftAlertData>(extraBufferCapacity = 128)
    val giftReceived: kotlinx.coroutines.flow.SharedFlow<GiftAlertData> = _giftReceived.asSharedFlow()
    private val _giftThanks = kotlinx.coroutines.flow.MutableSharedFlow<String>(extraBufferCapacity = 8)
    val giftThanks: kotlinx.coroutines.flow.SharedFlow<String> = _giftThanks.asSharedFlow()
    private val _chestAwarded = kotlinx.coroutines.flow.MutableSharedFlow<de.quaririx.app.streaming.ChestAwardedData>(extraBufferCapacity = 4)
    val chestAwarded: kotlinx.coroutines.flow.SharedFlow<de.quaririx.app.streaming.ChestAwardedData> = _chestAwarded.asSharedFlow()
    private val _newFollower = kotlinx.coroutines.flow.MutableSharedFlow<String>(extraBufferCapacity = 8)
    val newFollower: kotlinx.coroutines.flow.SharedFlow<String> = _newFollower.asSharedFlow()

    // Ein gueltiger Zaehlerstand laesst die Likes nur steigen; ohne Zahl zaehlt optional +1.
    private fun applyLikePayload(args: Array<out Any?>, incrementFallback: Boolean) {
        // Only the first argument is read. A JSON object goes through extractLikeCount, a Number
        // is cut to Int (12.7 becomes 12, and a Long beyond the Int range wraps), and a String
        // that fails to parse gives null. An empty array also gives null.
        val count: Int? = when (val first = args.firstOrNull()) {
            is JSONObject -> extractLikeCount(first)
            is Number -> first.toInt()
            is String -> first.toIntOrNull()
            else -> null
        }
        // Zero counts as a valid reading. A negative value is treated like a missing one and falls
        // through to the optional increment.
        if (count != null && count >= 0) {
            val current = _likes.value
            // The count only ever rises, so an older or out-of-order payload cannot lower it. With
            // current 42, a count of 40 keeps 42 and a count of 45 sets 45. Writing back the same
            // value sends nothing new, because a StateFlow only emits when the value changes.
            _likes.value = if (count < current) current else count
            return
        }
        // A payload with no usable number adds one like when the caller allows it (42 becomes 43).
        // Otherwise it changes nothing.
        if (incrementFallback) {
            _likes.value = _likes.value + 1
        }
    }
}
