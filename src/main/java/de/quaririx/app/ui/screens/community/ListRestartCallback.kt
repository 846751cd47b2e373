package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Composable callback that forwards to one of two functions, chosen by [classId].
 */
class ListRestartCallback(
    val buttons: List<*>,
    val title: String,
    val modifier: Modifier,
    val changedFlags: Int,
    val defaultFlags: Int,
    val classId: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * changedFlags and defaultFlags are fixed at construction. composer and changed come from each
     * call and are passed after them.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Any classId but 0 runs secondListRestart.
        when (classId) {
            0 -> firstListRestart(buttons, title, modifier, changedFlags, defaultFlags, composer, changed)
            else -> secondListRestart(buttons, title, modifier, changedFlags, defaultFlags, composer, changed)
        }
    }
}
