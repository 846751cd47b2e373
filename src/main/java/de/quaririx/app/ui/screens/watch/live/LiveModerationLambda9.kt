package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.DisposableEffectScope
import java.util.concurrent.atomic.AtomicBoolean

internal class LiveModerationLambda9(
    private val flag: AtomicBoolean,
    private val classId: Int,
) : (Any?) -> Any? {
    /**
     * Both effects receive the same flag, and p1 must be a DisposableEffectScope. classId 0
     * selects the first.
     */
    override operator fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> LiveModerationKt.firstModDisposableEffect(flag, p1 as DisposableEffectScope)
            else -> LiveModerationKt.secondModDisposableEffect(flag, p1 as DisposableEffectScope)
        }
    }
}
