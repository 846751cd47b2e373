package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState

// D8 synthetic lambda adapter
class NativeStreamGameOverlaySyntheticLambda11(private val session: StreamGameSession, private val state: MutableState<*>, private val classId: Int) : Function1<Any?, Any> {
    /**
     * The value must be an Int or the cast throws. Only 0 and 1 are matched; every other classId
     * runs the third handler.
     */
    override fun invoke(value: Any?): Any {
        val p: Int = value as Int
        return when (classId) {
            0 -> NativeStreamGameOverlay14Lambdas.onFirstIndexSelected(session, state, p)
            1 -> NativeStreamGameOverlay14Lambdas.onSecondIndexSelected(session, state, p)
            else -> NativeStreamGameOverlay14Lambdas.onThirdIndexSelected(session, state, p)
        }
    }
}
