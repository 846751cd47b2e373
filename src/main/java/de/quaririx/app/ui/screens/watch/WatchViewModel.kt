/*
 * Drives a live-stream watch screen for one room at a time: init(roomUsername) resets per-session
 * counters, connects signaling, joins the room once the socket is up, and starts loaders for
 * wallet, gift catalog, host stats, follow state, emotes and video config. Most live data is
 * handed straight through from MediasoupSignaling. The ViewModel itself keeps the screen snapshot
 * in _uiState, a capped and de-duplicated chat list, follow and community flags, camera grant and
 * revoke flags and the hand-raise cooldown. User actions such as chat, likes, gifts, reports,
 * follows and clips go to the socket or to StreamApiService. Where a socket path needs a connected
 * and joined room, likes fall back to REST. Network failures mostly end in a log line, a message
 * on reportEvents or an unchanged state.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.ClipCreateRequest
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.CommunityJoinOutcome
import de.quaririx.app.data.model.Room
import de.quaririx.app.data.model.UserShopItem
import de.quaririx.app.data.model.VideoEngine
import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.data.model.VideoSessionMetric
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.domain.repository.StreamRepository
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.BattleSocketEvent
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.ContribEntry
import de.quaririx.app.streaming.GoalState
import de.quaririx.app.streaming.LaufendesDuett
import de.quaririx.app.streaming.LikePulseData
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.streaming.PeerInfo
import de.quaririx.app.streaming.PollState
import de.quaririx.app.streaming.RecentlyEndedStreams
import de.quaririx.app.streaming.parseGeschenkSummen
import de.quaririx.app.ui.components.advent.AdventLader
import de.quaririx.app.ui.components.advent.AdventStatus
import de.quaririx.app.ui.components.advent.AdventTuer
import de.quaririx.app.ui.components.herzleiste.HerzEreignis
import de.quaririx.app.ui.components.herzleiste.HerzleisteLader
import de.quaririx.app.ui.components.herzleiste.HerzleisteStart
import de.quaririx.app.ui.components.wellemachen.WelleEreignis
import de.quaririx.app.ui.components.wellemachen.WelleMachenLader
import de.quaririx.app.ui.components.wellemachen.WelleMachenStart
import de.quaririx.app.ui.screens.ageverification.AusweisBus
import de.quaririx.app.ui.screens.eintritt.eintrittShowAbgleichen
import de.quaririx.app.ui.screens.wallet.BillingManager
import de.quaririx.app.ui.screens.wallet.PurchaseState
import de.quaririx.app.ui.screens.watch.live.LiveBeitrittsDrossel
import de.quaririx.app.ui.screens.watch.live.LiveModParser
import de.quaririx.app.ui.screens.watch.live.LiveModStatus
import de.quaririx.app.ui.screens.watch.live.LivePin
import de.quaririx.app.ui.screens.watch.live.LiveSuperfanEvent
import de.quaririx.app.ui.screens.watch.live.LiveTopGiftersEvent
import de.quaririx.app.ui.screens.watch.live.OrbitLiveZentrale
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONException
import org.json.JSONObject

/**
 * Most flows here are forwarded straight from signaling; this class holds its own state only for
 * the UI state, chat, emotes, guest pips, gifts, follow, community and moderation flags and the
 * hand-raise cooldown.
 *
 * Watch-screen state for one room at a time; init may run again for another room and then switches
 * the current room.
 */
@HiltViewModel
class WatchViewModel @Inject constructor(
    private val tokenStore: TokenStore,
    private val signaling: MediasoupSignaling,
    internal val api: StreamApiService,
    private val billingManager: BillingManager,
    private val streamRepository: StreamRepository,
    private val communityRepository: CommunityRepository,
) : ViewModel() {

    /**
     * These properties hand out the signaling object's own flow instances by reference, so this
     * class neither buffers nor filters them.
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
    /**
     * Filled only by loadHostShop; it stays empty until that call succeeds, and a failed call
     * keeps the previous list.
     */
    val hostShopItems: StateFlow<List<UserShopItem>> = _hostShopItems.asStateFlow()

    /**
     * Single snapshot of the watch screen; every writer replaces it with copy() of the current
     * value, so an update keeps all fields it does not name.
     */
    internal val _uiState = MutableStateFlow(WatchUiState())
    val uiState: StateFlow<WatchUiState> = _uiState.asStateFlow()

    // ── Creator-Wallet ────────────────────────────────────────────────────────
    init {
        // Mirrors the creator balance from OrbitLiveZentrale into coinBalance and reports
        // increases through the watch service notification.
        viewModelScope.launch {
            OrbitLiveZentrale.guthaben.collect { g ->
                if (g == null) return@collect
                // Null balances are skipped. The old value is read before it is overwritten, so
                // the difference can be computed afterwards.
                val alter = _uiState.value.coinBalance
                _uiState.value = _uiState.value.copy(coinBalance = g)
                // Im System erscheint jeder GANZE Geschenk-Coin einmal — nicht der Uploadstand.
                if (alter > 0) {
                    // A previous balance of 0 counts as not yet known and shows no notification.
                    // Example: old 100, new 130 shows a gain of 30 with total 130; a drop from 130
                    // to 100 shows nothing.
                    val a = alter
                    val b = g
                    if (b > a) {
                        // Without a context from the token store, the balance is still updated but
                        // no notification is shown.
                        val s = tokenStore.getContext()
                        if (s != null) WatchStreamService.zeigeGuthabenZuwachs(s, b - a, g)
                    }
                }
            }
        }
        // Live-Feed vorab füllen, solange er noch leer ist.
        if (streamRepository.liveFeedStreams.value.isEmpty()) {
            // Prefills the shared live feed from getRooms, keeping only rooms that pass
            // visibleWatchRooms; a failed call yields an empty list and changes nothing.
            viewModelScope.launch {
                val rooms = visibleWatchRooms(streamRepository.getRooms().getOrNull() ?: emptyList())
                // The feed is checked again after the network call, so a feed that was filled
                // elsewhere in the meantime is not overwritten.
                if (rooms.isNotEmpty() && streamRepository.liveFeedStreams.value.isEmpty()) {
                    streamRepository.updateLiveFeedStreams(rooms)
                }
            }
        }
    }

    /**
     * Chat shown on screen, written by collectChat and by the join throttle below.
     */
    internal val _chatMessages = MutableStateFlow<List<ChatMessage>>(emptyList())
    val chatMessages: StateFlow<List<ChatMessage>> = _chatMessages.asStateFlow()

    /**
     * tryEmit never suspends: with no collector a message is lost, and with one extra slot a
     * second message emitted before a slow collector takes the first is dropped.
     */
    internal val _reportEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val reportEvents: SharedFlow<String> = _reportEvents.asSharedFlow()

    /**
     * Emote name to image URL for the current host; loadEmotesForRoom replaces the whole map.
     */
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
    /**
     * Holds the five built-in gifts until loadGiftCatalog gets a non-empty catalog from the
     * server; an empty or failed catalog keeps them.
     */
    val giftItems: StateFlow<List<GiftItem>> = _giftItems.asStateFlow()

    val liveTopGifters = signaling.liveTopGifters
    val liveSuperfanJoined = signaling.liveSuperfanJoined
    /**
     * Join lines pass through LiveBeitrittsDrossel before they reach the chat list, appended
     * through appendChatCapped; init(roomUsername) resets it for each room.
     */
    internal val beitrittsDrossel = LiveBeitrittsDrossel(viewModelScope) { zeile ->
        _chatMessages.value = appendChatCapped(_chatMessages.value, zeile)
    }
    val gastLikes = signaling.gastLikes
    val geschenkSummen = signaling.geschenkSummen

    // ── Moderation ───────────────────────────────────────────────────────────
    internal val _camGranted = MutableStateFlow<MediasoupSignaling.CamGrantedToken?>(null)
    val camGranted: StateFlow<MediasoupSignaling.CamGrantedToken?> = _camGranted.asStateFlow()

    /**
     * Set by CamRevokedCollector and cleared only by clearCamRevoked, so the UI must clear it
     * after acting on it.
     */
    internal val _camRevoked = MutableStateFlow(false)
    val camRevoked: StateFlow<Boolean> = _camRevoked.asStateFlow()

    // ── Follow ───────────────────────────────────────────────────────────────
    private val _isFollowing = MutableStateFlow(false)
    val isFollowing: StateFlow<Boolean> = _isFollowing.asStateFlow()

    /**
     * Handles of followed accounts; the bulk load lower-cases them, and single updates use
     * normalizeWatchUsername.
     */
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
     * Set once the community prompt has been shown; it is not reset by init, so the prompt appears
     * at most once per ViewModel.
     */
    private var _hatCommunityPromptGesehen = false
    private var communityWatchtimeJob: Job? = null
    private var hostStatsRefreshJob: Job? = null
    /**
     * Each job handle lets init(roomUsername) cancel the previous room's collector before it
     * starts a new one, so only one collector per flow runs.
     */
    private var chatJob: Job? = null
    private var camGrantJob: Job? = null
    private var camRevokeJob: Job? = null
    /**
     * Start of the current watch session, set in init(roomUsername); metrics subtract it from the
     * current time to get the watch duration.
     */
    private var sessionStartMs = 0L
    /**
     * Keeps the join and like-line collectors from being started twice, since both the class init
     * and init(roomUsername) call the starter.
     */
    private var liveErlebnisCollectorsStarted = false

    // ── Hand-Raise-Cooldown ──────────────────────────────────────────────────
    private var handRaisedAt = 0L
    /**
     * Epoch milliseconds until a new hand raise is allowed; 0 means no cooldown.
     */
    private val _handCooldownUntil = MutableStateFlow(0L)
    val handCooldownUntil: StateFlow<Long> = _handCooldownUntil.asStateFlow()

    // ── Billing ──────────────────────────────────────────────────────────────
    val creditProducts  = billingManager.products
    val purchaseState   = billingManager.purchaseState


    /**
     * Buffering lets signaling keep emitting while the list below is rebuilt.
     */
    private suspend fun collectChat() {
        // Messages with the same sender and text inside one two-second slot count as duplicates:
        // timestamps 10_500 and 11_900 both give slot 5, so only the first is kept; 11_900 and
        // 12_100 give slots 5 and 6, so both stay. Only the newest 200 are kept.
        signaling.chatMessages.buffer(Channel.BUFFERED).collect { msg ->
            // Messages with the same sender and text inside one two-second slot count as duplicates.
            _chatMessages.value = _chatMessages.value.plus(msg).distinctBy {
                "${it.username}:${it.message}:${it.timestamp / 2_000L}"
            }.takeLast(200)
        }
    }

    /**
     * Replaces the gift picker list with the server catalog, mapped field by field into GiftItem;
     * any exception keeps the current list.
     */
    private suspend fun loadGiftCatalog() {
        try {
            val res = api.getGiftCatalog()
            if (res.isSuccessful) {
                val gifts = res.body()?.gifts.orEmpty()
                if (gifts.isNotEmpty()) {
                    _giftItems.value = gifts.map { gift ->
                        GiftItem(
                            gift.effectiveId,
                            gift.icon,
                            gift.effectiveName,
                            gift.price,
                            gift.isPremium,
                            gift.collection,
                            gift.rarity,
                            gift.size,
                            gift.status,
                            gift.isSendableGift,
                            gift.currency,
                        )
                    }
                }
            }
        } catch (_: Exception) { }
    }

    /**
     * Loads host likes and followers, then the host's currency totals, into uiState; a blank name
     * after trimming does nothing.
     */
    private suspend fun loadHostStats(username: String) {
        val safeUsername = username.trim()
        if (safeUsername.isBlank()) return
        try {
            val res = api.getSocialStats(safeUsername)
            if (res.isSuccessful) {
                res.body()?.let { body ->
                    _uiState.value = _uiState.value.copy(
                        hostTotalLikes = body.likes,
                        hostTotalFollowers = body.followers,
                    )
                }
            }
        } catch (_: Exception) { }

        // This separate try lets the live stats load even when the social stats call failed.
        try {
            val res = api.getLiveStats(safeUsername)
            if (res.isSuccessful) {
                val stats = res.body()
                // Several candidate keys are handed to watchStatValue because the stats body can
                // name the credit value differently.
                val parsedHostCredits = watchStatLong(watchStatValue(stats, "credits", "hostCredits", "walletCredits", "wbCoins"))
                _uiState.value = _uiState.value.copy(
                    hostFunken = watchStatLong(watchStatValue(stats, "funken", "FUNKEN")),
                    hostCredits = parsedHostCredits,
                    hostRunen = watchStatLong(watchStatValue(stats, "runen", "RUNEN")),
                )
            }
        } catch (_: Exception) { }
    }

    /**
     * Guests have no wallet, so nothing is loaded for them. A successful response without balances
     * sets both credits and funken to 0.
     */
    internal suspend fun loadWalletBalance() {
        if (tokenStore.isGuestMode) return
        try {
            val res = api.getWallet()
            if (res.isSuccessful) {
                val balances = res.body()?.balances
                _uiState.value = _uiState.value.copy(
                    credits = balances?.credits ?: 0L,
                    funkenBalance = balances?.funken ?: 0L,
                )
            }
        } catch (_: Exception) { }
    }

    /**
     * Picks the next live host after currentUsername has ended, or null when no other visible live
     * room exists.
     */
    private fun chooseNextLiveAfterEnded(currentUsername: String, rooms: List<Room>): String? {
        val normalizedCurrent = normalizeWatchUsername(currentUsername)
        val visibleUsernames = visibleWatchRooms(rooms)
            .filterNot { normalizeWatchUsername(it.effectiveUsername) == normalizedCurrent }
            .map { normalizeWatchUsername(it.effectiveUsername) }
            .toSet()
        // The candidate set already excludes the ended host, so an empty set means there is
        // nowhere to switch to.
        if (visibleUsernames.isEmpty()) return null
        var remaining = rooms
        // Only the first entry of the ended host is removed from the order; any later duplicate is
        // still filtered out by the candidate set.
        val currentIndex = rooms.indexOfFirst { normalizeWatchUsername(it.effectiveUsername) == normalizedCurrent }
        if (currentIndex >= 0) {
            // Leave the ended room out of the candidate order.
            remaining = rooms.take(currentIndex) + rooms.drop(currentIndex + 1)
        }
        // Keeps the original order of rooms. Example: rooms A, B (not live), C with A ended gives
        // candidates {C}, remaining B, C, and returns C.
        return remaining
            .asSequence()
            .filter { room -> visibleUsernames.contains(normalizeWatchUsername(room.effectiveUsername)) }
            .map { room -> room.effectiveUsername }
            .firstOrNull { !it.isBlank() }
    }

    /**
     * Maps a free-text report reason to a case type by substring matching on the lower-cased text.
     */
    internal fun moderationCaseTypeForReason(reason: String): String {
        val normalized = reason.lowercase()
        // The first matching branch wins, so order matters: "spam mit hass" gives "spam", not
        // "harassment". "Kinderbilder" contains "kind" and gives "minor_safety".
        return when {
            normalized.contains("spam") || normalized.contains("werbung") -> "spam"
            normalized.contains("beläst") || normalized.contains("belaest") || normalized.contains("hass") -> "harassment"
            normalized.contains("minder") || normalized.contains("kind") -> "minor_safety"
            normalized.contains("nsfw") || normalized.contains("unangemessen") || normalized.contains("sexuell") -> "nsfw"
            normalized.contains("scam") || normalized.contains("betrug") -> "scam"
            normalized.contains("copyright") || normalized.contains("urheber") -> "copyright"
            normalized.contains("gewalt") || normalized.contains("violence") -> "violence"
            normalized.contains("dox") || normalized.contains("privat") || normalized.contains("adresse") -> "doxxing"
            else -> "other"
        }
    }

    /**
     * Turns an error body into a short message: the JSON fields "error", then "message", then
     * "code", else the raw text.
     */
    internal fun readableApiError(raw: String?): String? {
        // The whole body is parsed; the result and any raw fallback are cut to 140 characters.
        val text = raw?.trim().orEmpty()
        if (text.isBlank()) return null
        return try {
            val json = JSONObject(text)
            // The isNull check keeps a JSON null from turning into the text "null" through
            // optString.
            fun feld(k: String) = if (json.isNull(k)) "" else json.optString(k)
            // Example: {"error":"","message":"Bad input"} gives "Bad input". Text that is not a
            // JSON object, such as "Gateway timeout", throws in the parser and comes back cut to
            // 140 characters.
            feld("error").ifBlank {
                feld("message").ifBlank { feld("code") }
            }.ifBlank { text }.take(140)
        } catch (_: Exception) {
            text.take(140)
        }
    }


    /** Advent-Status über die REST-API laden. */
    suspend fun adventLaden(): AdventStatus? = AdventLader.laden(api)

    /**
     * Forwarded to signaling; the callback receives whatever signaling passes back.
     */
    fun adventOeffnen(raum: String, antwort: (Any?) -> Unit) =
        signaling.adventOeffnen(raum, antwort)

    fun adventZaehler(raum: String, antwort: (Any?) -> Unit) =
        signaling.adventZaehler(raum, antwort)

    /**
     * The UI calls this after it has used a grant; the 60-minute timer in the class init also
     * clears it.
     */
    fun clearCamGranted() {
        _camGranted.value = null
    }

    fun clearCamRevoked() {
        _camRevoked.value = false
    }

    /** Live-Fenster */
    private val _liveStream = MutableStateFlow(0)
    val liveStream: StateFlow<Int> = _liveStream

    /** Clip-Feedback */
    private val _clipStatus = MutableStateFlow<String?>(null)
    val clipStatus: StateFlow<String?> = _clipStatus

    fun dismissCommunityJoinRules() {
        _communityJoinRules.value = null
    }

    /**
     * Clip-Live-Status abonnieren, gefiltert nach Host-Name.
     */
    fun observeClipStatusForRoom(hostUsername: String): kotlinx.coroutines.flow.Flow<de.quaririx.app.ws.ClipStatusPayload?> {
        // The host name is trimmed and lower-cased before EmptyFilterFlow receives it.
        val expected = hostUsername.trim().lowercase()
        return EmptyFilterFlow(signaling.clipStatus, expected)
    }

    /**
     * Clip (30 s) für den Raum anfordern; das Ergebnis geht als Meldung an die Report-Events.
     */
    fun createClipForRoom(roomId: String) {
        // The outcome goes to reportEvents as a localized message; nothing is returned to the
        // caller.
        viewModelScope.launch {
            try {
                val resp = api.createClip(
                    ClipCreateRequest(roomId = roomId, duration = 30)
                )
                // Success needs both an HTTP success and ok == true in the body; a 200 without ok
                // counts as failure.
                if (!resp.isSuccessful || resp.body()?.ok != true) {
                    // The body's error field is preferred. Otherwise the error body is read
                    // through readableApiError, and with neither the generic failure text is used.
                    val meldung = resp.body()?.error
                        ?: readableApiError(resp.errorBody()?.string())
                    _reportEvents.tryEmit(
                        if (!meldung.isNullOrBlank()) AppTexte.s(R.string.watch_vm_clip_failed_reason, meldung)
                        else AppTexte.s(R.string.watch_vm_clip_failed)
                    )
                } else {
                    _reportEvents.tryEmit(AppTexte.s(R.string.watch_vm_clip_created))
                }
            } catch (e: Exception) {
                // Exception messages are cut to 80 characters before they go into the user
                // message.
                android.util.Log.w("WatchViewModel", "createClipForRoom failed: ${e.message}")
                _reportEvents.tryEmit(
                    AppTexte.s(
                        R.string.watch_vm_clip_error,
                        e.message?.take(80) ?: AppTexte.s(R.string.watch_vm_unknown)
                    )
                )
            }
        }
    }

    init {
        // Clip-Status aus der Signaling-Verbindung als Meldungen für die Watch-Screen.
        viewModelScope.launch {
            // Turns clip progress from signaling into messages. "pending" and unknown statuses
            // emit nothing.
            signaling.clipStatus.collect { payload ->
                val text = when (payload.status) {
                    "done" -> if (!payload.url.isNullOrBlank())
                        AppTexte.s(R.string.watch_vm_clip_done_url, payload.url.orEmpty())
                    else
                        AppTexte.s(R.string.watch_vm_clip_done)
                    "in_progress" -> AppTexte.s(R.string.watch_vm_clip_in_progress, payload.progress)
                    "error"       -> AppTexte.s(R.string.watch_vm_clip_error, payload.error.orEmpty())
                    "pending"     -> null   // eigener Toast in createClipForRoom
                    else          -> null
                }
                if (text != null) _reportEvents.tryEmit(text)
            }
        }

        // Host hat dem Viewer Cam-Zugriff gegeben
        viewModelScope.launch {
            // A grant is only taken once videoConfig is loaded: before that the hostUsername
            // lookup returns from the collector, and that grant is dropped.
            signaling.camGranted.collect { token ->
                // Grants for another room than the one shown are ignored.
                val hostUsername = _uiState.value.videoConfig?.roomUsername ?: return@collect
                // A blank token room is treated as matching the current host; otherwise the room
                // must equal the host name, ignoring case.
                if (token != null && (token.room.isBlank() || token.room.equals(hostUsername, ignoreCase = true))) {
                    _camGranted.value = token
                    // Automatisch zurücksetzen nach 60 Minuten
                    viewModelScope.launch {
                        // 60 × 60 × 1000 = 3_600_000 ms, one hour.
                        delay(60 * 60 * 1000L)
                        // The grant is cleared only if it is still the same one, so a newer grant
                        // received in the meantime survives the timer.
                        if (_camGranted.value == token) _camGranted.value = null
                    }
                }
            }
        }

        // Host hat den Cam-Zugriff entzogen
        viewModelScope.launch {
            // A collector object built from this ViewModel handles each revoke.
            signaling.camRevoked.collect(CamRevokedCollector(this@WatchViewModel))
        }

        // Raum-Beitritte + Likes → Live-Erlebnis; startet nur einmal.
        startLiveErlebnisCollectors()

        // Liste der Accounts, denen wir bereits folgen, einlesen,
        // damit der Folgen-Button sofort den richtigen Zustand zeigt.
        viewModelScope.launch {
            // A thrown exception becomes null, so a network failure leaves the followed set empty
            // rather than crashing init.
            val resp = try { api.getMyFollowedUsers() } catch (_: Exception) { null }
            if (resp != null && resp.isSuccessful) {
                val body = resp.body()
                // Null or blank usernames are dropped, and names are lower-cased so the later
                // lookups match regardless of case.
                _followedUsers.value = (body ?: emptyList())
                    .mapNotNull { it.username?.lowercase().takeIf { s -> !s.isNullOrBlank() } }
                    .toSet()
            }
        }
    }

    // ── Host-Folge-Status ────────────────────────────────────────────────────


    private fun startHostStatsRefresh(username: String) {
        // Refreshes host stats every 30 seconds. Starting again for another host cancels the
        // previous loop first.
        val u = username.trim(); if (u.isBlank()) return
        hostStatsRefreshJob?.cancel()
        hostStatsRefreshJob = viewModelScope.launch {
            while (true) {
                // The loop ends by itself once the current room differs from the host it was
                // started for.
                if (currentRoomUsername != u) return@launch
                loadHostStats(u)
                delay(30_000)
            }
        }
    }

    /**
     * Runs at most once per ViewModel; later calls return because of the flag.
     */
    private fun startLiveErlebnisCollectors() {
        if (liveErlebnisCollectorsStarted) return
        liveErlebnisCollectorsStarted = true
        viewModelScope.launch {
            signaling.viewerJoinEvents.collect(JoinEventCollector(this@WatchViewModel))
        }
        viewModelScope.launch {
            signaling.liveLikeLines.collect(LikeLineCollector(this@WatchViewModel))
        }
    }

    /** Live-Räume mit Username, ohne kürzlich beendete, je Host nur einmal. */
    private fun visibleWatchRooms(list: List<Room>): List<Room> =
        RecentlyEndedStreams.filterRooms(list).asSequence()
            .filter { it.isLive && it.effectiveUsername.isNotBlank() }
            .distinctBy { normalizeWatchUsername(it.effectiveUsername) }
            .toList()

    /** True, wenn wir diesem Nutzer bereits folgen (lokaler Spiegel). */
    fun isFollowing(username: String?): Boolean =
        username != null && _followedUsers.value.contains(username.trim().lowercase())

    /**
     * Optimistic: sofort umschalten, Server-Fehler setzt zurück.
     */
    fun followUserByName(username: String) {
        // Follows optimistically: the handle enters the set at once and the old set is restored
        // when the call throws or answers with an error.
        val target = username.trim()
        if (target.isBlank()) return
        val handle = normalizeWatchUsername(target)
        viewModelScope.launch {
            val previous = _followedUsers.value
            _followedUsers.value = previous + handle
            val resp = try {
                api.followUser(target)
            } catch (_: Exception) {
                _followedUsers.value = previous
                _reportEvents.tryEmit(AppTexte.s(R.string.watch_vm_follow_failed))
                return@launch
            }
            // A non-success response also restores the previous set and shows the failure message.
            if (!resp.isSuccessful) {
                _followedUsers.value = previous
                _reportEvents.tryEmit(AppTexte.s(R.string.watch_vm_follow_failed))
            }
        }
    }

    /**
     * Profilbild eines Gasts nachladen; null, wenn die Anfrage nicht erfolgreich war.
     */
    suspend fun gastAvatarUrl(username: String): String? {
        // Exceptions from the request are not caught here and reach the caller.
        val resp = api.getUserInfo(username.trim())
        return if (resp.isSuccessful) resp.body()?.avatar else null
    }

    /**
     * Delegated unchanged to the stream repository.
     */
    fun getAdjacentStreams(currentUsername: String) =
        streamRepository.getAdjacentStreams(currentUsername)

    /** Aktueller Stream-Raum für die UI. */
    private val _currentStreamRoom = kotlinx.coroutines.flow.MutableStateFlow<String?>(null)
    val currentStreamRoom: kotlinx.coroutines.flow.StateFlow<String?> = _currentStreamRoom

    /** Meldungen an das Backend; callback erhält, ob die Meldung angenommen wurde. */
    fun reportUser(username: String, grund: String, callback: (Boolean) -> Unit) {
        // The callback gets true only when the HTTP call succeeds and the body reports ok;
        // exceptions give false.
        viewModelScope.launch {
            val ok = try {
                val resp = api.reportUser(de.quaririx.app.data.model.ReportUserRequest(username, grund))
                resp.isSuccessful && (resp.body()?.ok == true)
            } catch (_: Exception) { false }
            callback(ok)
        }
    }
    fun reportRoom(roomId: String, grund: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            val ok = try {
                val resp = api.reportRoom(de.quaririx.app.data.model.ReportRoomRequest(roomName = roomId, grund = grund))
                resp.isSuccessful && (resp.body()?.ok == true)
            } catch (_: Exception) { false }
            callback(ok)
        }
    }
    fun reportChatMessage(
        writer: String,
        text: String?,
        zeit: String?,
        grund: String,
        callback: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            val ok = try {
                val resp = api.reportChatMessage(
                    de.quaririx.app.data.model.ReportChatMessageRequest(
                        writer = writer, text = text, zeit = zeit, grund = grund
                    )
                )
                resp.isSuccessful && (resp.body()?.ok == true)
            } catch (_: Exception) { false }
            callback(ok)
        }
    }


    /**
     * An empty string when the token store has no username.
     */
    val myUsername: String get() = tokenStore.username ?: ""

    /**
     * The socket connection state from signaling, read for the self-check.
     */
    val selbstcheckSocket: StateFlow<Boolean> get() = signaling.isConnected

    /**
     * Same fallback rule as loadRoomConfig but without touching uiState: any failure gives a
     * WebView fallback config for the name.
     */
    suspend fun getOpponentConfig(username: String): VideoPlayerConfig? {
        val token = tokenStore.streamJwt
        return try {
            val resp = api.getRoomConfig(username)
            if (resp.isSuccessful && resp.body() != null) {
                VideoPlayerConfig.fromRoomConfig(resp.body()!!, token)
            } else {
                VideoPlayerConfig.webViewFallback(username, token)
            }
        } catch (e: Exception) {
            VideoPlayerConfig.webViewFallback(username, token)
        }
    }

    /** Fehlversuche je Gast-/Duett-Raum, für die wachsende Wartezeit vor dem nächsten Versuch. */
    private val gastRaumVersuche = mutableMapOf<String, Int>()

    /**
     * Vor einem neuen Verbindungsversuch zum Gast-/Duett-Raum [roomId]: wartet 1 s, 2 s, 4 s …
     * (höchstens 8 s), je nach Zahl der bisherigen Versuche für diesen Raum.
     */
    suspend fun onGuestRoomRetry(roomId: String) {
        // Counts attempts per room and waits longer each time. n = 0, 1, 2, 3 give 1000, 2000,
        // 4000 and 8000 ms; n = 5 is capped at shift 3 and also waits 8000 ms.
        val n = gastRaumVersuche[roomId] ?: 0
        gastRaumVersuche[roomId] = n + 1
        val warten = (1000L shl n.coerceAtMost(3)).coerceAtMost(8000L)
        Log.i("WatchViewModel", "Gast-Raum $roomId: Versuch ${n + 1} in ${warten}ms")
        kotlinx.coroutines.delay(warten)
    }

    /**
     * Lookups here match the username exactly, case included, against the live feed and return
     * null when the host is not in it.
     */
    fun getStreamAvatarUrl(currentUsername: String): String? {
        val allStreams = streamRepository.liveFeedStreams.value
        return allStreams.find { it.effectiveUsername == currentUsername }?.avatarUrl
    }

    fun getStreamCivilization(currentUsername: String): String? {
        val allStreams = streamRepository.liveFeedStreams.value
        return allStreams.find { it.effectiveUsername == currentUsername }?.civilization
    }

    fun getStreamDisplayName(currentUsername: String): String? {
        val allStreams = streamRepository.liveFeedStreams.value
        return allStreams.find { it.effectiveUsername == currentUsername }?.effectiveDisplayName
    }

    /** Zentralisierter Video-Fehler-Report. */
    fun handleVideoFailure(engine: VideoEngine, message: String?) {
        // Sends a failure metric in the background for the current room.
        Log.e("WatchViewModel", "Video fatal: engine=$engine msg=$message")
        // The watch duration is measured from sessionStartMs; the error code is the message cut to
        // 64 characters, or "fatal" without a message.
        val metric = VideoSessionMetric(
            roomId = currentRoomUsername,
            engine = engine.name.lowercase(),
            watchDurationMs = System.currentTimeMillis() - sessionStartMs,
            deviceType = "android",
            errorCode = message?.take(64) ?: "fatal",
        )
        viewModelScope.launch {
            // Fehler beim Senden der Metrik werden ignoriert
            try {
                api.postVideoMetric(metric)
            } catch (e: Exception) {
            }
        }
    }

    suspend fun herzleisteLaden(raumname: String): HerzleisteStart? =
        HerzleisteLader.laden(api, raumname)

    /**
     * Switches the screen to roomUsername. It may run again for another room, and each call
     * restarts the per-room work.
     */
    fun init(roomUsername: String) {
        // Set before any coroutine is launched, so the join check and the stats loop below compare
        // against the new room.
        currentRoomUsername = roomUsername
        // Session counters in uiState are reset; everything else in the snapshot is kept.
        sessionStartMs = System.currentTimeMillis()
        // Sitzungszähler des vorigen Raums zurücksetzen, übriger Zustand bleibt
        _uiState.value = _uiState.value.copy(
            viewerCount = 0,
            reconnectCount = 0,
            cumSeconds = 0L,
            coinsSpent = 0L,
            lastHeartbeatMs = 0L
        )
        
        // Lade Wallet-Balance
        viewModelScope.launch {
            loadWalletBalance()
        }
        
        // Beobachte Chat-Nachrichten im Hintergrund
        chatJob?.cancel()
        // Cancelling the old chat job first leaves exactly one chat collector running.
        chatJob = viewModelScope.launch { collectChat() }

        // Reaktionen, Pop-Ups und Chat-Einblendungen an den Socket anbinden
        startLiveErlebnisCollectors()
        // Clears queued join lines left from the previous room.
        beitrittsDrossel.zuruecksetzen()

        // Geschenk-Katalog für den Verschenken-Picker laden
        viewModelScope.launch { loadGiftCatalog() }
        startHostStatsRefresh(roomUsername)
        // Folge-Stand zum Host des Raums laden (der Kopf zeigt „Folgst du“)
        loadFollowState(roomUsername)
        // Raum-Emotes der gesehenen Sitzung für den Emote-Picker laden
        loadEmotesForRoom(roomUsername)
        // Connects before the join coroutine waits on isConnected.
        signaling.connect()
        // joinRoom erst senden wenn Socket verbunden UND Raum noch aktuell ist
        viewModelScope.launch {
            // Suspends until the socket reports connected.
            signaling.isConnected.first { it }
            // If another init call switched rooms while this one waited, the stale join is
            // skipped.
            if (currentRoomUsername == roomUsername) {
                signaling.joinRoom(roomUsername)
                Log.d("WatchViewModel", "joinRoom($roomUsername) sent")
            }
        }
        viewModelScope.launch { eintrittShowAbgleichen(api, roomUsername) }
        // loadRoomConfig also sets videoConfig, which the camera grant collectors need before they
        // accept a grant.
        viewModelScope.launch { loadRoomConfig(roomUsername) }
        // Kamera-Freischaltung (`token`) und -Entzug (`revoke`) vom Server verfolgen
        camGrantJob?.cancel()
        // This second grant collector is restarted per room and hands matching grants to
        // CamGrantedCollector.
        camGrantJob = viewModelScope.launch {
            signaling.camGranted.collect { grant ->
                val state = _uiState.value
                // Grants arriving before videoConfig exists are dropped.
                val hostUsername = state.videoConfig?.roomUsername ?: return@collect
                // Grants for another room than the one shown are ignored.
                if (grant.room.isBlank() || grant.room.equals(hostUsername, ignoreCase = true)) {
                    CamGrantedCollector(this@WatchViewModel).emit(grant)
                }
            }
        }
        camRevokeJob?.cancel()
        // Every revoke from signaling is passed to CamRevokedCollector as a Unit event.
        camRevokeJob = viewModelScope.launch {
            signaling.camRevoked.collect {
                // Entzogene Kamera: Freigabe verwerfen
                CamRevokedCollector(this@WatchViewModel).emit(Unit)
            }
        }
    }

    // ─── Folgen ───────────────────────────────────────────────────────────

    fun joinBattleSide(side: String, battleId: String) {
        // Sent straight over the socket; no state is kept here.
        signaling.emitBattleSideJoin(side, battleId)
    }

    // ─── Community Join ───────────────────────────────────────────────────────

    /**
     * Joins the community from within the stream (streamUsername).
     * If the community has rules, they will be returned and the dialog shown.
     * After accepting rules, this method should be called again with acceptRules=true.
     */
    fun joinCommunityFromStream(acceptRules: Boolean = false) {
        // Needs a loaded community and a non-blank current room; otherwise nothing happens and the
        // progress flag stays unchanged.
        val community = _streamCommunity.value ?: return
        val streamUsername = currentRoomUsername.ifBlank { null } ?: return

        // Set before the coroutine starts so the UI can block a second tap at once.
        _communityJoinInProgress.value = true

        viewModelScope.launch {
            // When rules are returned, the UI shows them and calls this again with acceptRules =
            // true.
            val result = communityRepository.joinCommunityFromStream(
                communityId = community.id,
                streamUsername = streamUsername,
                acceptRules = acceptRules
            )

            // Joined clears both rules and pending; RulesRequired stores the rules text; Pending
            // marks the request as waiting for approval.
            result.onSuccess { outcome ->
                when (outcome) {
                    is CommunityJoinOutcome.Joined -> {
                        _hasJoinedCommunity.value = true
                        _communityJoinRules.value = null
                        _communityJoinPending.value = false
                    }
                    is CommunityJoinOutcome.RulesRequired -> {
                        // Rules need to be accepted - show dialog
                        _communityJoinRules.value = outcome.rules
                        _hasJoinedCommunity.value = false
                    }
                    is CommunityJoinOutcome.Pending -> {
                        // Approval required
                        _communityJoinPending.value = true
                        _communityJoinRules.value = null
                    }
                }
            }
            result.onFailure { e ->
                Log.e("WatchViewModel", "Failed to join community", e)
                // A failure only marks the user as not joined; rules and pending keep their
                // values.
                _hasJoinedCommunity.value = false
            }
            // Reset after both branches, so progress ends on success and on failure.
            _communityJoinInProgress.value = false
        }
    }


    fun ladeGeschenkSummen(roomUsername: String) {
        // The return inside ifBlank leaves the function, so a blank room sends no request.
        val room = roomUsername.trim().ifBlank { return }
        viewModelScope.launch {
            try {
                val r = api.streamGiftTotals(room)
                if (r.isSuccessful) {
                    // An empty body makes the JSONObject constructor throw, and that is logged by
                    // the catch below.
                    val body = r.body()?.string().orEmpty()
                    signaling.geschenkSummenUebernehmen(room, parseGeschenkSummen(JSONObject(body)))
                } else {
                    Log.w("WatchViewModel", "gift-totals ${r.code()} fuer $room")
                }
            } catch (e: Exception) {
                Log.w("WatchViewModel", "gift-totals Fehler: ${e.message}")
            }
        }
    }

    /**
     * Likes a guest over REST; onCount is only called after an HTTP success.
     */
    fun likeGuest(
        roomUsername: String,
        guestUsername: String,
        onCount: (Int?) -> Unit,
    ) {
        viewModelScope.launch {
            try {
                val r = api.guestLike(roomUsername.trim(), guestUsername.trim())
                if (r.isSuccessful) {
                    // A missing or negative count becomes null; only a real count is passed on to
                    // signaling.
                    val count = runCatching {
                        JSONObject(r.body()?.string().orEmpty())
                            .optInt("count", -1)
                            .takeIf { it >= 0 }
                    }.getOrNull()
                    if (count != null) signaling.gastLikeMelden(guestUsername, count)
                    // onCount also receives null when the count could not be read.
                    onCount(count)
                } else {
                    // 401 and 404 show messages, 429 stays silent, and other codes are only
                    // logged.
                    when (r.code()) {
                        401 -> _reportEvents.tryEmit(AppTexte.s(R.string.watch_vm_login_to_like))
                        404 -> _reportEvents.tryEmit(AppTexte.s(R.string.watch_vm_guest_not_found))
                        429 -> Unit // Rate-Limit still
                        else -> Log.w("WatchViewModel", "guest-like ${r.code()} fuer $guestUsername")
                    }
                }
            } catch (e: Exception) {
                Log.w("WatchViewModel", "guest-like Fehler: ${e.message}")
            }
        }
    }

    /**
     * Runs a moderation action over the socket and reports the result to fertig.
     */
    fun liveModAktion(
        aktion: String,
        username: String,
        sekunden: Int,
        fertig: (ok: Boolean, hinweis: String?) -> Unit,
    ) {
        viewModelScope.launch {
            val r = signaling.liveModAktion(aktion, username, sekunden)
            // A null reply from signaling counts as failure; the hint text comes from
            // LiveModParser either way.
            fertig(r?.optBoolean("ok") == true, LiveModParser.hinweis(r))
        }
    }

    /**
     * A joinable community also starts the three-minute prompt timer.
     */
    fun loadCommunityForStream(streamId: String) {
        viewModelScope.launch {
            communityRepository.fetchStreamCommunity(streamId)
                .onSuccess { community ->
                    _streamCommunity.value = community
                    if (community?.canJoin == true) {
                        startCommunityWatchtimePrompt()
                    }
                }
                .onFailure { error ->
                    Log.e("WatchViewModel", "Failed to load stream community", error)
                }
        }
    }

    /**
     * Any failure keeps the previous room's emotes in the cache.
     */
    fun loadEmotesForRoom(hostUsername: String) {
        viewModelScope.launch {
            try {
                val r = api.getEmotes(hostUsername)
                if (r.isSuccessful) {
                    // associate keeps the last URL when two emotes share a name.
                    _emoteCache.value = r.body()?.emotes?.associate { it.name to it.url } ?: emptyMap()
                }
            } catch (_: Exception) { }
        }
    }


    /**
     * For the host, both isFollowing and the followed set are updated.
     */
    fun loadFollowState(hostUsername: String) = ladeFolgeStand(hostUsername, host = true)

    /** Followed-Set für einen Username; beim Host ([host]) auch [_isFollowing]. */
    private fun ladeFolgeStand(username: String, host: Boolean) {
        // A blank name does nothing; the trimmed name is sent to the API and the normalized one is
        // used as the set key.
        val trimmedHost = username.trim()
        if (trimmedHost.isBlank()) return
        val normHost = normalizeWatchUsername(trimmedHost)
        viewModelScope.launch {
            try {
                val resp = api.checkFollowState(trimmedHost)
                if (resp.isSuccessful) {
                    // A missing or non-Boolean "following" value counts as not following.
                    val following = resp.body()?.get("following") as? Boolean ?: false
                    if (host) _isFollowing.value = following
                    // The followed set is brought in line with the answer, so a stale entry is
                    // removed when the server says no.
                    _followedUsers.value = if (following) _followedUsers.value + normHost
                                           else _followedUsers.value - normHost
                }
            } catch (_: Exception) {
                // An error clears only the host flag; the followed set keeps its old entry.
                if (host) _isFollowing.value = false
            }
        }
    }

    /**
     * A failed or throwing call leaves the previous shop list in place.
     */
    fun loadHostShop(hostUsername: String) {
        viewModelScope.launch {
            try {
                val resp = api.getUserShop(hostUsername)
                if (resp.isSuccessful) _hostShopItems.value = resp.body()?.items ?: emptyList()
            } catch (_: Exception) { }
        }
    }

    /**
     * Always returns a config: success builds one from the response, and any HTTP error or
     * exception gives a WebView fallback for roomId.
     */
    suspend fun loadRoomConfig(roomId: String): VideoPlayerConfig {
        _uiState.value = _uiState.value.copy(isLoadingConfig = true)
        val token = tokenStore.getStreamJwt()
        val config = try {
            val resp = api.getRoomConfig(roomId)
            if (resp.isSuccessful && resp.body() != null) {
                VideoPlayerConfig.fromRoomConfig(resp.body()!!, token)
            } else {
                // 403 bodies are passed to AusweisBus.pruefeFehler before the fallback is used.
                if (resp.code() == 403) AusweisBus.pruefeFehler(resp.errorBody()?.string())
                Log.w("WatchViewModel", "room-config failed HTTP ${resp.code()} → WebView fallback")
                VideoPlayerConfig.webViewFallback(roomId, token)
            }
        } catch (e: Exception) {
            Log.e("WatchViewModel", "room-config error: ${e.message} → WebView fallback")
            VideoPlayerConfig.webViewFallback(roomId, token)
        }
        // Clears the loading flag and stores the config in one copy, so the UI never sees the
        // config while loading is still true.
        _uiState.value = _uiState.value.copy(isLoadingConfig = false, videoConfig = config)
        return config
    }

    /** Followed-Set für einen bestimmten Username aktualisieren. */
    fun loadUserFollowState(username: String) = ladeFolgeStand(username, host = false)

    fun lowerHand() {
        signaling.emitLowerHand()
    }

    /**
     * Marks roomId as ended and returns the next live host, trying the local feed first and a
     * fresh fetch second; returns null when nothing is found.
     */
    suspend fun markStreamEndedAndResolveNext(roomId: String): String? {
        val endedId = roomId.trim()
        val liveRooms = streamRepository.liveFeedStreams.value
        // Marked before the filters below run.
        RecentlyEndedStreams.markEnded(endedId)

        // Erst aus der bereits lokal bekannten LIVE-Liste weiterschalten.
        val nextLocal = chooseNextLiveAfterEnded(endedId, liveRooms)

        // Verstecke bekannte Enden direkt aus dem Feed.
        val localRemaining = visibleWatchRooms(liveRooms)
        // The feed is written only when filtering removed a room.
        if (localRemaining.size != liveRooms.size) streamRepository.updateLiveFeedStreams(localRemaining)
        // A local hit returns at once without any network call.
        if (!nextLocal.isNullOrBlank()) return nextLocal

        // Sonst einen frischen Live-Check machen.
        val freshLiveRooms = buildList {
            // Social rooms, friends and following are merged; duplicates are removed later by
            // visibleWatchRooms.
            streamRepository.getSocialRooms().getOrNull()?.let { social ->
                addAll(social.allRooms)
                addAll(social.friends)
                addAll(social.following)
            }
            // The plain room list is used only when the social call failed or gave no rooms.
            if (isEmpty()) addAll(streamRepository.getRooms().getOrNull().orEmpty())
        }
        // An empty result leaves the feed as it is and gives null.
        val remaining = visibleWatchRooms(freshLiveRooms)
        if (remaining.isNotEmpty()) streamRepository.updateLiveFeedStreams(remaining)
        return chooseNextLiveAfterEnded(endedId, remaining)
    }

    /**
     * Sendet `guest_cam_started` mit der Identität der Gast-Kamera über das Signaling.
     */
    @Throws(JSONException::class)
    fun notifyGuestCamStarted(identity: String) {
        // Forwarded to signaling with the camera identity.
        signaling.emitGuestCamStarted(identity)
    }

    fun notifyGuestCamEnded() {
        signaling.emitGuestCamEnded()
    }

    /**
     * Disconnecting here ends the socket session when the screen's ViewModel is cleared.
     */
    public override fun onCleared() {
        super.onCleared()
        signaling.disconnect()
    }

    /**
     * Runs after a completed purchase.
     */
    fun onPurchaseSuccess() {
        viewModelScope.launch {
            // Give the backend time to book the purchase before reloading the balance
            delay(1500L)
            loadWalletBalance()
            // The purchase state is reset only after the balance reload, so the UI keeps the
            // purchase state until the new balance is in.
            billingManager.resetPurchaseState()
        }
    }

    /**
     * The response is not checked and no message is shown; only exceptions are swallowed.
     */
    fun purchaseShopItem(itemId: String) {
        viewModelScope.launch {
            try {
                api.purchaseUserShopItem(mapOf("item_id" to itemId))
            } catch (e: Exception) {
                // Purchase failures are ignored
            }
        }
    }

    /**
     * Cooldown check: with a raise at 950_000 and now = 1_000_000, the difference of 50_000 is
     * below 120_000, so the call returns. The first call passes because handRaisedAt starts at 0.
     */
    fun raiseHand() {
        val now = System.currentTimeMillis()
        // Raising a hand is limited to once every two minutes
        if (now - handRaisedAt < 120_000L) return
        handRaisedAt = now
        // Published so the UI can count down to the next allowed raise.
        _handCooldownUntil.value = now + 120_000L
        signaling.emitRaiseHand("")
    }

    /**
     * Forwarded to signaling.
     */
    fun reconnectIfNeeded() {
        signaling.reconnectIfNeeded()
    }

    /**
     * Fire-and-forget reload of the wallet balance.
     */
    fun refreshWallet() {
        viewModelScope.launch {
            loadWalletBalance()
        }
    }

    /**
     * The repository result is not used here.
     */
    fun reportStream(roomUsername: String, reason: String) {
        viewModelScope.launch {
            streamRepository.reportStream(roomUsername, reason)
        }
    }

    /**
     * Posts a latency metric for the current room; the watch duration is measured from
     * sessionStartMs and a failed post is only logged.
     */
    fun reportVideoMetric(latencyMs: Long, engine: VideoEngine) {
        val metric = VideoSessionMetric(
            currentRoomUsername,
            engine.name.lowercase(Locale.ROOT),
            latencyMs,
            latencyMs,
            System.currentTimeMillis() - sessionStartMs,
            deviceType = "android",
            appVersion = "29.05",
        )
        viewModelScope.launch {
            try {
                api.postVideoMetric(metric)
            } catch (e: Exception) {
                Log.w("WatchViewModel", "metric post failed: " + e.message)
            }
        }
    }

    fun requestCamera() {
        signaling.emitRequestCam()
    }

    /**
     * Clears both the timestamp and the published limit, so the next raiseHand passes at once.
     */
    fun resetHandCooldown() {
        handRaisedAt = 0L
        _handCooldownUntil.value = 0L
    }

    /**
     * Self-check whether signaling counts this client as inside raum.
     */
    fun selbstcheckImRaum(raum: String): Boolean {
        return signaling.istImRaum(raum)
    }

    suspend fun selbstcheckRaumBetreten(raum: String) {
        // A join that takes longer than five seconds is cancelled; the result is discarded either
        // way.
        withTimeoutOrNull(5000L) {
            signaling.joinRoom(raum)
        }
    }

    /**
     * Blank messages and guests send nothing.
     */
    fun sendChat(message: String) {
        if (message.isBlank() || tokenStore.isGuestMode()) return
        signaling.sendChatMessage(message)
    }

    fun sendGift(roomUsername: String, gift: GiftItem, toUsername: String) {
        // Gifts marked as planned are never sent.
        if (gift.isPlanned) return
        viewModelScope.launch {
            SendGiftAction(roomUsername, toUsername, gift, this@WatchViewModel).invoke(this)
        }
    }

    /**
     * The socket path needs both a connection and a joined room.
     */
    fun sendLike(roomUsername: String) {
        if (signaling.isConnected.value && signaling.isJoined.value) {
            signaling.emitSendLike()
            return
        }
        // Without a live socket, guests cannot like; members fall back to the REST endpoint
        if (!tokenStore.isGuestMode()) {
            // Only members get the REST fallback; a guest without a socket sends no like.
            viewModelScope.launch {
                val error = streamRepository.likeRoom(roomUsername).exceptionOrNull()
                if (error != null) {
                    Log.w("WatchViewModel", "Like fallback failed: " + error.message)
                }
            }
        }
    }

    /**
     * Likes one side of a duel; a blank side does nothing.
     */
    fun sendLikeDuell(eigenerRaum: String, seite: String) {
        if (seite.isBlank()) return
        // Liking one's own room uses the normal like path.
        if (seite.trim() == eigenerRaum.trim()) {
            sendLike(eigenerRaum)
            return
        }
        if (signaling.isConnected.value && signaling.isJoined.value) {
            signaling.emitSendLikeDuell(seite.trim())
            return
        }
        if (!tokenStore.isGuestMode()) {
            viewModelScope.launch {
                // The REST fallback likes the side's room, not the viewer's own room.
                val error = streamRepository.likeRoom(seite.trim()).exceptionOrNull()
                if (error != null) {
                    Log.w("WatchViewModel", "Duell-Like fallback failed: " + error.message)
                }
            }
        }
    }

    fun sendPlatformSticker(slug: String, label: String, icon: String, colorHex: String, durationSec: Int) {
        // The effect id is the slug with the prefix "platform_", and seconds become milliseconds,
        // so 5 s is sent as 5000.
        signaling.emitStreamEffect("platform_$slug", label, icon, colorHex, durationSec * 1000, 2, slug)
    }

    /**
     * Sends a heartbeat over the socket when joined; otherwise it falls back to a like for the
     * room.
     */
    fun sendPulse(roomUsername: String) {
        if (signaling.isConnected.value && signaling.isJoined.value) {
            signaling.emitHeartbeat(myUsername)
            return
        }
        sendLike(roomUsername)
    }

    fun startCommunityWatchtimePrompt() {
        // At most one timer runs at a time, and none starts once the prompt has been shown.
        if ((communityWatchtimeJob?.isActive == true) || _hatCommunityPromptGesehen) return
        communityWatchtimeJob = viewModelScope.launch {
            // 3 × 60_000 = 180_000 ms, three minutes of watching.
            delay(3 * 60_000L)
            if (!_hatCommunityPromptGesehen && !_showFollowPrompt.value) {
                triggerFollowCommunityPrompt()
            }
        }
    }

    /**
     * Not optimistic: isFollowing and the set flip only after a successful response, and errors
     * leave both unchanged.
     */
    fun toggleFollow(hostUsername: String) {
        val hostKey = hostUsername.trim()
        if (hostKey.isBlank()) return
        val followKey = normalizeWatchUsername(hostKey)
        viewModelScope.launch {
            try {
                // The direction comes from the host flag, not from the followed set.
                val currentlyFollowing = _isFollowing.value
                val resp = if (currentlyFollowing) api.unfollowUser(hostKey)
                           else api.followUser(hostKey)
                if (resp.isSuccessful) {
                    _isFollowing.value = !currentlyFollowing
                    _followedUsers.value = if (!currentlyFollowing)
                        _followedUsers.value + followKey
                    else
                        _followedUsers.value - followKey
                    // A follow event goes to signaling only when following, never when
                    // unfollowing.
                    if (!currentlyFollowing) {
                        signaling.emitFollowEvent(myUsername, hostKey, hostKey)
                    }
                }
            } catch (e: Exception) { /* Fehler werden ignoriert */ }
        }
    }

    // ── Community Auto-Follow Prompt ────────────────────────────────────────

    fun triggerFollowCommunityPrompt() {
        // Needs a loaded community.
        val community = _streamCommunity.value ?: return
        // Members are skipped, and so are communities with canJoin false; a null canJoin still
        // shows the prompt.
        if (community.isMember == true || community.canJoin == false) return
        // Marked as seen before showing, so the watch-time timer will not show it again.
        _hatCommunityPromptGesehen = true
        _showFollowPrompt.value = true

        // Automatisch nach 8 Sekunden ausblenden
        viewModelScope.launch {
            // The prompt hides itself after 8 seconds.
            delay(8_000)
            _showFollowPrompt.value = false
        }
    }

    // ── Poll ────────────────────────────────────────

    fun votePoll(optionIndex: Int) {
        // The option index goes to signaling unchecked.
        signaling.votePoll(optionIndex)
    }

    // ── Welle machen ────────────────────────────────────────────────────────

    suspend fun welleLaden(hostUsername: String): WelleMachenStart? =
        WelleMachenLader.laden(api, hostUsername)

    /**
     * Forwarded to signaling; the callback receives its answer.
     */
    fun welleTipp(raum: String, antwort: (Any?) -> Unit) =
        signaling.welleTipp(raum, antwort)

}
