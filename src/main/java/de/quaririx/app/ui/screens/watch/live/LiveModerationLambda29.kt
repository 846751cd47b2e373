package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Re-invokes a pin composable with its captured pin, modifier and callback, passing changed and
 * defaults through unchanged.
 */
internal class LiveModerationLambda29(
    private val pin: LivePin,
    private val modifier: Modifier,
    private val function: () -> Unit,
    private val changed: Int,
    private val defaults: Int,
    private val classId: Int,
) : (Composer, Int) -> Unit {
    override operator fun invoke(p1: Composer, p2: Int) {
        // classId 0 selects the first pin; any other value selects the second.
        return when (classId) {
            0 -> LiveModerationKt.restartFirstLivePin(pin, modifier, function, changed, defaults, p1, p2)
            else -> LiveModerationKt.restartSecondLivePin(pin, modifier, function, changed, defaults, p1, p2)
        }
    }
}
