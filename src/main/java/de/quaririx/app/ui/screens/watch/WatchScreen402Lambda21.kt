/*
 * Function0 that holds two floats, the view model, a label, a HerzleisteZustand, two snapshot
 * lists, a coroutine scope and five mutable states. The constructor fixes both the captured values
 * and which of four functions invoke runs.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import de.quaririx.app.ui.components.herzleiste.HerzleisteZustand

import kotlinx.coroutines.CoroutineScope

/** Gebündelte Lambdas aus WatchScreen; [classId] wählt die Variante. */
internal class WatchScreen402Lambda21(
    val floatA: Float,
    val floatB: Float,
    val model: WatchViewModel,
    val label: String,
    val zustand: HerzleisteZustand,
    val listA: SnapshotStateList<*>,
    val scope: CoroutineScope,
    val stateA: MutableState<*>,
    val longA: MutableLongState,
    val stateB: MutableState<*>,
    val longB: MutableLongState,
    val listB: SnapshotStateList<*>,
    val intState: MutableIntState,
    val classId: Int,
) : Function0<Any?> {
    /**
     * All thirteen captured values go through in constructor order, without classId. Values 0, 1
     * and 2 pick wsLambda21_0 to _2, and any other value picks wsLambda21_3, so classId 7 runs the
     * _3 variant.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> wsLambda21_0(floatA, floatB, model, label, zustand, listA, scope, stateA, longA, stateB, longB, listB, intState)
        1 -> wsLambda21_1(floatA, floatB, model, label, zustand, listA, scope, stateA, longA, stateB, longB, listB, intState)
        2 -> wsLambda21_2(floatA, floatB, model, label, zustand, listA, scope, stateA, longA, stateB, longB, listB, intState)
        else -> wsLambda21_3(floatA, floatB, model, label, zustand, listA, scope, stateA, longA, stateB, longB, listB, intState)
    }
}
