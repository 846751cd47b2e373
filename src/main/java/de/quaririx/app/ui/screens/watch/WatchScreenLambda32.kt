/*
 * Turns a WatchViewModel into a one-argument callback. classId 0 and 1 expect a String, any other
 * value expects a ChatMessage, and an argument of the wrong type makes the cast throw.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.streaming.ChatMessage
import kotlin.jvm.functions.Function1

class WatchScreenLambda32 : Function1<Any?, Any?> {
    // Selects which handler the view model and argument are forwarded to.
    val classId: Int
    val arg0: WatchViewModel

    constructor(arg0: WatchViewModel, classId: Int) {
        this.classId = classId
        this.arg0 = arg0
    }

    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> WatchScreenAction(arg0, p1 as String)
            1 -> WatchScreen18Action.onAction(arg0, p1 as String)
            else -> WatchViewModel.onChatMessage(arg0, p1 as ChatMessage)
        }
    }
}
