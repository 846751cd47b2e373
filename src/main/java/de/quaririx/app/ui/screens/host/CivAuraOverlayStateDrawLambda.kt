package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Routes a draw call to one of the overlay's state-based draw lambdas, picked by [lambdaId]. */
class CivAuraOverlayStateDrawLambda(
    val lambdaId: Int,
    val firstState: State<*>,
    val secondState: State<*>
) : Function1<DrawScope, Any?> {

    override fun invoke(scope: DrawScope): Any? {
        // Only id 0 picks overlayDrawLambda2; every other id runs overlayDrawLambda3, with both
        // states passed in the same order.
        return when (lambdaId) {
            0 -> overlayDrawLambda2(firstState, secondState, scope)
            else -> overlayDrawLambda3(firstState, secondState, scope)
        }
    }
}
