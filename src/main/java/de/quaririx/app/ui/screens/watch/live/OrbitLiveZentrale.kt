/*
 * Keeps per-room live state for Orbit meteors and black holes in StateFlows, filled both from
 * pushed events through ereignis and from requests made when a sender is bound. anbinden registers
 * a sender under a normalized room key and immediately calls nachfragen. nachfragen launches two
 * coroutines that call anfrage, which tries each sender bound to that key until one accepts, then
 * suspends for its reply for up to ACK_MS. Parsing, room matching and merging are delegated to
 * OrbitLiveLogik, and the results are folded into the maps here. Hints and balance changes go out
 * through buffered SharedFlows via tryEmit, which never suspends the caller.
 */
package de.quaririx.app.ui.screens.watch.live

import android.os.SystemClock
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlin.coroutines.resume
import org.json.JSONObject

/**
 * Shared Orbit live state: meteors and black holes per room, hints and balance updates,
 * relayed to and requested from the senders bound to a room.
 */
object OrbitLiveZentrale {
    /** Liefert true, wenn der Weg das Ereignis angenommen hat; [antwort] erhält die Rückmeldung. */
    interface Sender { fun senden(event: String?, daten: JSONObject?, antwort: (Any?) -> Unit): Boolean }
    /**
     * Milliseconds anfrage waits for a reply before giving up with null.
     */
    const val ACK_MS = 8000L

    /**
     * With a SupervisorJob, one failing request coroutine does not cancel the other launched
     * requests.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val _kometen = MutableStateFlow<Map<String, KometStand>>(emptyMap())
    val kometen: StateFlow<Map<String, KometStand>> = _kometen.asStateFlow()
    private val _loecher = MutableStateFlow<Map<String, LochStand>>(emptyMap())
    val loecher: StateFlow<Map<String, LochStand>> = _loecher.asStateFlow()
    private val _geholt = MutableStateFlow<Set<String>>(emptySet())
    val geholt: StateFlow<Set<String>> = _geholt.asStateFlow()
    private val _lochVerfuegbar = MutableStateFlow<Set<String>>(emptySet())
    val lochVerfuegbar: StateFlow<Set<String>> = _lochVerfuegbar.asStateFlow()

    /**
     * Pairs of normalized room key and hint text; the extra buffer lets tryEmit succeed without
     * suspending while collectors lag behind.
     */
    private val _hinweise = MutableSharedFlow<Pair<String, String>>(extraBufferCapacity = 8)
    val hinweise = _hinweise.asSharedFlow()
    private val _guthaben = MutableSharedFlow<Long?>(extraBufferCapacity = 4)
    val guthaben: SharedFlow<Long?> = _guthaben.asSharedFlow()

    private val _hostBlatt = MutableStateFlow(false)
    val hostBlatt: StateFlow<Boolean> = _hostBlatt.asStateFlow()
    fun hostBlattOeffnen() { _hostBlatt.value = true }
    fun hostBlattSchliessen() { _hostBlatt.value = false }

    // Quelle → (Raum-Schlüssel, Weg)
    private val sender = ConcurrentHashMap<String, Pair<String, Sender>>()
    /**
     * Binding the same quelle again replaces its earlier room and sender; a room that normalizes
     * to empty is ignored, with no binding and no fetch.
     */
    fun anbinden(quelle: String, raum: String?, weg: Sender) {
        val k = key(raum)
        if (k.isEmpty()) return
        sender[quelle] = k to weg
        nachfragen(k)
    }

    // Holt den aktuellen Komet- und Loch-Stand für einen bereits normalisierten Raum-Schlüssel.
    private fun nachfragen(k: String) {
        // A null meteor reply leaves the map untouched, while the black-hole reply is passed on
        // even when null, leaving the rejection to parseLoch and loch.
        scope.launch { anfrage(k, "orbit-komet-stand")?.let { komet(k, it) } }
        scope.launch { loch(k, anfrage(k, "schwarzes-loch-stand")) }
    }

    fun ereignis(raum: String?, event: String, payload: Any?) {
        // Null payloads are dropped; any other payload is handled as its toString text, and
        // unknown events are ignored.
        val text = payload?.toString() ?: return
        when (event) {
            "orbit-komet" -> komet(raum, text)
            "schwarzes-loch" -> loch(raum, text)
            "schwarzes-loch-moment" -> {
                // Moment events need a non-empty room key, and when momentText yields null no hint
                // is emitted.
                val k = key(raum).takeIf { it.isNotEmpty() } ?: return
                OrbitLiveLogik.momentText(OrbitLiveLogik.parseMoment(text))?.let { hinweis(k, it) }
            }
        }
    }

    internal fun komet(raum: String?, text: String) {
        val ankunft = OrbitLiveLogik.parseKomet(text, jetzt())
        if (ankunft == null || !OrbitLiveLogik.raumPasst(ankunft.raum, raum)) return
        // The key comes from the given room when it normalizes non-empty, otherwise from the
        // arrival's own room; e.g. raum null and arrival room "X" store under key("X").
        val k = key(raum).ifEmpty { key(ankunft.raum) }.takeIf { it.isNotEmpty() } ?: return
        _kometen.update { it + (k to OrbitLiveLogik.kometUebernehmen(it[k], ankunft)) }
    }

    fun loch(raum: String?, text: String?): Boolean {
        val ankunft = OrbitLiveLogik.parseLoch(text, jetzt())
        if (ankunft == null || !OrbitLiveLogik.raumPasst(ankunft.raum, raum)) return false
        val k = key(raum).ifEmpty { key(ankunft.raum) }.takeIf { it.isNotEmpty() } ?: return false
        _loecher.update { it + (k to OrbitLiveLogik.lochUebernehmen(it[k], ankunft)) }
        // Rooms are only ever added to this set here, never removed.
        _lochVerfuegbar.update { it + k }
        return true
    }

    /**
     * Schickt [event] über die an den Raum gebundenen Wege, bis einer annimmt, und wartet auf dessen Antwort.
     * null ohne Weg, ohne Annahme oder nach [ACK_MS].
     */
    suspend fun anfrage(raum: String?, event: String?, daten: JSONObject? = JSONObject()): String? {
        val k = key(raum)
        // Collects every sender bound to this exact normalized key.
        val senden = sender.values.filter { it.first == k }.map { it.second }
        if (senden.isEmpty()) return null
        // After ACK_MS the wait is cancelled and null returned; a late callback then finds the
        // continuation inactive and does nothing.
        return withTimeoutOrNull(ACK_MS) {
            suspendCancellableCoroutine<String?> { fortsetzung ->
                val fertig = AtomicBoolean(false)
                // fertig lets only the first of the callback or the not-sent path below resume the
                // continuation.
                val antwort = { wert: Any? ->
                    if (fertig.compareAndSet(false, true) && fortsetzung.isActive)
                        fortsetzung.resume(wert?.toString())
                }
                // any stops at the first sender returning true; a thrown exception is logged and
                // counts as not sent.
                val gesendet = try { senden.any { it.senden(event, daten, antwort) } }
                    catch (t: Throwable) { Log.w("OrbitLive", "$event: ${t.message}"); false }
                // When no sender accepted, resume with null at once instead of waiting for the
                // timeout.
                if (!gesendet && fertig.compareAndSet(false, true) && fortsetzung.isActive)
                    fortsetzung.resume(null)
            }
        }
    }

    /** Behält nur die letzten 64 geholten Kometen-Ids. */
    fun geholtMerken(kometId: String) {
        // The set keeps insertion order, so takeLast drops the oldest ids; re-adding an existing
        // id keeps its old position.
        _geholt.update { (it + kometId).toList().takeLast(64).toSet() }
    }
    fun guthabenGeaendert(guthaben: Long?) { _guthaben.tryEmit(guthaben) }

    /**
     * The room is normalized here, so callers may pass raw room names.
     */
    fun hinweis(raum: String, text: String) { _hinweise.tryEmit(key(raum) to text) }
    /**
     * Monotonic time since boot, used as the arrival time for parsed states.
     */
    fun jetzt(): Long = SystemClock.elapsedRealtime()
    fun key(raum: String?): String = OrbitLiveLogik.norm(raum)
}
