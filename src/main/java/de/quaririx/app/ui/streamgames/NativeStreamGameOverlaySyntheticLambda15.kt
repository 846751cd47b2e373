package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

// D8 synthetic lambda adapter
class NativeStreamGameOverlaySyntheticLambda15(private val firstList: List<*>, private val firstSet: Set<*>, private val secondList: List<*>, private val secondSet: Set<*>, private val stateList: SnapshotStateList<*>, private val firstState: MutableState<*>, private val secondState: MutableState<*>, private val thirdState: MutableState<*>, private val fourthState: MutableState<*>, private val fifthState: MutableState<*>) : Function2<Any?, Any?, Any> {
    /**
     * Both casts throw if the caller passes another type. handleStroke takes the sets and lists in
     * a different order than this constructor does.
     */
    override fun invoke(strokeValue: Any?, isNewValue: Any?): Any {
        val stroke = strokeValue as StreamGameStroke
        val isNewStroke = isNewValue as Boolean
        return NativeStreamGameOverlay14Lambdas.handleStroke(firstSet, stateList, secondSet, firstState, firstList, secondList, secondState, thirdState, fourthState, fifthState, stroke, isNewStroke)
    }
}
