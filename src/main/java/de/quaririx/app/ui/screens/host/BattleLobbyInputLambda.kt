/*
 * Turns a string callback and a text state into a one-argument function whose argument type
 * depends on classId: a KeyboardActionScope for 0 and a String for any other value.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState

// Dispatches to one of several lambda bodies, selected by classId.
internal class BattleLobbyInputLambda(private val onAction: kotlin.jvm.functions.Function1<kotlin.String, kotlin.Unit>, private val classId: Int, private val state: MutableState<kotlin.String>) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            // An argument of the wrong type throws ClassCastException here.
            0 -> onLobbyKeyboardAction(onAction, state, p1 as KeyboardActionScope)
            else -> HostStreamScreen3830.onStreamTextInput(onAction, state, p1 as kotlin.String)
        }
    }
}
