/*
 * Holds the state behind a live stream feed screen as private mutable StateFlow and SharedFlow
 * fields, each exposed read-only to the UI. StateFlows carry current values such as rooms, clips,
 * feed items, wallet credits and guest layout. Buffered SharedFlows carry one-off events such as
 * kicks, hearts and waves. On construction, init starts collectors that mirror the live centre's
 * balance and the stored quick-start flag, then triggers the initial loads and background jobs.
 * Incoming chat messages, including those released by the join throttle, pass through one append
 * method that removes duplicates and keeps at most 50.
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
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.StreamRepository
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.HostPauseTracker
import de.quaririx.app.streaming.LaufendesDuett
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.ui.components.herzleiste.HerzEreignis
import de.quaririx.app.ui.components.wellemachen.WelleEreignis
import de.quaririx.app.ui.screens.watch.live.LiveBeitrittsDrossel
import de.quaririx.app.ui.screens.watch.live.LiveModStand
import de.quaririx.app.ui.screens.watch.live.LiveSuperfanEvent
import de.quaririx.app.ui.screens.watch.live.LiveTopGiftersEvent
import de.quaririx.app.ui.screens.watch.live.OrbitLiveZentrale
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class StreamFeedViewModel @Inject constructor(
    private val repository: StreamRepository,
    private val tokenStore: TokenStore,
    private val userPreferences: UserPreferences,
    private val api: StreamApiService,
    private val cacheDataSourceFactory: CacheDataSource.Factory
) : ViewModel() {

    private val feedTonAus = MutableStateFlow(false)

    /** Kick-Ereignisse des Feeds. */
    private val _kicked = MutableSharedFlow<String>(extraBufferCapacity = 4)
    /**
     * With no replay, events emitted while nobody collects are lost; the buffer of 4 only lets
     * emit return without suspending while a collector is slow.
     */
    val kicked: SharedFlow<String> = _kicked.asSharedFlow()

    /** Live Host-Feedfilter + Host-Pause. */
    private val _hostFilter = MutableStateFlow<MediasoupSignaling.HostFilterInfo?>(null)
    val hostPause = HostPauseTracker()
    /**
     * This is the tracker's own paused flow, read once at construction, so observers see the
     * tracker's state directly.
     */
    val hostPaused = hostPause.paused
    val hostFilter = _hostFilter.asStateFlow()

    private val _streams = MutableStateFlow<List<Room>>(emptyList())
    val streams = _streams.asStateFlow()

    private val _clips = MutableStateFlow<List<Clip>>(emptyList())
    val recentClips = _clips.asStateFlow()

    private val _feedItems = MutableStateFlow<List<FeedItem>>(emptyList())
    val feedItems = _feedItems.asStateFlow()

    private val _statusItems = MutableStateFlow<List<FeedStatusItem>>(emptyList())
    val statusItems = _statusItems.asStateFlow()

    /**
     * Enum constants in declaration order, built once and never changed.
     */
    val orbitTabs = OrbitTab.values().toList()

    private val _focusScrollTick = MutableStateFlow(0)
    val focusScrollTick = _focusScrollTick.asStateFlow()

    private val _orbitTab = MutableStateFlow(OrbitTab.Orbit)
    val orbitTab = _orbitTab.asStateFlow()
    private val _orbitUiState = MutableStateFlow(OrbitFeedUiState())
    val orbitUiState = _orbitUiState.asStateFlow()
    private val _orbitItems = MutableStateFlow<List<OrbitFeedItem>>(emptyList())
    val orbitItems = _orbitItems.asStateFlow()
    private var orbitStatusCache: List<FeedStatusItem> = emptyList()
    private var civStatusCache: List<FeedStatusItem> = emptyList()

    /** Social-Updates je Inhalt. */
    private val _contentSocialUpdates = MutableStateFlow<Map<String, ContentSocialUpdate>>(emptyMap())
    val contentSocialUpdates = _contentSocialUpdates.asStateFlow()

    /**
     * Starts true, so loading is reported before the first load has finished.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading = _isLoading.asStateFlow()

    /**
     * Stays true until the preferences flow emits in init, so quick-start counts as already seen
     * during that window.
     */
    private val _quickStartSeen = MutableStateFlow(true)
    val quickStartSeen = _quickStartSeen.asStateFlow()

    private val _quickStartSuppressed = MutableStateFlow(false)
    val quickStartSuppressed = _quickStartSuppressed.asStateFlow()

    /**
     * Collections.synchronizedSet synchronizes single add, contains and remove calls across
     * threads; iterating the set still needs a block synchronized on it.
     */
    private val feedAutoGeoeffnet: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())
    private val feedAutoGesperrt = MutableStateFlow(false)
    val feedMod = LiveModStand()
    /**
     * feedModStatus, feedRollen and feedPin are LiveModStand's own flows, taken once when the
     * ViewModel is built.
     */
    val feedModStatus = feedMod.status
    val feedRollen = feedMod.rollen
    val feedPin = feedMod.pin
    private val feedModGen = AtomicInteger(0)
    private val _modGekickt = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val modGekickt: SharedFlow<String> = _modGekickt.asSharedFlow()

    private val _feedWiederverbunden = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val feedWiederverbunden: SharedFlow<String> = _feedWiederverbunden

    private val chatSocketGeneration = AtomicInteger(0)
    private val chatSocketLock = Any()

    val _chatMessages = MutableStateFlow<List<ChatMessage>>(emptyList())
    val chatMessages = _chatMessages.asStateFlow()

    private val _liveTopGifters = MutableSharedFlow<LiveTopGiftersEvent>(extraBufferCapacity = 8)
    val liveTopGifters: SharedFlow<LiveTopGiftersEvent> = _liveTopGifters.asSharedFlow()

    /**
     * The buffer of 128 lets that many heart events wait for a slow collector before emit
     * suspends.
     */
    private val _herzEreignisse = MutableSharedFlow<HerzEreignis>(extraBufferCapacity = 128)
    val herzEreignisse: SharedFlow<HerzEreignis> = _herzEreignisse.asSharedFlow()

    private val _welleEreignisse = MutableSharedFlow<WelleEreignis>(extraBufferCapacity = 64)
    val welleEreignisse: SharedFlow<WelleEreignis> = _welleEreignisse.asSharedFlow()

    private val _liveSuperfanJoined = MutableSharedFlow<LiveSuperfanEvent>(extraBufferCapacity = 8)
    val liveSuperfanJoined: SharedFlow<LiveSuperfanEvent> = _liveSuperfanJoined.asSharedFlow()

    /**
     * Every chat message the throttle releases goes through appendStreamChatMessage, so it is
     * deduplicated and capped like any other message; the throttle works in viewModelScope, which
     * ends when the ViewModel is cleared.
     */
    val beitrittsDrossel = LiveBeitrittsDrossel(viewModelScope) { nachricht -> appendStreamChatMessage(nachricht) }

    /**
     * Holds -1 until OrbitLiveZentrale.guthaben emits its first value to the collector in init.
     */
    private val _walletCredits = MutableStateFlow(-1L)
    val walletCredits = _walletCredits.asStateFlow()

    private val _giftCatalog = MutableStateFlow<List<GiftEntry>>(emptyList())
    val giftCatalog = _giftCatalog.asStateFlow()

    private val _guestPips = MutableStateFlow<List<GuestPip>>(emptyList())
    val guestPips = _guestPips.asStateFlow()

    private val _guestLayer = MutableStateFlow<String?>(null)
    val guestLayer = _guestLayer.asStateFlow()

    private val _feedAnordnung = MutableStateFlow("")
    val feedAnordnung = _feedAnordnung.asStateFlow()

    private val _feedMaske = MutableStateFlow("")
    val feedMaske = _feedMaske.asStateFlow()

    private val _feedDuett = MutableStateFlow<LaufendesDuett?>(null)
    val feedDuett = _feedDuett.asStateFlow()

    private val _camGranted = MutableStateFlow<GuestCamToken?>(null)
    val camGranted = _camGranted.asStateFlow()

    private val _gaesteErlaubt = MutableStateFlow(true)
    val gaesteErlaubt = _gaesteErlaubt.asStateFlow()

    init {
        // Guthaben-Aenderungen aus der Live-Zentrale in die Wallet-Anzeige uebernehmen.
        viewModelScope.launch {
            // The collector runs in viewModelScope and is cancelled when the ViewModel is cleared;
            // each emission overwrites the current credits.
            OrbitLiveZentrale.guthaben.collect { guthaben -> _walletCredits.value = guthaben }
        }
        viewModelScope.launch {
            userPreferences.quickStartSeen.collect { seen -> _quickStartSeen.value = seen }
        }
        // These loaders are called after both collectors have been launched, in the order written.
        loadSelfStatusProfile()
        loadStreams()
        loadClips()
        loadStatusRail()
        startContentSocialSocket()
        startAutoRefresh()
        observeFeedFocus()
    }

    private fun appendStreamChatMessage(msg: ChatMessage) {
        // Doppelte Nachrichten (gleicher Nutzer, Text und Sekunde) verwerfen, nur die letzten 50 behalten.
        fun chatKey(m: ChatMessage): String =
            "${m.username.lowercase()}|${m.message}|${m.timestamp / 1000}"
        // distinctBy keeps the first element for each key, so a new message whose key matches an
        // existing one is dropped and the older copy stays. Example: a stored message from "Anna"
        // saying "hi" at 12,100 ms and an incoming one from "anna" saying "hi" at 12,900 ms both
        // give the key anna|hi|12, so the incoming one is discarded.
        val combined = (_chatMessages.value + msg)
            .distinctBy(::chatKey)
        val incomingKey = chatKey(msg)
        // The last element has the incoming key when msg was kept, or when the previous last
        // message already had that key; either way the list is written back trimmed.
        if (combined.lastOrNull()?.let(::chatKey) == incomingKey) {
            _chatMessages.value = combined.takeLast(50)
            return
        }
        // takeLast(50) drops the oldest entries: 50 stored messages plus one new distinct message
        // make 51, so the first one is removed.
        _chatMessages.value = combined.takeLast(50)
    }
}
