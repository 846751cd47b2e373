/*
 * Forwards its function, view model and two boolean states to streamFeedActionA when classId is 0,
 * and to streamFeedActionB for every other value.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState

class StreamFeedScreenLambda87(private val function: Function0<Unit>, private val model: StreamFeedViewModel, private val state: MutableState<Boolean>, private val state1: MutableState<Boolean>, private val classId: Int) : Function0<Unit> {
    override fun invoke() = if (classId == 0) streamFeedActionA(function, model, state, state1) else streamFeedActionB(function, model, state, state1)
}
