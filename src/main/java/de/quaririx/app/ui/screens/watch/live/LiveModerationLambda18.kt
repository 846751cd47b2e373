package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Re-invokes a composable group with the same captured arguments. changed and defaults pass
 * through unchanged.
 */
internal class LiveModerationLambda18(
    private val zugang: LiveModZugang,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaults: Int,
    private val classId: Int,
) : (Composer, Int) -> Unit {
    override operator fun invoke(p1: Composer, p2: Int) {
        // classId 0 selects the first group; any other value selects the second.
        return when (classId) {
            0 -> LiveModerationKt.restartFirstModZugangGroup(zugang, modifier, changed, defaults, p1, p2)
            else -> LiveModerationKt.restartSecondModZugangGroup(zugang, modifier, changed, defaults, p1, p2)
        }
    }
}
