/*
 * Holds the arguments for an overlay drawn inside a BoxScope and draws one of two overlays when
 * called with a Composer and an int.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer
import de.quaririx.app.streaming.StreamSession

class HostStreamLambda265 private constructor(
    val classId: Int,
    val scope: androidx.compose.foundation.layout.BoxScope,
    val session: StreamSession,
    val index: kotlin.Int,
    val flag: kotlin.Boolean,
    val flag2: kotlin.Boolean,
    val items: kotlin.collections.List<kotlin.Any?>,
    val onClick: kotlin.Function0<kotlin.Any?>,
    val index2: kotlin.Int,
) : kotlin.Function2<Composer, kotlin.Int, kotlin.Any?> {
    /**
     * The last int p8 becomes classId while p0 to p7 keep their order, so a caller picks the
     * overlay with that trailing value. A value of 0 gives overlay A, and any other number gives
     * overlay B with exactly the same arguments.
     */
    constructor(
        p0: androidx.compose.foundation.layout.BoxScope,
        p1: StreamSession,
        p2: kotlin.Int,
        p3: kotlin.Boolean,
        p4: kotlin.Boolean,
        p5: kotlin.collections.List<kotlin.Any?>,
        p6: kotlin.Function0<kotlin.Any?>,
        p7: kotlin.Int,
        p8: kotlin.Int,
    ) : this(p8, p0, p1, p2, p3, p4, p5, p6, p7)

    override fun invoke(composer: Composer, intValue: kotlin.Int): kotlin.Any? {
        when (classId) {
            0 -> return hostStreamBoxOverlayA(scope, session, index, flag, flag2, items, onClick, index2, composer, intValue)
            else -> return hostStreamBoxOverlayB(scope, session, index, flag, flag2, items, onClick, index2, composer, intValue)
        }
    }
}
