/*
 * Switches to pair.second, waits 1500 ms, then clears the in-progress flag and snaps the offset
 * back to 0 without animation.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal suspend fun LiveWischRahmen(pair: Pair<Any?, Any?>, wechsel: (Any?) -> Unit, wechselLaeuft: MutableState<Boolean>, scope: CoroutineScope, animation: MutableState<Job?>, versatz: MutableFloatState) {
    // pair.second must be a String, or the cast throws before any switch.
    LiveWischUebergang.markiere(pair.second as String)
    wechsel(pair.second)
    // If the coroutine is cancelled during this delay, the flag and offset stay unchanged.
    delay(1500L)
    wechselLaeuft.value = false
    animiereZu(scope, animation, versatz, 0f, false)
}
