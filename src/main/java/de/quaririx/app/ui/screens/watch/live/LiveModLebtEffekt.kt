/*
 * Works as a DisposableEffect body: it sets a shared AtomicBoolean to true when the effect starts
 * and returns a dispose handle chosen by classId.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import java.util.concurrent.atomic.AtomicBoolean

internal class LiveModLebtEffekt(
    private val flag: AtomicBoolean,
    private val classId: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override operator fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        // classId 0 passes the flag to LiveModZeileDispose, and every other value, not just 1,
        // takes the else branch.
        return when (classId) {
            // LiveModZeile: lebt, bis die Zeile die Komposition verlässt.
            0 -> {
                flag.set(true)
                LiveModZeileDispose(flag)
            }
            // LiveModBeendenFrage: gleiches Muster für die Beenden-Rückfrage.
            else -> {
                flag.set(true)
                // Resetting to false on dispose lets holders of the same flag see that the effect
                // has ended.
                object : DisposableEffectResult { override fun dispose() { flag.set(false) } }
            }
        }
    }
}
