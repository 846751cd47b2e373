/*
 * Binds a MutableFloatState to either a size-change handler or a graphics-layer function, chosen
 * by classId, as a one-argument function.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.IntSize

/** Waehlt anhand von classId das aufzurufende Groessen- oder Grafik-Lambda. */
internal class LiveWischenKtSizeDispatch(private val state: MutableFloatState, private val classId: Int) : Function1<Any?, Any?> {
    /**
     * Id 0 expects an IntSize; every other id expects a GraphicsLayerScope.
     */
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> liveWischenOnSizeChanged(state, p1 as IntSize)
        else -> liveWischenStateLayer(state, p1 as GraphicsLayerScope)
    }
}
