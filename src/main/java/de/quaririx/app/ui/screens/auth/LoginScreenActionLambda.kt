package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState

/**
 * Zwei zusammengelegte Lambdas; classId waehlt aus, welches ausgefuehrt wird.
 */
class LoginScreenActionLambda : (Any?) -> Any? {
    /**
     * A value of 0 selects submitIdentifier, and any other value selects
     * TwoFactorLoginDialog4Handlers.onDone.
     */
    val classId: Int
    val first: Any
    val second: Any
    val flag: Boolean

    constructor(model: AuthViewModel, text: String, flag: Boolean) {
        classId = 0
        first = model
        second = text
        this.flag = flag
    }

    constructor(function: Function1<*, *>, state: MutableState<*>, flag: Boolean) {
        classId = 1
        this.flag = flag
        first = function
        second = state
    }

    /**
     * input is cast to String for classId 0 and to KeyboardActionScope otherwise. Any other type
     * throws ClassCastException.
     */
    override fun invoke(input: Any?): Any? {
        return when (classId) {
            0 -> LoginScreen6Handlers.submitIdentifier(
                first as AuthViewModel, second as String, flag, input as String
            )
            else -> TwoFactorLoginDialog4Handlers.onDone(
                flag, first as Function1<*, *>, second as MutableState<*>, input as KeyboardActionScope
            )
        }
    }
}
