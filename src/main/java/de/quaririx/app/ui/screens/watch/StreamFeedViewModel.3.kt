/*
 * Holds the state behind the stream feed: clips with their social counters, chat lines, live
 * moderation data and the duel shown for the connected live room. Socket acks and events feed the
 * methods here, and each checks that its room and socket are still the current `currentChatRoomId`
 * and `chatSocket` before it writes a StateFlow, so replies for a room already left are dropped.
 * Duel replies build a `FeedDuellStand` and may hand the duel to `OrbitDuellZentrale`. Ending a
 * duel first marks it inactive, then clears it after a delay and files it in `feedLetzteStaende`.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.Room
import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.RecentlyEndedStreams
import de.quaririx.app.ui.screens.host.DuellRundenWaechter
import de.quaririx.app.ui.screens.host.DuellUhr
import de.quaririx.app.ui.screens.host.DuellZentrale
import de.quaririx.app.ui.screens.host.OrbitDuellZentrale
import de.quaririx.app.ui.screens.watch.live.LiveModStand
import io.socket.client.Ack
import io.socket.client.Socket
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltViewModel
class StreamFeedViewModel @Inject constructor(
    private val tokenStore: TokenStore,
) : ViewModel() {

    /**
     * Clip list whose counters and flags are patched in place by `applyContentSocialUpdate`.
     */
    private val _clips = MutableStateFlow<List<Clip>>(emptyList())

    /** Jüngste Social-Updates pro Inhalt. */
    private val _contentSocialUpdates = MutableStateFlow<Map<String, de.quaririx.app.ui.screens.watch.ContentSocialUpdate>>(emptyMap())

    internal val feedMod = LiveModStand()
    /**
     * Moderation acks capture this value when emitting and are applied only if it is unchanged
     * when they arrive.
     */
    internal val feedModGen = AtomicInteger(0)

    /** Feed: Ich wurde aus diesem Live-Raum gekickt (gemeldet nach leaveChatRoom). */
    private val _modGekickt = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /**
     * Chat lines for the connected room; join lines are capped at the last 50 entries.
     */
    internal val _chatMessages = MutableStateFlow<List<ChatMessage>>(emptyList())

    /** Aktueller Duell-Stand des Feed-Raums. */
    internal val _feedDuell = MutableStateFlow<FeedDuellStand?>(null)

    /**
     * Duel hint text, reset to null whenever the feed duel is cleared.
     */
    internal val _feedDuellHinweis = MutableStateFlow<String?>(null)

    /** Zuletzt beobachteter Stand je Duell (battleId). */
    private val feedLetzteStaende: MutableMap<String, FeedDuellStand> =
        Collections.synchronizedMap(LinkedHashMap<String, FeedDuellStand>())

    /**
     * Pending delayed clear of an ended duel; cancelled when a duel is cleared or a new one is
     * shown.
     */
    private var feedDuellEndeJob: Job? = null

    internal val feedUhrRunden = DuellRundenWaechter()

    /**
     * Volatile because ack callbacks read it on other threads and compare it by identity to the
     * socket they were sent on.
     */
    @Volatile
    internal var chatSocket: Socket? = null

    @Volatile
    internal var currentChatRoomId: String? = null

    /** Raum, für den die nächste Duell-Antwort aufgedeckt werden soll. */
    @Volatile
    private var feedAufdeckenFuer: String? = null

    /** Start-Teams je battleId, gesetzt sobald das Duell im Feed beginnt. */
    @Volatile
    private var feedStartTeams: Pair<String, Map<String, String>>? = null

    companion object {
        private const val TAG = "StreamFeedVM"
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
    private fun feedLetzterStand(raum: String, battleId: String? = null): FeedDuellStand? {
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
        socket.emit("live-mod:liste", arrayOf<Any>(JSONObject()), Ack { args ->
            if (feedModAckGilt(gen, socket, raum)) {
                feedMod.listeAus(args.firstOrNull(), raum)
            }
        })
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
        socket.emit("live-mod:status", arrayOf<Any>(JSONObject()), Ack { args ->
            if (feedModAckGilt(gen, socket, raum)) {
                feedModStatusAus(socket, raum, args.firstOrNull())
            }
        })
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
                Ack { args ->
                    val antwort = args.firstOrNull() as? JSONObject
                    if (antwort != null && raum.equals(currentChatRoomId, ignoreCase = true) && feedSichtbar(raum)) {
                        OrbitDuellZentrale.empfangen(antwort)
                    }
                },
            )
        }.onFailure { Log.w(TAG, "orbit-duell-stand (Feed): ${it.message}") }
    }
}
