/*
 * Backs a stream feed screen with a ViewModel. It loads streams with a fallback path and raises a
 * loading flag meanwhile, reads the wallet balance, and posts clip and post comments that report
 * their results through callbacks. It also prefetches room configs with retries and releases its
 * sockets when cleared. Shared state is the two sockets, a generation counter guarded by a lock, a
 * config cache and a set of usernames whose prefetch is still running.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.streaming.HostPauseTracker
import io.socket.client.Socket
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class StreamFeedViewModel @Inject constructor(
    private val api: StreamApiService,
    private val tokenStore: TokenStore,
    private val hostPause: HostPauseTracker
) : ViewModel() {

    // ── Sockets ───────────────────────────────────────────────────────────────
    @Volatile
    private var chatSocket: Socket? = null
    private var contentSocialSocket: Socket? = null
    private val chatSocketGeneration = AtomicInteger(0)
    private val chatSocketLock = Any()

    @Volatile
    private var sichtbarerSchluessel: String? = null

    // ── Public State ──────────────────────────────────────────────────────────
    private val _isLoading = MutableStateFlow(false)
    // ── Wallet ────────────────────────────────────────────────────────────────
    private val _walletCredits = MutableStateFlow<Long>(-1L)
    // Pre-warmed config cache
    private val configCache = mutableMapOf<String, VideoPlayerConfig>()
    /**
     * Usernames with a prefetch coroutine in flight. They are added before launch and removed in
     * finally, so a second prefetchConfig call never starts a duplicate.
     */
    private val prefetchLaeuft = mutableSetOf<String>()

    // ── Stream Loads ──────────────────────────────────────────────────────────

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
            .filterNot { it.isInternalPresenceIdentity() }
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

}
