/*
 * Holds one captured value and, when called with two arguments, casts both arguments and the
 * capture to the types required by the branch that classId picks, then forwards them to that
 * handler. Depending on classId, the capture is a list, a float state, a function or a Room, so it
 * must match the id given at construction.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableFloatState

import de.quaririx.app.data.model.Room
import de.quaririx.app.data.model.VideoEngine
import de.quaririx.app.streaming.ChatMessage

// Two-argument callbacks sharing one capture; classId picks the one that runs.
class StreamFeedScreenLambda27(val captured: Any?, val classId: Int) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (classId) {
            0 -> {
                val index = first as Int
                val message = second as ChatMessage
                return onChatMessageAt(captured as List<*>, index, message)
            }
            1 -> {
                val value = first as Float
                val velocity = second as Float
                return LiveWischRahmenAnimation.onAnimationFrame(captured as MutableFloatState, value, velocity)
            }
            2 -> {
                val timestamp = first as Long
                val engine = second as VideoEngine
                return forwardVideoEngineChange(captured as Function1<*, *>, timestamp, engine)
            }
            else -> {
                val engine = first as VideoEngine
                val text = second as String
                return onRoomVideoEngine(captured as Room, engine, text)
            }
        }
    }
}
