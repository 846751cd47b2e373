package de.quaririx.app.streaming

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * Pause-Anzeige beim Zuschauer, wenn eine Warnung mit reason=host_background eintrifft.
 *
 * Verhalten:
 * - [paused] flippt auf `true` sobald ein Warning mit reason=host_background ankommt.
 * - [paused] flippt auf `false`, wenn danach keine weitere Warnung kommt, spätestens
 *   nach `timeoutMs` (auf 5 s bis 10 min begrenzt) plus 8 s.
 * - [reset] hebt die Pause sofort auf.
 */
class HostPauseTracker {

    private val _paused = MutableStateFlow(false)
    val paused: StateFlow<Boolean> = _paused.asStateFlow()

    /**
     * The main looper runs the timed clearing on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val sicherung = Runnable { _paused.value = false }

    fun onWarning(data: Any?) {
        // Anything other than a JSONObject is ignored.
        val obj = data as? JSONObject ?: return
        val reason = obj.optString("reason").trim()
        if (reason != REASON_HOST_BACKGROUND) return

        // A missing, zero or negative timeoutMs falls back to 20000.
        val timeoutMs = obj.optLong("timeoutMs", DEFAULT_TIMEOUT_MS)
            .takeIf { it > 0 }
            ?: DEFAULT_TIMEOUT_MS

        // Jede eingehende Warnung verlängert die Pause.
        handler.removeCallbacks(sicherung)
        _paused.value = true
        // The delay is the clamped timeout plus 8 s, so the default 20000 gives 28000 ms and
        // timeoutMs=1000 gives 13000 ms.
        handler.postDelayed(sicherung, timeoutMs.coerceIn(5_000L, 10 * 60_000L) + 8_000L)
    }

    fun reset() {
        handler.removeCallbacks(sicherung)
        _paused.value = false
    }

    companion object {
        private const val DEFAULT_TIMEOUT_MS = 20_000L
        const val REASON_HOST_BACKGROUND = "host_background"
    }
}
