package de.quaririx.app.ui.screens.auth

import androidx.compose.runtime.MutableState

/** Action on a screen state holder; [classId] selects the login or register handler. */
class StateToggleAction(val state: MutableState<Boolean>, val classId: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Only 0 to 10 are mapped explicitly. Negatives and anything above 10 call
        // hideRegisterState, so a mistyped classId hides instead of failing.
        return when (classId) {
            0 -> toggleLoginState(state)
            1 -> LoginScreenFooter.toggleState(state)
            2 -> LoginScreenOptions.toggleState(state)
            3 -> RegisterScreenHeader.toggleState(state)
            4 -> RegisterScreenBody.toggleState(state)
            5 -> RegisterPasswordField.toggleState(state)
            6 -> RegisterConfirmField.toggleState(state)
            7 -> resetLoginState(state)
            8 -> toggleRegisterState(state)
            9 -> resetRegisterState(state)
            10 -> showRegisterState(state)
            else -> hideRegisterState(state)
        }
    }
}
