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
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.local.UserPreferences
import de.quaririx.app.data.model.ClipCreateRequest
import de.quaririx.app.data.model.OrbitSurfaceStatus
import de.quaririx.app.data.model.OrbitSurfaceStatusType
import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.ui.screens.host.DuellCoHostEinladung
import de.quaririx.app.ui.screens.watch.live.LiveModParser
import io.socket.client.Ack
import io.socket.client.Socket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltViewModel
class StreamFeedViewModel @Inject constructor(
    private val api: StreamApiService,
    private val userPreferences: UserPreferences
) : ViewModel() {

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
     * Starts as true, so the quick start counts as seen by default.
     */
    private val _quickStartSeen = MutableStateFlow(true)

    /**
     * The in-memory flag flips at once so the UI reacts immediately. Saving it runs in
     * viewModelScope, which is cancelled if the view model is cleared first.
     */
    fun dismissQuickStart() {
        _quickStartSeen.value = true
        viewModelScope.launch { userPreferences.setQuickStartSeen(true) }
    }

    /**
     * Keys are room ids and are removed case-insensitively, as eintrittFreigegeben shows.
     */
    private val configCache: MutableMap<String, VideoPlayerConfig> = ConcurrentHashMap()
    private val fsk18Antwort = ConcurrentHashMap<String, String>()
    /**
     * Derived from configCache and rebuilt as a whole by updateTokenCache, never edited entry by
     * entry.
     */
    private val _lkTokenCache = MutableStateFlow<Map<String, Pair<String, String>>>(emptyMap())

    /** Chat-Socket + Raum, in dem er steckt. */
    @Volatile
    private var chatSocket: Socket? = null

    @Volatile
    private var currentChatRoomId: String? = null

    @Volatile
    private var feedAufdeckenFuer: String? = null

    /**
     * isCurrentChatRoom compares this with a captured value to detect that the socket was
     * replaced.
     */
    private val chatSocketGeneration = AtomicInteger(0)

    private val feedModGen = AtomicInteger(0)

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
            selectedOptionId = obj.firstCleanOptString("selected", "selectedOption", "selected_option"),
            options = options
        )
    }

    private val _camGranted = MutableStateFlow<GuestCamToken?>(null)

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
            displayName = status.username,
            avatarUrl = status.avatarUrl,
            colorHex = status.colorHex,
            ringColorHex = status.colorHex,
            live = status.live,
            statusText = status.subtitle
        )
    }

    private fun updateTokenCache() {
        // Only configs that pass configFrisch count. Rooms with a null or blank token are left
        // out, and a null or blank URL falls back to the fixed endpoint.
        _lkTokenCache.value = configCache
            .filterValues(::configFrisch)
            .mapNotNull { (room, cfg) ->
                val tok = cfg.liveKitToken?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                val url = cfg.liveKitUrl?.takeIf { it.isNotBlank() } ?: "wss://media.example/livekit"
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
                    Ack { args -> feedDuellAbfragenAck(raum, socket, args) }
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
            val zeitablauf = viewModelScope.launch { feedModZeitablauf(fertigReferenz) }
            val ackReferenz = AtomicReference<((JSONObject) -> Unit)?>({ antwort ->
                feedModAktionCallback(fertigReferenz, zeitablauf, generation, socket, roomId, aktion, username, antwort)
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
