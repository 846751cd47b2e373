package de.quaririx.app.ui.screens.watch

import android.os.SystemClock
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import kotlin.math.abs

/**
 * Spulen per Finger:
 *  - ziehen  -> gedrosseltes seekTo mit CLOSEST_SYNC (höchstens alle 80 ms und erst ab 100 ms Abstand);
 *  - loslassen -> zurück auf DEFAULT, dann Sprung auf die Zielposition.
 */
internal class ScrubSeeker(private val player: Player) {
    private var lastAt = 0L
    private var lastMs = -1L

    fun begin() {
        (player as? ExoPlayer)?.let { runCatching { it.setSeekParameters(SeekParameters.CLOSEST_SYNC) } }
        // With lastAt at 0 and lastMs at -1, the first move always seeks.
        lastAt = 0L; lastMs = -1L
    }

    /** gedrosselter Sprung auf die gezogene Position (nur bei merklicher Änderung). */
    fun move(ms: Long) {
        val now = SystemClock.uptimeMillis()
        // Example: a seek at 0 ms blocks one at 50 ms. At 90 ms it passes only if the target moved
        // at least 100 ms.
        if (now - lastAt < 80L || (lastMs >= 0 && abs(ms - lastMs) < 100L)) return
        lastAt = now; lastMs = ms
        runCatching { player.seekTo(ms) }
    }

    /** Abschluss: zurück auf DEFAULT, dann auf die Zielposition springen. */
    fun end(ms: Long) {
        (player as? ExoPlayer)?.let { runCatching { it.setSeekParameters(SeekParameters.DEFAULT) } }
        runCatching { player.seekTo(ms) }
        // Resets so the next drag is not compared with this one.
        lastMs = -1L
    }
}
