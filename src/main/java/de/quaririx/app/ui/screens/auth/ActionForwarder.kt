package de.quaririx.app.ui.screens.auth

/** Wraps an action; [classId] selects which screen handler runs it. */
class ActionForwarder(val classId: Int, val action: () -> Unit) : () -> Any? {

    override fun invoke(): Any? {
        // classId 2, and any value other than 0 or 1, uses forwardSecondaryAction.
        return when (classId) {
            0 -> forwardPrimaryAction(action)
            1 -> GuestLoginForm.forwardAction(action)
            else -> forwardSecondaryAction(action)
        }
    }
}
