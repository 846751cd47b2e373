package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.UserShopItem
import de.quaririx.app.data.model.VideoEngine
import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.data.model.VideoSessionMetric
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.StreamRepository
import de.quaririx.app.streaming.BattleSocketEvent
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.ContribEntry
import de.quaririx.app.streaming.GoalState
import de.quaririx.app.streaming.LaufendesDuett
import de.quaririx.app.streaming.LikePulseData
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.streaming.PeerInfo
import de.quaririx.app.streaming.PollState
import de.quaririx.app.ui.components.herzleiste.HerzEreignis
import de.quaririx.app.ui.components.herzleiste.HerzleisteLader
import de.quaririx.app.ui.components.herzleiste.HerzleisteStart
import de.quaririx.app.ui.components.wellemachen.WelleEreignis
import de.quaririx.app.ui.screens.wallet.BillingManager
import de.quaririx.app.ui.screens.wallet.PurchaseState
import de.quaririx.app.ui.screens.watch.live.LiveModStatus
import de.quaririx.app.ui.screens.watch.live.LivePin
import de.quaririx.app.ui.screens.watch.live.LiveSuperfanEvent
import de.quaririx.app.ui.screens.watch.live.LiveTopGiftersEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class WatchViewModel @Inject constructor(
    private val signaling: MediasoupSignaling,
    private val api: StreamApiService,
    private val tokenStore: TokenStore,
    private val streamRepository: StreamRepository,
    val billingManager: BillingManager,
) : ViewModel() {

    /**
     * Start time and room of the current viewing session. Both feed the failure metric in
     * handleVideoFailure.
     */
    private var sessionStartMs = 0L
    private var currentRoomUsername: String = ""

    // Öffentliche Zustände und Ereignisse des Streams
    val shoutout: SharedFlow<String>
    val chatError: SharedFlow<String>
    val liveModStatus: StateFlow<LiveModStatus>
    val liveRollen: StateFlow<Map<String, String>>
    val livePin: StateFlow<LivePin?>
    val giftThanks: SharedFlow<String>
    val giftReceived: SharedFlow<MediasoupSignaling.GiftAlertData>
    val likePulseEvents: SharedFlow<LikePulseData>
    val herzEreignisse: SharedFlow<HerzEreignis>
    val welleEreignisse: SharedFlow<WelleEreignis>
    val lkGuestCamEnded: SharedFlow<String>
    val guestCamLive: SharedFlow<MediasoupSignaling.GuestCamLiveEvent>
    val raidIncoming: SharedFlow<String>
    val hypeTrain: SharedFlow<MediasoupSignaling.HypeTrainData>
    val chestAwarded: SharedFlow<MediasoupSignaling.ChestAwardedData>
    val streamEffects: SharedFlow<MediasoupSignaling.StreamEffectData>
    val hostShopItems: StateFlow<List<UserShopItem>>
    val uiState: StateFlow<WatchUiState>
    val chatMessages: StateFlow<List<ChatMessage>>
    val reportEvents: SharedFlow<String>
    val emoteCache: StateFlow<Map<String, String>>
    val guestPips: StateFlow<List<GuestPip>>
    val viewerCount: StateFlow<Int>
    val likes: StateFlow<Int>
    val hostCreditsEarned: StateFlow<Int>
    val contributionTop3: StateFlow<List<ContribEntry>>
    val battleEvents: SharedFlow<BattleSocketEvent>
    val laufendesDuett: StateFlow<LaufendesDuett?>
    val offenerBeitritt: StateFlow<Boolean>
    val gaesteErlaubt: StateFlow<Boolean>
    val offenerBeitrittAbgelehnt: SharedFlow<String>
    val heartbeatEvents: SharedFlow<String>
    val forceMuted: SharedFlow<Boolean>
    val guestLayer: StateFlow<String>
    val peers: StateFlow<List<PeerInfo>>
    val currentPoll: StateFlow<PollState?>
    val currentGoal: StateFlow<GoalState?>
    val streamEnded: SharedFlow<MediasoupSignaling.StreamEndedEvent>
    val kicked: SharedFlow<MediasoupSignaling.KickedEvent>
    val hostFilter: StateFlow<MediasoupSignaling.HostFilterInfo?>
    val hostPaused: StateFlow<Boolean>
    val giftItems: StateFlow<List<GiftItem>>
    val liveTopGifters: SharedFlow<LiveTopGiftersEvent>
    val liveSuperfanJoined: SharedFlow<LiveSuperfanEvent>
    val gastLikes: StateFlow<Map<String, Int>>
    val geschenkSummen: StateFlow<Map<String, Long>>
    val camGranted: StateFlow<MediasoupSignaling.CamGrantedToken?>
    val camRevoked: StateFlow<Boolean>
    val followedUsers: StateFlow<Set<String>>
    val streamCommunity: StateFlow<Community?>
    val showCommunitySheet: StateFlow<Boolean>
    val showFollowPrompt: StateFlow<Boolean>
    val hasJoinedCommunity: StateFlow<Boolean>
    val communityJoinInProgress: StateFlow<Boolean>
    val communityJoinRules: StateFlow<String?>
    val communityJoinPending: StateFlow<Boolean>
    val handCooldownUntil: StateFlow<Long>
    val creditProducts: StateFlow<List<ProductDetails>>
    val purchaseState: StateFlow<PurchaseState>

    /**
     * Yields an empty string, never null, when no username is stored.
     */
    val myUsername: String get() = tokenStore.username ?: ""

    /**
     * Mirrors the signaling connection state directly, so it reflects reconnects as they happen.
     */
    val selbstcheckSocket: StateFlow<Boolean> get() = signaling.isConnected

    /**
     * The token is read once, before the request. A non-successful response, a missing body or any
     * exception from the request or parsing all fall back to the WebView config, so callers never
     * see the failure.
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

    /**
     * Reads the current snapshot of the live feed without waiting for updates. This returns null
     * when the user is not in the feed, and on duplicate usernames the first entry wins. The two
     * lookups below follow the same rule.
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
        Log.e("WatchViewModel", "Video fatal: engine=$engine msg=$message")
        // The duration is measured from sessionStartMs, so while that is still 0 it equals the
        // current epoch time in milliseconds.
        val metric = VideoSessionMetric(
            roomUsername = currentRoomUsername,
            engine = engine.name.lowercase(),
            sessionDurationMs = System.currentTimeMillis() - sessionStartMs,
            platform = "android",
            failureReason = message?.take(64) ?: "fatal",
        )
        // The upload runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        // Errors are swallowed so that a failed metric upload cannot crash the player's error
        // path.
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
}
