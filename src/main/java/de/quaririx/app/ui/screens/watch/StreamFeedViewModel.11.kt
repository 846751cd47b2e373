/*
 * Keeps the stream feed's follow states, clip list and chat-room connection in one view model,
 * loading data through the API service inside viewModelScope. Follow lookups and clip loads write
 * their results into MutableStateFlows, while likes report back through callbacks passed in by the
 * caller. Network failures are swallowed or only logged, so the flows simply keep their previous
 * values. The chat socket, room id and join marker are volatile fields, and leaveChatRoom clears
 * them, with the socket teardown done under chatSocketLock.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.OrbitFeedItem
import de.quaririx.app.data.model.publicFeedClips
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.premiumTierOf
import io.socket.client.Socket
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltViewModel
class StreamFeedViewModel @Inject constructor(
    private val api: StreamApiService,
) : ViewModel() {

    /**
     * Replaced by null only while chatSocketLock is held; volatile so a reader on another thread
     * sees the latest reference.
     */
    @Volatile
    internal var chatSocket: Socket? = null

    @Volatile
    internal var currentChatRoomId: String? = null

    @Volatile
    internal var feedBeigetreten: String? = null

    /**
     * Keys are normalizeSocialUsername results, while requests send the merely trimmed name.
     */
    private val _followStates = MutableStateFlow<Map<String, Boolean>>(emptyMap())

    private val _clips = MutableStateFlow<List<Clip>>(emptyList())

    private val _orbitItems = MutableStateFlow<List<OrbitFeedItem>>(emptyList())

    /**
     * Bumped under chatSocketLock on every room teardown, so each leave yields a new value.
     */
    private val chatSocketGeneration = AtomicInteger()

    internal val chatSocketLock = Any()

    private val _isFollowing = MutableStateFlow(false)

    /** Lädt den Follow-Status eines Gastkontos in die Follow-Map. */
    fun ladeGastFolgeStand(username: String) {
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
                }
            } catch (_: Exception) { }
        }
    }

    /** Lädt den Follow-Status des Hosts in die Follow-Map und setzt zusätzlich [_isFollowing]. */
    fun loadFollowState(hostUsername: String) {
        val u = hostUsername.trim()
        if (u.isBlank()) return
        val key = normalizeSocialUsername(u)
        viewModelScope.launch {
            try {
                val resp = api.checkFollowState(u)
                if (resp.isSuccessful) {
                    val following = (resp.body() as? Map<*, *>)?.get("following") as? Boolean ?: false
                    _followStates.value = _followStates.value + (key to following)
                    // Only the host lookup touches the single flag; ladeGastFolgeStand leaves it
                    // unchanged.
                    _isFollowing.value = following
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

    fun likeClip(clipId: String, currentlyLiked: Boolean, onResult: (Int?) -> Unit) {
        // Invalid ids return without calling onResult.
        if (clipId.isBlank()) return
        viewModelScope.launch { likeClipRequest(clipId, currentlyLiked, onResult) }
    }

    fun likeOrbitPost(postId: Int, isLiked: Boolean, onResult: (Int?) -> Unit) {
        if (postId <= 0) return
        viewModelScope.launch { likeOrbitPostRequest(postId, isLiked, onResult) }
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
                }
            } catch (e: Exception) {
                Log.w("StreamFeedVM", "guest-like Fehler: ${e.message}")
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

}
