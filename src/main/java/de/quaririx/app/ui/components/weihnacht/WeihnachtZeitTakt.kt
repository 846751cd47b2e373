package de.quaririx.app.ui.components.weihnacht

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.withFrameNanos
import kotlin.ranges.coerceIn
import kotlinx.coroutines.delay

/** Zaehlt die Animationszeit in Sekunden hoch (modulo 3600); jede Frame-Luecke wird auf 0,1 s begrenzt. */
internal suspend fun weihnachtZeitTakt(taktMs: Long, zeit: MutableFloatState) {
    // These are frame timestamps, so elapsed time follows the frame clock, not the wall clock.
    var vorher = withFrameNanos { it }
    while (true) {
        delay(taktMs)
        val jetzt = withFrameNanos { it }
        // A 2 s stall adds only 0.1 s, and a negative gap adds nothing.
        val nachSek = ((jetzt - vorher) / 1_000_000_000f).coerceIn(0f, 0.1f)
        zeit.floatValue = (zeit.floatValue + nachSek) % 3600f
        vorher = jetzt
    }
}
