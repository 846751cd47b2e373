package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState

// D8 synthetic lambda adapter
class NativeStreamGameOverlaySyntheticLambda2(private val state: MutableState<*>, private val classId: Int) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        // The classId fixes the expected type: 0 needs Boolean, 1 and any unlisted id need Float,
        // 2 to 5 need String. A mismatch throws on the cast.
        return when (classId) {
            0 -> { val p = value as Boolean; NativeStreamGameOverlay14Lambdas.onBooleanChanged(state, p) }
            1 -> { val p = value as Float; NativeStreamGameOverlay14Lambdas.onFirstFloatChanged(state, p) }
            2 -> { val p = value as String; NativeStreamGameOverlay14Lambdas.onFirstTextChanged(state, p) }
            3 -> { val p = value as String; NativeStreamGameOverlay14Lambdas.onSecondTextChanged(state, p) }
            4 -> { val p = value as String; NativeStreamGameOverlay14Lambdas.onThirdTextChanged(state, p) }
            5 -> { val p = value as String; NativeStreamGameOverlay14Lambdas.onFourthTextChanged(state, p) }
            else -> { val p = value as Float; NativeStreamGameOverlay14Lambdas.onSecondFloatChanged(state, p) }
        }
    }
}
