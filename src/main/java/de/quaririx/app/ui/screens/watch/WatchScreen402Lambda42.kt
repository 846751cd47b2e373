/*
 * Function0 that captures a function, a GiftAnimationGate and four mutable states. invoke forwards
 * all six, in constructor order, to wsLambda42_0 when classId is 0 and to wsLambda42_1 otherwise.
 * The held function is passed on, not called here.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState

import de.quaririx.app.ui.gifts.GiftAnimationGate

/** Gebündelte Lambdas aus WatchScreen; [classId] wählt die Variante. */
internal class WatchScreen402Lambda42(
    val function: () -> Any?,
    val stateA: MutableState<*>,
    val gate: GiftAnimationGate,
    val stateB: MutableState<*>,
    val stateC: MutableState<*>,
    val stateD: MutableState<*>,
    val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (classId) {
        0 -> wsLambda42_0(function, stateA, gate, stateB, stateC, stateD)
        else -> wsLambda42_1(function, stateA, gate, stateB, stateC, stateD)
    }
}
