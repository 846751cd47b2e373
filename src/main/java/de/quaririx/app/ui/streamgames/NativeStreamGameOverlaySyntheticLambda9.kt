package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState

// D8 synthetic lambda adapter
class NativeStreamGameOverlaySyntheticLambda9(private val session: StreamGameSession, private val state: MutableState<*>, private val classId: Int) : Function0<Any> {
    override fun invoke(): Any {
        // Ids 0 and 1 pick the first and second action. Any other id, negatives included, runs the
        // third.
        return when (classId) {
            0 -> NativeStreamGameOverlay14Lambdas.onFirstSessionAction(session, state)
            1 -> NativeStreamGameOverlay14Lambdas.onSecondSessionAction(session, state)
            else -> NativeStreamGameOverlay14Lambdas.onThirdSessionAction(session, state)
        }
    }
}
