package de.quaririx.app.ui.screens.streams

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

// Shared offset callback; classId selects which screen's handler receives the state and offset.
class StreamVerticalCardOffsetLambda(
    val state: MutableState<Any?>,
    val classId: Int,
) : Function1<Offset, Any?> {
    /**
     * Only 0 and 1 pick their own handlers; every other classId, negatives included, goes to
     * StreamsScreenLambda8.
     */
    override fun invoke(offset: Offset): Any? = when(classId) {
        0 -> {
            StreamVerticalCardLambda.handleOffset(state, offset)
        }
        1 -> {
            StreamsScreenLambda11.handleOffset(state, offset)
        }
        else -> {
            StreamsScreenLambda8.handleOffset(state, offset)
        }
    }
}
