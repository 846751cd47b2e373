/*
 * Holds the watch feed's state for the UI: rooms, clips, feed items, chat, follow states, wallet
 * credits and guest pictures. Each is kept in a private mutable flow and exposed read-only.
 * One-off events such as kicks, hearts, waves, superfan joins and top-gifter updates go through
 * shared flows with spare buffer slots. Actions share a pattern: folgeGast changes the follow map
 * at once and reverts it on failure, getVideoConfig picks a player configuration with a WebView
 * fallback, and joinBattleSide sends an event over the chat socket. Credentials are read from the
 * token store through jwt on every access.
 */
package de.quaririx.app.ui.screens.watch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.datasource.cache.CacheDataSource
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.FeedItem
import de.quaririx.app.data.model.GiftEntry
import de.quaririx.app.data.model.OrbitFeedItem
import de.quaririx.app.data.model.Room
import de.quaririx.app.data.model.UserShopItem
import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.LaufendesDuett
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.ui.components.herzleiste.HerzEreignis
import de.quaririx.app.ui.components.herzleiste.HerzleisteLader
import de.quaririx.app.ui.components.herzleiste.HerzleisteStart
import de.quaririx.app.ui.components.wellemachen.WelleEreignis
import de.quaririx.app.ui.screens.ageverification.AusweisBus
import de.quaririx.app.ui.screens.watch.live.LiveModStatus
import de.quaririx.app.ui.screens.watch.live.LivePin
import de.quaririx.app.ui.screens.watch.live.LiveSuperfanEvent
import de.quaririx.app.ui.screens.watch.live.LiveTopGiftersEvent
import io.socket.client.Socket
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

@HiltViewModel
class StreamFeedViewModel @Inject constructor(
    private val tokenStore: TokenStore,
    private val api: StreamApiService,
    cacheFactory: javax.inject.Provider<CacheDataSource.Factory>,
) : ViewModel() {
    /**
     * Resolved from the provider once, when the view model is built, so every reader of this
     * property gets the same factory instance.
     */
    val cacheDataSourceFactory: CacheDataSource.Factory = cacheFactory.get()

    /**
     * Volatile so that a socket set on one thread is seen by joinBattleSide on another; while it
     * is null, joinBattleSide sends nothing.
     */
    @Volatile
    private var chatSocket: Socket? = null

    /**
     * With a buffer of one, a single kick reason can wait for a slow collector without the emitter
     * suspending; replay is zero, so a value emitted while nobody collects is not kept for later
     * collectors.
     */
    private val _kicked = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val kicked: SharedFlow<String> = _kicked.asSharedFlow()

    val feedTonAus = MutableStateFlow(false)

    val hostPaused: StateFlow<Boolean>

    val hostFilter: StateFlow<MediasoupSignaling.HostFilterInfo>

    private val _streams = MutableStateFlow<List<Room>>(emptyList())
    val streams: StateFlow<List<Room>> = _streams

    private val _recentClips = MutableStateFlow<List<Clip>>(emptyList())
    val recentClips: StateFlow<List<Clip>> = _recentClips

    private val _feedItems = MutableStateFlow<List<FeedItem>>(emptyList())
    val feedItems: StateFlow<List<FeedItem>> = _feedItems.asStateFlow()

    private val _statusItems = MutableStateFlow<List<FeedStatusItem>>(emptyList())
    val statusItems: StateFlow<List<FeedStatusItem>> = _statusItems.asStateFlow()
    val orbitTabs: List<OrbitTab>

    private val _focusScrollTick = MutableStateFlow(0)

    val focusScrollTick: StateFlow<Int> = _focusScrollTick

    val orbitTab: StateFlow<OrbitTab>

    val orbitUiState: StateFlow<OrbitFeedUiState>

    val orbitItems: StateFlow<List<OrbitFeedItem>>

    val contentSocialUpdates: StateFlow<Map<String, ContentSocialUpdate>>
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading

    val quickStartSeen: StateFlow<Boolean>

    val quickStartSuppressed: StateFlow<Boolean>

    val feedAutoGeoeffnet: Set<String>

    val feedAutoGesperrt: MutableStateFlow<Boolean>

    val feedModStatus: StateFlow<LiveModStatus>
    val feedRollen: StateFlow<Map<String, String>>

    val feedPin: StateFlow<LivePin>

    val modGekickt: SharedFlow<String>

    val feedWiederverbunden: SharedFlow<String>

    private val _chatMessages = MutableStateFlow<List<ChatMessage>>(emptyList())
    val chatMessages: StateFlow<List<ChatMessage>> = _chatMessages

    /**
     * Gifter and superfan events get 8 buffer slots while hearts and waves get 64, so a burst of
     * hearts or waves can queue before emitters suspend or tryEmit fails.
     */
    private val _liveTopGifters = MutableSharedFlow<LiveTopGiftersEvent>(extraBufferCapacity = 8)
    val liveTopGifters: SharedFlow<LiveTopGiftersEvent> = _liveTopGifters

    private val _herzEreignisse =
        MutableSharedFlow<HerzEreignis>(extraBufferCapacity = 64)
    val herzEreignisse: SharedFlow<HerzEreignis> =
        _herzEreignisse

    private val _welleEreignisse =
        MutableSharedFlow<WelleEreignis>(extraBufferCapacity = 64)
    val welleEreignisse: SharedFlow<WelleEreignis> = _welleEreignisse

    private val _liveSuperfanJoined =
        MutableSharedFlow<LiveSuperfanEvent>(extraBufferCapacity = 8)
    val liveSuperfanJoined: SharedFlow<LiveSuperfanEvent> = _liveSuperfanJoined

    private val _walletCredits = MutableStateFlow(0L)
    val walletCredits: StateFlow<Long> = _walletCredits

    private val _giftCatalog = MutableStateFlow<List<GiftEntry>>(emptyList())
    val giftCatalog: StateFlow<List<GiftEntry>> = _giftCatalog

    private val _guestPips = MutableStateFlow<List<GuestPip>>(emptyList())
    val guestPips: StateFlow<List<GuestPip>> = _guestPips

    val guestLayer: StateFlow<String>

    /**
     * The layout starts as "raster" and the mask as "keine" until another value is written.
     */
    private val _feedAnordnung = MutableStateFlow("raster")
    val feedAnordnung: StateFlow<String> = _feedAnordnung
    private val _feedMaske = MutableStateFlow("keine")
    val feedMaske: StateFlow<String> = _feedMaske

    val feedDuett: StateFlow<LaufendesDuett?>

    val gaesteErlaubt: StateFlow<Boolean>

    val battleCivilizationState: StateFlow<BattleCivilizationState>
    val battleCivilizationResult: StateFlow<BattleCivilizationResult>

    val feedDuell: StateFlow<FeedDuellStand?>
    val feedDuellHinweis: StateFlow<String?>

    private val _followStates = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    val followStates: StateFlow<Map<String, Boolean>> = _followStates

    val isFollowing: StateFlow<Boolean>

    val feedGeschenkSummen: StateFlow<Map<String, Long>>

    private val _lkTokenCache = MutableStateFlow<Map<String, Pair<String, String>>>(emptyMap())
    val lkTokenCache: StateFlow<Map<String, Pair<String, String>>> = _lkTokenCache

    private val _shopItems = MutableStateFlow<List<UserShopItem>>(emptyList())
    val shopItems: StateFlow<List<UserShopItem>> = _shopItems

    /**
     * A concurrent map because getVideoConfig removes entries from coroutines that may run on
     * different threads; remove returns and clears an entry in one step, so each stored answer is
     * reported at most once.
     */
    private val fsk18Antwort = ConcurrentHashMap<String, String>()

    private val _camGranted = MutableStateFlow<GuestCamToken?>(null)
    val camGranted: StateFlow<GuestCamToken?> = _camGranted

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
        if (streamId.isInternalPresenceIdentity()) {
            return VideoPlayerConfig.webViewFallback("", jwt)
        }
        // A shared room configuration, when one exists, is returned first and leaves any stored
        // 18+ answer for this stream in the map.
        holeRoomConfigGeteilt(streamId)?.let { return it }
        // Keine Raum-Konfiguration: eine ausstehende 18+-Antwort melden, dann WebView-Fallback.
        fsk18Antwort.remove(streamId)?.let { AusweisBus.pruefeFehler(it) }
        return VideoPlayerConfig.webViewFallback(streamId, jwt)
    }

    suspend fun herzleisteLaden(streamId: String): HerzleisteStart =
        HerzleisteLader.laden(api, streamId)

    val isPremium: StateFlow<Boolean>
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

}
