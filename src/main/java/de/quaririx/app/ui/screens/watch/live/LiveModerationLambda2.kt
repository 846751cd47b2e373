package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.Composer

/**
 * Re-invokes an entry composable with its captured arguments and passes changed through unchanged.
 */
internal class LiveModerationLambda2(
    private val zugang: LiveModZugang,
    private val s: String,
    private val function: () -> Unit,
    private val changed: Int,
    private val classId: Int,
) : (Composer, Int) -> Unit {
    override operator fun invoke(p1: Composer, p2: Int) {
        // classId 0 picks the first entry; every other value picks the second.
        return when (classId) {
            0 -> LiveModerationKt.restartFirstModZugangEntry(zugang, s, function, changed, p1, p2)
            else -> LiveModerationKt.restartSecondModZugangEntry(zugang, s, function, changed, p1, p2)
        }
    }
}
