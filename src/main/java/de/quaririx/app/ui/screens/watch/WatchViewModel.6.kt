package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.streaming.parseGeschenkSummen
import de.quaririx.app.ui.screens.watch.live.LiveModParser
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltViewModel
class WatchViewModel @Inject constructor(
    private val signaling: MediasoupSignaling,
    private val communityRepository: CommunityRepository,
    private val api: StreamApiService,
) : ViewModel() {

    /**
     * One buffered slot lets tryEmit succeed without suspending. When the buffer is full, further
     * messages are dropped.
     */
    private val _reportEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)

    private val _emoteCache = MutableStateFlow<Map<String, String>>(emptyMap())

    private val _streamCommunity = MutableStateFlow<Community?>(null)

    fun ladeGeschenkSummen(roomUsername: String) {
        // A blank room name returns before any request is made.
        val room = roomUsername.trim().ifBlank { return }
        viewModelScope.launch {
            try {
                val r = api.streamGiftTotals(room)
                if (r.isSuccessful) {
                    val body = r.body()?.string().orEmpty()
                    // An empty body makes JSONObject throw, which ends up in the catch below and
                    // is only logged.
                    signaling.geschenkSummenUebernehmen(room, parseGeschenkSummen(JSONObject(body)))
                } else {
                    Log.w("WatchViewModel", "gift-totals ${r.code()} fuer $room")
                }
            } catch (e: Exception) {
                Log.w("WatchViewModel", "gift-totals Fehler: ${e.message}")
            }
        }
    }

    fun likeGuest(
        roomUsername: String,
        guestUsername: String,
        onCount: (Int?) -> Unit,
    ) {
        viewModelScope.launch {
            try {
                val r = api.guestLike(roomUsername.trim(), guestUsername.trim())
                if (r.isSuccessful) {
                    // A missing or negative "count" and an unparsable body both become null.
                    // onCount is still called, so callers must handle null.
                    val count = runCatching {
                        JSONObject(r.body()?.string().orEmpty())
                            .optInt("count", -1)
                            .takeIf { it >= 0 }
                    }.getOrNull()
                    if (count != null) signaling.gastLikeMelden(guestUsername, count)
                    onCount(count)
                } else {
                    when (r.code()) {
                        401 -> _reportEvents.tryEmit(AppTexte.s(R.string.watch_vm_login_to_like))
                        404 -> _reportEvents.tryEmit(AppTexte.s(R.string.watch_vm_guest_not_found))
                        // Rate limiting is neither shown to the user nor logged.
                        429 -> Unit // Rate-Limit still
                        else -> Log.w("WatchViewModel", "guest-like ${r.code()} fuer $guestUsername")
                    }
                }
            } catch (e: Exception) {
                Log.w("WatchViewModel", "guest-like Fehler: ${e.message}")
            }
        }
    }

    fun liveModAktion(
        aktion: String,
        username: String,
        sekunden: Int,
        fertig: (ok: Boolean, hinweis: String?) -> Unit,
    ) {
        viewModelScope.launch {
            val r = signaling.liveModAktion(aktion, username, sekunden)
            // A null reply from signaling counts as not ok. The hint parser receives it as it is.
            fertig(r?.optBoolean("ok") == true, LiveModParser.hinweis(r))
        }
    }

    fun loadCommunityForStream(streamId: String) {
        viewModelScope.launch {
            communityRepository.fetchStreamCommunity(streamId)
                .onSuccess { community ->
                    _streamCommunity.value = community
                    // A null community is still stored. A null or false canJoin skips the prompt.
                    if (community?.canJoin == true) {
                        startCommunityWatchtimePrompt()
                    }
                }
                .onFailure { error ->
                    Log.e("WatchViewModel", "Failed to load stream community", error)
                }
        }
    }

    fun loadEmotesForRoom(hostUsername: String) {
        viewModelScope.launch {
            try {
                val r = api.getEmotes(hostUsername)
                if (r.isSuccessful) {
                    // With duplicate emote names, associate keeps the last URL. A null body or
                    // list clears the cache, while an unsuccessful response leaves the previous
                    // cache in place.
                    _emoteCache.value = r.body()?.emotes?.associate { it.name to it.url } ?: emptyMap()
                }
            } catch (_: Exception) { }
        }
    }

}
