package de.quaririx.app.ui.screens.auth

/** Action on the [AuthViewModel]; [classId] selects the login or guest login handler. */
class AuthViewModelAction(val model: AuthViewModel, val classId: Int) : () -> Any? {

    override fun invoke(): Any? {
        // classId 2, and any value other than 0 or 1, calls onLoginDismiss.
        return when (classId) {
            0 -> onLoginAction(model)
            1 -> GuestLoginEffect.onViewModelAction(model)
            else -> onLoginDismiss(model)
        }
    }
}
