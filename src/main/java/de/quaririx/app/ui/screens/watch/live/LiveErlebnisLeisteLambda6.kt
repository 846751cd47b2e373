package de.quaririx.app.ui.screens.watch.live

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection

/** Gebuendelte Lambda: [classId] waehlt zwischen Messen und Umriss. */
class LiveErlebnisLeisteLambda6(
    private val classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Branch 0 measures a layout and every other id builds an outline. Arguments are cast by
     * position, so their order must match the chosen branch.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? = when (classId) {
        0 -> liveErlebnisLeisteLambdaD(
            first as MeasureScope,
            second as Measurable,
            third as Constraints,
        )
        else -> liveErlebnisLeisteLambdaE(
            first as Path,
            second as Size,
            third as LayoutDirection,
        )
    }
}
