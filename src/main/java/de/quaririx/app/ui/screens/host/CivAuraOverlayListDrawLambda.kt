package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Routes a draw call to one of the overlay's list-based draw lambdas, picked by [lambdaId]. */
class CivAuraOverlayListDrawLambda(
    val items: List<*>,
    val state: State<*>,
    val lambdaId: Int
) : Function1<DrawScope, Any?> {

    override fun invoke(scope: DrawScope): Any? {
        // Only id 0 picks overlayDrawLambda0; any other id, negatives included, draws with
        // overlayDrawLambda1.
        return when (lambdaId) {
            0 -> overlayDrawLambda0(items, state, scope)
            else -> overlayDrawLambda1(items, state, scope)
        }
    }
}
