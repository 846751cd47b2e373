package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.Composer

/**
 * Re-invokes an action composable with the captured access and callback; changed passes through.
 */
internal class LiveModerationLambda23(
    private val zugang: LiveModZugang,
    private val function: () -> Unit,
    private val changed: Int,
    private val classId: Int,
) : (Composer, Int) -> Unit {
    override operator fun invoke(p1: Composer, p2: Int) {
        // classId 0 runs the first action; any other value runs the second.
        return when (classId) {
            0 -> LiveModerationKt.restartFirstModZugangAction(zugang, function, changed, p1, p2)
            else -> LiveModerationKt.restartSecondModZugangAction(zugang, function, changed, p1, p2)
        }
    }
}
