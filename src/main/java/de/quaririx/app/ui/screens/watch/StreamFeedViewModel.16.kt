/*
 * Drives a live-stream feed screen over one chat socket per selected room, sending chat messages,
 * likes, battle actions and support pulses through it. Likes fall back to REST calls on the API
 * service when the socket is missing, disconnected or on another room. switchChatRoom is the entry
 * point: it clears every per-room flow, tears down the old socket under a lock, bumps a generation
 * counter and connects anew on the IO dispatcher. Guest mode blocks chat and REST likes. The
 * selbstcheck methods report whether the socket sits on a room and whether its join was
 * acknowledged.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.GiftEntry
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.HostPauseTracker
import de.quaririx.app.streaming.LaufendesDuett
import de.quaririx.app.ui.screens.eintritt.eintrittShowAbgleichen
import de.quaririx.app.ui.screens.watch.live.LiveBeitrittsDrossel
import de.quaririx.app.ui.screens.watch.live.LiveModStand
import io.socket.client.Ack
import io.socket.client.Socket
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

@HiltViewModel
class StreamFeedViewModel @Inject constructor(
    private val api: StreamApiService,
    private val tokenStore: TokenStore,
    private val hostPause: HostPauseTracker,
) : ViewModel() {

    private val feedMod = LiveModStand()
    /**
     * Incremented on every room switch, together with feedMod.raumWechsel().
     */
    private val feedModGen = java.util.concurrent.atomic.AtomicInteger(0)

    /**
     * Volatile because the send methods read it without the lock while switchChatRoom swaps it
     * under chatSocketLock; each sender copies it once before use.
     */
    @Volatile private var chatSocket: Socket? = null
    @Volatile private var currentChatRoomId: String? = null
    @Volatile private var feedAufdeckenFuer: String? = null
    /**
     * Incremented under chatSocketLock on each switch; the new value is handed to
     * connectChatSocket for that attempt.
     */
    private val chatSocketGeneration = AtomicInteger(0)
    private val chatSocketLock = Any()
    private val _chatMessages = MutableStateFlow<List<ChatMessage>>(emptyList())
    private val beitrittsDrossel = LiveBeitrittsDrossel()
    private val _guestPips = MutableStateFlow<List<GuestPip>>(emptyList())
    private val _guestLayer = MutableStateFlow<String?>(null)
    private val _feedAnordnung = MutableStateFlow("")
    private val _feedMaske = MutableStateFlow("")
    private val _feedDuett = MutableStateFlow<LaufendesDuett?>(null)
    private val _gaesteErlaubt = MutableStateFlow(true)
    private val _battleCivilizationState = MutableStateFlow<BattleCivilizationState?>(null)
    private val _battleCivilizationResult = MutableStateFlow<BattleCivilizationResult?>(null)

    /**
     * Set only by the join-room acknowledgement and cleared on every room switch, so it stays null
     * until the server confirms the join.
     */
    @Volatile private var feedBeigetreten: String? = null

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
            Ack { _ -> feedBeigetreten = raum },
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
        if (!gift.isSendableGift()) return
        viewModelScope.launch {
            try {
                val response = api.sendGift(
                    mapOf(
                        "receiverUsername" to receiverUsername.trim(),
                        "giftId" to gift.resolvedId(),
                        "roomId" to roomId.trim(),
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
            connectChatSocket(roomId, gen)
        }
    }

    // Geschenksummen des Feed-Raums.
    private val _feedGeschenkSummen = MutableStateFlow<Map<String, Long>>(emptyMap())

    companion object {
        private const val TAG = "StreamFeedVM"
    }

}
