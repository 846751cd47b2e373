/*
 * Backs the stream feed screen. It flips follow state optimistically and rolls it back when the
 * API call fails. It toggles reposts and reports the result through a callback. It sends battle
 * votes and wave tips over chatSocket. The socket methods do nothing useful until chatSocket is
 * set, and welleTipp also needs currentChatRoomId to match the requested room.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.model.RepostTarget
import de.quaririx.app.data.model.Room
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.ui.components.wellemachen.WelleMachenLader
import de.quaririx.app.ui.components.wellemachen.WelleMachenStart
import de.quaririx.app.ui.components.wellemachen.WelleTippAntwort
import io.socket.client.Ack
import io.socket.client.Socket
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltViewModel
class StreamFeedViewModel @Inject constructor(
    private val api: StreamApiService,
) : ViewModel() {

    /**
     * Follow flags keyed by normalized username. Each write builds a new map so the StateFlow sees
     * a changed value and emits.
     */
    private val _followStates = MutableStateFlow<Map<String, Boolean>>(emptyMap())

    /**
     * Holds only the state of the most recently toggled user, not a per-user value.
     */
    private val _isFollowing = MutableStateFlow(false)

    // WebSocket des Chat-Raums; auch für Battle-Votes und Welle-Tipps genutzt.
    @Volatile
    private var chatSocket: Socket? = null
    /**
     * Volatile, like chatSocket, so that methods called from any thread read the latest room id.
     */
    @Volatile
    private var currentChatRoomId: String? = null

    fun toggleFollow(hostUsername: String) {
        val clean = hostUsername.trim()
        if (clean.isBlank()) return
        // The map key is normalized, but the API receives the trimmed original name.
        val normalized = clean.normalizeSocialUsername()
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
    fun toggleRepost(target: RepostTarget, onResult: (LiveRepostStateDto?) -> Unit) {
        viewModelScope.launch {
            runCatching { api.toggleRepost(target) }
                .onSuccess { response ->
                    onResult(response.body())
                    invalidateLiveDiscoveryFeedCache()
                }
                .onFailure { error ->
                    SocialPostRepository.debugLog("Repost toggle failed for ${target.clipId}: ${error.message}")
                    onResult(null)
                }
        }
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
    suspend fun welleLaden(waveId: String?): WelleMachenStart =
        WelleMachenLader.laden(api, waveId)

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
                Ack { args -> antwort(welleTippAntwort(args)) },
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

}
