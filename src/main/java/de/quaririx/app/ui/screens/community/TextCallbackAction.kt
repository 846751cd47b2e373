/*
 * Holds a callback and a text and, on invoke(), calls the callback with that text and returns its
 * result. All eight helpers make the same callWith call, so classId only picks which named helper
 * runs.
 */
package de.quaririx.app.ui.screens.community

// Routes invoke() to the lambda body chosen by classId.
class TextCallbackAction(
    val callback: Function1<*, *>,
    val text: String,
    val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> passTextToCallback(text, callback)
            1 -> passModerationTextToCallback(text, callback)
            2 -> forwardTextToCallback(text, callback)
            3 -> sendTextToCallback(text, callback)
            4 -> applyTextToCallback(text, callback)
            5 -> deliverTextToCallback(text, callback)
            6 -> passTableTextToCallback(text, callback)
            else -> forwardTableTextToCallback(text, callback)
        }
    }
}

// Each body hands its captured text to the captured callback, which takes a String.
@Suppress("UNCHECKED_CAST")
private fun Function1<*, *>.callWith(text: String): Any? = (this as (String) -> Any?)(text)

/**
 * The cast in callWith is unchecked, so a callback whose parameter is not a String fails only
 * inside the callback, with ClassCastException.
 */
private fun passTextToCallback(text: String, callback: Function1<*, *>) = callback.callWith(text)

private fun passModerationTextToCallback(text: String, callback: Function1<*, *>) = callback.callWith(text)

private fun forwardTextToCallback(text: String, callback: Function1<*, *>) = callback.callWith(text)

private fun sendTextToCallback(text: String, callback: Function1<*, *>) = callback.callWith(text)

private fun applyTextToCallback(text: String, callback: Function1<*, *>) = callback.callWith(text)

private fun deliverTextToCallback(text: String, callback: Function1<*, *>) = callback.callWith(text)

private fun passTableTextToCallback(text: String, callback: Function1<*, *>) = callback.callWith(text)

/**
 * Reached by classId 7 and by any id outside 0 to 6.
 */
private fun forwardTableTextToCallback(text: String, callback: Function1<*, *>) = callback.callWith(text)
