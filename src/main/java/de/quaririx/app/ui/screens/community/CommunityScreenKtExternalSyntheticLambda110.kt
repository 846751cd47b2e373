/*
 * Casts three captured values and a state to what the chosen body takes: classId 0 gets a view
 * model, coroutine scope and list state; any other id gets a two-argument callback, channel
 * message, string and mutable state.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import de.quaririx.app.data.model.ChannelMessage

import kotlinx.coroutines.CoroutineScope

// Routes invoke() to the lambda body chosen by classId; the captured values are cast to that body's types.
class CommunityScreenKtExternalSyntheticLambda110(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val state: State<*>,
    val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId) {
            // Captured values that don't match classId throw ClassCastException.
            0 -> launchWithListState(
                first as CommunityViewModel,
                second as CoroutineScope,
                third as LazyListState,
                state
            )
            else -> invokeMessageCallback(
                first as Function2<*, *, *>,
                second as ChannelMessage,
                third as String,
                state as MutableState<*>
            )
        }
    }
}
