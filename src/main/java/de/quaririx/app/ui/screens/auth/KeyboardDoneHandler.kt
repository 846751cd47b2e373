package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

/** Keyboard action handler; [classId] selects the login (0) or guest login screen. */
class KeyboardDoneHandler(val focusManager: FocusManager, val onDone: () -> Unit, val classId: Int) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        // The cast runs before dispatch, so a wrong argument throws for every classId. Any nonzero
        // classId goes to GuestLoginForm.
        val scope = obj as KeyboardActionScope
        return when (classId) {
            0 -> clearFocusAndSubmit(focusManager, onDone, scope)
            else -> GuestLoginForm.clearFocusAndSubmit(focusManager, onDone, scope)
        }
    }
}
