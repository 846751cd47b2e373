/*
 * Backs the host's live-stream screen. On creation it starts polling live stats every 30 seconds,
 * and it exposes StateFlows for stats, live room lists, clip and end-stream progress and the
 * post-stream summary, plus a SharedFlow of toast texts. Actions such as clip creation, title and
 * category updates, following and room loading launch coroutines in viewModelScope that call
 * StreamApiService and report through those flows, a callback or StreamSession. The heartbeat loop
 * is started separately and follows StreamSession.state. Ending a stream stops the heartbeat, asks
 * the server for a summary or builds one from a client snapshot, cleans up the session and then
 * publishes the summary.
 */
package de.quaririx.app.ui.screens.host

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.ClipCreateRequest
import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.streaming.parseGeschenkSummen
import de.quaririx.app.ui.components.advent.AdventLader
import de.quaririx.app.ui.components.advent.AdventStatus
import de.quaririx.app.ui.components.herzleiste.HerzleisteLader
import de.quaririx.app.ui.components.herzleiste.HerzleisteStart
import de.quaririx.app.ui.components.wellemachen.WelleMachenLader
import de.quaririx.app.ui.components.wellemachen.WelleMachenStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale
import javax.inject.Inject

/**
 * HostStreamViewModel — Heartbeat, Live-Stats, Clips, Titel/Kategorie und
 * Stream-Ende mit Zusammenfassung für den Host.
 */
@HiltViewModel
class HostStreamViewModel @Inject constructor(
    val streamSession: StreamSession,
    private val api: StreamApiService,
    private val tokenStore: TokenStore,
) : ViewModel() {

    companion object {
        private const val TAG = "HostStreamVM"
        /**
         * Pause after each heartbeat while the session is LIVE or RECONNECTING; see
         * startHeartbeat.
         */
        private const val HEARTBEAT_MS = 25_000L
    }

    // ── Live-Stats Polling ────────────────────────────────────────────────────
    private val _liveStats = MutableStateFlow<Map<String, Any?>?>(null)
    val liveStats: StateFlow<Map<String, Any?>?> = _liveStats.asStateFlow()

    // ── Galaxie-Räume für Gast-Streamer-Picker ────────────────────────────────
    private val _galaxyRooms = MutableStateFlow<List<de.quaririx.app.data.model.Room>>(emptyList())
    val galaxyRooms: StateFlow<List<de.quaririx.app.data.model.Room>> = _galaxyRooms.asStateFlow()

    /**
     * Live rooms from the following list of getRoomsSocial, filtered and updated the same way.
     */
    private val _friendRooms = MutableStateFlow<List<de.quaririx.app.data.model.Room>>(emptyList())
    val friendRooms: StateFlow<List<de.quaririx.app.data.model.Room>> = _friendRooms.asStateFlow()

    /**
     * With no replay, a toast emitted while nothing collects is dropped; the four extra slots let
     * emit return without suspending while a slow collector lags by up to four messages.
     */
    private val _toast = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val toast: SharedFlow<String> = _toast.asSharedFlow()

    /** Clip-Task läuft gerade (verhindert Doppel-Taps). */
    private val _clipInProgress = MutableStateFlow(false)
    val clipInProgress: StateFlow<Boolean> = _clipInProgress.asStateFlow()

    /** Post-stream summary after end-stream. */
    private val _postStreamSummary = MutableStateFlow<PostStreamSummary?>(null)
    val postStreamSummary: StateFlow<PostStreamSummary?> = _postStreamSummary.asStateFlow()

    /** Prevent double-tap end-stream. */
    private val _isEndingStream = MutableStateFlow(false)
    val isEndingStream: StateFlow<Boolean> = _isEndingStream.asStateFlow()

    /**
     * Current heartbeat loop, null when none runs; startHeartbeat checks it to avoid a second loop
     * and stopHeartbeat cancels it.
     */
    private var heartbeatJob: Job? = null

    init {
        startStatsPolling()
    }

    private fun startStatsPolling() {
        viewModelScope.launch {
            // The loop has no exit condition; it ends only when viewModelScope is cancelled, which
            // makes delay throw CancellationException.
            while (true) {
                try {
                    val resp = api.getLiveStats()
                    if (resp.isSuccessful) _liveStats.value = resp.body()
                } catch (e: Exception) {
                    Log.w(TAG, "Stats poll failed: ${e.message}")
                }
                delay(30_000)
            }
        }
    }

    /**
     * Builds a summary from the client snapshot alone, with endedAt set to now and startedAt
     * derived backwards: durationSeconds 90 at time T gives durationMs 90000 and startedAt T -
     * 90000, and a negative duration is clamped to 0. Peak and total viewers both take
     * snapshot.viewerCount. Without a server id the id becomes "client-<roomId>-<endedAt>".
     */
    private fun buildPostStreamFallback(
        snapshot: PostStreamSummarySnapshot,
        source: String,
        summaryId: String?,
        isFallback: Boolean,
    ): PostStreamSummary {
        val endedAt = System.currentTimeMillis()
        val durationMs = (snapshot.durationSeconds * 1000L).coerceAtLeast(0L)
        return PostStreamSummary(
            summaryId ?: "client-${snapshot.roomId}-$endedAt",
            snapshot.roomId,
            endedAt - durationMs,
            endedAt,
            durationMs,
            snapshot.viewerCount,
            snapshot.viewerCount,
            snapshot.likes,
            snapshot.giftCount,
            snapshot.giftCredits,
            snapshot.chatMessages,
            snapshot.guestStreamers,
            source,
            isFallback,
        )
    }

    /**
     * Tries several camelCase and snake_case keys per field and falls back to the snapshot. Gift,
     * chat and guest counts prefer a numeric field, then the size of a matching list, then the
     * snapshot; e.g. {"gifts": [a, b]} gives giftCount 2, because a list is neither Number nor
     * String and so falls through to listCount. The id may stay null, source defaults to
     * "server_summary" and isFallback is false.
     */
    private fun parsePostStreamSummary(
        raw: Map<*, *>,
        snapshot: PostStreamSummarySnapshot,
    ): PostStreamSummary {
        val endedAt = raw.longValue(arrayOf("endedAt", "ended_at"), System.currentTimeMillis())
        val durationMs = raw.longValue(
            arrayOf("durationMs", "duration_ms"),
            (snapshot.durationSeconds * 1000L).coerceAtLeast(0L),
        )
        // startedAt defaults to endedAt - durationMs, so both must be resolved before it.
        val startedAt = raw.longValue(
            arrayOf("createdAt", "startedAt", "created_at", "started_at"),
            endedAt - durationMs,
        )
        return PostStreamSummary(
            raw.stringValue("id", "summaryId", "summary_id"),
            raw.stringValue("host", "roomId", "room_id") ?: snapshot.roomId,
            startedAt,
            endedAt,
            durationMs,
            raw.intValue(arrayOf("peakViewers", "peak_viewers", "viewer_peak", "peak"), snapshot.viewerCount),
            raw.intValue(arrayOf("totalVisitors", "total_visitors", "visitors"), snapshot.viewerCount),
            raw.intValue(arrayOf("likes", "totalLikes", "total_likes", "likeCount", "like_count"), snapshot.likes),
            raw.intValue(
                arrayOf("giftCount", "gift_count", "gifts"),
                raw.listCount("gifts", "giftEvents", "gift_events") ?: snapshot.giftCount,
            ),
            raw.longValue(
                arrayOf("giftCredits", "gift_credits", "creditsEarned", "credits_earned"),
                snapshot.giftCredits,
            ),
            raw.intValue(
                arrayOf("chatMessages", "chat_messages", "messages"),
                raw.listCount("chat", "messages") ?: snapshot.chatMessages,
            ),
            raw.intValue(
                arrayOf("guestStreamers", "guest_streamers", "guests"),
                raw.listCount("guestStreamers", "guest_streamers", "guests") ?: snapshot.guestStreamers,
            ),
            raw.stringValue("source") ?: "server_summary",
            false,
        )
    }

    /**
     * Returns the parsed "summary" object when present, otherwise a fallback marked isFallback
     * with source "android_client_end_fallback" that keeps any top-level summaryId. A non-success
     * status throws IllegalStateException via error(), which endStreamWithSummary catches.
     */
    private suspend fun requestStreamEndSummary(
        snapshot: PostStreamSummarySnapshot,
    ): PostStreamSummary {
        val resp = api.endStream()
        if (!resp.isSuccessful) error("HTTP ${resp.code()}")
        // A null body becomes an empty map and therefore takes the fallback branch.
        val body = resp.body().orEmpty()
        val summary = body["summary"] as? Map<*, *>
        return if (summary != null) {
            parsePostStreamSummary(summary, snapshot)
        } else {
            buildPostStreamFallback(
                snapshot,
                "android_client_end_fallback",
                body.stringValue("summaryId", "summary_id"),
                true,
            )
        }
    }

    /** Live-Clip erzeugen. */
    fun createClip() {
        // With no current room there is nothing to clip; the toast goes through a coroutine
        // because emit suspends.
        val roomId = streamSession.currentRoomId ?: run {
            viewModelScope.launch { _toast.emit(AppTexte.s(R.string.hostvm_no_active_stream)) }
            return
        }
        // The flag is set before launching, so a second call made before the coroutine starts
        // already sees it and is rejected.
        if (_clipInProgress.value) {
            viewModelScope.launch { _toast.emit(AppTexte.s(R.string.hostvm_clip_in_progress)) }
            return
        }
        _clipInProgress.value = true
        viewModelScope.launch {
            try {
                val response = api.createClip(ClipCreateRequest(roomId, 30))
                val body = response.body()
                // Success needs both a 2xx status and ok == true. Otherwise the hint is the body's
                // error, else up to 120 characters of the raw error body, else a generic message.
                if (response.isSuccessful && body?.ok == true) {
                    _toast.emit(AppTexte.s(R.string.hostvm_clip_created))
                } else {
                    val errHint = body?.error ?: response.errorBody()?.string()?.take(120)
                    _toast.emit(
                        if (!errHint.isNullOrBlank()) AppTexte.s(R.string.hostvm_clip_failed_msg, errHint)
                        else AppTexte.s(R.string.hostvm_clip_failed),
                    )
                }
            } catch (e: Exception) {
                // Only 30 characters of the exception text reach the toast; the full message goes
                // to the log.
                _toast.emit(AppTexte.s(R.string.hostvm_clip_error, e.message?.take(30).orEmpty()))
                Log.w("HostVM", "createClip failed: ${e.message}")
            } finally {
                // Runs on success, failure, exception and cancellation alike, so later calls are
                // not blocked.
                _clipInProgress.value = false
            }
        }
    }

    /**
     * Sets the category over HTTP first and sends the title via signaling only afterwards, so a
     * failed category step stops before any title is sent. liveKategorie updates as soon as the
     * HTTP step succeeds, while liveTitel updates only when signaling confirms. A title that is
     * blank after trimming skips signaling and reports only the category.
     */
    fun setzeTitelUndKategorie(category: String, title: String) {
        val roomId = streamSession.currentRoomId ?: run {
            viewModelScope.launch { _toast.emit(AppTexte.s(R.string.hostvm_no_active_stream)) }
            return
        }
        viewModelScope.launch {
            try {
                val catBody = mapOf(
                    "roomId" to roomId,
                    "category" to category,
                    "category_label" to null,
                )
                @Suppress("UNCHECKED_CAST")
                val catResp = api.setStreamCategory(catBody as Map<String, Any>)
                // A 2xx status alone is not enough; the body must also carry success == true.
                val catOk = catResp.isSuccessful &&
                    (catResp.body()?.get("success") as? Boolean) == true
                if (!catOk) {
                    val errText = catResp.errorBody()?.string()
                    // Error text comes from the "error" field of the JSON error body; an empty or
                    // non-JSON body throws here and yields null. Then the parsed body's "error" is
                    // tried, then a generic message with the HTTP code.
                    val err = try {
                        JSONObject(errText ?: "").optString("error")
                    } catch (_: Throwable) { null }
                        ?.takeIf { it.isNotBlank() }
                        ?: (catResp.body()?.get("error") as? String)
                    _toast.emit(
                        if (!err.isNullOrBlank()) err
                        else AppTexte.s(R.string.hostvm_category_not_set, catResp.code()),
                    )
                    return@launch
                }
                streamSession.liveKategorie = category

                val trimmedTitle = title.trim()
                if (trimmedTitle.isEmpty()) {
                    _toast.emit(AppTexte.s(R.string.hostvm_category_set))
                    return@launch
                }
                val ack = streamSession.signaling.sendeStreamMetaBestaetigt(
                    trimmedTitle,
                    category,
                )
                if (ack) {
                    streamSession.liveTitel = trimmedTitle
                    _toast.emit(AppTexte.s(R.string.hostvm_title_category_saved))
                } else {
                    _toast.emit(AppTexte.s(R.string.hostvm_category_set_title_unconfirmed))
                }
            } catch (e: Exception) {
                // Exception text is shortened to 60 characters for the toast.
                _toast.emit(AppTexte.s(R.string.hostvm_error, e.message?.take(60).orEmpty()))
            }
        }
    }

    /** Folge-Beziehung abfragen. */
    fun ladeFolgeStand(username: String, onErgebnis: (Boolean) -> Unit) {
        // A blank name returns without a callback. The callback gets true only when "following" is
        // the boolean true, and false for a missing or non-boolean value. On a failed response or
        // an exception it is not called at all.
        val target = username.trim()
        if (target.isBlank()) return
        viewModelScope.launch {
            try {
                val resp = api.checkFollowState(target)
                if (resp.isSuccessful) {
                    val raw = resp.body()?.get("following") as? Boolean
                    onErgebnis(raw == true)
                }
            } catch (_: Exception) {
            }
        }
    }

    // ── Gift-Summen laden ────────────────────────────────────────────────────

    /** Lädt die Geschenk-Summen für [roomId] und übergibt sie an die Signalisierung. */
    fun ladeGeschenkSummen(roomId: String) {
        // A blank room id does nothing. On success the body is parsed as JSON and passed to
        // signaling under the trimmed id; an empty or malformed body throws inside the try and is
        // only logged.
        val trimmed = roomId.trim()
        if (trimmed.isBlank()) return
        viewModelScope.launch {
            try {
                val resp = api.streamGiftTotals(trimmed)
                if (resp.isSuccessful) {
                    val json = JSONObject(resp.body()?.string() ?: "")
                    streamSession.signaling.geschenkSummenUebernehmen(
                        trimmed,
                        parseGeschenkSummen(json),
                    )
                }
            } catch (e: Exception) {
                Log.w("HostVM", "gift-totals: ${e.message}")
            }
        }
    }

    // ── Advent ───────────────────────────────────────────────────────────────

    /** Lädt den Advent-Status. */
    suspend fun adventLaden(): AdventStatus? = AdventLader.laden(api)

    /** Avatar eines Nutzers, oder null. */
    suspend fun gastAvatarUrl(username: String): String? {
        // There is no try here, so network exceptions reach the caller; a non-success response or
        // a missing body gives null.
        val name = username.trim()
        val resp = api.getUserInfo(name)
        if (!resp.isSuccessful) return null
        return resp.body()?.avatar
    }

    // ── Herzleiste ────────────────────────────────────────────────────────────

    /** Lädt den Herzleisten-Start für [roomId]. */
    suspend fun herzleisteLaden(roomId: String): HerzleisteStart? =
        HerzleisteLader.laden(api, roomId)

    // ── WelleMachen ───────────────────────────────────────────────────────────

    /** Lädt den WelleMachen-Start für [roomId]. */
    suspend fun welleLaden(roomId: String): WelleMachenStart? =
        WelleMachenLader.laden(api, roomId)

    // ── Galaxie-Räume laden ───────────────────────────────────────────────────

    fun loadGalaxyRooms() {
        viewModelScope.launch {
            try {
                val resp = api.getRooms()
                // A null body yields an empty list; on failure or exception the previous list
                // stays.
                if (resp.isSuccessful) _galaxyRooms.value = resp.body()?.filter { it.isLive } ?: emptyList()
            } catch (e: Exception) {
                Log.w("HostVM", "loadGalaxyRooms: ${e.message}")
            }
        }
    }

    fun loadFriendRooms() {
        viewModelScope.launch {
            try {
                val resp = api.getRoomsSocial()
                if (resp.isSuccessful) _friendRooms.value = resp.body()?.following?.filter { it.isLive } ?: emptyList()
            } catch (e: Exception) {
                Log.w("HostVM", "loadFriendRooms: ${e.message}")
            }
        }
    }

    // ── Folgen ───────────────────────────────────────────────────────────────

    fun followUser(username: String, onErgebnis: (Boolean) -> Unit = {}) {
        // The callback receives true on a 2xx response and false on a non-success response or
        // exception, each after its toast has been emitted.
        viewModelScope.launch {
            try {
                val resp = api.followUser(username)
                val friendlyMsg = if (resp.isSuccessful) {
                    _toast.emit(AppTexte.s(R.string.hostvm_followed, username))
                    true
                } else {
                    _toast.emit(AppTexte.s(R.string.hostvm_follow_failed))
                    false
                }
                onErgebnis(friendlyMsg)
            } catch (e: Exception) {
                _toast.emit(AppTexte.s(R.string.hostvm_error, e.message?.take(40).orEmpty()))
                onErgebnis(false)
            }
        }
    }

    /** Opponent-Stream als VideoPlayerConfig laden. */
    suspend fun getOpponentConfig(opponentRoomId: String): VideoPlayerConfig {
        // The JWT is read before the request, so the parsed config and the fallback get the same
        // token. A non-success status, a null body or any exception leads to webViewFallback for
        // the opponent room.
        val jwt = tokenStore.getStreamJwt()
        return try {
            val resp = api.getRoomConfig(opponentRoomId)
            if (resp.isSuccessful && resp.body() != null) {
                VideoPlayerConfig.fromRoomConfig(resp.body()!!, jwt)
            } else {
                VideoPlayerConfig.webViewFallback(opponentRoomId, jwt)
            }
        } catch (e: Exception) {
            VideoPlayerConfig.webViewFallback(opponentRoomId, jwt)
        }
    }

    /** Eigenen Benutzernamen zurückgeben. */
    val myUsername: String get() = tokenStore.getUsername() ?: ""

    // ── Stream beenden ────────────────────────────────────────────────────────

    /**
     * Endet den Stream und erzeugt eine Zusammenfassung. Falls der Server keine
     * verwertbare Antwort liefert, wird eine Client-Fallback-Summary erzeugt.
     */
    fun endStreamWithSummary(
        snapshot: PostStreamSummarySnapshot,
        onEnded: () -> Unit,
    ) {
        // Returns at once while an end is already in progress; the flag is set inside the
        // coroutine and cleared in finally.
        if (_isEndingStream.value) return
        viewModelScope.launch {
            _isEndingStream.value = true
            try {
                stopHeartbeat()
                // The heartbeat stops first. Any throwable from the server request, including an
                // HTTP error, yields a fallback with source "android_end_error_fallback".
                val summary = try {
                    requestStreamEndSummary(snapshot)
                } catch (e: Throwable) {
                    buildPostStreamFallback(snapshot, "android_end_error_fallback", null, true)
                }
                // A failure in local cleanup is only logged, so the summary is still published and
                // onEnded still runs.
                try {
                    streamSession.endStream(true)
                } catch (e: Throwable) {
                    Log.w(TAG, "Local stream cleanup failed: ${e.message}", e)
                }

                // onEnded runs after the summary is set, so it can already read postStreamSummary.
                _postStreamSummary.value = summary
                onEnded()
            } finally {
                // Cleared in finally, so a later call is accepted even if this coroutine is
                // cancelled.
                _isEndingStream.value = false
            }
        }
    }

    fun clearPostStreamSummary() {
        _postStreamSummary.value = null
    }

    override fun onCleared() {
        super.onCleared()
        stopHeartbeat()
        // Stops the heartbeat and ends the session only when it is LIVE or CONNECTING; other
        // states are left as they are.
        if (streamSession.state.value == StreamSession.StreamState.LIVE
            || streamSession.state.value == StreamSession.StreamState.CONNECTING
        ) {
            streamSession.endStream()
        }
    }

    // ── Heartbeat ─────────────────────────────────────────────────────────────

    fun startHeartbeat() {
        // Only one loop runs at a time; a call while the job is active does nothing.
        if (heartbeatJob?.isActive == true) return
        heartbeatJob = viewModelScope.launch {
            try {
                val waitMs = 2_000L
                while (true) {
                    // LIVE and RECONNECTING send a heartbeat at once and then wait HEARTBEAT_MS,
                    // and a failed send is logged without stopping the loop. CONNECTING re-checks
                    // every 2 seconds without sending. Any other state ends the loop.
                    when (streamSession.state.value) {
                        StreamSession.StreamState.LIVE,
                        StreamSession.StreamState.RECONNECTING,
                        -> {
                            try { api.sendStreamHeartbeat() }
                            catch (e: Exception) { Log.w(TAG, "Heartbeat failed: ${e.message}") }
                            delay(HEARTBEAT_MS)
                        }
                        StreamSession.StreamState.CONNECTING -> delay(waitMs)
                        else -> return@launch
                    }
                }
            } finally {
                // Clears the field only if it still points to this job, so a newer loop started
                // after stopHeartbeat is not lost.
                if (heartbeatJob === coroutineContext[Job]) heartbeatJob = null
            }
        }
    }

    fun stopHeartbeat() {
        // After cancellation the old job's finally sees that the field no longer points to it and
        // leaves it alone.
        heartbeatJob?.cancel()
        heartbeatJob = null
    }

    /**
     * Lets callers push their own text into the same toast stream.
     */
    fun showToast(msg: String) { viewModelScope.launch { _toast.emit(msg) } }

}

/**
 * Reads via longValue and narrows with toInt, which keeps only the low 32 bits of values outside
 * the Int range.
 */
private fun Map<*, *>.intValue(keys: Array<String>, default: Int): Int = longValue(keys, default.toLong()).toInt()

/**
 * Returns the size of the first value among keys that is a Collection, or null if none is, so
 * callers can fall through to another default.
 */
private fun Map<*, *>.listCount(vararg keys: String): Int? {
    keys.forEach { key ->
        val value = this[key]
        if (value is Collection<*>) return value.size
    }
    return null
}

/**
 * Returns the first key whose value is a Number, truncated toward zero (12.7 gives 12), or a
 * String that parses as a whole number after trimming (" 5000 " gives 5000). Nulls, unparsable
 * strings such as "12.5" and other types are skipped; default is used when no key qualifies.
 */
private fun Map<*, *>.longValue(keys: Array<String>, default: Long): Long {
    keys.forEach { key ->
        val value = this[key] ?: return@forEach
        when (value) {
            is Number -> return value.toLong()
            is String -> value.trim().toLongOrNull()?.let { return it }
            else -> Unit
        }
    }
    return default
}

/**
 * Returns the first value that is a String, Number or Boolean and, once trimmed, is neither blank
 * nor "null" in any letter case. For example, 42 becomes "42", and "NULL" is skipped so the next
 * key is tried.
 */
private fun Map<*, *>.stringValue(vararg keys: String): String? {
    keys.forEach { key ->
        val raw = this[key] ?: return@forEach
        val value = when (raw) {
            is String -> raw
            is Number, is Boolean -> raw.toString()
            else -> null
        }?.trim()
        if (!value.isNullOrBlank() && value.lowercase(Locale.ROOT) != "null") return value
    }
    return null
}
