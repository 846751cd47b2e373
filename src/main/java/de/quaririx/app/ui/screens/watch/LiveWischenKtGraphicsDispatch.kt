/*
 * Bundles an offset with a MutableFloatState or a FeedTapHeart and, when invoked, applies the
 * matching graphics-layer function to the given GraphicsLayerScope.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.GraphicsLayerScope

/** Waehlt anhand von classId das aufzurufende Grafik-Lambda. */
internal class LiveWischenKtGraphicsDispatch private constructor(private val arg: Any, private val offset: Float, private val classId: Int) : Function1<Any?, Any?> {
    /**
     * The two public constructors fix classId to the stored type, so the casts in invoke always
     * match.
     */
    constructor(offset: Float, state: MutableFloatState) : this(arg = state, offset = offset, classId = 0)
    constructor(offset: Float, heart: FeedTapHeart) : this(arg = heart, offset = offset, classId = 1)
    override fun invoke(p1: Any?): Any? = when (classId) {
        0 -> liveWischenVersatzLayer(arg as MutableFloatState, offset, p1 as GraphicsLayerScope)
        else -> feedTapHeartLayer(offset, arg as FeedTapHeart, p1 as GraphicsLayerScope)
    }
}
