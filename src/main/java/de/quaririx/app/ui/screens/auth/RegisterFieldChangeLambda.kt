package de.quaririx.app.ui.screens.auth

import androidx.compose.runtime.MutableState

class RegisterFieldChangeLambda(
    private val model: AuthViewModel,
    private val state: MutableState<Boolean>,
    private val classId: Int
) : (String) -> Any? {
    // Dispatches to the text-field change handler selected by classId.
    override fun invoke(p1: String): Any? {
        // 0 and 3 to 5 go to register handlers, 1 and 2 to guest handlers; any other value,
        // including negatives, falls to registerFieldChange6.
        return when (classId) {
            0 -> registerFieldChange0(model, state, p1)
            1 -> guestFieldChange1(model, state, p1)
            2 -> guestFieldChange2(model, state, p1)
            3 -> registerFieldChange3(model, state, p1)
            4 -> registerFieldChange4(model, state, p1)
            5 -> registerFieldChange5(model, state, p1)
            else -> registerFieldChange6(model, state, p1)
        }
    }
}
