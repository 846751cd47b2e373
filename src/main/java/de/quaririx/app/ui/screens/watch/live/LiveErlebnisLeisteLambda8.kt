package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope

import de.quaririx.app.data.remote.LiveGalerieResponse

/** Gebuendelte Lambda: [classId] waehlt, als was der gespeicherte Wert weitergereicht wird. */
class LiveErlebnisLeisteLambda8(
    private val captured: Any?,
    private val classId: Int,
) : Function1<Any?, Any?> {
    /**
     * captured is fixed when the object is built, while argument comes with each call. Any classId
     * except 0 takes the grid branch and needs a LiveGalerieResponse.
     */
    override fun invoke(argument: Any?): Any? = when (classId) {
        0 -> liveErlebnisLeisteLambdaF(
            captured as Placeable,
            argument as PlacementScope,
        )
        else -> liveGalerieBlatt1LambdaA(
            captured as LiveGalerieResponse,
            argument as LazyGridScope,
        )
    }
}
