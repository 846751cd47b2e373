/*
 * Packs four different two-argument callbacks into one Function2, where a classId and two captured
 * objects pick which handler a call reaches. Callers build it through the create overloads or the
 * secondary constructor. Each invoke casts the captured objects and both arguments to the types
 * its branch expects.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState
import de.quaririx.app.streaming.StreamSession
import kotlinx.coroutines.CoroutineScope

/* Extracted from HostStreamScreen.kt */
// Shared two-argument callback; classId selects which screen handler receives the values.
class HostStreamScreenLambda96(
    private val classId: Int,
    private val first: Any?,
    private val second: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * Id 3 falls to the else branch, and the session is stored as second, so setSessionValue
     * receives it before the state.
     */
    constructor(state: MutableState<*>, session: StreamSession) : this(3, state, session)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?, next: Any?): Any? {
        // Cast before branching, so every branch needs a String first argument, and anything else
        // throws ClassCastException.
        val text = input as String
        return when (classId) {
            0 -> updateTextStates(
                first as MutableState<String>,
                second as MutableState<String>,
                text,
                next as String
            )
            1 -> updateZusatzText(
                first as HostPackZusatzZustand,
                second as HostStreamViewModel,
                text,
                next as String
            )
            2 -> {
                val enabled = next as Boolean
                toggleSessionOption(first as CoroutineScope, second as StreamSession, text, enabled)
            }
            else -> {
                val value = next as Long
                setSessionValue(second as StreamSession, first as MutableState<Long>, text, value)
            }
        }
    }

    companion object {
        /**
         * When both captured values are MutableState, overload resolution picks this create,
         * giving id 0, the text-state branch.
         */
        @JvmStatic
        fun create(state: MutableState<*>, state1: MutableState<*>): HostStreamScreenLambda96 =
            HostStreamScreenLambda96(0, state, state1)

        @JvmStatic
        fun create(state: MutableState<*>, session: StreamSession): HostStreamScreenLambda96 =
            HostStreamScreenLambda96(state, session)

        @JvmStatic
        fun create(scope: CoroutineScope, session: StreamSession): HostStreamScreenLambda96 =
            HostStreamScreenLambda96(2, scope, session)
    }
}
