package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Composable callback that forwards to one of two functions, chosen by [classId].
 */
class TableRestartCallback(
    val buttons: List<*>,
    val title: String,
    val enabledById: Map<*, *>,
    val showLabels: Boolean,
    val hasHighlight: Boolean,
    val content: Function2<Composer, Int, Unit>,
    val onButtonClick: Function1<*, *>,
    val modifier: Modifier,
    val changedFlags: Int,
    val defaultFlags: Int,
    val classId: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The ten captured values go unchanged to either branch, followed by composer and changed.
     * Argument order must match the targets' parameters: the Int and Boolean pairs would swap
     * silently.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Any classId but 0 runs secondTableRestart.
        when (classId) {
            0 -> firstTableRestart(
                buttons,
                title,
                enabledById,
                showLabels,
                hasHighlight,
                content,
                onButtonClick,
                modifier,
                changedFlags,
                defaultFlags,
                composer,
                changed,
            )
            else -> secondTableRestart(
                buttons,
                title,
                enabledById,
                showLabels,
                hasHighlight,
                content,
                onButtonClick,
                modifier,
                changedFlags,
                defaultFlags,
                composer,
                changed,
            )
        }
    }
}
