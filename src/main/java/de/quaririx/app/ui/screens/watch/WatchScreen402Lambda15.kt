/*
 * Function0 holding the view model and a state; invoke calls wsLambda15_0 when classId is 0 and
 * wsLambda15_1 for every other value.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState

/** Gebündelte Lambdas aus WatchScreen; [classId] wählt die Variante. */
internal class WatchScreen402Lambda15(
    val model: WatchViewModel,
    val state: MutableState<*>,
    val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (classId) {
        0 -> wsLambda15_0(model, state)
        else -> wsLambda15_1(model, state)
    }
}
