package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.VideoEngine
import de.quaririx.app.data.model.VideoSessionMetric
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.StreamRepository
import de.quaririx.app.streaming.MediasoupSignaling
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

@HiltViewModel
class WatchViewModel @Inject constructor(
    private val tokenStore: TokenStore,
    private val signaling: MediasoupSignaling,
    internal val api: StreamApiService,
    private val streamRepository: StreamRepository,
) : ViewModel() {

    private var handRaisedAt = 0L
    private var sessionStartMs = 0L
    internal var currentRoomUsername: String = ""
    private val _handCooldownUntil = MutableStateFlow(0L)

    fun onPurchaseSuccess() {
        viewModelScope.launch {
            // Give the backend time to book the purchase before reloading the balance
            delay(1500L)
            loadWalletBalance()
            billingManager.resetPurchaseState()
        }
    }

    fun purchaseShopItem(itemId: String) {
        viewModelScope.launch {
            try {
                api.purchaseUserShopItem(mapOf("item_id" to itemId))
            } catch (e: Exception) {
                // Purchase failures are ignored
            }
        }
    }

    fun raiseHand() {
        val now = System.currentTimeMillis()
        // Raising a hand is limited to once every two minutes
        if (now - handRaisedAt < 120_000L) return
        handRaisedAt = now
        // Exposes when the cooldown ends, e.g. 1_000_000 + 120_000 = 1_120_000.
        _handCooldownUntil.value = now + 120_000L
        signaling.emitRaiseHand()
    }

    fun reconnectIfNeeded() {
        signaling.reconnectIfNeeded()
    }

    fun refreshWallet() {
        viewModelScope.launch {
            loadWalletBalance()
        }
    }

    fun reportStream(roomUsername: String, reason: String) {
        viewModelScope.launch {
            streamRepository.reportStream(roomUsername, reason)
        }
    }

    fun reportVideoMetric(latencyMs: Long, engine: VideoEngine) {
        val metric = VideoSessionMetric(
            currentRoomUsername,
            engine.name.lowercase(Locale.ROOT),
            latencyMs,
            latencyMs,
            System.currentTimeMillis() - sessionStartMs,
            platform = "android",
            appVersion = "29.05",
        )
        viewModelScope.launch {
            try {
                // A failed post is only logged, not retried.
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
     * Clearing both lets the next raiseHand pass at once.
     */
    fun resetHandCooldown() {
        handRaisedAt = 0L
        _handCooldownUntil.value = 0L
    }

    fun selbstcheckImRaum(raum: String): Boolean {
        return signaling.istImRaum(raum)
    }

    suspend fun selbstcheckRaumBetreten(raum: String) {
        // After 5 s the join is abandoned and this returns normally; a timeout is not reported to
        // the caller.
        withTimeoutOrNull(5000L) {
            signaling.joinRoom(raum)
        }
    }

    fun sendChat(message: String) {
        // Blank messages and guest users are dropped without feedback.
        if (message.isBlank() || tokenStore.isGuestMode()) return
        signaling.sendChatMessage(message)
    }

    fun sendGift(roomUsername: String, gift: GiftItem, toUsername: String) {
        // Planned gifts are never sent.
        if (gift.isPlanned) return
        viewModelScope.launch {
            streamRepository.sendGift(roomUsername, toUsername, gift)
        }
    }

    fun sendLike(roomUsername: String) {
        // The socket path needs both a connection and a joined room.
        if (signaling.isConnected.value && signaling.isJoined.value) {
            signaling.emitSendLike()
            return
        }
        // Without a live socket, guests cannot like; members fall back to the REST endpoint
        if (!tokenStore.isGuestMode()) {
            viewModelScope.launch {
                val error = streamRepository.likeRoom(roomUsername).exceptionOrNull()
                if (error != null) {
                    Log.w("WatchViewModel", "Like fallback failed: " + error.message)
                }
            }
        }
    }

    fun sendLikeDuell(eigenerRaum: String, seite: String) {
        if (seite.isBlank()) return
        // Trimmed so that stray whitespace from the UI still matches; a like for one's own side
        // goes through the plain like path, and the duel event is only for the other side.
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
                val error = streamRepository.likeRoom(seite.trim()).exceptionOrNull()
                if (error != null) {
                    Log.w("WatchViewModel", "Duell-Like fallback failed: " + error.message)
                }
            }
        }
    }

    fun sendPlatformSticker(slug: String, label: String, icon: String, colorHex: String, durationSec: Int) {
        signaling.emitStreamEffect("platform_$slug", label, icon, colorHex, durationSec, 2, slug)
    }

    fun sendPulse(roomUsername: String) {
        if (signaling.isConnected.value && signaling.isJoined.value) {
            signaling.emitHeartbeat(myUsername)
            return
        }
        // Without a joined socket a pulse is sent as a like, so guests get nothing here.
        sendLike(roomUsername)
    }
}
