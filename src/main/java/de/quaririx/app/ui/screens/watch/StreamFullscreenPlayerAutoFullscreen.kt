/*
 * Polls once a second and, once 120 inactive seconds have been counted while the feed is not
 * auto-paused, opens the fullscreen view for the room at most once per key, then stops.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class StreamFullscreenPlayerAutoFullscreen(
    private val feedLetzteBeruehrung: LongArray,
    private val viewModel: StreamFeedViewModel,
    private val key: String,
    private val onAutoVollansicht: (String) -> Unit,
    private val raum: String,
    private val feedAutoPause: State<Boolean>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        var idleMs = 0L
        while (true) {
            delay(1_000)
            val pausiert = feedAutoPause.value
            // Inactive means not paused and no touch recorded in slot 0 for at least 10 s.
            val userInaktiv = !pausiert &&
                (System.currentTimeMillis() - feedLetzteBeruehrung[0]) >= 10_000L
            if (userInaktiv) idleMs += 1_000
            // idleMs is never reset, so inactive seconds add up across touches: 60 s idle, a
            // touch, then another 60 s idle still reaches 120 000.
            if (userInaktiv && idleMs >= 120_000L) {
                // add returns false when the key is already recorded, so the callback is skipped,
                // but the loop still ends.
                if (viewModel.feedAutoGeoeffnet.add(key)) {
                    onAutoVollansicht(raum)
                }
                break
            }
        }
    }
}
