/*
 * A Hilt view model that holds the watch feed's screen state. It keeps each piece of state in a
 * private mutable flow and exposes it as a read-only StateFlow or SharedFlow: streams, clips,
 * orbit tabs, chat, gifts, duel score, guest pips, follow states and player-config caches. The
 * logic shown covers two things. It tracks which feed room is on screen through feedSichtbarRaum,
 * which the public feedSichtbar writes and the private overload reads. It also handles orbit tab
 * selection, which resets paging fields in orbitUiState before it calls loadStreams.
 */
package de.quaririx.app.ui.screens.watch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.datasource.cache.CacheDataSource
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.local.UserPreferences
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.FeedItem
import de.quaririx.app.data.model.GiftEntry
import de.quaririx.app.data.model.OrbitFeedItem
import de.quaririx.app.data.model.Room
import de.quaririx.app.data.model.UserShopItem
import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.StreamRepository
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.HostPauseTracker
import de.quaririx.app.streaming.LaufendesDuett
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.ui.components.herzleiste.HerzEreignis
import de.quaririx.app.ui.components.wellemachen.WelleEreignis
import de.quaririx.app.ui.screens.host.DuellRundenWaechter
import de.quaririx.app.ui.screens.watch.live.LiveBeitrittsDrossel
import de.quaririx.app.ui.screens.watch.live.LiveModStand
import de.quaririx.app.ui.screens.watch.live.LiveModStatus
import de.quaririx.app.ui.screens.watch.live.LivePin
import de.quaririx.app.ui.screens.watch.live.LiveSuperfanEvent
import de.quaririx.app.ui.screens.watch.live.LiveTopGiftersEvent
import io.socket.client.Socket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Hilt builds this view model through the injected constructor, so the five dependencies arrive
 * already constructed and the class never creates them itself.
 */
@HiltViewModel
class StreamFeedViewModel @Inject constructor(
    private val repository: StreamRepository,
    private val tokenStore: TokenStore,
    private val userPreferences: UserPreferences,
    private val api: StreamApiService,
    private val cacheDataSourceFactory: CacheDataSource.Factory,
) : ViewModel() {

    private var appliedFocusSeq = 0L

    @Volatile private var chatSocket: Socket? = null

    private var civStatusLoadInFlight = false

    private var contentSocialSocket: Socket? = null

    @Volatile private var currentChatRoomId: String? = null

    @Volatile private var feedAufdeckenFuer: String? = null

    @Volatile private var feedBeigetreten: String? = null

    private var feedDuellEndeJob: Job? = null

    /**
     * The single remembered visible room. Only the two-argument feedSichtbar writes it, and the
     * one-argument overload compares against it.
     */
    @Volatile private var feedSichtbarRaum: String? = null

    @Volatile private var feedStartTeams: Pair<String, String>? = null

    /**
     * These two fields are paired: a key and a counter held next to each other.
     */
    private var gezeigtFehltSchluessel: String? = null
    private var gezeigtFehltZaehler = 0

    private var handRaisedAt = 0L

    private var lastDiscoveryRefreshAt = 0L

    private var nextPageInFlight = false

    private var orbitFocus: String? = null

    private var orbitResetGeneration = 0

    private var selfStatusLoadInFlight = false

    private var selfStatusProfile: SelfStatusProfile? = null

    @Volatile private var sichtbarerSchluessel: String? = null

    /**
     * Starts as true, so feed audio begins in the muted state until something sets it to false.
     */
    private val feedTonAus = MutableStateFlow(true)

    /**
     * A MutableSharedFlow with no replay and no buffer. emit suspends until every current
     * subscriber takes the value, and a value emitted while nobody collects is lost.
     */
    private val _kicked = MutableSharedFlow<String>()

    val kicked: SharedFlow<String> = _kicked.asSharedFlow()

    private val _hostFilter = MutableStateFlow(MediasoupSignaling.HostFilterInfo("none", 0))

    private val hostPause = HostPauseTracker()

    /**
     * WhileSubscribed(5_000) keeps collecting from the tracker for five seconds after the last
     * subscriber leaves, so a short UI re-subscription does not restart it. Subscribers see false
     * until the tracker emits.
     */
    val hostPaused: StateFlow<Boolean> =
        hostPause
            .paused
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * Wraps a MutableStateFlow in stateIn with the same HostFilterInfo("none", 0) default, so
     * subscribers see that value before anything is published.
     */
    val hostFilter: StateFlow<MediasoupSignaling.HostFilterInfo> =
        _hostFilter.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), MediasoupSignaling.HostFilterInfo("none", 0))

    private val _streams = MutableStateFlow<List<Room>>(emptyList())

    val streams: StateFlow<List<Room>> = _streams.asStateFlow()

    private val _clips = MutableStateFlow<List<Clip>>(emptyList())

    val recentClips: StateFlow<List<Clip>> = _clips.asStateFlow()

    private val _feedItems = MutableStateFlow<List<FeedItem>>(emptyList())

    val feedItems: StateFlow<List<FeedItem>> = _feedItems.asStateFlow()

    private val _statusItems = MutableStateFlow<List<FeedStatusItem>>(emptyList())

    val statusItems: StateFlow<List<FeedStatusItem>> = _statusItems.asStateFlow()

    /**
     * A fixed list whose order is the order the tabs are offered in, starting with ALLE to match
     * the initial value of _orbitTab.
     */
    val orbitTabs = listOf(OrbitTab.ALLE, OrbitTab.COMIC, OrbitTab.UNIVERSEN)

    private val _focusScrollTick = MutableStateFlow(0)

    val focusScrollTick: StateFlow<Int> = _focusScrollTick.asStateFlow()

    private val _orbitTab = MutableStateFlow(OrbitTab.ALLE)

    val orbitTab: StateFlow<OrbitTab> = _orbitTab.asStateFlow()

    /**
     * Starts with tab = ALLE so it agrees with _orbitTab. selectOrbitTab keeps the two in step by
     * writing both.
     */
    private val _orbitUiState = MutableStateFlow(OrbitFeedUiState(tab = OrbitTab.ALLE))

    val orbitUiState: StateFlow<OrbitFeedUiState> = _orbitUiState.asStateFlow()

    private val _orbitItems = MutableStateFlow<List<OrbitFeedItem>>(emptyList())

    val orbitItems: StateFlow<List<OrbitFeedItem>> = _orbitItems.asStateFlow()

    private var orbitStatusCache: List<FeedStatusItem> = emptyList()

    private var civStatusCache: List<FeedStatusItem> = emptyList()

    private val _contentSocialUpdates = MutableStateFlow<Map<String, ContentSocialUpdate>>(emptyMap())

    val contentSocialUpdates: StateFlow<Map<String, ContentSocialUpdate>> = _contentSocialUpdates.asStateFlow()

    private val _isLoading = MutableStateFlow(false)

    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _quickStartSeen = MutableStateFlow(false)

    val quickStartSeen: StateFlow<Boolean> = _quickStartSeen.asStateFlow()

    private val _quickStartSuppressed = MutableStateFlow(false)

    val quickStartSuppressed: StateFlow<Boolean> = _quickStartSuppressed.asStateFlow()

    private val feedAutoGeoeffnet = mutableSetOf<String>()

    private val feedAutoGesperrt = MutableStateFlow(false)

    private val feedMod = LiveModStand()

    val feedModStatus: StateFlow<LiveModStatus> = feedMod.status
    val feedRollen: StateFlow<Map<String, String>> = feedMod.rollen

    val feedPin: StateFlow<LivePin> = feedMod.pin

    /**
     * An atomic counter, so increments and reads from different threads do not lose updates.
     */
    private val feedModGen = AtomicInteger(0)

    private val _modGekickt = MutableSharedFlow<String>()

    val modGekickt: SharedFlow<String> = _modGekickt.asSharedFlow()

    /**
     * extraBufferCapacity = 4 lets up to four values queue for slow collectors before emit
     * suspends or tryEmit fails. With no subscribers, values are still dropped.
     */
    private val _feedWiederverbunden = MutableSharedFlow<String>(extraBufferCapacity = 4)

    val feedWiederverbunden: SharedFlow<String> = _feedWiederverbunden.asSharedFlow()

    /**
     * An atomic counter kept next to chatSocketLock, which is a plain Object meant for
     * synchronized blocks.
     */
    private val chatSocketGeneration = AtomicInteger(0)

    private val chatSocketLock = Object()

    private val _chatMessages = MutableStateFlow<List<ChatMessage>>(emptyList())

    val chatMessages: StateFlow<List<ChatMessage>> = _chatMessages.asStateFlow()

    private val _liveTopGifters = MutableSharedFlow<LiveTopGiftersEvent>()

    val liveTopGifters: SharedFlow<LiveTopGiftersEvent> = _liveTopGifters.asSharedFlow()

    private val _herzEreignisse = MutableSharedFlow<HerzEreignis>()

    val herzEreignisse: SharedFlow<HerzEreignis> = _herzEreignisse.asSharedFlow()

    private val _welleEreignisse = MutableSharedFlow<WelleEreignis>()

    val welleEreignisse: SharedFlow<WelleEreignis> = _welleEreignisse.asSharedFlow()

    private val _liveSuperfanJoined = MutableSharedFlow<LiveSuperfanEvent>()

    val liveSuperfanJoined: SharedFlow<LiveSuperfanEvent> = _liveSuperfanJoined.asSharedFlow()

    // Gedrosselte Beitrittszeilen landen im Chat.
    private val beitrittsDrossel =
        LiveBeitrittsDrossel(viewModelScope) { zeile ->
            _chatMessages.update { it + zeile }
        }

    private val _walletCredits = MutableStateFlow<Long>(0L)

    val walletCredits: StateFlow<Long> = _walletCredits.asStateFlow()

    private val _giftCatalog = MutableStateFlow<List<GiftEntry>>(emptyList())

    val giftCatalog: StateFlow<List<GiftEntry>> = _giftCatalog.asStateFlow()

    private val _guestPips = MutableStateFlow<List<GuestPip>>(emptyList())

    val guestPips: StateFlow<List<GuestPip>> = _guestPips.asStateFlow()

    private val _guestLayer = MutableStateFlow<String?>(null)

    val guestLayer: StateFlow<String?> = _guestLayer.asStateFlow()

    private val _feedAnordnung = MutableStateFlow<String?>(null)

    val feedAnordnung: StateFlow<String?> = _feedAnordnung.asStateFlow()

    private val _feedMaske = MutableStateFlow<String?>(null)

    val feedMaske: StateFlow<String?> = _feedMaske.asStateFlow()

    private val _feedDuett = MutableStateFlow<LaufendesDuett?>(null)

    val feedDuett: StateFlow<LaufendesDuett?> = _feedDuett.asStateFlow()

    private val _camGranted = MutableStateFlow<GuestCamToken?>(null)

    val camGranted: StateFlow<GuestCamToken?> = _camGranted.asStateFlow()

    private val _gaesteErlaubt = MutableStateFlow(true)

    val gaesteErlaubt: StateFlow<Boolean> = _gaesteErlaubt.asStateFlow()

    private val _battleCivilizationState = MutableStateFlow<BattleCivilizationState?>(null)

    val battleCivilizationState: StateFlow<BattleCivilizationState?> = _battleCivilizationState.asStateFlow()

    private val _battleCivilizationResult = MutableStateFlow<BattleCivilizationResult?>(null)

    val battleCivilizationResult: StateFlow<BattleCivilizationResult?> = _battleCivilizationResult.asStateFlow()

    private val _feedDuell = MutableStateFlow<FeedDuellStand?>(null)

    val feedDuell: StateFlow<FeedDuellStand?> = _feedDuell.asStateFlow()

    private val _feedDuellHinweis = MutableStateFlow<String?>(null)

    val feedDuellHinweis: StateFlow<String?> = _feedDuellHinweis.asStateFlow()

    /** Letzter Duell-Stand je Raum. */
    private val feedLetzteStaende = mutableMapOf<String, FeedDuellStand>()

    /**
     * A single DuellRundenWaechter instance that belongs to this view model, so it lives as long
     * as the view model does.
     */
    private val feedUhrRunden = DuellRundenWaechter()

    private val _followStates = MutableStateFlow<Map<String, Boolean>>(emptyMap())

    val followStates: StateFlow<Map<String, Boolean>> = _followStates.asStateFlow()

    private val _isFollowing = MutableStateFlow(false)

    val isFollowing: StateFlow<Boolean> = _isFollowing.asStateFlow()

    private val _feedGeschenkSummen = MutableStateFlow<Map<String, Long>>(emptyMap())

    val feedGeschenkSummen: StateFlow<Map<String, Long>> = _feedGeschenkSummen.asStateFlow()

    private val _shopItems = MutableStateFlow<List<UserShopItem>>(emptyList())

    val shopItems: StateFlow<List<UserShopItem>> = _shopItems.asStateFlow()

    /**
     * A plain mutableMapOf, which is not thread-safe. Unlike fsk18Antwort, it relies on the
     * callers' threading.
     */
    private val configCache = mutableMapOf<String, VideoPlayerConfig>()

    /**
     * Holds Deferred values per string key, so a key can map to work that has not yet produced its
     * VideoPlayerConfig.
     */
    private val configLaeuft = mutableMapOf<String, Deferred<VideoPlayerConfig>>()

    private val prefetchLaeuft = mutableSetOf<String>()

    /**
     * A ConcurrentHashMap, so reads and writes from different threads need no external lock.
     */
    private val fsk18Antwort = ConcurrentHashMap<String, String>()

    private val _lkTokenCache = MutableStateFlow<Map<String, Pair<String, String>>>(emptyMap())

    val lkTokenCache: StateFlow<Map<String, Pair<String, String>>> = _lkTokenCache.asStateFlow()

    /**
     * A nullable Boolean: null means no value has been set yet, which callers must treat as
     * different from false.
     */
    private val _isPremium = MutableStateFlow<Boolean?>(null)

    val isPremium: StateFlow<Boolean?> = _isPremium.asStateFlow()

    /**
     * 30_000 ms is 30 seconds. It sits next to handRaisedAt, which holds a millisecond timestamp
     * starting at 0.
     */
    private val HAND_COOLDOWN_MS = 30_000L

    /**
     * Merkt den sichtbaren Feed-Raum. Beim Unsichtbarwerden wird nur gelöscht,
     * wenn noch genau dieser Raum gemerkt ist.
     */
    fun feedSichtbar(raum: String, sichtbar: Boolean) {
        // Showing a room always overwrites the remembered room, even if another room is still
        // stored.
        if (sichtbar) {
            feedSichtbarRaum = raum
            return
        }
        // Hiding only clears the field when the hidden room is the one stored. Example: A becomes
        // visible, then B, then A reports hidden; the stored room stays B, because A no longer
        // matches. If nothing is stored, equals on the null receiver returns false and nothing
        // changes.
        if (feedSichtbarRaum.equals(raum)) {
            feedSichtbarRaum = null
        }
    }

    fun selectOrbitTab(tab: OrbitTab) {
        // Gleicher Tab mit vorhandenen Inhalten: nichts neu laden.
        if (_orbitTab.value == tab && _feedItems.value.isNotEmpty()) {
            return
        }
        // The focus is cleared before the tab changes, so no focus from the previous tab carries
        // over.
        orbitFocus = null
        _orbitTab.value = tab
        // Resets error, endReached and nextCursor together with the tab. This lets paging for the
        // new tab start from no cursor instead of continuing the old tab's position.
        _orbitUiState.value = _orbitUiState.value.copy(tab = tab, error = null, endReached = false, nextCursor = null)
        // Called last, so when loadStreams runs, _orbitTab and _orbitUiState already hold the new
        // tab.
        loadStreams()
    }

    private fun feedSichtbar(raum: String?): Boolean {
        // Returns true only for a non-null room equal to the stored one. A null room, or nothing
        // stored, gives false.
        return raum != null && feedSichtbarRaum.equals(raum)
    }

    fun selectOrbitTab(apiValue: String) {
        // Converts the server's string through OrbitTab.fromApiValue and then follows the same
        // rules as the enum overload, including the early return.
        selectOrbitTab(OrbitTab.fromApiValue(apiValue))
    }
}
