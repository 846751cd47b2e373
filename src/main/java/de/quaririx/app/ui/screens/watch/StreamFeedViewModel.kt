/*
 * A Hilt view model that holds the watch feed's screen state. It keeps each piece of state in a
 * private mutable flow and exposes it as a read-only StateFlow or SharedFlow: streams, clips,
 * orbit tabs, chat, gifts, duel score, guest pips, follow states and player-config caches. The
 * logic shown covers two things. It tracks which feed room is on screen through feedSichtbarRaum,
 * which the public feedSichtbar writes and the private overload reads. It also handles orbit tab
 * selection, which resets paging fields in orbitUiState before it calls loadStreams.
 */
/*
 * Holds the watch feed's state for the UI: rooms, clips, feed items, chat, follow states, wallet
 * credits and guest pictures. Each is kept in a private mutable flow and exposed read-only.
 * One-off events such as kicks, hearts, waves, superfan joins and top-gifter updates go through
 * shared flows with spare buffer slots. Actions share a pattern: folgeGast changes the follow map
 * at once and reverts it on failure, getVideoConfig picks a player configuration with a WebView
 * fallback, and joinBattleSide sends an event over the chat socket. Credentials are read from the
 * token store through jwt on every access.
 */


/*
 * Keeps the stream feed's follow states, clip list and chat-room connection in one view model,
 * loading data through the API service inside viewModelScope. Follow lookups and clip loads write
 * their results into MutableStateFlows, while likes report back through callbacks passed in by the
 * caller. Network failures are swallowed or only logged, so the flows simply keep their previous
 * values. The chat socket, room id and join marker are volatile fields, and leaveChatRoom clears
 * them, with the socket teardown done under chatSocketLock.
 */


/*
 * Holds the watch feed's state in MutableStateFlows and fetches data through StreamApiService on
 * viewModelScope. Most calls swallow failures, so the screen keeps its previous values. The gift
 * catalog and premium status are fetched once and then cached: a later call returns early once a
 * value exists. Comment and clip loading are suspend functions that return their results directly
 * instead of publishing them to state.
 */


/*
 * Builds a short status rail for the watch feed from the backend's civilizations, putting the
 * user's selected civilization first. loadStatusRail runs only one background load at a time,
 * guarded by an in-flight flag. For each of up to six civilizations it takes the first named event
 * or, failing that, the first non-empty announcement. Results go into civStatusCache, and
 * rebuildStatusRail is called after every attempt, whether the load succeeded, found nothing or
 * failed.
 */


/*
 * Backs a stream feed screen with a ViewModel. It loads streams with a fallback path and raises a
 * loading flag meanwhile, reads the wallet balance, and posts clip and post comments that report
 * their results through callbacks. It also prefetches room configs with retries and releases its
 * sockets when cleared. Shared state is the two sockets, a generation counter guarded by a lock, a
 * config cache and a set of usernames whose prefetch is still running.
 */


/*
 * Holds the room list and feed for the watch screen and sends user actions to the backend.
 * Moderation reports, clip saves, reposts, shop purchases and playback metrics go through
 * StreamApiService inside viewModelScope. Hand raises and camera or voice requests are emitted on
 * the chat socket for the current room. Methods with a callback reject blank or non-positive ids
 * before any coroutine starts, and otherwise call back once with the outcome.
 * purgeRecentlyEndedStreams keeps _streams, _feedItems and the repository's live feed in step.
 */


/*
 * Drives a live-stream feed screen over one chat socket per selected room, sending chat messages,
 * likes, battle actions and support pulses through it. Likes fall back to REST calls on the API
 * service when the socket is missing, disconnected or on another room. switchChatRoom is the entry
 * point: it clears every per-room flow, tears down the old socket under a lock, bumps a generation
 * counter and connects anew on the IO dispatcher. Guest mode blocks chat and REST likes. The
 * selbstcheck methods report whether the socket sits on a room and whether its join was
 * acknowledged.
 */


/*
 * Backs the stream feed screen. It flips follow state optimistically and rolls it back when the
 * API call fails. It toggles reposts and reports the result through a callback. It sends battle
 * votes and wave tips over chatSocket. The socket methods do nothing useful until chatSocket is
 * set, and welleTipp also needs currentChatRoomId to match the requested room.
 */


/*
 * Holds the state behind a live stream feed screen as private mutable StateFlow and SharedFlow
 * fields, each exposed read-only to the UI. StateFlows carry current values such as rooms, clips,
 * feed items, wallet credits and guest layout. Buffered SharedFlows carry one-off events such as
 * kicks, hearts and waves. On construction, init starts collectors that mirror the live centre's
 * balance and the stored quick-start flag, then triggers the initial loads and background jobs.
 * Incoming chat messages, including those released by the join throttle, pass through one append
 * method that removes duplicates and keeps at most 50.
 */


/*
 * Holds the state behind the stream feed: clips with their social counters, chat lines, live
 * moderation data and the duel shown for the connected live room. Socket acks and events feed the
 * methods here, and each checks that its room and socket are still the current `currentChatRoomId`
 * and `chatSocket` before it writes a StateFlow, so replies for a room already left are dropped.
 * Duel replies build a `FeedDuellStand` and may hand the duel to `OrbitDuellZentrale`. Ending a
 * duel first marks it inactive, then clears it after a delay and files it in `feedLetzteStaende`.
 */


/*
 * A Hilt view model that holds the state of the live-stream feed in MutableStateFlows: the live
 * rooms, the duel shown in the feed and the gift totals per room. Orbit-duel snapshots in the
 * "ehrenrunde" phase arrive either directly or as the reply to a socket ack request. They are
 * checked against currentChatRoomId and whether the feed is visible, then written to _feedDuell
 * and OrbitDuellZentrale before follow-up coroutines start. Room configs are fetched once per
 * username: concurrent callers share one lazy Deferred, and the result is cached while it stays
 * fresh. Feed loading tries the social rooms first and falls back to the legacy room list.
 */


/*
 * Holds the watch feed state in flows and fills it from a paged orbit feed endpoint. loadOrbit
 * reads the active tab and cursor, marks the state as loading, fetches one page, and drops the
 * answer if a newer reset or a cursor change has overtaken it. It then maps the items into live
 * streams, clips, creator posts and promos. On a reset it also merges live fallback rooms and
 * tracks whether the visible live entry keeps missing from a complete live list. The results go to
 * streams, clips, feed items and the status rail, and the UI state gets the next cursor and end
 * flag.
 */


/*
 * Builds parts of the watch feed's state. It merges the public and social live-room lists into a
 * fallback set and collapses a status-rail group into a single entry. It maps free-text report
 * reasons and guest-layer values to fixed keys, and reads battle results from JSON that may use
 * camelCase or snake_case keys. Feed-focus events can switch the active orbit tab to Live, then
 * reset paging and reload the feed from page one. Self-status loading runs on the IO dispatcher
 * behind an in-flight flag.
 */


/*
 * Holds the watch feed's state in MutableStateFlows and turns raw JSON into typed models.
 * rebuildFeed merges the stream and clip lists into one alternating feed list. Chat messages,
 * social-count updates and battle-civilization payloads are read with tolerant parsers that accept
 * camelCase and snake_case variants of each key. raumZustandLeeren resets every per-room flow
 * together, along with the join throttle, the mod store and the pause tracker, so all room-bound
 * state returns to its starting values in one call.
 */


/*
 * Holds the watch screen's feed state as StateFlows: live rooms, clips, feed items, the status
 * rail and stream chat messages. A refresh runs refreshSilent, which tries the orbit load first
 * and falls back to legacy streams. refreshMitLadeanzeige wraps that refresh with a loading flag,
 * and a 30-second loop inside viewModelScope repeats it without one. setStreams filters rooms
 * before they reach both _streams and the repository. rebuildStatusRail then combines the own
 * profile, rooms, clips and the two status caches into one grouped rail.
 */


/*
 * Backs the watch feed: it ranks status items for the status rail, turns loosely keyed battle JSON
 * into battle models and sends chat-socket actions for the current room. Per-room player configs
 * sit in a concurrent cache, and updateTokenCache turns that cache into a map from room to LiveKit
 * token and URL, so every change to the cache must be followed by that call. The chat socket and
 * current room are volatile fields that each method reads once into locals before emitting.
 * Generation counters are captured at send time so later handlers can tell whether the socket or
 * room changed in between.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.datasource.cache.CacheDataSource
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.local.UserPreferences
import de.quaririx.app.data.model.BattleTeam
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.ClipSocialActionResponse
import de.quaririx.app.data.model.ClipCreateRequest
import de.quaririx.app.data.model.FeedItem
import de.quaririx.app.data.model.GiftEntry
import de.quaririx.app.data.model.GiftSendRequest
import de.quaririx.app.data.model.OrbitFeedItem
import de.quaririx.app.data.model.OrbitSurfaceStatus
import de.quaririx.app.data.model.OrbitSurfaceStatusType
import de.quaririx.app.data.model.RepostTarget
import de.quaririx.app.data.model.Room
import de.quaririx.app.data.model.UserShopItem
import de.quaririx.app.data.model.VideoEngine
import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.data.model.VideoSessionMetric
import de.quaririx.app.data.model.postIdFromFeedId
import de.quaririx.app.data.model.publicFeedClips
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.data.remote.toggleRepost
import de.quaririx.app.data.tiefraum.KosmetikSpeicher
import de.quaririx.app.domain.repository.StreamRepository
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.HostPauseTracker
import de.quaririx.app.streaming.LaufendesDuett
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.streaming.RecentlyEndedStreams
import de.quaririx.app.streaming.duellTeamsAus
import de.quaririx.app.streaming.geschenkSummenVereinen
import de.quaririx.app.streaming.parseGeschenkSummen
import de.quaririx.app.ui.components.herzleiste.HerzEreignis
import de.quaririx.app.ui.components.premiumTierOf
import de.quaririx.app.ui.components.herzleiste.HerzleisteLader
import de.quaririx.app.ui.components.herzleiste.HerzleisteStart
import de.quaririx.app.ui.components.premiumTierOf
import de.quaririx.app.ui.components.wellemachen.WelleEreignis
import de.quaririx.app.ui.components.wellemachen.WelleMachenLader
import de.quaririx.app.ui.components.wellemachen.WelleMachenParser
import de.quaririx.app.ui.components.wellemachen.WelleMachenStart
import de.quaririx.app.ui.components.wellemachen.WelleTippAntwort
import de.quaririx.app.ui.screens.ageverification.AusweisBus
import de.quaririx.app.ui.screens.eintritt.eintrittShowAbgleichen
import de.quaririx.app.ui.screens.host.DuellCoHostEinladung
import de.quaririx.app.ui.screens.host.DuellRundenWaechter
import de.quaririx.app.ui.screens.host.DuellUhr
import de.quaririx.app.ui.screens.host.DuellZentrale
import de.quaririx.app.ui.screens.host.OrbitDuellLogik
import de.quaririx.app.ui.screens.host.OrbitDuellZentrale
import de.quaririx.app.ui.screens.watch.live.LiveBeitrittsDrossel
import de.quaririx.app.ui.screens.watch.live.LiveModParser
import de.quaririx.app.ui.screens.watch.live.LiveModStand
import de.quaririx.app.ui.screens.watch.live.LiveModStatus
import de.quaririx.app.ui.screens.watch.live.LivePin
import de.quaririx.app.ui.screens.watch.live.LiveSuperfanEvent
import de.quaririx.app.ui.screens.watch.live.LiveTopGiftersEvent
import de.quaririx.app.ui.screens.watch.live.OrbitLiveZentrale
import de.quaririx.app.ui.share.FeedFocus
import io.socket.client.Ack
import io.socket.client.Socket
import java.time.Instant
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Hilt builds this view model through the injected constructor, so the five dependencies arrive
 * already constructed and the class never creates them itself.
 */
@HiltViewModel
class StreamFeedViewModel @Inject constructor(
    private val repository: StreamRepository,
    private val tokenStore: TokenStore,
    private val userPreferences: UserPreferences,
    internal val api: StreamApiService,
    /**
     * Resolved once, when the view model is built, so every reader of this property gets the same
     * factory instance.
     */
    val cacheDataSourceFactory: CacheDataSource.Factory,
) : ViewModel() {

    internal var appliedFocusSeq = 0L

    @Volatile internal var chatSocket: Socket? = null

    private var civStatusLoadInFlight = false

    internal var contentSocialSocket: Socket? = null

    @Volatile internal var currentChatRoomId: String? = null

    @Volatile private var feedAufdeckenFuer: String? = null

    @Volatile internal var feedBeigetreten: String? = null

    private var feedDuellEndeJob: Job? = null

    /**
     * The single remembered visible room. Only the two-argument feedSichtbar writes it, and the
     * one-argument overload compares against it.
     */
    @Volatile private var feedSichtbarRaum: String? = null


    /**
     * These two fields are paired: a key and a counter held next to each other.
     */
    private var gezeigtFehltSchluessel: String? = null
    /**
     * Only reset loads change this count; any reset where the visible entry is not missing sets it
     * back to 0.
     */
    private var gezeigtFehltZaehler: Int = 0
    /** Zeitpunkt des letzten Hand-Raise (für den Cooldown). */
    private var handRaisedAt: Long = 0L
    internal var lastDiscoveryRefreshAt = 0L

    /**
     * Set before the coroutine starts and cleared in finally, so a failed or cancelled page load
     * still allows the next attempt.
     */
    private var nextPageInFlight: Boolean = false

    internal var orbitFocus: String? = null

    /** Schlüssel des Eintrags, den der Nutzer gerade sieht. */
    @Volatile private var sichtbarerSchluessel: String? = null
    /** Zählt Neuladungen, damit veraltete Antworten verworfen werden. */
    private var orbitResetGeneration = 0
    private var selfStatusLoadInFlight = false

    /**
     * While null, the self entry falls back to token store usernames and the default colour.
     */
    private var selfStatusProfile: SelfStatusProfile? = null

    /**
     * Starts as true, so feed audio begins in the muted state until something sets it to false.
     */
    internal val feedTonAus = MutableStateFlow(true)

    /**
     * With a buffer of one, a single kick reason can wait for a slow collector without the emitter
     * suspending; replay is zero, so a value emitted while nobody collects is not kept for later
     * collectors.
     */
    internal val _kicked = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val kicked: SharedFlow<String> = _kicked.asSharedFlow()

    /** Live Host-Feedfilter + Host-Pause. */
    internal val _hostFilter = MutableStateFlow<MediasoupSignaling.HostFilterInfo?>(null)
    val hostPause = HostPauseTracker()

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
    val hostFilter: StateFlow<MediasoupSignaling.HostFilterInfo?> =
        _hostFilter.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), MediasoupSignaling.HostFilterInfo("none"))

    internal val _streams = MutableStateFlow<List<Room>>(emptyList())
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
    val orbitTabs = listOf(OrbitTab.Orbit, OrbitTab.Following, OrbitTab.Games, OrbitTab.Universe, OrbitTab.Live)

    internal val _focusScrollTick = MutableStateFlow(0)

    val focusScrollTick: StateFlow<Int> = _focusScrollTick.asStateFlow()

    internal val _orbitTab = MutableStateFlow(OrbitTab.Orbit)

    val orbitTab: StateFlow<OrbitTab> = _orbitTab.asStateFlow()

    /**
     * Starts with tab = ALLE so it agrees with _orbitTab. selectOrbitTab keeps the two in step by
     * writing both.
     */
    private val _orbitUiState = MutableStateFlow(OrbitFeedUiState(selectedTab = OrbitTab.Orbit))

    val orbitUiState: StateFlow<OrbitFeedUiState> = _orbitUiState.asStateFlow()

    private val _orbitItems = MutableStateFlow<List<OrbitFeedItem>>(emptyList())

    val orbitItems: StateFlow<List<OrbitFeedItem>> = _orbitItems.asStateFlow()

    /** Zuletzt gemeldete Duell-Teams samt battleId. */
    @Volatile private var feedStartTeams: Pair<String, Map<String, BattleTeam>>? = null
    /**
     * Cleared at the start of loadLegacyStreams.
     */
    private var orbitStatusCache: List<FeedStatusItem> = emptyList()

    /**
     * Stays null until a load reaches the end with at least one usable civilization; an empty or
     * failed load leaves the previous value untouched.
     */
    private var civStatusCache: List<FeedStatusItem>? = null
    /** Jüngste Social-Updates pro Inhalt. */
    private val _contentSocialUpdates = MutableStateFlow<Map<String, de.quaririx.app.ui.screens.watch.ContentSocialUpdate>>(emptyMap())

    val contentSocialUpdates: StateFlow<Map<String, ContentSocialUpdate>> = _contentSocialUpdates.asStateFlow()

    /**
     * Starts true, so loading is reported before the first load has finished.
     */
    internal val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Stays true until the preferences flow emits in init, so quick-start counts as already seen
     * during that window.
     */
    internal val _quickStartSeen = MutableStateFlow(true)
    val quickStartSeen: StateFlow<Boolean> = _quickStartSeen.asStateFlow()

    internal val _quickStartSuppressed = MutableStateFlow(false)

    val quickStartSuppressed: StateFlow<Boolean> = _quickStartSuppressed.asStateFlow()

    /**
     * Collections.synchronizedSet synchronizes single add, contains and remove calls across
     * threads; iterating the set still needs a block synchronized on it.
     */
    internal val feedAutoGeoeffnet: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())
    private val feedAutoGesperrt = MutableStateFlow(false)

    internal val feedMod = LiveModStand()

    /**
     * feedModStatus, feedRollen and feedPin are LiveModStand's own flows, taken once when the
     * ViewModel is built.
     */
    val feedModStatus = feedMod.status
    val feedRollen: StateFlow<Map<String, String>> = feedMod.rollen

    val feedPin: StateFlow<LivePin?> = feedMod.pin

    /**
     * An atomic counter, so increments and reads from different threads do not lose updates.
     */
    internal val feedModGen = AtomicInteger(0)

    /** Feed: Ich wurde aus diesem Live-Raum gekickt (gemeldet nach leaveChatRoom). */
    private val _modGekickt = MutableSharedFlow<String>(extraBufferCapacity = 8)

    val modGekickt: SharedFlow<String> = _modGekickt.asSharedFlow()

    /**
     * extraBufferCapacity = 4 lets up to four values queue for slow collectors before emit
     * suspends or tryEmit fails. With no subscribers, values are still dropped.
     */
    internal val _feedWiederverbunden = MutableSharedFlow<String>(extraBufferCapacity = 4)

    val feedWiederverbunden: SharedFlow<String> = _feedWiederverbunden.asSharedFlow()

    /**
     * Incremented under chatSocketLock on each switch; the new value is handed to
     * connectChatSocket for that attempt.
     */
    private val chatSocketGeneration = AtomicInteger(0)

    /** Whether [generation] is still the newest socket switch and [roomId] still the chat room. */
    internal fun switchChatRoomAktuell(generation: Int, roomId: String): Boolean =
        chatSocketGeneration.get() == generation && currentChatRoomId == roomId
    internal val chatSocketLock = Object()

    val _chatMessages = MutableStateFlow<List<ChatMessage>>(emptyList())

    val chatMessages: StateFlow<List<ChatMessage>> = _chatMessages.asStateFlow()

    /**
     * Gifter and superfan events get 8 buffer slots while hearts and waves get 64, so a burst of
     * hearts or waves can queue before emitters suspend or tryEmit fails.
     */
    internal val _liveTopGifters = MutableSharedFlow<LiveTopGiftersEvent>(extraBufferCapacity = 8)
    val liveTopGifters: SharedFlow<LiveTopGiftersEvent> = _liveTopGifters.asSharedFlow()

    /**
     * The buffer of 128 lets that many heart events wait for a slow collector before emit
     * suspends.
     */
    internal val _herzEreignisse = MutableSharedFlow<HerzEreignis>(extraBufferCapacity = 128)
    val herzEreignisse: SharedFlow<HerzEreignis> =
        _herzEreignisse

    internal val _welleEreignisse =
        MutableSharedFlow<WelleEreignis>(extraBufferCapacity = 64)
    val welleEreignisse: SharedFlow<WelleEreignis> = _welleEreignisse.asSharedFlow()

    internal val _liveSuperfanJoined =
        MutableSharedFlow<LiveSuperfanEvent>(extraBufferCapacity = 8)
    val liveSuperfanJoined: SharedFlow<LiveSuperfanEvent> = _liveSuperfanJoined.asSharedFlow()

    /**
     * Every chat message the throttle releases goes through appendStreamChatMessage, so it is
     * deduplicated and capped like any other message; the throttle works in viewModelScope, which
     * ends when the ViewModel is cleared.
     */
    internal val beitrittsDrossel = LiveBeitrittsDrossel(viewModelScope) { nachricht -> appendStreamChatMessage(nachricht) }

    /**
     * Holds -1 until OrbitLiveZentrale.guthaben emits its first value to the collector in init.
     */
    internal val _walletCredits = MutableStateFlow(-1L)
    val walletCredits: StateFlow<Long> = _walletCredits.asStateFlow()

    private val _giftCatalog = MutableStateFlow<List<GiftEntry>>(emptyList())

    val giftCatalog: StateFlow<List<GiftEntry>> = _giftCatalog.asStateFlow()

    internal val _guestPips = MutableStateFlow<List<GuestPip>>(emptyList())

    val guestPips: StateFlow<List<GuestPip>> = _guestPips.asStateFlow()

    internal val _guestLayer = MutableStateFlow<String?>(null)

    val guestLayer: StateFlow<String?> = _guestLayer.asStateFlow()

    /**
     * The layout starts as "raster" and the mask as "keine" until another value is written.
     */
    internal val _feedAnordnung = MutableStateFlow("raster")
    val feedAnordnung: StateFlow<String?> = _feedAnordnung.asStateFlow()

    internal val _feedMaske = MutableStateFlow<String?>(null)

    val feedMaske: StateFlow<String?> = _feedMaske.asStateFlow()

    internal val _feedDuett = MutableStateFlow<LaufendesDuett?>(null)

    val feedDuett: StateFlow<LaufendesDuett?> = _feedDuett.asStateFlow()

    internal val _camGranted = MutableStateFlow<GuestCamToken?>(null)

    val camGranted: StateFlow<GuestCamToken?> = _camGranted.asStateFlow()

    internal val _gaesteErlaubt = MutableStateFlow(true)

    val gaesteErlaubt: StateFlow<Boolean> = _gaesteErlaubt.asStateFlow()

    internal val _battleCivilizationState = MutableStateFlow<BattleCivilizationState?>(null)

    val battleCivilizationState: StateFlow<BattleCivilizationState?> = _battleCivilizationState.asStateFlow()

    internal val _battleCivilizationResult = MutableStateFlow<BattleCivilizationResult?>(null)

    val battleCivilizationResult: StateFlow<BattleCivilizationResult?> = _battleCivilizationResult.asStateFlow()

    internal val _feedDuell = MutableStateFlow<FeedDuellStand?>(null)

    val feedDuell: StateFlow<FeedDuellStand?> = _feedDuell.asStateFlow()

    internal val _feedDuellHinweis = MutableStateFlow<String?>(null)

    val feedDuellHinweis: StateFlow<String?> = _feedDuellHinweis.asStateFlow()

    /** Zuletzt beobachteter Stand je Duell (battleId). */
    private val feedLetzteStaende: MutableMap<String, FeedDuellStand> =
        Collections.synchronizedMap(LinkedHashMap<String, FeedDuellStand>())

    /**
     * A single DuellRundenWaechter instance that belongs to this view model, so it lives as long
     * as the view model does.
     */
    internal val feedUhrRunden = DuellRundenWaechter()

    private val _followStates = MutableStateFlow<Map<String, Boolean>>(emptyMap())

    val followStates: StateFlow<Map<String, Boolean>> = _followStates.asStateFlow()

    private val _isFollowing = MutableStateFlow(false)

    val isFollowing: StateFlow<Boolean> = _isFollowing.asStateFlow()

    internal val _feedGeschenkSummen = MutableStateFlow<Map<String, Long>>(emptyMap())

    val feedGeschenkSummen: StateFlow<Map<String, Long>> = _feedGeschenkSummen.asStateFlow()

    internal val _shopItems = MutableStateFlow<List<UserShopItem>>(emptyList())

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
    private val configLaeuft = mutableMapOf<String, Deferred<VideoPlayerConfig?>>()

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
        _orbitUiState.value = _orbitUiState.value.copy(selectedTab = tab, errorMessage = null, endReached = false, nextCursor = null)
        // Called last, so when loadStreams runs, _orbitTab and _orbitUiState already hold the new
        // tab.
        loadStreams()
    }

    internal fun feedSichtbar(raum: String?): Boolean {
        // Returns true only for a non-null room equal to the stored one. A null room, or nothing
        // stored, gives false.
        return raum != null && feedSichtbarRaum.equals(raum)
    }

    fun selectOrbitTab(apiValue: String) {
        // Converts the server's string through OrbitTab.fromApiValue and then follows the same
        // rules as the enum overload, including the early return.
        selectOrbitTab(OrbitTab.fromApiValue(apiValue))
    }

    private val _recentClips = MutableStateFlow<List<Clip>>(emptyList())
    /**
     * Blank or whitespace-only names return before any call or callback. The API receives the
     * trimmed name while the follow map is keyed by the normalized form, so readers of
     * followStates must normalize the same way; for example, "  anna " is sent as "anna".
     */
    fun folgeGast(username: String, onFehler: (String) -> Unit) {
        val trimmed = username.trim()
        if (trimmed.isBlank()) return
        val vormodus = normalizeSocialUsername(trimmed)
        viewModelScope.launch {
            // Optimistisch als gefolgt markieren; bei Fehler den vorherigen Zustand wiederherstellen.
            val vor = _followStates.value[vormodus] == true
            _followStates.value = _followStates.value + (vormodus to true)
            try {
                val result = api.followUser(trimmed)
                // An unsuccessful response and a thrown exception are handled alike: vor is
                // restored and the same localized text is passed to onFehler.
                if (!result.isSuccessful) {
                    _followStates.value = _followStates.value + (vormodus to vor)
                    onFehler(AppTexte.s(R.string.sfeedvm_follow_failed))
                }
            } catch (e: Exception) {
                _followStates.value = _followStates.value + (vormodus to vor)
                onFehler(AppTexte.s(R.string.sfeedvm_follow_failed))
            }
        }
    }

    /**
     * Returns null when the response is not successful or has no body; exceptions from the call
     * are not caught here and reach the caller.
     */
    suspend fun gastAvatarUrl(username: String): String? =
        api.getUserInfo(username.trim()).takeIf { it.isSuccessful }?.body()?.avatar

    suspend fun getVideoConfig(streamId: String): VideoPlayerConfig {
        // Internal presence identities skip the room lookup and get a fallback built with an empty
        // stream id.
        if (isInternalPresenceIdentity(streamId)) {
            return VideoPlayerConfig.webViewFallback("", jwt)
        }
        // A shared room configuration, when one exists, is returned first and leaves any stored
        // 18+ answer for this stream in the map.
        holeRoomConfigGeteilt(streamId)?.let { return it }
        // Keine Raum-Konfiguration: eine ausstehende 18+-Antwort melden, dann WebView-Fallback.
        fsk18Antwort.remove(streamId)?.let { AusweisBus.pruefeFehler(it) }
        return VideoPlayerConfig.webViewFallback(streamId, jwt)
    }

    suspend fun herzleisteLaden(streamId: String): HerzleisteStart? =
        HerzleisteLader.laden(api, streamId)

    val eigenerBenutzername: String? get() = tokenStore.username

    // Access-Token bevorzugt, sonst das Stream-JWT; leere Werte zählen als fehlend.
    val jwt: String?
        get() = tokenStore.accessToken?.takeIf { it.isNotBlank() }
            ?: tokenStore.streamJwt?.takeIf { it.isNotBlank() }

    /**
     * Blank sides are dropped before anything is sent; otherwise the payload from
     * battleSocketPayload gets a "side" field and goes out as "battle-side-join".
     */
    fun joinBattleSide(side: String) {
        if (side.isBlank()) return
        chatSocket?.emit(
            "battle-side-join",
            battleSocketPayload().put("side", side),
        )
    }


    /** Lädt den Follow-Status eines Gastkontos in die Follow-Map. */
    fun ladeGastFolgeStand(username: String) = ladeFolgeStand(username, host = false)

    /** Lädt den Follow-Status des Hosts in die Follow-Map und setzt zusätzlich [_isFollowing]. */
    fun loadFollowState(hostUsername: String) = ladeFolgeStand(hostUsername, host = true)

    private fun ladeFolgeStand(username: String, host: Boolean) {
        // Blank or whitespace-only names return before any request is made.
        val u = username.trim()
        if (u.isBlank()) return
        val key = normalizeSocialUsername(u)
        viewModelScope.launch {
            try {
                val resp = api.checkFollowState(u)
                if (resp.isSuccessful) {
                    // A failed cast, missing body or missing "following" key all resolve to false.
                    val following = (resp.body() as? Map<*, *>)?.get("following") as? Boolean ?: false
                    // Adding a pair builds a new map, so the StateFlow emits; an existing entry
                    // for the key is overwritten.
                    _followStates.value = _followStates.value + (key to following)
                    // Only the host lookup touches the single flag; ladeGastFolgeStand leaves it
                    // unchanged.
                    if (host) _isFollowing.value = following
                }
            } catch (_: Exception) { }
        }
    }

    fun loadClips() {
        viewModelScope.launch {
            try {
                val resp = api.getClips()
                if (resp.isSuccessful) {
                    // A null body is treated as an empty list before publicFeedClips runs.
                    _clips.value = publicFeedClips(resp.body()?.clips ?: emptyList())
                    Log.i("StreamFeedVM", "Clips geladen: ${_clips.value.size}")
                    // A full feed rebuild happens only while no orbit items exist yet; otherwise
                    // only the status rail is refreshed.
                    if (_orbitItems.value.isEmpty()) rebuildFeed() else rebuildStatusRail()
                }
            } catch (e: Exception) {
                Log.w("StreamFeedVM", "Clips load failed: ${e.message}")
            }
        }
    }

    fun likeClip(clipId: String, nurLike: Boolean, onResult: (ClipSocialActionResponse?) -> Unit) {
        // Invalid ids return without calling onResult.
        if (clipId.isBlank()) return
        viewModelScope.launch { likeClipAusfuehren(clipId, nurLike, onResult, this@StreamFeedViewModel) }
    }

    fun likeOrbitPost(postId: Int, nurLike: Boolean, onResult: (OrbitPostLikeResult?) -> Unit) {
        if (postId <= 0) return
        viewModelScope.launch { OrbitPostLikeAction(nurLike, onResult, this@StreamFeedViewModel, postId).invokeSuspend() }
    }

    fun likeGuest(roomId: String, guestUsername: String, onResult: (Int?, String?) -> Unit) {
        viewModelScope.launch {
            try {
                val resp = api.guestLike(roomId.trim(), guestUsername.trim())
                if (resp.isSuccessful) {
                    // A body of {"count":5} yields 5; a missing count gives -1, which takeIf turns
                    // into null, and unparseable JSON also yields null.
                    val count = runCatching { JSONObject(resp.body()?.string().orEmpty()).optInt("count", -1) }.getOrNull()
                    onResult(count?.takeIf { it >= 0 }, null)
                } else if (resp.code() == 401) {
                    onResult(null, AppTexte.s(R.string.sfeedvm_login_to_like))
                } else if (resp.code() == 404) {
                    onResult(null, AppTexte.s(R.string.sfeedvm_guest_not_found))
                } else {
                    onResult(null, null)
                }
            } catch (e: Exception) {
                Log.w("StreamFeedVM", "guest-like Fehler: ${e.message}")
                onResult(null, null)
            }
        }
    }

    /**
     * Suspends in the caller's coroutine; every failure path returns an empty list, and null
     * comment fields become empty strings.
     */
    suspend fun loadClipComments(clipId: String): List<Map<String, String>> {
        if (clipId.isBlank()) return emptyList()
        return try {
            val resp = api.getClipComments(clipId)
            if (resp.isSuccessful) resp.body()?.comments?.map {
                mapOf(
                    "username" to (it.username ?: ""),
                    "text" to (it.text ?: ""),
                    "premium_tier" to (premiumTierOf(it.premiumTier, it.premiumRole) ?: "")
                )
            } ?: emptyList() else emptyList()
        } catch (_: Exception) { emptyList() }
    }

    fun leaveChatRoom() {
        // Nothing to tear down when neither a room id nor a socket is set.
        if (currentChatRoomId == null && chatSocket == null) return
        currentChatRoomId = null
        feedBeigetreten = null
        raumZustandLeeren()
        // The generation changes before the socket is disconnected, its listeners removed with
        // off() and the field cleared.
        synchronized(chatSocketLock) {
            chatSocketGeneration.incrementAndGet()
            chatSocket?.disconnect()
            chatSocket?.off()
            chatSocket = null
        }
    }


    fun loadGiftCatalog() {
        // An empty catalog from a successful response also stays empty, so the next call fetches
        // again.
        if (_giftCatalog.value.isNotEmpty()) return  // already loaded
        viewModelScope.launch {
            try {
                val response = api.getGiftCatalog()
                if (response.isSuccessful) {
                    _giftCatalog.value = response.body()?.gifts ?: emptyList()
                }
            } catch (_: Exception) { }
        }
    }

    fun loadNextOrbitPage() {
        val state = _orbitUiState.value
        if (nextPageInFlight || state.isLoading || state.isRefreshing || state.endReached) return
        // A null or blank cursor requests nothing more.
        val cursor = state.nextCursor ?: return
        if (cursor.isBlank()) return
        nextPageInFlight = true
        viewModelScope.launch {
            try {
                loadOrbit(false, false)
            } finally {
                nextPageInFlight = false
            }
        }
    }

    /**
     * Returns an empty list for a non-positive id or on any error.
     */
    suspend fun loadOrbitPostComments(postId: Int): List<Map<String, String>> {
        if (postId <= 0) return emptyList()
        return try {
            val response = api.getPostComments(postId)
            if (!response.isSuccessful) return emptyList()
            (response.body()?.comments ?: emptyList()).map {
                // The premium_tier key prefers the comment's own tier and role over the author's,
                // and becomes an empty string when premiumTierOf yields null.
                mapOf(
                    "username" to it.effectiveUsername,
                    "text" to it.effectiveText,
                    "premium_tier" to premiumTierOf(
                        it.premiumTier ?: it.author?.premiumTier, it.premiumRole ?: it.author?.premiumRole).orEmpty()
                )
            }
        } catch (_: Exception) {
            emptyList()
        }
    }

    fun loadPremiumStatus() {
        if (_isPremium.value != null) return  // already loaded
        viewModelScope.launch {
            try {
                val response = api.getPremiumStatus()
                if (response.isSuccessful) {
                    // A missing body counts as false rather than null, so no refetch follows.
                    _isPremium.value = response.body()?.premiumActive ?: false
                    Log.d("StreamFeedVM", "Premium status loaded: ${_isPremium.value}")
                }
            } catch (e: Exception) {
                Log.w("StreamFeedVM", "Failed to load premium status: ${e.message}")
            }
        }
    }

    fun loadShopForRoom(roomUsername: String) {
        viewModelScope.launch {
            ShopForRoomLoader(roomUsername, this@StreamFeedViewModel).invokeSuspend()
        }
    }

    suspend fun loadStatusMediaClips(username: String?, limit: Int): List<Clip> =
        withContext(Dispatchers.IO) {
            StatusMediaClipsLoader(username.orEmpty(), this@StreamFeedViewModel, limit).invokeSuspend()
        }

    private companion object {
        /**
         * Caps both how many civilizations are queried and how many items are kept.
         */
        const val STATUS_RAIL_SIZE = 6
        private const val TAG = "StreamFeedVM"
        /**
         * Pause between silent refreshes; the loop waits first, so its first refresh comes 30
         * seconds after start.
         */
        private const val AUTO_REFRESH_MS = 30_000L
    }

    fun loadStatusRail() {
        // Den Rail-Ladevorgang nicht parallel ausführen.
        if (civStatusLoadInFlight) return
        civStatusLoadInFlight = true

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A failed HTTP response or a missing body counts as an empty list; blank ids are
                // dropped because every follow-up request is keyed by civ.id.
                val civilizations = api.getCivilizations().takeIf { it.isSuccessful }?.body()?.civilizations.orEmpty()
                val usableCivilizations = civilizations.filter { it.id.isNotBlank() }
                if (usableCivilizations.isEmpty()) {
                    // Returning here still runs the finally block, so the flag is cleared and the
                    // rail rebuilt.
                    return@launch
                }

                // Profile first, plain user record only as fallback
                val selectedCivilizationId =
                    runCatching { api.getMyProfile().takeIf { it.isSuccessful }?.body()?.civilization?.effectiveId }.getOrNull()
                        ?: runCatching { api.getMe().takeIf { it.isSuccessful }?.body()?.selectedCivilizationId }.getOrNull()

                // Selected civilization first
                val rankedCivs = usableCivilizations
                    .sortedBy { if (it.id == selectedCivilizationId) 0 else 1 }
                    .take(STATUS_RAIL_SIZE)

                val statusItems = mutableListOf<FeedStatusItem>()
                for (civ in rankedCivs) {
                    // Both kinds of item carry the civilization's name, emoji and colour.
                    fun civItem(id: String, title: String, type: FeedStatusType, body: String) = FeedStatusItem(
                        id = id,
                        subtitle = civ.name.takeIf { it.isNotBlank() } ?: civ.id,
                        title = title,
                        type = type,
                        civId = civ.id,
                        civEmoji = civ.emoji,
                        colorHex = civ.colorPrimary ?: "#6C63FF",
                        body = body
                    )
                    // Each lookup is wrapped in runCatching so that one civilization's failing
                    // request yields no item instead of aborting the whole rail.
                    val eventItem = runCatching {
                        val events = api.getFrakEvents(civ.id).takeIf { it.isSuccessful }?.body()?.events.orEmpty()
                        val firstEvent = events.firstOrNull { !it.name.isNullOrBlank() }
                        if (firstEvent != null) {
                            // Only the first ten characters of startDate go into the title;
                            // without a start date the generic event title is used.
                            val statusTitle = firstEvent.startDate?.let { AppTexte.s(R.string.sfeedvm_event_date, it.take(10)) }
                                ?: AppTexte.s(R.string.sfeedvm_event)
                            // Falls back to the event name, which the filter above guarantees is
                            // not blank.
                            val statusBody = firstEvent.description.takeUnless { it.isNullOrBlank() } ?: firstEvent.name.orEmpty()
                            civItem("civ-event:${civ.id}:${firstEvent.id}", statusTitle, FeedStatusType.CIV_EVENT, statusBody)
                        } else {
                            null
                        }
                    }.getOrNull()
                    if (eventItem != null) {
                        statusItems += eventItem
                        // An event wins, and announcements are fetched only when there is none, so
                        // each civilization contributes at most one item.
                        continue
                    }

                    val announcementItem = runCatching {
                        val announcements = api.getFrakAnnouncements(civ.id).takeIf { it.isSuccessful }?.body()?.announcements.orEmpty()
                        val firstAnnouncement = announcements.firstOrNull { !it.title.isNullOrBlank() || !it.content.isNullOrBlank() }
                        if (firstAnnouncement != null) {
                            // An announcement with only content gets the generic news title and
                            // shows its content as the body.
                            val statusTitle = firstAnnouncement.title.takeIf { it.isNotBlank() } ?: AppTexte.s(R.string.sfeedvm_news)
                            val statusBody = firstAnnouncement.content.takeUnless { it.isNullOrBlank() } ?: firstAnnouncement.title.orEmpty()
                            civItem("civ-announcement:${civ.id}:${firstAnnouncement.id}", statusTitle, FeedStatusType.CIV_ANNOUNCEMENT, statusBody)
                        } else {
                            null
                        }
                    }.getOrNull()
                    if (announcementItem != null) {
                        statusItems += announcementItem
                    }
                }
                civStatusCache = statusItems.take(STATUS_RAIL_SIZE)
            } catch (e: Exception) {
                // Only failures outside the per-civilization runCatching blocks land here, such as
                // the civilizations request throwing.
                Log.w("StreamFeedVM", "Status rail load failed: ${e.message}")
            } finally {
                // Runs on every exit path, including the early return and exceptions.
                civStatusLoadInFlight = false
                withContext(Dispatchers.Main) { rebuildStatusRail() }
            }
        }
    }


    fun loadStreams() {
        viewModelScope.launch {
            _isLoading.value = true
            // loadOrbit reports whether it loaded anything, and the legacy loader runs only when
            // it returns false.
            val loadedFromOrbit = loadOrbit(true, true)
            // Legacy stream endpoint is only a last resort.
            if (!loadedFromOrbit) loadLegacyStreams(false)
            _isLoading.value = false
        }
    }

    /**
     * _walletCredits starts at -1 to mean not loaded yet. Any value of zero or more blocks later
     * calls unless force is true.
     */
    fun loadWallet(force: Boolean = false) {
        if (!force && _walletCredits.value >= 0) return
        if (tokenStore.isGuestMode()) return
        viewModelScope.launch {
            try {
                val resp = api.getWallet()
                // A successful response with no body or balances stores 0, which counts as loaded.
                // A failure or exception leaves -1, so the next call tries again.
                if (resp.isSuccessful) _walletCredits.value = resp.body()?.balances?.credits ?: 0L
            } catch (_: Exception) {}
        }
    }

    /** Emits lower-hand for the current room on the chat socket. */
    fun lowerHand() {
        // If no chat socket exists, nothing is emitted, but the log line is still written.
        chatSocket?.emit("lower-hand", roomSocketPayload())
        Log.d("StreamFeedVM", "Hand lowered")
    }

    fun meldeSichtbarenEintrag(sichtbarerSchluessel: String?) {
        this.sichtbarerSchluessel = sichtbarerSchluessel
    }

    public override fun onCleared() {
        super.onCleared()
        hostPause.reset()
        // The generation bump and the socket release happen together under chatSocketLock, so no
        // other holder of the lock sees one without the other.
        synchronized(chatSocketLock) {
            chatSocketGeneration.incrementAndGet()
            chatSocket?.disconnect()
            chatSocket?.off()
            chatSocket = null
        }
        // leave-discovery is emitted before the disconnect so it goes out while the socket is
        // still connected.
        contentSocialSocket?.emit("leave-discovery")
        contentSocialSocket?.disconnect()
        contentSocialSocket?.off()
        contentSocialSocket = null
        configCache.clear()
    }

    // ── Clip Comment ──────────────────────────────────────────────────────────────

    fun postClipComment(clipId: String, text: String, onDone: (Boolean) -> Unit) {
        val trimmed = text.trim()
        // Blank input returns at once without calling onDone.
        if (clipId.isBlank() || trimmed.isBlank()) return
        viewModelScope.launch {
            // Exceptions map to false, so once the coroutine starts, onDone is called exactly
            // once.
            val ok = try {
                api.postClipComment(clipId, mapOf("text" to trimmed)).isSuccessful
            } catch (_: Exception) {
                false
            }
            onDone(ok)
        }
    }

    // ── Per-post Comment ─────────────────────────────────────

    fun postOrbitPostComment(postId: Int, text: String, onDone: (Boolean, Int?) -> Unit) {
        val trimmed = text.trim()
        if (postId <= 0 || trimmed.isBlank()) return
        viewModelScope.launch {
            val (ok, commentsCount) = try {
                val resp = api.postPostComment(postId, mapOf("content" to trimmed))
                // commentsCount can be null even when ok is true, if the body is missing.
                if (resp.isSuccessful) true to resp.body()?.commentsCount else false to null
            } catch (_: Exception) {
                false to null
            }
            onDone(ok, commentsCount)
        }
    }

    // ── Pre-warming ────────────────────────────────────────────
    fun prefetchConfig(roomUsernames: List<String>) {
        // A username is kept only if it is distinct, not an internal presence identity, has no
        // cached config that configFrisch accepts, and has no prefetch already running.
        val missing = roomUsernames.distinct()
            .filterNot { isInternalPresenceIdentity(it) }
            .filter { (configCache[it]?.let(::configFrisch) != true) && it !in prefetchLaeuft }
        for (username in missing) {
            prefetchLaeuft.add(username)
            viewModelScope.launch {
                try {
                    // Up to six attempts, doubling the wait each time (capped at 8 s).
                    var delayMs = 1000L
                    // Traced waits are 1, 2, 4, 8, 8 and 8 seconds, since 16 is capped to 8. The
                    // last wait follows the sixth failed attempt.
                    for (attempt in 1..6) {
                        val config = holeRoomConfigGeteilt(username)
                        if (config != null) {
                            Log.d("StreamFeedVM", "Prefetched: $username tok=${configCache[username]?.liveKitToken?.take(8)}… versuch=$attempt")
                            break
                        }
                        delay(delayMs)
                        delayMs = (delayMs * 2).coerceAtMost(8000L)
                    }
                } finally {
                    // This runs in finally, so the username is also released when the coroutine is
                    // cancelled with viewModelScope.
                    prefetchLaeuft.remove(username)
                }
            }
        }
    }


    /**
     * The caller gets no result, and any exception from the purchase is caught, so only a
     * successful call leaves a log line.
     */
    fun purchaseShopItem(itemId: String) {
        viewModelScope.launch {
            try {
                api.purchaseUserShopItem(mapOf("item_id" to itemId))
                Log.d("StreamFeedVM", "Purchased shop item $itemId")
            } catch (e: Exception) {
                // Fehler beim Kauf werden ignoriert
            }
        }
    }

    /**
     * The two refresh entry points differ only in the flag they pass on.
     */
    fun refreshAfterLiveChanged() = refreshMitLadeanzeige(true)

    fun refreshAfterPublishedUpload() = refreshMitLadeanzeige(false)

    /** Entfernt kürzlich beendete Streams aus der Stream-Liste und dem Feed. */
    fun purgeRecentlyEndedStreams() {
        // Filtering can only drop rooms, so an unchanged size means nothing was hidden and neither
        // the flow nor the repository is written.
        val filtered = RecentlyEndedStreams.filterRooms(_streams.value)
        val removedRooms = filtered.size != _streams.value.size
        if (removedRooms) {
            _streams.value = filtered
            repository.updateLiveFeedStreams(filtered)
        }
        // Only LiveStream items are checked; other feed item types, and live items whose room is
        // null, are always kept.
        val filteredItems = _feedItems.value.filterNot { item ->
            (item as? FeedItem.LiveStream)?.room?.let { RecentlyEndedStreams.shouldHide(it) } ?: false
        }
        val removedItems = filteredItems.size != _feedItems.value.size
        if (removedItems) {
            _feedItems.value = filteredItems
        }
        // The status rail is rebuilt once, even when both lists changed.
        if (removedRooms || removedItems) {
            rebuildStatusRail()
        }
    }

    fun raiseHand() {
        val now = System.currentTimeMillis()
        val elapsed = now - handRaisedAt
        // With elapsed at 12500 ms and a 30000 ms cooldown, the warning reports 17s because the
        // Long division truncates before toInt. handRaisedAt starts at 0, so on the first call
        // elapsed is the whole epoch time.
        if (elapsed < HAND_COOLDOWN_MS) {
            Log.w(
                "StreamFeedVM",
                "Hand raise on cooldown: ${((HAND_COOLDOWN_MS - elapsed) / 1000).toInt()}s remaining"
            )
            return
        }
        // The timestamp is stored before the emit and even when chatSocket is null, so the
        // cooldown starts whether or not an event went out.
        handRaisedAt = now
        chatSocket?.emit("raise-hand", roomSocketPayload().put("message", "Möchte mitsprechen"))
        Log.d("StreamFeedVM", "Hand raised in room: ${currentChatRoomId}")
    }

    fun requestCamera() {
        // Unlike raiseHand there is no cooldown here; with no socket the call only logs.
        chatSocket?.emit("request-cam", roomSocketPayload())
        Log.d("StreamFeedVM", "Camera requested in room: ${currentChatRoomId}")
    }

    fun requestVoiceOnly() {
        chatSocket?.emit("request-voice", roomSocketPayload())
        Log.d("StreamFeedVM", "Voice-only requested")
    }

    fun reconnectChatSocket(roomId: String) {
        // The call returns without reconnecting when the socket is connected, or when roomId is
        // blank or differs from the current room, compared ignoring case. Only a dropped socket
        // for the room already in use is switched again.
        if (chatSocket?.connected() == true) return
        if (roomId.isBlank() || !roomId.equals(currentChatRoomId, ignoreCase = true)) return
        Log.d("StreamFeedVM", "Reconnect chat socket for $roomId")
        viewModelScope.launch {
            switchChatRoom(roomId, true)
        }
    }

    fun reportClip(clipId: String, reason: String, onDone: (Boolean) -> Unit) {
        // A reason that trims to nothing becomes other, which is sent both as the note and to
        // moderationCaseTypeForReason.
        val safeReason = reason.trim().ifBlank { "other" }
        // A blank id is rejected before any coroutine starts, so onDone runs right away on the
        // caller's thread.
        if (clipId.isBlank()) { onDone(false); return }
        viewModelScope.launch {
            val ok = try {
                val resp = api.createModerationReport(
                    mapOf(
                        "content_type" to "clip",
                        "case_type" to moderationCaseTypeForReason(safeReason),
                        "content_id" to clipId,
                        "note" to safeReason,
                        "client_platform" to "android",
                    )
                )
                // Any HTTP status outside 2xx gives false, the same as a thrown exception.
                resp.isSuccessful
            } catch (e: Exception) {
                Log.w("StreamFeedVM", "Clip report failed: ${e.message}")
                false
            }
            onDone(ok)
        }
    }

    fun reportOrbitPost(postId: Int, reason: String, onDone: (Boolean) -> Unit) {
        val safeReason = reason.trim().ifBlank { "other" }
        // Ids of zero or below are refused; a valid id is sent as a string in content_id, the same
        // field clip ids use.
        if (postId <= 0) { onDone(false); return }
        viewModelScope.launch {
            val ok = try {
                val resp = api.createModerationReport(
                    mapOf(
                        "content_type" to "post",
                        "case_type" to moderationCaseTypeForReason(safeReason),
                        "content_id" to postId.toString(),
                        "note" to safeReason,
                        "client_platform" to "android",
                    )
                )
                resp.isSuccessful
            } catch (e: Exception) {
                Log.w("StreamFeedVM", "Post report failed: ${e.message}")
                false
            }
            onDone(ok)
        }
    }

    fun repostClip(clipId: String, onResult: (Boolean) -> Unit) {
        if (clipId.isBlank()) { onResult(false); return }
        // An id that postIdFromFeedId can map is reposted as a post; otherwise the raw id is
        // reposted as a clip.
        val target: RepostTarget = postIdFromFeedId(clipId)
            ?.let { RepostTarget.Post(it) }
            ?: RepostTarget.Clip(clipId)
        toggleRepost(target, onResult)
    }

    fun reportMetric(config: VideoPlayerConfig, mediaSessionId: Long) {
        // The engine name is lowercased with Locale.ROOT so a device locale such as Turkish cannot
        // change letters like I. byMediasoup is true only for VideoEngine.LIVEKIT_NATIVE.
        val metric = VideoSessionMetric(
            roomId = config.roomUsername,
            engine = config.engine.name.lowercase(Locale.ROOT),
            deviceType = "android",
            appVersion = "29.05",
        )
        // Sent without a callback; a failed post is dropped.
        viewModelScope.launch {
            try {
                api.postVideoMetric(metric)
            } catch (e: Exception) {
                // Metriken sind optional; Fehler werden ignoriert
            }
        }
    }

    fun saveClip(clipId: String, onResult: (Boolean) -> Unit) {
        if (clipId.isBlank()) { onResult(false); return }
        viewModelScope.launch {
            val ok = try {
                val resp = api.saveClip(clipId)
                // The result is true only for a 2xx response whose body has saved set to true; a
                // null body counts as false.
                if (resp.isSuccessful) resp.body()?.saved == true else false
            } catch (e: Exception) {
                false
            }
            onResult(ok)
        }
    }


    /**
     * True only when the socket is connected, is on raum and the join for raum was acknowledged.
     * All room checks ignore case.
     */
    fun selbstcheckFeedImRaum(raum: String): Boolean =
        selbstcheckFeedSocket(raum) && raum.equals(feedBeigetreten, ignoreCase = true)

    /**
     * Silently does nothing unless the socket is connected to this same room; the ack callback
     * records raum as joined.
     */
    fun selbstcheckFeedRaumBetreten(raum: String) {
        val s = chatSocket ?: return
        if (!s.connected() || !raum.equals(currentChatRoomId, ignoreCase = true)) return
        s.emit(
            "join-room",
            JSONObject()
                .put("roomId", raum)
                .put("room", raum)
                .put("livekit_viewer", true)
                .put("feed_vorschau", true),
            FeedKennungAck(raum, this, 0),
        )
    }

    /** Chat-Socket offen und auf dem gewaehlten Feed-Raum (Selbst-Check ohne Netz-Nachweis). */
    fun selbstcheckFeedSocket(raum: String): Boolean {
        val s = chatSocket ?: return false
        return s.connected() && raum.equals(currentChatRoomId, ignoreCase = true)
    }

    /**
     * A blank action is dropped; side is sent only when non-blank. Without a socket nothing is
     * sent and there is no REST fallback.
     */
    fun sendBattleAction(action: String, side: String?) {
        if (action.isBlank()) return
        val payload = battleSocketPayload().put("action", action)
        if (!side.isNullOrBlank()) payload.put("side", side)
        chatSocket?.emit("battle-action", payload)
    }

    fun sendBattleSupportPulse(kind: String, side: String?) {
        val payload = battleSocketPayload().put("kind", kind)
        if (!side.isNullOrBlank()) payload.put("side", side)
        chatSocket?.emit("battle-support-pulse", payload)
    }

    /**
     * Input is trimmed first, so whitespace-only text is never emitted; guests cannot chat.
     */
    fun sendChatMessage(text: String) {
        val message = text.trim()
        if (message.isBlank()) return
        if (tokenStore.isGuestMode()) return
        chatSocket?.emit("chat-message", roomSocketPayload().put("message", message))
    }

    /**
     * Fire-and-forget: failures are only logged and the caller gets no result.
     */
    fun sendGift(gift: GiftEntry, receiverUsername: String, roomId: String) {
        if (!gift.isSendableGift) return
        viewModelScope.launch {
            try {
                val response = api.sendGift(
                    GiftSendRequest(
                        toUsername = receiverUsername.trim(),
                        slug = gift.effectiveId,
                        roomId = roomId.trim(),
                    )
                )
                if (!response.isSuccessful) {
                    val errText = response.errorBody()?.string()
                    Log.w(TAG, "Gift failed: HTTP ${response.code()} body=$errText")
                }
            } catch (e: Exception) {
                Log.w(TAG, "Gift failed: ${e.message}")
            }
        }
    }

    /**
     * REST only; any exception is swallowed.
     */
    fun sendLike(roomId: String) {
        if (tokenStore.isGuestMode()) return
        viewModelScope.launch {
            try {
                api.likeRoom(roomId)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Like auf eine Duellseite: Socket wenn verbunden, sonst REST.
     */
    fun sendLikeDuell(eigenerRaum: String, seite: String) {
        if (seite.isBlank()) return
        // Liking one's own side is a plain room like.
        if (seite.trim() == eigenerRaum.trim()) {
            sendLikePulse(eigenerRaum)
            return
        }
        val socket = chatSocket
        // Socket path only when connected and the current room matches eigenerRaum after trimming,
        // ignoring case. Example: eigenerRaum "abc", seite "xyz", current room "ABC " emits
        // send-like with duellSeite "xyz".
        if (socket != null && socket.connected() &&
            currentChatRoomId?.trim()?.equals(eigenerRaum.trim(), ignoreCase = true) == true
        ) {
            socket.emit("send-like", roomSocketPayload().put("duellSeite", seite.trim()))
            return
        }
        // REST fallback likes the seite room directly; guests send nothing.
        if (!tokenStore.isGuestMode()) {
            viewModelScope.launch {
                try {
                    api.likeRoom(seite.trim())
                } catch (_: Exception) {
                }
            }
        }
    }

    fun sendLikePulse(roomId: String) {
        val socket = chatSocket
        if (socket != null && socket.connected() &&
            currentChatRoomId?.trim()?.equals(roomId.trim(), ignoreCase = true) == true
        ) {
            socket.emit("send-like", roomSocketPayload())
        } else if (!tokenStore.isGuestMode()) {
            viewModelScope.launch {
                try {
                    api.likeRoom(roomId)
                } catch (_: Exception) {
                }
            }
        }
        // Logged whichever branch ran, including when a guest without a matching socket sent
        // nothing.
        Log.d(TAG, "Like sent: $roomId")
    }

    /**
     * Non-positive ids return without calling onResult; otherwise onResult gets the new share
     * count, or null on error or an unsuccessful response.
     */
    fun shareOrbitPost(postId: Int, onResult: (Int?) -> Unit) {
        if (postId <= 0) return
        viewModelScope.launch {
            val shares = try {
                val response = api.sharePost(
                    postId,
                    mapOf("platform" to "external"),
                )
                response.takeIf { it.isSuccessful }?.body()?.sharesCount
            } catch (_: Exception) {
                null
            }
            onResult(shares)
        }
    }

    fun switchChatRoom(roomId: String, force: Boolean = false) {
        // Case-sensitive match here, unlike the other room checks; force re-runs the full reset
        // for the same room.
        if (!force && currentChatRoomId == roomId) return
        currentChatRoomId = roomId
        // Vor dem Socket-Wechsel: Eintritts-Anzeige mit dem neuen Raum abgleichen.
        viewModelScope.launch { eintrittShowAbgleichen(api, roomId) }
        feedBeigetreten = null
        feedAufdeckenFuer = roomId
        beitrittsDrossel.zuruecksetzen()
        _chatMessages.value = emptyList()
        feedModGen.incrementAndGet()
        feedMod.raumWechsel()
        _guestPips.value = emptyList()
        _guestLayer.value = null
        _gaesteErlaubt.value = true
        _feedAnordnung.value = ""
        _feedMaske.value = ""
        _feedDuett.value = null
        _feedGeschenkSummen.value = emptyMap()
        _battleCivilizationState.value = null
        _battleCivilizationResult.value = null
        feedDuellLeeren()
        hostPause.reset()
        ladeFeedGeschenkSummen(roomId)
        // Disconnect, listener removal, nulling and the generation bump happen atomically with
        // respect to other switches; gen identifies this connection attempt.
        val gen = synchronized(chatSocketLock) {
            val nebner = chatSocket
            nebner?.disconnect()
            nebner?.off()
            chatSocket = null
            chatSocketGeneration.incrementAndGet()
        }
        // Connecting happens off the main thread; until it finishes chatSocket is null and the
        // senders either skip sending or use REST.
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            StreamFeedSwitchChatRoom(this@StreamFeedViewModel, roomId, gen).start()
        }
    }


    fun toggleFollow(hostUsername: String) {
        val clean = hostUsername.trim()
        if (clean.isBlank()) return
        // The map key is normalized, but the API receives the trimmed original name.
        val normalized = normalizeSocialUsername(clean)
        viewModelScope.launch {
            // A user with no entry counts as not followed, so the first toggle sends a follow.
            val prev = _followStates.value[normalized] ?: false
            // Optimistisch umschalten, bei Fehler zurücksetzen
            _followStates.value = _followStates.value + (normalized to !prev)
            _isFollowing.value = !prev
            try {
                // The call is chosen from the old state: prev true calls unfollowUser and sets the
                // flag to false, prev false calls followUser.
                val result = if (prev) api.unfollowUser(clean) else api.followUser(clean)
                // An unsuccessful response and a thrown exception both restore the old flag in the
                // map and in _isFollowing.
                if (!result.isSuccessful) {
                    _followStates.value = _followStates.value + (normalized to prev)
                    _isFollowing.value = prev
                }
            } catch (e: Exception) {
                _followStates.value = _followStates.value + (normalized to prev)
                _isFollowing.value = prev
            }
        }
    }


    /**
     * The cache is invalidated only when the call does not throw. On an exception the callback
     * receives null.
     */
    fun toggleRepost(target: RepostTarget, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            runCatching { api.toggleRepost(target) }
                .onSuccess { response ->
                    onResult(response?.reposted ?: false)
                    invalidateLiveDiscoveryFeedCache()
                }
                .onFailure { error ->
                    Log.w("StreamFeedVM", "Repost toggle failed for $target: ${error.message}")
                    onResult(false)
                }
        }
    }

    /** The next discovery event refreshes the feed at once instead of waiting out the throttle. */
    private fun invalidateLiveDiscoveryFeedCache() {
        lastDiscoveryRefreshAt = 0L
    }

    fun voteBattleRound(optionId: String) {
        if (optionId.isBlank()) return
        // Without a socket the vote is dropped and the caller is not told.
        val socket = chatSocket ?: return
        // The option id is sent under both key spellings.
        socket.emit(
            "battle-round-vote",
            battleSocketPayload()
                .put("optionId", optionId)
                .put("option_id", optionId),
        )
    }

    // ──────────────────────────────────────────────────────────────────────
    //  WELLE MACHEN / TIPPEN
    // ──────────────────────────────────────────────────────────────────────

    /** Lädt die Startdaten einer Welle fürs Welle-Machen. */
    suspend fun welleLaden(waveId: String?): WelleMachenStart? =
        WelleMachenLader.laden(api, waveId.orEmpty())

    /** TIPP-WELLE mitspielen: schickt den Zug über denselben Socket wie der Chat. */
    fun welleTipp(raum: String, antwort: (WelleTippAntwort) -> Unit) {
        val socket = chatSocket
        val aktuellerRaum = currentChatRoomId?.trim().orEmpty()
        // The room check ignores case and surrounding spaces, so a current room of " Abc " matches
        // "abc".
        if (socket == null || !socket.connected() || aktuellerRaum.isBlank() ||
            !aktuellerRaum.equals(raum.trim(), ignoreCase = true)
        ) {
            antwort(WelleTippAntwort.KeineVerbindung)
            return
        }
        // If emit throws, the caller gets KeineVerbindung. Otherwise the answer comes from the
        // server's ack.
        runCatching {
            socket.emit(
                "welle-tipp",
                arrayOf<Any>(JSONObject().put("roomId", aktuellerRaum).put("room", aktuellerRaum)),
                FeedCallbackAck(antwort, 0),
            )
        }.onFailure { error ->
            Log.w("StreamFeedVM", "welle-tipp: ${error.message}")
            antwort(WelleTippAntwort.KeineVerbindung)
        }
    }

    /**
     * Result of a like toggle. The like count may be null.
     */
    data class OrbitPostLikeResult(
        val liked: Boolean,
        val likes: Int?,
    )

    /**
     * Gast-Kamera-Ausweis: Token, URL, Raum und Identität.
     */
    data class GuestCamToken(
        val token: String,
        val url: String,
        val room: String,
        val identity: String = "",
    )

    /**
     * Holds feed rooms, a completeness flag and a set of all keys.
     */
    private data class LiveRueckfall(
        val feedRaeume: List<Room>,
        val vollstaendig: Boolean,
        val alleSchluessel: Set<String>,
    )


    init {
        // Guthaben-Aenderungen aus der Live-Zentrale in die Wallet-Anzeige uebernehmen.
        viewModelScope.launch {
            // The collector runs in viewModelScope and is cancelled when the ViewModel is cleared;
            // each emission overwrites the current credits.
            OrbitLiveZentrale.guthaben.collect { guthaben -> guthaben?.let { _walletCredits.value = it } }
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

    internal fun appendStreamChatMessage(msg: ChatMessage) {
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


    /**
     * Stores the update under every key from `contentSocialKeys`, then patches the matching clip.
     * Counts apply whenever non-null, but liked/saved only when `isMine`, so another user's like
     * changes `likes` but not `isLiked`.
     */
    internal fun applyContentSocialUpdate(update: ContentSocialUpdate) {
        _contentSocialUpdates.value = _contentSocialUpdates.value.toMutableMap().also { updates ->
            contentSocialKeys(update.contentType, update.contentId).forEach { key ->
                updates[key] = update
            }
        }
        // Only clips and videos live in `_clips`; other content types stop after the map update.
        if (update.contentType != "clip" && update.contentType != "video") return
        _clips.value = _clips.value.map { clip ->
            if (clip.id != update.contentId) return@map clip
            clip.copy(
                likes = update.likesCount ?: clip.likes,
                commentCount = update.commentsCount ?: clip.commentCount,
                isLiked = if (update.isMine) update.liked ?: clip.isLiked else clip.isLiked,
                isSaved = if (update.isMine) update.saved ?: clip.isSaved else clip.isSaved,
            )
        }
    }

    private fun battleSocketPayload(): JSONObject = roomSocketPayload()

    /** Hängt eine Beitrittszeile an den Chat an, solange ein Raum verbunden ist (max. 50 Zeilen). */
    private fun beitrittsDrosselZeile(zeile: ChatMessage) {
        // Lines that arrive while no room is connected are discarded.
        if (currentChatRoomId != null) {
            _chatMessages.value = (_chatMessages.value + zeile).takeLast(50)
        }
    }

    /**
     * Null for blank values and for the literal texts "null" or "undefined" in any case, so " Null
     * " yields null.
     */
    private fun JSONObject.cleanOptString(key: String): String? =
        optString(key).trim().takeIf { it.isNotBlank() && !it.equals("null", true) && !it.equals("undefined", true) }

    /**
     * Items with the same group key are merged into one, and the first 24 groups are kept in order
     * of first appearance.
     */
    private fun collapseStatusRail(items: List<FeedStatusItem>): List<FeedStatusItem> {
        return items.groupBy { item -> statusRailGroupKey(item) }
            .values
            .map { group -> mergeStatusRailGroup(group) }
            .take(24)
    }

    private fun configFrisch(config: VideoPlayerConfig): Boolean =
        LiveKitTokenAblauf.frisch(config.liveKitToken)

    /**
     * Falls back to `lastUsername` when the current username is missing or blank.
     */
    private fun currentSocialUsername(): String? {
        tokenStore.username?.takeIf { it.isNotBlank() }?.let { return it }
        return tokenStore.lastUsername?.takeIf { it.isNotBlank() }
    }

    /**
     * Keeps live, unhidden rooms with a username, one per case-insensitive trimmed `feedKey`, so
     * "Anna " and "anna" count once and the first wins.
     */
    private fun distinctLiveRooms(rooms: List<Room>): List<Room> =
        rooms.asSequence()
            .filter { it.isLive && it.effectiveUsername.isNotBlank() && !RecentlyEndedStreams.shouldHide(it) }
            .distinctBy { it.feedKey.trim().lowercase(Locale.ROOT) }
            .toList()

    /** Antwort auf die Duell-Abfrage des Feeds; gilt nur für den aktuellen Raum und Socket. */
    private fun feedDuellAbfragenAntwort(raum: String, socket: Socket, args: Array<out Any?>) {
        val antwort = args.firstOrNull() as? JSONObject ?: return
        // Drops replies for a room no longer current, from a replaced socket, or without `ok`.
        if (!raum.equals(currentChatRoomId, ignoreCase = true) || chatSocket !== socket ||
            !antwort.optBoolean("ok", false)
        ) return
        // The reveal request is used once: it is cleared by any valid reply, whether or not it
        // matched.
        val aufdecken = feedAufdeckenFuer.equals(raum, ignoreCase = true)
        feedAufdeckenFuer = null
        val aktiv = antwort.optBoolean("aktiv", false)
        val bisher = _feedDuell.value?.takeIf { it.raum.equals(raum, ignoreCase = true) }
        // An inactive reply ends the shown duel for this room and, on reveal, fetches the victory
        // lap instead.
        if (!aktiv) {
            if (bisher != null) feedDuellBeenden(bisher.battleId)
            if (aufdecken && feedSichtbar(raum)) {
                feedSiegesumlaufHolen(socket, raum)
            }
            return
        }
        // Missing `raeume` or `scores` become empty collections rather than failing.
        val raeume = antwort.optJSONArray("raeume")?.let { array ->
            (0 until array.length()).map { array.optString(it, "") }
        } ?: emptyList()
        val scores = LinkedHashMap<String, Double>()
        antwort.optJSONObject("scores")?.let { obj ->
            for (key in obj.keys()) scores[key] = obj.optDouble(key, 0.0)
        }
        val battleId = antwort.optString("battleId", "")
        val zentrale = OrbitDuellZentrale
        // Duels the central already marked finished are ignored.
        if (zentrale.istBeendet(battleId)) return
        // Ein bereits beendetes Duell nicht wieder aufleben lassen.
        if (bisher != null && !bisher.aktiv && bisher.battleId == battleId) return
        // The round is forced to at least 1, so a reply with "runde": 0 counts as round 1; the
        // last argument flags a battle not seen before.
        feedUhrRunden.pruefen(battleId, antwort.optInt("runde", 1).coerceAtLeast(1), bisher?.battleId != battleId)
        val gegner = antwort.optString("opponentRoomId", "")
        val stand = FeedDuellLogik.ausAntwort(
            raum, true, battleId, raeume, scores,
            gegner.takeUnless { it.isBlank() || it == "null" },
            antwort.optLong("endsAt", 0L), antwort.optLong("serverZeit", 0L),
            antwort.optInt("runde", 1), DuellUhr.jetzt(), bisher,
        ) ?: return
        // Only a new battle or an explicit reveal for a visible room triggers the central
        // handover.
        if ((bisher?.battleId != stand.battleId || aufdecken) && feedSichtbar(raum)) {
            if (aufdecken) zentrale.raumWechsel()
            // If the central refuses the start, the stand is not stored either.
            if (!zentrale.duellBegonnen(stand.battleId)) return
            // Start teams apply only when they were recorded for this same battle.
            feedStartTeams?.takeIf { it.first == stand.battleId }?.let { (id, teams) ->
                DuellZentrale.teamsSetzen(id, teams)
            }
            feedDuellEndeJob?.cancel()
            feedOrbitStandHolen(socket, raum, stand.battleId)
        }
        _feedDuell.value = stand
    }

    /**
     * A null or blank id ends whatever duel is shown; a different id is ignored. The stand stays
     * visible as inactive for 12.5 s and is cleared then only if no other battle replaced it.
     */
    internal fun feedDuellBeenden(battleId: String?) {
        val value = _feedDuell.value ?: return
        if (battleId != null && battleId.isNotBlank() && battleId != value.battleId) return
        // Repeated end calls do nothing once the duel is inactive, so the timer is not restarted.
        if (!value.aktiv) return
        _feedDuell.value = value.copy(aktiv = false)
        feedDuellEndeJob?.cancel()
        feedDuellEndeJob = viewModelScope.launch {
            delay(12_500L)
            if (_feedDuell.value?.battleId == value.battleId) feedDuellLeeren()
        }
    }

    /**
     * Files the current stand under its battleId before clearing, so `feedLetzterStand` can still
     * find it.
     */
    private fun feedDuellLeeren() {
        _feedDuell.value?.let { feedLetzteStaende[it.battleId] = it }
        feedDuellEndeJob?.cancel()
        feedDuellEndeJob = null
        // Signals a room change only when a duel was actually shown.
        if (_feedDuell.value != null) OrbitDuellZentrale.raumWechsel()
        _feedDuell.value = null
        _feedDuellHinweis.value = null
    }

    /**
     * Runs on the main thread; leaves the room first, then reports the kick, and only if the
     * kicked room is still the current one.
     */
    internal fun feedGekickt(roomId: String) {
        viewModelScope.launch(Dispatchers.Main) {
            if (currentChatRoomId == roomId) {
                leaveChatRoom()
                _modGekickt.tryEmit(roomId)
            }
        }
    }

    /**
     * With a battleId, returns that stand only if it belongs to the room; otherwise returns the
     * most recently stored stand for the room.
     */
    internal fun feedLetzterStand(raum: String, battleId: String? = null): FeedDuellStand? {
        if (battleId != null) {
            return feedLetzteStaende[battleId]?.takeIf { it.raum.equals(raum, ignoreCase = true) }
        }
        // Iterating a synchronized map needs its lock held, unlike the single lookup above.
        return synchronized(feedLetzteStaende) {
            feedLetzteStaende.values.lastOrNull { it.raum.equals(raum, ignoreCase = true) }
        }
    }

    /**
     * An ack is valid only for the same generation, socket and room it was sent for.
     */
    internal fun feedModAckGilt(gen: Int, socket: Socket, raum: String): Boolean =
        feedModGen.get() == gen && chatSocket === socket && currentChatRoomId == raum

    private fun feedModListeLaden(socket: Socket, raum: String) {
        val gen = feedModGen.get()
        socket.emit("live-mod:liste", arrayOf<Any>(JSONObject()), FeedRaumSocketAck(this, gen, socket, raum, 0))
    }

    /**
     * The moderator list is loaded only when the status allows appointing moderators.
     */
    internal fun feedModStatusAus(socket: Socket, raum: String, data: Any?) {
        if (currentChatRoomId == raum && chatSocket === socket) {
            val status = feedMod.statusAus(data, raum)
            if (status != null && status.darfErnennen) {
                feedModListeLaden(socket, raum)
            }
        }
    }

    internal fun feedModStatusHolen(socket: Socket, raum: String) {
        val gen = feedModGen.get()
        socket.emit("live-mod:status", arrayOf<Any>(JSONObject()), FeedRaumSocketAck(this, gen, socket, raum, 1))
    }

    /**
     * Emit failures are caught and logged; the reply is passed on only while the room is current
     * and visible.
     */
    private fun feedOrbitStandHolen(socket: Socket, raum: String, battleId: String) {
        runCatching {
            socket.emit(
                "orbit-duell-stand",
                arrayOf<Any>(JSONObject().put("roomId", raum).put("battleId", battleId)),
                FeedKennungAck(raum, this, 1),
            )
        }.onFailure { Log.w(TAG, "orbit-duell-stand (Feed): ${it.message}") }
    }

    /** Übernimmt den Ehrenrunden-Stand eines Orbit-Duells in den Feed, solange kein anderes Duell aktiv ist. */
    internal fun feedSiegesumlaufAus(roomId: String, json: JSONObject) {
        if (roomId != currentChatRoomId) return
        if (!feedSichtbar(roomId)) return
        // The snapshot is parsed against the current time. A null result means no usable snapshot,
        // so handling stops.
        val parsed = OrbitDuellLogik.parse(json.toString(), OrbitDuellZentrale.jetzt()) ?: return
        if (parsed.phase != "ehrenrunde") return
        val aktuell = _feedDuell.value
        // An existing stand blocks the update if it is still active or belongs to another battle.
        // Only an empty feed or an inactive stand with the same battleId lets the snapshot
        // through.
        if (aktuell != null && (aktuell.aktiv || aktuell.battleId != parsed.battleId)) return
        val h = OrbitDuellLogik.norm(roomId)
        // The target is the first room in parsed.raeume that differs from the normalized roomId.
        // If every entry equals that room, nothing changes.
        val target = parsed.raeume.firstOrNull { it != h } ?: return
        // raumWechsel runs before empfangen, so the central state is switched before the new
        // snapshot is fed in.
        OrbitDuellZentrale.raumWechsel()
        OrbitDuellZentrale.empfangen(json)
        // The first available value is used: the current stand, then the last stored stand of this
        // battle marked inactive, then a new inactive stand that points at target.
        val archiviert = aktuell
            ?: feedLetzterStand(roomId, parsed.battleId)?.copy(aktiv = false)
            ?: FeedDuellStand(roomId, parsed.battleId, target, aktiv = false)
        _feedDuell.value = archiviert
        viewModelScope.launch(Dispatchers.IO) { feedSiegesumlaufTeamsLaden(archiviert, this@StreamFeedViewModel) }
        // The earlier end job is cancelled, so only one feedSiegesumlaufAusWarten runs at a time.
        feedDuellEndeJob?.cancel()
        feedDuellEndeJob = viewModelScope.launch { feedSiegesumlaufAusWarten(archiviert, this@StreamFeedViewModel) }
    }

    /** Siegesumlauf-Stand per Ack nachziehen. */
    internal fun feedSiegesumlaufHolen(socket: Socket, roomId: String, versuche: Int = 0) {
        // emit may throw. Any Throwable is logged and swallowed, so the caller never sees it.
        try {
            socket.emit(
                "orbit-duell-stand",
                arrayOf<Any>(JSONObject().put("roomId", roomId)),
                FeedRaumSocketAck(this, versuche, socket, roomId, 2),
            )
        } catch (e: Throwable) {
            Log.w("StreamFeedVM", "orbit-duell-stand (Siegesumlauf): ${e.message}")
        }
    }

    /**
     * Merkt sich die Duell-Teams samt battleId und reicht sie an die DuellZentrale weiter,
     * wenn sie zum sichtbaren Feed-Duell passen.
     */
    internal fun feedTeamsUebernehmen(json: JSONObject?) {
        // battleId is empty when json is null or the key is missing.
        val battleId = json?.optString("battleId", "") ?: ""
        val teams = duellTeamsAus(json)
        if (teams.isEmpty()) return
        // The teams are stored even when no duel is visible, but only when a battleId is present.
        if (battleId.isNotBlank()) feedStartTeams = battleId to teams
        val d = _feedDuell.value ?: return
        // A blank battleId does not block the teams. They then go to whatever duel is currently
        // shown.
        if (battleId.isNotBlank() && battleId != d.battleId) return
        if (!feedSichtbar(d.raum)) return
        DuellZentrale.teamsSetzen(d.battleId, teams)
    }

    /** Erster nicht-leere Wert der Schlüssel — ignoriert null und das "null"-Literal. */
    internal fun feedText(json: JSONObject?, vararg keys: String): String {
        // Keys are tried in order and each value is trimmed. Blank values and the text "null" are
        // skipped, and "" is returned when no key matches.
        for (k in keys) {
            val v = json?.optString(k)?.trim()
            if (!v.isNullOrBlank() && v != "null") return v
        }
        return ""
    }

    /**
     * Returns the first non-null cleanOptString result in key order, or null if there is none.
     */
    private fun firstCleanOptString(json: JSONObject?, vararg keys: String): String? =
        keys.firstNotNullOfOrNull { json?.cleanOptString(it) }

    /** Receiver form of [firstCleanOptString]. */
    @JvmName("firstCleanOptStringOf")
    private fun JSONObject?.firstCleanOptString(vararg keys: String): String? =
        firstCleanOptString(this, *keys)

    /** Liefert die Room-Config aus dem Cache oder teilt sich eine bereits laufende Anfrage. */
    private suspend fun holeRoomConfigGeteilt(roomUsername: String): VideoPlayerConfig? {
        // A stale entry is removed and the token cache updated before a new fetch.
        configCache[roomUsername]?.let {
            if (configFrisch(it)) return it
            configCache.remove(roomUsername)
            updateTokenCache()
        }
        configLaeuft[roomUsername]?.takeIf { it.isActive }?.let { return it.await() }
        // The request is created LAZY and started only after it is put into configLaeuft. This way
        // the remove in finally can never run before the put, and no finished entry is left
        // behind.
        val laufend = viewModelScope.async(start = CoroutineStart.LAZY) {
            try {
                val response = api.getRoomConfig(roomUsername)
                val body = if (response.isSuccessful) response.body() else null
                if (body == null) {
                    // The 403 error body is kept per username in fsk18Antwort.
                    if (response.code() == 403) {
                        response.errorBody()?.string()?.let { fsk18Antwort[roomUsername] = it }
                    }
                    Log.w("StreamFeedVM", "room-config $roomUsername HTTP ${response.code()}")
                    null
                } else {
                    val config = VideoPlayerConfig.fromRoomConfig(body, jwt)
                    configCache[roomUsername] = config
                    updateTokenCache()
                    config
                }
            } catch (e: Exception) {
                Log.w("StreamFeedVM", "room-config failed for $roomUsername: ${e.message}")
                null
            } finally {
                // The entry is removed on success, failure and exception alike, so the next call
                // after a failure fetches again.
                configLaeuft.remove(roomUsername)
            }
        }
        configLaeuft[roomUsername] = laufend
        laufend.start()
        return laufend.await()
    }

    private fun ladeFeedGeschenkSummen(roomId: String) {
        viewModelScope.launch {
            try {
                val resp = api.streamGiftTotals(roomId)
                // The result is dropped if the request failed or the user has since switched to
                // another room.
                if (!resp.isSuccessful || roomId != currentChatRoomId) return@launch
                // A missing body gives JSONObject(""), which throws a JSONException. The catch
                // below logs it.
                val json = JSONObject(resp.body()?.string() ?: "")
                // The new totals are merged with the ones already held rather than replacing them.
                _feedGeschenkSummen.value = geschenkSummenVereinen(_feedGeschenkSummen.value, parseGeschenkSummen(json))
            } catch (e: Exception) {
                Log.w("StreamFeedVM", "gift-totals Fehler: ${e.message}")
            }
        }
    }

    private suspend fun loadLegacyStreams(preserveOnFailure: Boolean) {
        orbitStatusCache = emptyList()
        val social = repository.getSocialRooms()
        social.onSuccess { response ->
            val live = response.allRooms.filter { it.isLive }
            setStreams(live)
            Log.i("StreamFeedVM", "Live-Streams geladen: ${_streams.value.size}")
            rebuildFeed()
        }
        // If the social request succeeded, loading ends here. The legacy list is fetched only when
        // the social request failed.
        if (social.exceptionOrNull() == null) return
        repository.getRooms().onSuccess { legacy ->
            val live = legacy.filter { it.isLive }
            setStreams(live)
            Log.i("StreamFeedVM", "Live-Streams (fallback) geladen: ${_streams.value.size}")
            rebuildFeed()
        }.onFailure { e ->
            Log.w("StreamFeedVM", "Legacy feed fallback failed: ${e.message}")
            // With preserveOnFailure, the previous list stays shown when both sources fail.
            if (!preserveOnFailure) {
                setStreams(emptyList())
                rebuildFeed()
            }
        }
    }

    /**
     * Returns true on success and also when a stale answer is discarded. Returns false only on a
     * failed or empty response or an exception. Passing loading=true marks a full load, and false
     * marks loading more.
     */
    internal suspend fun loadOrbit(reset: Boolean, loading: Boolean, remix: Boolean = false): Boolean {
        val tab = _orbitTab.value
        val cursor = if (reset) null else _orbitUiState.value.nextCursor
        // Eine eingehende Antwort gilt nur, solange weder ein bewusster
        // Reiter-/Fokuswechsel (Generation) noch der umlaufende Cursor der
        // Folgeseite sie veraltete. Ohne Cursor-Prüfung überschriebe eine
        // später eintreffende Seite (Endlos-Scroll) einen parallelen Cache-Neustart.
        val generation = if (reset) ++orbitResetGeneration else orbitResetGeneration
        _orbitUiState.value = _orbitUiState.value.copy(
            selectedTab = tab,
            isLoading = loading,
            isLoadingMore = !loading,
            errorMessage = null
        )
        return try {
            val textResponse = api.getOrbitFeed(
                tab = tab.apiValue,
                limit = 20,
                cursor = cursor,
                focus = if (reset && tab == OrbitTab.Orbit) orbitFocus else null
            )
            // A non-successful HTTP answer gives a null body, but the staleness checks run first,
            // so a stale failure still returns true.
            val body = if (textResponse.isSuccessful) textResponse.body() else null

            // For example, a reset that raised the generation from 3 to 4 makes an earlier call
            // still holding 3 return here without touching any state.
            if (generation != orbitResetGeneration) {
                Log.i("StreamFeedVM", "Orbit-Antwort verworfen (neuere Neuladung laeuft)")
                return true
            }
            if (!reset && _orbitUiState.value.nextCursor != cursor) {
                Log.i("StreamFeedVM", "Orbit-Folgeseite verworfen (Cursor inzwischen neu)")
                return true
            }

            // A body with ok=false that still carries items is shown normally.
            if (body == null || (!body.ok && body.items.isEmpty())) {
                _orbitUiState.value = _orbitUiState.value.copy(
                    isLoading = false,
                    isLoadingMore = false,
                    errorMessage = AppTexte.s(R.string.sfeedvm_orbit_load_failed)
                )
                return false
            }

            // Follow-up pages combine the new items with the ones already held, while a reset
            // replaces them.
            val nextOrbitItems = if (reset) body.items else _orbitItems.value + body.items
            _orbitItems.value = nextOrbitItems

            orbitStatusCache = nextOrbitItems
                .mapNotNull { item -> item.toStatusItem()?.let { status -> toFeedStatusItem(status) } }
                .take(10)

            // Each item becomes at most one feed type, checked in the order live, clip, post,
            // promo. Clips that cannot be shown publicly and unknown kinds are dropped, and the
            // second pass removes live entries of recently ended streams.
            val mappedFeedItems = nextOrbitItems.mapNotNull { item ->
                when {
                    item.isActiveLiveStream -> FeedItem.LiveStream(item.toRoom())
                    item.isClip -> item.toClip()
                        .takeIf { it.isDisplayableInPublicFeed }
                        ?.let(FeedItem::ClipItem)
                    item.isCreatorPost -> FeedItem.CreatorPost(item)
                    item.isPlatformPromo -> FeedItem.PlatformPromo(item)
                    else -> null
                }
            }.mapNotNull { item ->
                when (item) {
                    is FeedItem.LiveStream -> item.takeUnless { RecentlyEndedStreams.shouldHide(it.room) }
                    else -> item
                }
            }

            val feedRooms = mappedFeedItems
                .mapNotNull { (it as? FeedItem.LiveStream)?.room }
            // The fallback fetch suspends, which is why generation and tab are checked again right
            // after it.
            val rueckfall: LiveRueckfall? = if (reset) loadOrbitLiveFallbackRooms(tab) else null
            // Während des Rückfalls kann eine neuere Neuladung oder ein Reiterwechsel begonnen haben.
            if (generation != orbitResetGeneration || _orbitTab.value != tab) {
                Log.i("StreamFeedVM", "Orbit-Antwort nach Rueckfall verworfen (neuere Neuladung/Reiter)")
                return true
            }
            val rueckfallRaeume = rueckfall?.feedRaeume ?: emptyList()
            // Follow-up pages keep the existing streams, while a reset starts only from fallback
            // and feed rooms. distinctLiveRooms removes duplicates.
            val liveRooms = distinctLiveRooms((if (reset) emptyList() else _streams.value) + (rueckfallRaeume + feedRooms))
            val backendClips = mappedFeedItems
                .mapNotNull { (it as? FeedItem.ClipItem)?.clip }
            // The Orbit tab merges the new clips with the clips already held, while other tabs
            // replace them.
            val clips = if (tab == OrbitTab.Orbit) {
                mergePublicClips(backendClips, _clips.value)
            } else {
                publicFeedClips(backendClips)
            }

            // Rückfall-Räume, deren Nutzer der Feed schon live führt, nicht doppelt einmischen.
            val feedNamen = feedRooms.map { it.effectiveUsername.trim().lowercase(Locale.ROOT) }.toSet()
            val rueckfallEintraege = rueckfallRaeume
                .filter { it.effectiveUsername.trim().lowercase(Locale.ROOT) !in feedNamen }
                .map<Room, FeedItem> { FeedItem.LiveStream(it) }
            var newFeedItems = if (tab == OrbitTab.Orbit) {
                liveEinmischen(rueckfallEintraege + mappedFeedItems)
            } else {
                rueckfallEintraege + mappedFeedItems
            }

            // The strict check applies only on a reset whose fallback reported a complete live
            // list.
            val strikt = reset && rueckfall?.vollstaendig == true
            val sichtbarGehalten = sichtbarerSchluessel
            // Evidence keys are "live:" plus the feedKey of each live room, together with all keys
            // the fallback returned.
            val nachweisSchluessel = liveRooms.map { "live:${it.feedKey}" }.toSet() +
                (rueckfall?.alleSchluessel ?: emptySet())
            // Der sichtbare Live-Eintrag fehlt in der bestätigt vollständigen Live-Liste.
            val sichtbarFehlt = strikt &&
                sichtbarGehalten != null &&
                sichtbarGehalten.startsWith("live:") &&
                sichtbarGehalten !in nachweisSchluessel
            if (reset) {
                // Example: if the visible key live:x is missing on two reset loads in a row, the
                // count goes 1 then 2. A reset where it is present sets it to 0, and a different
                // missing key starts again at 1.
                gezeigtFehltZaehler = if (sichtbarFehlt && sichtbarGehalten == gezeigtFehltSchluessel) {
                    gezeigtFehltZaehler + 1
                } else if (sichtbarFehlt) {
                    1
                } else {
                    0
                }
                gezeigtFehltSchluessel = if (sichtbarFehlt) sichtbarGehalten else null
            }
            // Erst ab der zweiten Meldung in Folge darf der sichtbare Eintrag fallen.
            val fehltBestaetigt = gezeigtFehltZaehler >= 2
            // A fairness value of 5 is passed to feedStabilMischen only for the Orbit tab.
            val fairness: Int? = if (tab == OrbitTab.Orbit) 5 else null

            // Follow-up pages merge into the current list and drop only recently ended lives. A
            // remix keeps the visible key; under the strict check it also drops lives missing from
            // the evidence, and it spares the visible one until its absence is confirmed. A plain
            // reset takes the new list as is.
            newFeedItems = when {
                !reset -> feedStabilMischen(
                    _feedItems.value,
                    newFeedItems,
                    livePinInterval = fairness
                ) { RecentlyEndedStreams.shouldHide(it.room) }
                remix -> feedStabilMischen(
                    _feedItems.value,
                    newFeedItems,
                    sichtbarGehalten,
                    fairness
                ) { live ->
                    RecentlyEndedStreams.shouldHide(live.room) || strikt &&
                        (feedEintragSchluessel(live) != sichtbarGehalten || fehltBestaetigt) &&
                        feedEintragSchluessel(live) !in nachweisSchluessel
                }
                else -> newFeedItems
            }

            // Streams are the live rooms of the final feed list plus liveRooms, with duplicates
            // removed.
            setStreams(distinctLiveRooms(newFeedItems.mapNotNull { (it as? FeedItem.LiveStream)?.room } + liveRooms))
            _clips.value = clips
            _feedItems.value = newFeedItems
            // This runs after orbitStatusCache and the feed list are set, so the rail is built
            // from this page's data.
            rebuildStatusRail()

            _orbitUiState.value = _orbitUiState.value.copy(
                selectedTab = tab,
                isLoading = false,
                isLoadingMore = false,
                nextCursor = body.nextCursor,
                // Ohne echten letzten Eintrag findet kein weiteres Laden statt.
                endReached = !body.hasMore || body.nextCursor.isNullOrBlank(),
                errorMessage = null
            )
            Log.i(
                "StreamFeedVM",
                "Orbit ${tab.apiValue} geladen: ${newFeedItems.size} Feed-Items, ${orbitStatusCache.size} Status-Items"
            )
            true
        } catch (e: Exception) {
            Log.w("StreamFeedVM", "Orbit load failed: ${e.message}")
            _orbitUiState.value = _orbitUiState.value.copy(
                isLoading = false,
                isLoadingMore = false,
                errorMessage = e.message
            )
            false
        }
    }

    /**
     * Social rooms come from following, friends and allRooms; public rooms are listed first, and
     * both are deduplicated. The success flag is true only when both repository calls succeeded.
     */
    private suspend fun loadOrbitLiveFallbackRooms(tab: OrbitTab): LiveRueckfall {
        val socialRes = repository.getSocialRooms()
        // A failed social call gives null here, so it adds no rooms instead of failing the whole
        // fallback.
        val socialRooms = socialRes.getOrDefault(null)
            ?.let { social -> distinctLiveRooms(social.following + social.friends + social.allRooms) }
            ?: emptyList()

        val publicRes = repository.getRooms()
        val publicRooms = distinctLiveRooms(publicRes.getOrDefault(emptyList()))
        // Öffentliche Liste zuerst, Orbit-Räume nur als Zusatz.
        val liveRooms = distinctLiveRooms(publicRooms + socialRooms)

        // Only the Orbit and Live tabs get rooms. The key set below is still built from every live
        // room, whatever the tab.
        val filteredLiveRooms = when (tab) {
            OrbitTab.Orbit, OrbitTab.Live -> liveRooms
            else                           -> emptyList()
        }

        return LiveRueckfall(
            filteredLiveRooms,
            socialRes.isSuccess && publicRes.isSuccess,
            liveRooms.map { "live:${it.feedKey}" }.toSet()
        )
    }

    /** Lädt das eigene Status-Profil; ohne [force] nur, wenn gerade kein Laden läuft. */
    private fun loadSelfStatusProfile(force: Boolean = false) {
        if (selfStatusLoadInFlight && !force) return
        selfStatusLoadInFlight = true
        viewModelScope.launch(Dispatchers.IO) {
            fetchSelfStatusProfile(false)
        }
    }

    /**
     * Holt das eigene Profil für den Status-Eintrag und baut die Rail neu. Schlägt die Anfrage
     * fehl, bleibt das bisherige Profil; mit [nochmal] wird genau einmal erneut versucht.
     */
    private suspend fun fetchSelfStatusProfile(nochmal: Boolean) {
        val profil = try {
            val response = api.getMyProfile()
            response.body()?.takeIf { response.isSuccessful }?.let { me ->
                SelfStatusProfile(
                    username = me.username.ifBlank { null },
                    displayName = me.displayName,
                    avatarUrl = me.avatar.url ?: me.avatarUrlRaw,
                    avatarColor = me.avatarColorRaw ?: me.avatar.color,
                )
            }
        } catch (e: Exception) {
            Log.w("StreamFeedVM", "self status profile failed: ${e.message}")
            null
        }
        if (profil == null && nochmal) return fetchSelfStatusProfile(false)
        // The flag is cleared whether or not a profile came back, so a later call may try again.
        selfStatusLoadInFlight = false
        if (profil != null) {
            selfStatusProfile = profil
            withContext(Dispatchers.Main) { rebuildStatusRail() }
        }
    }

    private fun mergeStatusRailGroup(items: List<FeedStatusItem>): FeedStatusItem {
        // A single item is returned unchanged and does not receive a group key.
        if (items.size == 1) return items.first()
        // Lowest statusRailPriority wins. Because false sorts before true, live items come before
        // non-live ones, and unseen items come before seen ones.
        val primary = items.sortedWith(
            compareBy<FeedStatusItem> { statusRailPriority(it) }
                .thenBy { !it.live }
                .thenBy { !it.unseen }
        ).first()
        // Each item counts as at least one post, so post counts 0, 3 and 1 give a total of 5.
        val totalPosts = items.sumOf { it.postCount.coerceAtLeast(1) }
        // The avatar and colour come from the first item that has a non-blank value, and the
        // primary's own value is the fallback. The merged group is unseen or live if any member
        // is, and a SELF entry always keeps a postCount of 1.
        return primary.copy(
            groupKey = statusRailGroupKey(primary),
            subtitle = when {
                primary.live -> primary.subtitle.ifBlank { AppTexte.s(R.string.sfeedvm_tab_live) }
                totalPosts > 1 -> AppTexte.s(R.string.sfeedvm_updates_count, totalPosts)
                else           -> primary.subtitle
            },
            avatarUrl    = items.firstOrNull { !it.avatarUrl.isNullOrBlank() }?.avatarUrl ?: primary.avatarUrl,
            avatarColor  = items.firstOrNull { !it.avatarColor.isNullOrBlank() }?.avatarColor ?: primary.avatarColor,
            colorHex     = items.firstOrNull { !it.colorHex.isNullOrBlank() && it.colorHex != "#6C63FF" }?.colorHex
                ?: primary.colorHex,
            unseen       = items.any { it.unseen },
            live         = items.any { it.live },
            body         = primary.body ?: items.mapNotNull { it.body }.firstOrNull { it.isNotBlank() },
            postCount    = if (primary.type == FeedStatusType.SELF) 1 else totalPosts
        )
    }

    private fun moderationCaseTypeForReason(reason: String): String {
        // Substrings are checked in branch order, and the first match wins. "Spam und Hass"
        // becomes "spam", not "harassment".
        val value = reason.lowercase()
        return when {
            "spam" in value || "werbung" in value                 -> "spam"
            "beläst" in value || "belaest" in value || "hass" in value -> "harassment"
            "minder" in value || "kind" in value                  -> "minor_safety"
            "nsfw" in value || "unangemessen" in value || "sexuell" in value -> "nsfw"
            "scam" in value || "betrug" in value                  -> "scam"
            "copyright" in value || "urheber" in value            -> "copyright"
            "gewalt" in value || "violence" in value              -> "violence"
            "dox" in value || "adresse" in value                  -> "doxxing"
            else                                                   -> "other"
        }
    }

    /** Normalisiert die Gast-Layer-Angabe auf "orbit", "stage", "tiles" oder "off". */
    internal fun normalizeFeedGuestLayer(rawLayer: Any?): String {
        // For a JSONObject, the first of these keys with a value that is not blank and not the
        // literal "null" is used. Any other input is turned into a string with toString.
        val raw = when (rawLayer) {
            is JSONObject -> listOf("layer", "layout", "mode", "guestLayer")
                .firstNotNullOfOrNull { key -> rawLayer.optString(key).takeUnless { it.isBlank() || it == "null" } }
            else -> rawLayer?.toString()
        }?.trim()?.lowercase()

        // Null and unrecognised values both fall back to "off". For example, " Bühne " is trimmed
        // and lowercased to "bühne", which gives "stage".
        return when (raw) {
            null -> "off"
            "orbit", "orbital", "circle", "circles" -> "orbit"
            "stage", "bühne", "buehne", "buhne" -> "stage"
            "tiles", "tile", "grid", "split", "kacheln", "kachel" -> "tiles"
            else -> "off"
        }
    }

    private fun observeFeedFocus() {
        viewModelScope.launch {
            // Fensterwahl steuert den Orbit-Tab: der Fokus wird gesetzt und der Feed neu geladen.
            FeedFocus.pending.collect(ObserveFeedFocusCollector(this@StreamFeedViewModel))
        }
    }

    internal fun parseBattleCivilizationResult(json: Any?): BattleCivilizationResult? {
        // Returns null for anything that is not a JSONObject or that has no usable battle id.
        val obj = json as? JSONObject ?: return null
        val battleId = firstCleanOptString(obj, "battleId", "battle_id", "id") ?: return null
        val resources = obj.optJSONObject("resources")
        val civProgress = obj.optJSONObject("civProgress") ?: obj.optJSONObject("civ_progress") ?: obj.optJSONObject("progress")
        val civBattleId = optLongOrNull(obj, "civBattleId") ?: optLongOrNull(obj, "civ_battle_id")
            ?: optLongOrNull(obj, "civBattleEventId") ?: optLongOrNull(obj, "civ_battle_event_id")
        val civEventType = firstCleanOptString(obj, "civEventType", "civ_event_type")
        val winner = obj.cleanOptString("winner")
        // A winnerSide of "draw" or "tie" is dropped here, but it still marks the result as a draw
        // below.
        val winnerSide = firstCleanOptString(obj, "winnerSide", "winner_side")?.takeIf {
            !it.equals("draw", ignoreCase = true) && !it.equals("tie", ignoreCase = true)
        }
        // A winner key that is present but has no clean value also counts as a draw.
        val draw = obj.optBoolean("draw", false)
            || obj.optBoolean("isDraw", false)
            || (obj.has("winner") && winner == null)
            || firstCleanOptString(obj, "winnerSide", "winner_side").equals("draw", ignoreCase = true)
            || firstCleanOptString(obj, "winnerSide", "winner_side").equals("tie", ignoreCase = true)
        // Missing progress fields default to 0.
        val civLeft = civProgress?.optInt("left", 0) ?: 0
        val civRight = civProgress?.optInt("right", 0) ?: 0
        // Nested resources.left and resources.right take precedence over the flat keys.
        val leftRaw = resources?.optJSONObject("left") ?: obj.optJSONObject("leftResources") ?: obj.optJSONObject("left_resources")
        val rightRaw = resources?.optJSONObject("right") ?: obj.optJSONObject("rightResources") ?: obj.optJSONObject("right_resources")
        return BattleCivilizationResult(
            battleId = battleId,
            civBattleId = civBattleId,
            civEventType = civEventType,
            winner = winner,
            winnerSide = winnerSide,
            draw = draw,
            leftProgress = civLeft,
            rightProgress = civRight,
            leftResources = toBattleCivilizationResources(leftRaw),
            rightResources = toBattleCivilizationResources(rightRaw),
            updatedAt = optLongOrNull(obj, "updatedAt") ?: optLongOrNull(obj, "updated_at")
        )
    }

    /** Receiver form of [optLongOrNull]. */
    @JvmName("optLongOrNullOf")
    private fun JSONObject.optLongOrNull(name: String): Long? = optLongOrNull(this, name)

    private fun optLongOrNull(obj: JSONObject, name: String): Long? {
        // An absent key and a JSON null both give null. Any other value goes through optLong,
        // which yields 0 for a non-numeric value.
        if (!obj.has(name) || obj.isNull(name)) return null
        return obj.optLong(name)
    }


    /**
     * Returns null unless raw is a JSONObject carrying a battle id under battleId, battle_id or
     * id; every other field may be absent. Sides and resources are looked up in the nested "sides"
     * and "resources" objects first, then in flat top-level keys. For example,
     * {"battle_id":"b1","left":{...}} still fills left through the fallback.
     */
    internal fun parseBattleCivilizationState(raw: Any?): BattleCivilizationState? {
        val obj = raw as? JSONObject ?: return null
        val battleId = firstCleanOptString(obj, "battleId", "battle_id", "id") ?: return null
        val sides = obj.optJSONObject("sides")
        val resources = obj.optJSONObject("resources")
        return BattleCivilizationState(
            battleId = battleId,
            challengerRoomId = firstCleanOptString(obj, "challengerRoomId", "challenger_room_id", "challengerRoom", "challenger_room"),
            challengedRoomId = firstCleanOptString(obj, "challengedRoomId", "challenged_room_id", "challengedRoom", "challenged_room"),
            civBattleId = optLongOrNull(obj, "civBattleId") ?: optLongOrNull(obj, "civ_battle_id"),
            civBattleEventId = optLongOrNull(obj, "civBattleEventId") ?: optLongOrNull(obj, "civ_battle_event_id"),
            civEventType = firstCleanOptString(obj, "civEventType", "civ_event_type"),
            title = firstCleanOptString(obj, "title"),
            description = firstCleanOptString(obj, "description"),
            why = firstCleanOptString(obj, "why"),
            visibilityReason = firstCleanOptString(obj, "visibilityReason", "visibility_reason"),
            mySide = firstCleanOptString(obj, "mySide", "my_side", "side"),
            left = sides?.optJSONObject("left")?.let { toBattleCivilizationSide(it, "left") }
                ?: obj.optJSONObject("left")?.let { toBattleCivilizationSide(it, "left") },
            right = sides?.optJSONObject("right")?.let { toBattleCivilizationSide(it, "right") }
                ?: obj.optJSONObject("right")?.let { toBattleCivilizationSide(it, "right") },
            leftResources = toBattleCivilizationResources(
                resources?.optJSONObject("left") ?: obj.optJSONObject("leftResources") ?: obj.optJSONObject("left_resources")
            ),
            rightResources = toBattleCivilizationResources(
                resources?.optJSONObject("right") ?: obj.optJSONObject("rightResources") ?: obj.optJSONObject("right_resources")
            ),
            round = obj.optJSONObject("round")?.let { toBattleRoundVote(it) },
            updatedAt = optLongOrNull(obj, "updatedAt") ?: optLongOrNull(obj, "updated_at")
        )
    }

    /**
     * Accepts a JSONObject or a JSON string. A string that does not parse yields null instead of
     * throwing, because runCatching absorbs the parse exception.
     */
    internal fun parseContentSocialUpdate(raw: Any?): ContentSocialUpdate? {
        val obj = when (raw) {
            is JSONObject -> raw
            is String -> runCatching { JSONObject(raw) }.getOrNull() ?: return null
            else -> return null
        }

        val contentType = normalizeContentSocialType(
            obj.optSocialString("contentType", "content_type", "kind", "type")
        )
        val contentId = obj.optSocialString(
            "contentId",
            "content_id",
            "clipId",
            "clip_id",
            "videoId",
            "video_id",
            "postId",
            "post_id",
            "itemId",
            "item_id"
        )
        // A content type and a content id are both required. The type is checked after
        // normalizeContentSocialType has run, so it is the normalized value that must be
        // non-blank.
        if (contentType.isBlank() || contentId.isNullOrBlank()) return null

        val action = obj.optSocialString("action")
            ?.lowercase(Locale.ROOT)
            .orEmpty()
        // A missing or blank action becomes "update", which matches none of the per-action count
        // fallbacks below.
        val normalizedAction = action.ifBlank { "update" }

        val actorUsername = obj.optSocialString("actorUsername", "actor_username", "username", "user")
        val currentUsername = currentSocialUsername()
        // Counts as the user's own action only when both names are present. The comparison ignores
        // case, so "Ana" and "ana" match.
        val isSelfAction = !actorUsername.isNullOrBlank() &&
            !currentUsername.isNullOrBlank() &&
            actorUsername.equals(currentUsername, ignoreCase = true)

        val count = obj.optSocialInt("count")
        // Without updatedAt the current time is used. timestampMarker is built from this string's
        // hashCode, so it then differs between otherwise identical payloads.
        val updatedAt = obj.optSocialString("updatedAt", "updated_at")
            ?: System.currentTimeMillis().toString()

        // An explicit total always wins. Otherwise the generic count goes only to the counter that
        // matches the action, and both "like" and "reaction" feed likesCount. For example,
        // {"action":"comment","count":7} gives commentsCount 7 and leaves every other count null.
        val likesCount = obj.optSocialInt("likesCount", "likes_count", "likes")
            ?: if (normalizedAction == "like" || normalizedAction == "reaction") count else null
        val commentsCount = obj.optSocialInt("commentsCount", "comments_count", "comments")
            ?: if (normalizedAction == "comment") count else null
        val sharesCount = obj.optSocialInt("sharesCount", "shares_count", "shares")
            ?: if (normalizedAction == "share") count else null
        val savesCount = obj.optSocialInt("savesCount", "saves_count", "saves")
            ?: if (normalizedAction == "save") count else null
        val reportsCount = obj.optSocialInt("reportsCount", "reports_count", "reports")
            ?: if (normalizedAction == "report") count else null

        return ContentSocialUpdate(
            contentType = contentType,
            contentId = contentId,
            action = normalizedAction,
            actorUsername = actorUsername,
            isMine = isSelfAction,
            likesCount = likesCount,
            commentsCount = commentsCount,
            sharesCount = sharesCount,
            savesCount = savesCount,
            reportsCount = reportsCount,
            liked = obj.optSocialBoolean("liked"),
            saved = obj.optSocialBoolean("saved"),
            updatedAt = updatedAt.hashCode().toLong()
        )
    }


    /** Einzelnes Chat-Objekt in [ChatMessage] parsen; ohne Text null. */
    internal fun parseStreamChatMessage(msg: JSONObject): ChatMessage? {
        // A missing sender becomes "?", but a missing text drops the whole message.
        val user = msg.optSocialString("from", "username") ?: "?"
        val text = msg.optSocialString("message", "text", "body") ?: return null
        val tsStr = msg.optSocialString("timestamp", "createdAt", "created_at")

        // The timestamp is tried first as a plain epoch-millisecond number, then as an ISO-8601
        // instant through Instant.parse, and finally replaced by the current time. A string such
        // as "abc" fails both parses and ends up as now.
        val timestamp = if (tsStr != null) {
            tsStr.toLongOrNull() ?: runCatching {
                Instant.parse(tsStr).toEpochMilli()
            }.getOrNull() ?: System.currentTimeMillis()
        } else System.currentTimeMillis()

        // KosmetikSpeicher aus der Chat-Nachricht füttern.
        KosmetikSpeicher.ausChat(user, msg)

        // displayName falls back through from and username to user. geschenkRang is clamped to
        // 0..3 and fanLevel to 0..10, so a streamGiftRank of 5 becomes 3. level and giftLevel
        // default to 0, and chatBadgeMode defaults to "all".
        return ChatMessage(
            username = user,
            displayName = msg.optSocialString("displayName", "display_name", "from", "username") ?: user,
            message = text,
            timestamp = timestamp,
            avatarUrl = msg.optSocialString("avatarUrl", "avatar_url", "avatar", "profileImageUrl", "profile_image_url", "creatorAvatarUrl", "creator_avatar_url"),
            role = msg.optSocialString("role"),
            subTier = msg.optSocialString("sub_tier", "subTier"),
            cosmeticIcon = msg.optSocialString("cosmetic_icon", "cosmeticIcon"),
            giftBadge = msg.optSocialString("giftBadge", "gift_badge"),
            level = msg.optSocialInt("level") ?: 0,
            chatBadgeMode = msg.optSocialString("chatBadgeMode", "chat_badge_mode") ?: "all",
            schenkerLevel = msg.optSocialInt("schenkerLevel", "schenker_level", "giftLevel", "gift_level") ?: 0,
            schenkerBadge = msg.optSocialString("schenkerBadge", "schenker_badge"),
            guardianBadge = msg.optSocialString("guardianBadge", "guardian_badge"),
            clanTag = msg.optSocialString("clanTag", "clan_tag"),
            whaleBadge = msg.optSocialString("whaleBadge", "whale_badge"),
            battleFrom = msg.optSocialString("battle_from", "battleFrom"),
            civilization = msg.optSocialString("civilization"),
            premiumTier = premiumTierOf(
                premiumTier = msg.optSocialString("premium_tier", "premiumTier"),
                role = msg.optSocialString("db_role", "dbRole", "role")
            ),
            isHost = msg.optSocialBoolean("isHost") ?: false,
            streamGiftRank = (msg.optSocialInt("streamGiftRank") ?: 0).coerceIn(0, 3),
            fanLevel = (msg.optSocialInt("fanLevel") ?: 0).coerceIn(0, 10),
            superFan = msg.optSocialBoolean("superFan") ?: false,
            beschuetzer = msg.optSocialBoolean("beschuetzer") ?: false,
            guardianTier = msg.optSocialString("guardianTier"),
            streamRolle = LiveModParser.rolle(
                msg.optSocialString("streamRolle", "stream_rolle")
            )
        )
    }

    /** Raumzustand leeren: Beitrittsdrossel zurücksetzen + Chat, Gäste, Duett und Battle leeren. */
    private fun raumZustandLeeren() {
        beitrittsDrossel.zuruecksetzen()
        _chatMessages.value = emptyList()
        // Mod-Generation weiterzählen.
        feedModGen.incrementAndGet()
        feedMod.raumWechsel()
        _guestPips.value = emptyList()
        _guestLayer.value = null
        _gaesteErlaubt.value = true
        _feedAnordnung.value = ""
        _feedMaske.value = ""
        _feedDuett.value = null
        _feedGeschenkSummen.value = emptyMap()
        _battleCivilizationState.value = null
        _battleCivilizationResult.value = null
        // Duel and pause state are cleared last, after every flow has been reset.
        feedDuellLeeren()
        hostPause.reset()
    }

    /** Interleave streams and clips: 1 stream, 1 clip, 1 stream, 1 clip... */
    private fun rebuildFeed() {
        // Worked example: with 3 streams and 1 clip the result is S0, C0, S1, S2. Pairs alternate
        // stream first, and the tail of the longer list is appended in its own order.
        val streamItems = _streams.value.map { FeedItem.LiveStream(it) }
        val clipItems = _clips.value.map { FeedItem.ClipItem(it) }

        val interleaved = mutableListOf<FeedItem>()
        val maxLen = maxOf(streamItems.size, clipItems.size)

        // Looping to the larger size keeps the longer list's tail. getOrNull skips the list that
        // has already run out instead of throwing.
        for (i in 0 until maxLen) {
            streamItems.getOrNull(i)?.let { interleaved.add(it) }
            clipItems.getOrNull(i)?.let { interleaved.add(it) }
        }

        _feedItems.value = interleaved
        // Called only after _feedItems holds the newly interleaved list.
        rebuildStatusRail()
        Log.i("StreamFeedVM", "Feed rebuilt: ${streamItems.size} Live-Streams + ${clipItems.size} Clips = ${interleaved.size} Items")
    }

    /**
     * Builds the status rail: own entry first, then up to 10 live rooms and
     * 8 clips, followed by the cached orbit and civilization entries.
     */
    private fun rebuildStatusRail() {
        val list = ArrayList<FeedStatusItem>()
        // Candidates in order: the loaded profile, then the stored username, then the last used
        // username.
        val username = firstStatusString(
            selfStatusProfile?.username,
            tokenStore.getUsername(),
            tokenStore.getLastUsername(),
        )
        val selfColor = firstStatusString(selfStatusProfile?.avatarColor, "#7C4DFF") ?: "#7C4DFF"
        // Without any username the self id becomes "self:guest".
        val selfId = "self:" + (username ?: "guest")
        val selfTitle = selfStatusProfile?.title
            ?: firstStatusString(username, AppTexte.s(R.string.sfeedvm_profile))
            ?: AppTexte.s(R.string.sfeedvm_profile)
        list.add(
            FeedStatusItem(
                selfId,
                selfTitle,
                AppTexte.s(R.string.sfeedvm_status),
                FeedStatusType.SELF,
                username,
                selfStatusProfile?.avatarUrl,
                selfColor,
                colorHex = selfColor,
                unseen = true,
                body = AppTexte.s(R.string.sfeedvm_self_status_body),
            )
        )
        // Blank usernames are dropped before take(10), so 12 rooms with 3 blank usernames give 9
        // entries.
        for (room in _streams.value.asSequence().filter { it.effectiveUsername.isNotBlank() }.take(10)) {
            // The viewer count only appears when it is above zero; otherwise the plain live label
            // is shown.
            val subtitle = if (room.totalViewers > 0) {
                AppTexte.s(R.string.sfeedvm_viewers_live, room.totalViewers)
            } else {
                AppTexte.s(R.string.sfeedvm_tab_live)
            }
            list.add(
                FeedStatusItem(
                    "live:" + room.feedKey,
                    room.effectiveDisplayName,
                    subtitle,
                    FeedStatusType.LIVE,
                    room.effectiveUsername,
                    room.avatarUrl,
                    room.avatarColor,
                    civId = room.civilization,
                    colorHex = room.communityAvatarColor ?: room.avatarColor ?: "#FF375F",
                    live = true,
                    targetRoom = room.effectiveUsername,
                    body = room.title,
                )
            )
        }
        // Clips without a display username are skipped, and at most 8 are added.
        for (clip in _clips.value.asSequence().filter { !it.displayUsername.isNullOrBlank() }.take(8)) {
            // The filter above already excludes null; the elvis only satisfies the non-null type.
            val displayUsername = clip.displayUsername ?: ""
            list.add(
                FeedStatusItem(
                    "clip:$displayUsername:${clip.id}",
                    displayUsername,
                    AppTexte.s(R.string.sfeedvm_new_clip),
                    FeedStatusType.CLIP,
                    displayUsername,
                    clip.absoluteAvatarUrl,
                    clip.avatarColor,
                    colorHex = clip.avatarColor ?: "#6C63FF",
                    body = clip.title.takeIf { it.isNotBlank() }
                        ?: AppTexte.s(R.string.sfeedvm_clip_in_feed),
                )
            )
        }
        list.addAll(orbitStatusCache)
        list.addAll(civStatusCache.orEmpty())
        // collapseStatusRail receives the whole list, with the self entry first.
        _statusItems.value = collapseStatusRail(list)
    }

    private fun refreshMitLadeanzeige(stabil: Boolean) {
        viewModelScope.launch {
            // Only show the loading indicator while there is no visible content.
            if (_feedItems.value.isEmpty()) _isLoading.value = true
            try {
                refreshSilent(stabil)
            } finally {
                // The finally block clears the flag even when the refresh throws or the coroutine
                // is cancelled.
                _isLoading.value = false
            }
        }
    }

    /** Reloads the feed without touching the loading indicator. */
    internal suspend fun refreshSilent(stabil: Boolean = true) {
        // The orbit feed takes precedence.
        if (loadOrbit(reset = true, loading = false)) return
        // In stable mode the legacy fallback only runs while the feed is still empty.
        if (stabil && _feedItems.value.isNotEmpty()) return
        loadLegacyStreams(true)
    }

    internal fun replaceStreamChatHistory(payload: Any?) {
        // Accepts an object carrying a "messages" array or a bare array; any other payload leaves
        // the history untouched.
        val array = when (payload) {
            is JSONObject -> payload.optJSONArray("messages")
            is JSONArray -> payload
            else -> null
        } ?: return
        val messages = (0 until array.length()).mapNotNull { index ->
            array.optJSONObject(index)?.let { parseStreamChatMessage(it) }
        }
        if (messages.isNotEmpty()) {
            // Keeps only the newest 50 messages; a payload with no parsable messages keeps the old
            // history.
            _chatMessages.value = messages.takeLast(50)
        }
    }

    private fun roomSocketPayload(): JSONObject {
        val payload = JSONObject()
        // The room id is sent under both keys; a null or blank id yields an empty object.
        currentChatRoomId?.takeIf { it.isNotBlank() }?.let { roomId ->
            payload.put("roomId", roomId)
            payload.put("room", roomId)
        }
        return payload
    }

    /** Drops internal presence identities and recently ended streams before publishing the list. */
    private fun setStreams(list: List<Room>) {
        val publicList = list.filter { !isInternalPresenceIdentity(it.effectiveUsername) }
        // Internal identities are removed first, then recently ended rooms, and the repository
        // gets the same list as _streams.
        val filtered = RecentlyEndedStreams.filterRooms(publicList)
        _streams.value = filtered
        repository.updateLiveFeedStreams(filtered)
    }

    private fun startAutoRefresh() {
        viewModelScope.launch {
            while (true) {
                delay(AUTO_REFRESH_MS)
                // Uses the default stable mode, so the legacy fallback runs here only while the
                // feed is still empty; the loop stops when viewModelScope is cancelled.
                refreshSilent()
            }
        }
    }

    private fun startContentSocialSocket() {
        if (contentSocialSocket != null) return
        // The connection is made on Dispatchers.IO, off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            connectContentSocialSocket()
        }
    }

    /** Key under which status rail entries of the same user or civilization are grouped. */
    private fun statusRailGroupKey(item: FeedStatusItem): String {
        // The own entry is keyed by its unique id, so it is never merged with other entries.
        if (item.type == FeedStatusType.SELF) return item.id
        if (!item.username.isNullOrBlank()) {
            // Entries of one user share a key regardless of type, so a live room and a clip from
            // the same user fall into one group.
            return "user:" + normalizeSocialUsername(item.username ?: "")
        }
        if (!item.civId.isNullOrBlank()) {
            // Locale.ROOT keeps the key independent of the device language, e.g. civId "north"
            // with type LIVE gives "civ:north:live".
            return "civ:" + (item.civId ?: "") + ":" + item.type.name.lowercase(Locale.ROOT)
        }
        return item.id
    }

    /** Rang in der Status-Leiste: kleinerer Wert steht weiter vorn. */
    private fun statusRailPriority(item: FeedStatusItem): Int = when {
        // SELF always comes first, and any live item outranks any non-live one whatever its type.
        // The avatar check runs before the type checks, so a live CLIP gets 1 and a non-live
        // CREATOR_POST with an avatar gets 2.
        item.type == FeedStatusType.SELF -> 0
        item.live -> 1
        item.avatarUrl?.isNotBlank() == true -> 2
        item.type == FeedStatusType.CREATOR_POST -> 3
        item.type == FeedStatusType.CLIP -> 4
        else -> 5
    }

    /**
     * The in-memory flag flips at once so the UI reacts immediately. Saving it runs in
     * viewModelScope, which is cancelled if the view model is cleared first.
     */
    fun dismissQuickStart() {
        _quickStartSeen.value = true
        viewModelScope.launch { userPreferences.setQuickStartSeen(true) }
    }

    /**
     * Both checks must match. Unlike eintrittFreigegeben, the room id comparison here is
     * case-sensitive.
     */
    private fun isCurrentChatRoom(generation: Int, roomId: String?): Boolean =
        chatSocketGeneration.get() == generation && currentChatRoomId == roomId

    /**
     * A null object or a missing key gives 0.0 for that resource, so a side without resources
     * still yields a full record of zeros.
     */
    private fun toBattleCivilizationResources(obj: JSONObject?) = BattleCivilizationResources(
        energy = obj?.optDouble("energy", 0.0) ?: 0.0,
        culture = obj?.optDouble("culture", 0.0) ?: 0.0,
        trust = obj?.optDouble("trust", 0.0) ?: 0.0,
        power = obj?.optDouble("power", 0.0) ?: 0.0,
        knowledge = obj?.optDouble("knowledge", 0.0) ?: 0.0
    )

    /**
     * Each field tries its keys in the listed order. side falls back to the argument and roomId to
     * an empty string. memberCount prefers memberCount, then member_count, then 0.
     */
    private fun toBattleCivilizationSide(obj: JSONObject, side: String) = BattleCivilizationSide(
        side = obj.firstCleanOptString("side", "position") ?: side,
        roomId = obj.firstCleanOptString("roomId", "room_id", "room").orEmpty(),
        memberCount = obj.optInt("memberCount", obj.optInt("member_count", 0)),
        civilizationId = obj.firstCleanOptString("civilizationId", "civilization_id", "civ_id"),
        civilizationName = obj.firstCleanOptString("civilizationName", "civilization_name", "civ_name", "name"),
        civilizationEmoji = obj.firstCleanOptString("civilizationEmoji", "civilization_emoji", "civ_emoji", "emoji"),
        civilizationColorPrimary = obj.firstCleanOptString("civilizationColorPrimary", "civilization_color_primary", "color_primary")
    )

    private fun toBattleRoundVote(obj: JSONObject): BattleRoundVote {
        val optionsJson = obj.optJSONArray("options")
        // A missing options array gives an empty list, and entries that are not objects are
        // skipped.
        val options = (0 until (optionsJson?.length() ?: 0)).mapNotNull { index ->
            val option = optionsJson?.optJSONObject(index) ?: return@mapNotNull null
            BattleRoundVoteOption(
                id = option.firstCleanOptString("id", "optionId", "option_id").orEmpty(),
                label = option.firstCleanOptString("label", "title", "name").orEmpty(),
                votes = option.optInt("votes", 0)
            )
        }.filter { it.id.isNotBlank() }
        // status defaults to "voting" when neither status nor state gives a value. For both
        // timestamps the camelCase key wins over the snake_case one.
        return BattleRoundVote(
            id = obj.firstCleanOptString("id", "roundId", "round_id").orEmpty(),
            status = obj.firstCleanOptString("status", "state") ?: "voting",
            startedAt = obj.optLongOrNull("startedAt") ?: obj.optLongOrNull("started_at"),
            endsAt = obj.optLongOrNull("endsAt") ?: obj.optLongOrNull("ends_at"),
            selected = obj.firstCleanOptString("selected", "selectedOption", "selected_option"),
            options = options
        )
    }

    fun clearCamGranted() {
        _camGranted.value = null
    }

    private fun toFeedStatusItem(status: OrbitSurfaceStatus): FeedStatusItem {
        // This when is exhaustive and has no else, so adding a constant to OrbitSurfaceStatusType
        // breaks the build until it is mapped here. COMMUNITY_EVENT becomes CIV_EVENT.
        val type = when (status.type) {
            OrbitSurfaceStatusType.CIV_BATTLE -> FeedStatusType.CIV_BATTLE
            OrbitSurfaceStatusType.COMMUNITY_EVENT -> FeedStatusType.CIV_EVENT
            OrbitSurfaceStatusType.ROUNDTABLE -> FeedStatusType.ROUNDTABLE
            OrbitSurfaceStatusType.CREATOR_POST -> FeedStatusType.CREATOR_POST
        }
        // The id gets an orbit: prefix, so status id 7 becomes orbit:7. colorHex fills both colour
        // fields and subtitle fills both text fields.
        return FeedStatusItem(
            id = "orbit:${status.id}",
            title = status.title,
            subtitle = status.subtitle,
            type = type,
            username = status.username,
            avatarUrl = status.avatarUrl,
            colorHex = status.colorHex,
            avatarColor = status.colorHex,
            live = status.live,
            body = status.subtitle
        )
    }

    private fun updateTokenCache() {
        // Only configs that pass configFrisch count. Rooms with a null or blank token are left
        // out, and a null or blank URL falls back to the fixed endpoint.
        _lkTokenCache.value = configCache
            .filterValues(::configFrisch)
            .mapNotNull { (room, cfg) ->
                val tok = cfg.liveKitToken?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                val url = cfg.liveKitUrl?.takeIf { it.isNotBlank() } ?: de.quaririx.app.data.remote.server("wss://media.example/livekit")
                room to (tok to url)
            }.toMap()
    }

    fun createClipForRoom(roomId: String) {
        viewModelScope.launch {
            try {
                val response = api.createClip(ClipCreateRequest(roomId, 30))
                // Success needs both an HTTP success code and ok == true in the body. Either way
                // the outcome is only logged and nothing reaches the UI.
                if (response.isSuccessful && response.body()?.ok == true) {
                    Log.i("StreamFeedVM", "createClipForRoom ok: ${response.body()?.clipId.orEmpty()}")
                } else {
                    // The error body is cut to 120 characters to keep the log line short.
                    Log.w(
                        "StreamFeedVM",
                        "createClipForRoom failed: ${response.code()} ${response.errorBody()?.string()?.take(120)}"
                    )
                }
            } catch (e: Exception) {
                Log.w("StreamFeedVM", "createClipForRoom failed: ${e.message}")
            }
        }
    }

    fun duellCoHostAblehnen(e: DuellCoHostEinladung) {
        // Sends the decline on whatever socket is held, without checking the connection. If there
        // is no socket, nothing is sent.
        chatSocket?.emit(
            "battle-cohost-respond",
            JSONObject().put("battleId", e.battleId).put("roomId", e.roomId).put("accepted", false)
        )
    }

    /** Verwirft die für den Raum gemerkten Configs und FSK-18-Antworten und verbindet dessen Chat neu. */
    fun eintrittFreigegeben(roomId: String) {
        // Keys are copied into a list before removal, and matching ignores case, so both "Room1"
        // and "room1" are dropped.
        configCache.keys.filter { it.equals(roomId, ignoreCase = true) }.forEach { configCache.remove(it) }
        fsk18Antwort.keys.filter { it.equals(roomId, ignoreCase = true) }.forEach { fsk18Antwort.remove(it) }
        // Must run after both removals so the room's stale token leaves the derived map.
        updateTokenCache()
        val current = currentChatRoomId
        // Only reconnects when the released room is the chat's current room.
        if (current != null && current.equals(roomId, ignoreCase = true)) {
            switchChatRoom(current, true)
        }
    }

    fun feedDuellAbfragen(raum: String, aufdecken: Boolean) {
        if (aufdecken) {
            // The reveal target is stored even when no request can be sent now, and this method
            // never clears it.
            feedAufdeckenFuer = raum
        }
        // Read once so the connection check, the emit and the ack all use the same socket
        // instance.
        val socket = chatSocket
        // equals with a null currentChatRoomId is false, so nothing is sent while no room is
        // joined.
        if (socket != null && socket.connected() && raum.equals(currentChatRoomId, ignoreCase = true)) {
            // A throwing emit is logged instead of reaching the caller.
            runCatching {
                socket.emit(
                    "battle-feed-stand",
                    arrayOf<Any?>(JSONObject().put("roomId", raum)),
                    Ack { args -> feedDuellAbfragenAntwort(raum, socket, args) }
                )
            }.onFailure { Log.w("StreamFeedVM", "battle-feed-stand: ${it.message}") }
        }
    }

    fun feedModAktion(aktion: String, username: String, dauer: Int, fertig: (Boolean, String?) -> Unit) {
        val socket = chatSocket
        val roomId = currentChatRoomId
        if (socket != null && socket.connected() && roomId != null) {
            // Captured before emitting and passed to the ack handler along with socket and roomId,
            // so a late reply can be matched to the state at send time.
            val generation = feedModGen.get()
            // The timeout and the ack share this reference, and the completion hook treats a null
            // value as a callback that has already been used.
            val fertigReferenz = AtomicReference<((Boolean, String?) -> Unit)?>(fertig)
            val zeitablauf = viewModelScope.launch { feedModAktionZeitablauf(fertigReferenz) }
            val ackReferenz = AtomicReference<((JSONObject) -> Unit)?>({ antwort ->
                feedModAktionAck(fertigReferenz, zeitablauf, this@StreamFeedViewModel, generation, socket, roomId, aktion, username, antwort)
            })
            // Once the timeout job ends with the callback already taken, the ack handler is
            // cleared, so a late ack has nothing to run.
            zeitablauf.invokeOnCompletion { if (fertigReferenz.get() == null) ackReferenz.set(null) }
            socket.emit(
                "live-mod:aktion",
                arrayOf<Any?>(LiveModParser.aktionNutzlast(aktion, username, dauer)),
                LiveModParser.ack(ackReferenz)
            )
            // Returning here keeps the offline callback from also firing.
            return
        }
        // Reached when there is no socket, it is disconnected, or no room is joined.
        fertig(false, "offline")
    }
}


private const val TAG = "StreamFeedVM"

internal fun JSONObject.optSocialString(vararg keys: String): String? {
    for (key in keys) {
        if (!has(key) || isNull(key)) continue
        val value = opt(key)?.toString()?.trim()
        // A literal "null" string counts as absent and does not stop the search.
        if (!value.isNullOrBlank() && !value.equals("null", true)) return value
    }
    return null
}

internal fun firstStatusString(vararg values: String?): String? =
    values.firstNotNullOfOrNull { value ->
        value?.trim()?.takeIf { it.isNotEmpty() && !it.equals("null", true) }
    }

internal fun isInternalPresenceIdentity(value: String?): Boolean {
    val clean = value?.trim()?.lowercase().orEmpty()
    // A blank or null identity also counts as internal.
    return clean.isBlank() ||
        clean.startsWith("community_table_") ||
        clean.startsWith("ct_guest_cam_") ||
        clean.startsWith("guest_cam_") ||
        clean.startsWith("ct_") ||
        clean.startsWith("viewer_") ||
        clean.startsWith("anonymous_") ||
        clean.startsWith("lk_egress_") ||
        clean == "bluewave_system" ||
        clean == "quaririx_system" ||
        clean == "system"
}

// Entries of the second list come first, so they win over duplicates in the first list.
private fun mergePublicClips(first: List<Clip>, second: List<Clip>): List<Clip> {
    val seen = linkedSetOf<String>()
    val merged = mutableListOf<Clip>()
    (second + first).publicFeedClips().forEach { clip ->
        val key = clip.id.takeIf { it.isNotBlank() }
            ?: clip.videoUrl.takeIf { it.isNotBlank() }
            ?: clip.bestPreviewImageUrl.orEmpty()
        val normalized = key.trim().lowercase()
        // Clips whose fallback key is blank are dropped, and keys match case-insensitively, so
        // "ABC" and "abc" count as one clip.
        if (normalized.isNotBlank() && seen.add(normalized)) {
            merged.add(clip)
        }
    }
    return merged
}

private fun contentSocialKeys(contentType: String?, contentId: String): Set<String> {
    val type = normalizeContentSocialType(contentType)
    val id = contentId.trim()
    if (type.isBlank() || id.isBlank()) return emptySet()
    val aliases = when (type) {
        "clip" -> listOf("video")
        "video" -> listOf("clip")
        "post" -> listOf("community_post", "media")
        "community_post" -> listOf("post", "media")
        "media" -> listOf("post", "community_post")
        else -> emptyList()
    }
    // For example, type "vod" with id "42" yields {"clip:42", "video:42"}, so either spelling
    // finds the same counters.
    return (aliases + type).map { key -> "$key:$id" }.toSet()
}

private fun normalizeContentSocialType(value: String?): String {
    // Runs of other characters become one underscore, so "Community Post" normalizes to
    // "community_post".
    val key = value?.trim()?.lowercase()?.replace(Regex("[^a-z0-9]+"), "_")?.trim('_') ?: ""
    return when (key) {
        "community_post", "community_item", "community_feed", "civ_post", "community" -> "community_post"
        "media_asset", "image", "picture", "photo", "asset" -> "media"
        "creator_post", "orbit_post" -> "post"
        "vod", "user_video" -> "video"
        else -> key
    }
}

private fun normalizeSocialUsername(value: String): String = value.trim().lowercase()

private fun JSONObject.optSocialInt(vararg keys: String): Int? {
    for (key in keys) {
        if (!has(key) || isNull(key)) continue
        // Decimals are truncated; non-numeric strings fall through to the next key.
        when (val raw = opt(key)) {
            is Number -> return raw.toInt()
            is String -> raw.trim().toIntOrNull()?.let { return it }
        }
    }
    return null
}

private fun JSONObject.optSocialBoolean(vararg keys: String): Boolean? {
    for (key in keys) {
        if (!has(key) || isNull(key)) continue
        // Numbers are truncated before the zero test, so 0.5 reads as false; unrecognized strings
        // fall through to the next key.
        when (val raw = opt(key)) {
            is Boolean -> return raw
            is Number -> return raw.toInt() != 0
            is String -> when (raw.trim().lowercase()) {
                "1", "true", "y", "yes", "on" -> return true
                "0", "false", "n", "no", "off" -> return false
            }
        }
    }
    return null
}
