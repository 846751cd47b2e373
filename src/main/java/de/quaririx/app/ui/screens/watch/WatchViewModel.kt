package de.quaririx.app.ui.screens.watch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.UserShopItem
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.domain.repository.StreamRepository
import de.quaririx.app.streaming.BattleSocketEvent
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.ui.screens.wallet.BillingManager
import de.quaririx.app.ui.screens.watch.live.LiveBeitrittsDrossel
import de.quaririx.app.ui.screens.watch.live.LiveModStatus
import de.quaririx.app.ui.screens.watch.live.LivePin
import de.quaririx.app.ui.screens.watch.live.OrbitLiveZentrale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Most flows here are forwarded straight from signaling; this class holds its own state only for
 * the UI state, chat, emotes, guest pips, gifts, follow, community and moderation flags and the
 * hand-raise cooldown.
 */
@HiltViewModel
class WatchViewModel @Inject constructor(
    private val tokenStore: TokenStore,
    private val signaling: MediasoupSignaling,
    private val api: StreamApiService,
    private val billingManager: BillingManager,
    private val streamRepository: StreamRepository,
    private val communityRepository: CommunityRepository,
) : ViewModel() {

    /**
     * These are the signaling instance's own flows, not copies, so every holder of that instance
     * sees the same emissions.
     */
    val shoutout = signaling.shoutout
    val chatError = signaling.chatError

    // ── Mod-Zentrale ──────────────────────────────────────────────────────────
    val liveModStatus: StateFlow<LiveModStatus?> = signaling.liveModStatus

    /** Teilnehmer→Rolle. */
    val liveRollen: StateFlow<Map<String, String>> = signaling.liveRollen

    /** Angepinnte Nachricht. */
    val livePin: StateFlow<LivePin?> = signaling.livePin

    val giftThanks = signaling.giftThanks
    val giftReceived = signaling.giftReceived
    val likePulseEvents = signaling.likePulseEvents

    // ── Herz live ────────────────────────────────────────────────────────────
    val herzEreignisse = signaling.herzEreignisse

    // ── Welle ────────────────────────────────────────────────────────────────
    val welleEreignisse = signaling.welleEreignisse

    // ── Advents-Türen ────────────────────────────────────────────────────────
    val adventEreignisse = signaling.adventEreignisse

    // ── Gast-Cam ─────────────────────────────────────────────────────────────
    val lkGuestCamEnded = signaling.lkGuestCamEnded
    val guestCamLive = signaling.guestCamLive

    // ── Live-Erlebnis: Raid / Hype-Train / Truhe ──────────────────────────────
    val raidIncoming = signaling.raidIncoming
    val hypeTrain = signaling.hypeTrain
    val chestAwarded = signaling.chestAwarded
    val streamEffects = signaling.streamEffects

    // Host shop items
    private val _hostShopItems = MutableStateFlow<List<UserShopItem>>(emptyList())
    val hostShopItems: StateFlow<List<UserShopItem>> = _hostShopItems.asStateFlow()

    // ── Creator-Wallet ────────────────────────────────────────────────────────
    init {
        viewModelScope.launch {
            // Runs for the whole life of viewModelScope, so balance updates stop only when the
            // ViewModel is cleared.
            OrbitLiveZentrale.guthaben.collect { g ->
                if (g == null) return@collect
                // A null balance is skipped entirely and leaves the coin count untouched. The old
                // value must be read before the copy below, because it is the baseline for any
                // increase.
                val alter = _uiState.value.coinBalance
                _uiState.value = _uiState.value.copy(coinBalance = g.coins)
                // Im System erscheint jeder GANZE Geschenk-Coin einmal — nicht der Uploadstand.
                if (alter > 0) {
                    // Nothing is posted while the old balance is zero or below, so only growth
                    // from a positive balance counts. Old and new balance both go through
                    // geschenkCoinsSichtbar and only the difference is shown, e.g. 3 visible
                    // before and 5 after posts 2.
                    val a = g.geschenkCoinsSichtbar(alter)
                    val b = g.geschenkCoinsSichtbar(g.coins)
                    // A drop or an unchanged count posts nothing.
                    if (b > a) {
                        // With no running service the increase is not posted and not kept for
                        // later, although the balance above is already updated.
                        val s = de.quaririx.app.MainActivity.appStartService()
                        if (s != null) WatchStreamService.zeigeGuthabenZuwachs(s, b - a, g.coins)
                    }
                }
            }
        }
        // Live-Feed vorab füllen, solange er noch leer ist.
        if (streamRepository.liveFeedStreams.value.isEmpty()) {
            viewModelScope.launch {
                // A failed request becomes an empty list here rather than an error.
                val rooms = visibleWatchRooms(streamRepository.getRooms().getOrNull() ?: emptyList())
                // Emptiness is checked again after the fetch because the feed may have been filled
                // while it ran; a filled feed is never overwritten. A failed or empty fetch writes
                // nothing.
                if (rooms.isNotEmpty() && streamRepository.liveFeedStreams.value.isEmpty()) {
                    streamRepository.updateLiveFeedStreams(rooms)
                }
            }
        }
    }

    private val _uiState = MutableStateFlow(WatchUiState())
    val uiState: StateFlow<WatchUiState> = _uiState.asStateFlow()

    private val _chatMessages = MutableStateFlow<List<ChatMessage>>(emptyList())
    val chatMessages: StateFlow<List<ChatMessage>> = _chatMessages.asStateFlow()

    /**
     * With no replay, events emitted while nobody collects are lost; the one extra slot lets a
     * single event wait for a slow collector so tryEmit can succeed.
     */
    private val _reportEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val reportEvents: SharedFlow<String> = _reportEvents.asSharedFlow()

    private val _emoteCache = MutableStateFlow<Map<String, String>>(emptyMap())
    val emoteCache: StateFlow<Map<String, String>> = _emoteCache.asStateFlow()

    private val _guestPips = MutableStateFlow<List<GuestPip>>(emptyList())
    val guestPips: StateFlow<List<GuestPip>> = _guestPips.asStateFlow()

    val viewerCount = signaling.viewerCount
    val likes = signaling.likes
    val hostCreditsEarned = signaling.hostCreditsEarned
    val contributionTop3 = signaling.contributionTop3

    // ── Random-Duelle ────────────────────────────────────────────────────────
    val battleEvents: SharedFlow<BattleSocketEvent> = signaling.battleEvent
    val aktiveMaske = signaling.aktiveMaske
    val aktiveAnordnung = signaling.aktiveAnordnung

    // ── Duettraum ────────────────────────────────────────────────────────────
    val laufendesDuett = signaling.laufendesDuett
    val offenerBeitritt = signaling.offenerBeitritt
    val gaesteErlaubt = signaling.gaesteErlaubt
    val offenerBeitrittAbgelehnt = signaling.offenerBeitrittAbgelehnt
    val heartbeatEvents = signaling.heartbeatEvents
    val forceMuted = signaling.forceMuted
    val activeGuestCams = signaling.activeGuestCams
    val guestLayer = signaling.guestLayer

    // Peers
    val peers = signaling.peers

    // Poll / Goal from signaling
    val currentPoll = signaling.currentPoll
    val currentGoal = signaling.currentGoal

    // Stream-Ended / Kicked Events
    val streamEnded = signaling.streamEnded
    val kicked = signaling.kicked

    // Host Chat Filter
    val hostFilter = signaling.hostFilter

    // Stream Paused state
    val hostPaused = signaling.hostPaused

    // Current room username
    var currentRoomUsername: String = ""

    // ── Gifts ────────────────────────────────────────────────────────────────
    private val _giftItems = MutableStateFlow(
        listOf(
            GiftItem("gift_heart",   "❤️",  "Herz",    50),
            GiftItem("gift_rose",    "🌹",  "Rose",    100),
            GiftItem("gift_rocket",  "🚀",  "Rakete",  200),
            GiftItem("gift_diamond", "💎",  "Diamant", 300),
            GiftItem("gift_crown",   "👑",  "Krone",   300),
        )
    )
    val giftItems: StateFlow<List<GiftItem>> = _giftItems.asStateFlow()

    val liveTopGifters = signaling.liveTopGifters
    val liveSuperfanJoined = signaling.liveSuperfanJoined
    /**
     * Throttled join lines go into the same chat list as messages and share the cap of
     * appendChatCapped.
     */
    val beitrittsDrossel = LiveBeitrittsDrossel(viewModelScope) { zeile ->
        _chatMessages.value = appendChatCapped(_chatMessages.value, zeile)
    }
    val gastLikes = signaling.gastLikes
    val geschenkSummen = signaling.geschenkSummen

    // ── Moderation ───────────────────────────────────────────────────────────
    private val _camGranted = MutableStateFlow<MediasoupSignaling.CamGrantedToken?>(null)
    val camGranted: StateFlow<MediasoupSignaling.CamGrantedToken?> = _camGranted.asStateFlow()

    private val _camRevoked = MutableStateFlow(false)
    val camRevoked: StateFlow<Boolean> = _camRevoked.asStateFlow()

    // ── Follow ───────────────────────────────────────────────────────────────
    private val _isFollowing = MutableStateFlow(false)
    val isFollowing: StateFlow<Boolean> = _isFollowing.asStateFlow()

    private val _followedUsers = MutableStateFlow<Set<String>>(emptySet())
    val followedUsers: StateFlow<Set<String>> = _followedUsers.asStateFlow()

    // ── Community ────────────────────────────────────────────────────────────
    private val _streamCommunity = MutableStateFlow<Community?>(null)
    val streamCommunity: StateFlow<Community?> = _streamCommunity.asStateFlow()
    private val _showCommunitySheet = MutableStateFlow(false)
    val showCommunitySheet: StateFlow<Boolean> = _showCommunitySheet.asStateFlow()
    private val _showFollowPrompt = MutableStateFlow(false)
    val showFollowPrompt: StateFlow<Boolean> = _showFollowPrompt.asStateFlow()
    private val _hasJoinedCommunity = MutableStateFlow(false)
    val hasJoinedCommunity: StateFlow<Boolean> = _hasJoinedCommunity.asStateFlow()
    private val _communityJoinInProgress = MutableStateFlow(false)
    val communityJoinInProgress: StateFlow<Boolean> = _communityJoinInProgress.asStateFlow()
    private val _communityJoinRules = MutableStateFlow<String?>(null)
    val communityJoinRules: StateFlow<String?> = _communityJoinRules.asStateFlow()
    private val _communityJoinPending = MutableStateFlow(false)
    val communityJoinPending: StateFlow<Boolean> = _communityJoinPending.asStateFlow()
    /**
     * Plain field rather than a flow, so changing it does not notify the UI.
     */
    private var _hatCommunityPromptGesehen = false
    private var communityWatchtimeJob: Job? = null
    private var hostStatsRefreshJob: Job? = null
    private var sessionStartMs = 0L
    private var liveErlebnisCollectorsStarted = false

    // ── Hand-Raise-Cooldown ──────────────────────────────────────────────────
    private var handRaisedAt = 0L
    private val _handCooldownUntil = MutableStateFlow(0L)
    val handCooldownUntil: StateFlow<Long> = _handCooldownUntil.asStateFlow()

    // ── Billing ──────────────────────────────────────────────────────────────
    val creditProducts  = billingManager.products
    val purchaseState   = billingManager.purchaseState

}
