package de.quaririx.app.ui.screens.gaming

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.screens.watch.liveKitNativeViewer

/** Merged composable lambda: a gaming week item or the LiveKit viewer, chosen by [classId]. */
private class WeekItemOrViewerLambda private constructor(
    private val classId: Int,
    private val index: Int,
    private val key: String,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Argument order picks the target: index before key sets classId 0, the week item.
     */
    constructor(index: Int, key: String, changedFlags: Int) : this(0, index, key, changedFlags)

    /**
     * Key before index sets classId 1, the viewer; the two overloads differ only in parameter
     * order.
     */
    constructor(key: String, index: Int, changedFlags: Int) : this(1, index, key, changedFlags)

    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            // Any classId other than 0 runs the viewer.
            0 -> gamingWeekScreenItem(index, key, changedFlags, composer, changed)
            else -> liveKitNativeViewer(index, key, changedFlags, composer, changed)
        }
    }
}
