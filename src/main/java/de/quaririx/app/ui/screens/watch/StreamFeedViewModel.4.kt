/*
 * A Hilt view model that holds the state of the live-stream feed in MutableStateFlows: the live
 * rooms, the duel shown in the feed and the gift totals per room. Orbit-duel snapshots in the
 * "ehrenrunde" phase arrive either directly or as the reply to a socket ack request. They are
 * checked against currentChatRoomId and whether the feed is visible, then written to _feedDuell
 * and OrbitDuellZentrale before follow-up coroutines start. Room configs are fetched once per
 * username: concurrent callers share one lazy Deferred, and the result is cached while it stays
 * fresh. Feed loading tries the social rooms first and falls back to the legacy room list.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.model.BattleTeam
import de.quaririx.app.data.model.Room
import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.StreamRepository
import de.quaririx.app.streaming.duellTeamsAus
import de.quaririx.app.streaming.geschenkSummenVereinen
import de.quaririx.app.streaming.parseGeschenkSummen
import de.quaririx.app.ui.screens.host.DuellZentrale
import de.quaririx.app.ui.screens.host.OrbitDuellLogik
import de.quaririx.app.ui.screens.host.OrbitDuellZentrale
import io.socket.client.Ack
import io.socket.client.Socket
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltViewModel
class StreamFeedViewModel @Inject constructor(
    private val repository: StreamRepository,
    private val api: StreamApiService,
) : ViewModel() {

    /**
     * Volatile because socket ack callbacks and coroutines read it. The handlers drop any data for
     * a room other than this one.
     */
    @Volatile internal var currentChatRoomId: String? = null
    private val _streams = MutableStateFlow<List<Room>>(emptyList())
    private val _feedDuell = MutableStateFlow<FeedDuellStand?>(null)
    private val _feedGeschenkSummen = MutableStateFlow<Map<String, Long>>(emptyMap())

    /** Übernimmt den Ehrenrunden-Stand eines Orbit-Duells in den Feed, solange kein anderes Duell aktiv ist. */
    private fun feedSiegesumlaufAus(roomId: String, json: JSONObject) {
        if (roomId != currentChatRoomId) return
        if (!feedSichtbar(roomId)) return
        // The snapshot is parsed against the current time. A null result means no usable snapshot,
        // so handling stops.
        val parsed = OrbitDuellLogik.parse(json.toString(), OrbitDuellZentrale.jetzt()) ?: return
        if (parsed.phase != "ehrenrunde") return
        val aktuell = _feedDuell.value
        // An existing stand blocks the update if it is still active or belongs to another battle.
        // Only an empty feed or an inactive stand with the same battleId lets the snapshot
        // through.
        if (aktuell != null && (aktuell.aktiv || aktuell.battleId != parsed.battleId)) return
        val h = OrbitDuellLogik.norm(roomId)
        // The target is the first room in parsed.raeume that differs from the normalized roomId.
        // If every entry equals that room, nothing changes.
        val target = parsed.raeume.firstOrNull { it != h } ?: return
        // raumWechsel runs before empfangen, so the central state is switched before the new
        // snapshot is fed in.
        OrbitDuellZentrale.raumWechsel()
        OrbitDuellZentrale.empfangen(json)
        // The first available value is used: the current stand, then the last stored stand of this
        // battle marked inactive, then a new inactive stand that points at target.
        val archiviert = aktuell
            ?: feedLetzterStand(roomId, parsed.battleId)?.copy(aktiv = false)
            ?: FeedDuellStand(roomId, parsed.battleId, target, aktiv = false)
        _feedDuell.value = archiviert
        viewModelScope.launch(Dispatchers.IO) { feedSiegesumlaufAusEins(archiviert, this@StreamFeedViewModel) }
        // The earlier end job is cancelled, so only one feedSiegesumlaufAusZwei runs at a time.
        feedDuellEndeJob?.cancel()
        feedDuellEndeJob = viewModelScope.launch { feedSiegesumlaufAusZwei(archiviert, this@StreamFeedViewModel) }
    }

    /** Siegesumlauf-Stand per Ack nachziehen. */
    private fun feedSiegesumlaufHolen(socket: Socket, roomId: String, versuche: Int = 0) {
        // emit may throw. Any Throwable is logged and swallowed, so the caller never sees it.
        try {
            socket.emit(
                "orbit-duell-stand",
                arrayOf<Any>(JSONObject().put("roomId", roomId)),
                Ack { args ->
                    val payload = args.firstOrNull() as? JSONObject
                    // A JSONObject as the first ack argument is treated as the stand and handled
                    // like a pushed snapshot.
                    if (payload != null) {
                        feedSiegesumlaufAus(roomId, payload)
                        return@Ack
                    }
                    // Ack leer → erneut nachziehen, solange für den Raum ein Duellstand bekannt ist.
                    val hatArchiv = _feedDuell.value?.raum == roomId || feedLetzterStand(roomId, null) != null
                    // A new request is scheduled only while versuche is below 4 and a stand for
                    // this room is known, either in the feed or in the stored stands.
                    if (versuche < 4 && hatArchiv) {
                        viewModelScope.launch { feedSiegesumlaufHolenNeu(versuche, this@StreamFeedViewModel, socket, roomId) }
                    }
                },
            )
        } catch (e: Throwable) {
            Log.w("StreamFeedVM", "orbit-duell-stand (Siegesumlauf): ${e.message}")
        }
    }

    /**
     * Merkt sich die Duell-Teams samt battleId und reicht sie an die DuellZentrale weiter,
     * wenn sie zum sichtbaren Feed-Duell passen.
     */
    private fun feedTeamsUebernehmen(json: JSONObject?) {
        // battleId is empty when json is null or the key is missing.
        val battleId = json?.optString("battleId", "") ?: ""
        val teams = duellTeamsAus(json)
        if (teams.isEmpty()) return
        // The teams are stored even when no duel is visible, but only when a battleId is present.
        if (battleId.isNotBlank()) feedStartTeams = battleId to teams
        val d = _feedDuell.value ?: return
        // A blank battleId does not block the teams. They then go to whatever duel is currently
        // shown.
        if (battleId.isNotBlank() && battleId != d.battleId) return
        if (!feedSichtbar(d.raum)) return
        DuellZentrale.teamsSetzen(d.battleId, teams)
    }

    /** Erster nicht-leere Wert der Schlüssel — ignoriert null und das "null"-Literal. */
    private fun feedText(json: JSONObject?, vararg keys: String): String {
        // Keys are tried in order and each value is trimmed. Blank values and the text "null" are
        // skipped, and "" is returned when no key matches.
        for (k in keys) {
            val v = json?.optString(k)?.trim()
            if (!v.isNullOrBlank() && v != "null") return v
        }
        return ""
    }

    /**
     * Returns the first non-null cleanOptString result in key order, or null if there is none.
     */
    private fun firstCleanOptString(json: JSONObject?, vararg keys: String): String? =
        keys.firstNotNullOfOrNull { cleanOptString(json, it) }

    private var feedDuellEndeJob: Job? = null
    /** Zuletzt gemeldete Duell-Teams samt battleId. */
    @Volatile private var feedStartTeams: Pair<String, Map<String, BattleTeam>>? = null
    /**
     * Cleared at the start of loadLegacyStreams.
     */
    private var orbitStatusCache: List<FeedStatusItem> = emptyList()

    private val configCache = mutableMapOf<String, VideoPlayerConfig>()
    /**
     * Maps a username to its running request, so concurrent callers can await the same Deferred.
     */
    private val configLaeuft = mutableMapOf<String, Deferred<VideoPlayerConfig?>>()
    /** Letzte 403-Antwort (Fehlerkörper) je room-config. */
    private val fsk18Antwort = ConcurrentHashMap<String, String>()

    /** Liefert die Room-Config aus dem Cache oder teilt sich eine bereits laufende Anfrage. */
    private suspend fun holeRoomConfigGeteilt(roomUsername: String): VideoPlayerConfig? {
        // A stale entry is removed and the token cache updated before a new fetch.
        configCache[roomUsername]?.let {
            if (configFrisch(it)) return it
            configCache.remove(roomUsername)
            updateTokenCache()
        }
        configLaeuft[roomUsername]?.takeIf { it.isActive }?.let { return it.await() }
        // The request is created LAZY and started only after it is put into configLaeuft. This way
        // the remove in finally can never run before the put, and no finished entry is left
        // behind.
        val laufend = viewModelScope.async(start = CoroutineStart.LAZY) {
            try {
                val response = api.getRoomConfig(roomUsername)
                val body = if (response.isSuccessful) response.body() else null
                if (body == null) {
                    // The 403 error body is kept per username in fsk18Antwort.
                    if (response.code() == 403) {
                        response.errorBody()?.string()?.let { fsk18Antwort[roomUsername] = it }
                    }
                    Log.w("StreamFeedVM", "room-config $roomUsername HTTP ${response.code()}")
                    null
                } else {
                    val config = VideoPlayerConfig.fromRoomConfig(body, jwt)
                    configCache[roomUsername] = config
                    updateTokenCache()
                    config
                }
            } catch (e: Exception) {
                Log.w("StreamFeedVM", "room-config failed for $roomUsername: ${e.message}")
                null
            } finally {
                // The entry is removed on success, failure and exception alike, so the next call
                // after a failure fetches again.
                configLaeuft.remove(roomUsername)
            }
        }
        configLaeuft[roomUsername] = laufend
        laufend.start()
        return laufend.await()
    }

    private fun ladeFeedGeschenkSummen(roomId: String) {
        viewModelScope.launch {
            try {
                val resp = api.streamGiftTotals(roomId)
                // The result is dropped if the request failed or the user has since switched to
                // another room.
                if (!resp.isSuccessful || roomId != currentChatRoomId) return@launch
                // A missing body gives JSONObject(""), which throws a JSONException. The catch
                // below logs it.
                val json = JSONObject(resp.body()?.string() ?: "")
                // The new totals are merged with the ones already held rather than replacing them.
                _feedGeschenkSummen.value = geschenkSummenVereinen(_feedGeschenkSummen.value, parseGeschenkSummen(json))
            } catch (e: Exception) {
                Log.w("StreamFeedVM", "gift-totals Fehler: ${e.message}")
            }
        }
    }

    private suspend fun loadLegacyStreams(preserveOnFailure: Boolean) {
        orbitStatusCache = emptyList()
        val social = repository.getSocialRooms()
        social.onSuccess { response ->
            val live = response.allRooms.filter { it.isLive }
            setStreams(live)
            Log.i("StreamFeedVM", "Live-Streams geladen: ${_streams.value.size}")
            rebuildFeed()
        }
        // If the social request succeeded, loading ends here. The legacy list is fetched only when
        // the social request failed.
        if (social.exceptionOrNull() == null) return
        repository.getRooms().onSuccess { legacy ->
            val live = legacy.filter { it.isLive }
            setStreams(live)
            Log.i("StreamFeedVM", "Live-Streams (fallback) geladen: ${_streams.value.size}")
            rebuildFeed()
        }.onFailure { e ->
            Log.w("StreamFeedVM", "Legacy feed fallback failed: ${e.message}")
            // With preserveOnFailure, the previous list stays shown when both sources fail.
            if (!preserveOnFailure) {
                setStreams(emptyList())
                rebuildFeed()
            }
        }
    }
}
