package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.GraphicsLayerScope

/** Single-argument callback; [classId] selects which login screen handler receives the argument. */
@Suppress("UNCHECKED_CAST")
class LoginScreenValueCallback(val captured: Any?, val classId: Int) : (Any?) -> Any? {

    /**
     * Any classId other than 0 or 1 reaches onInputChanged. captured and arg must match the types
     * cast for that classId, or invoke throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        return when (classId) {
            0 -> applyAnimatedLayer(captured as State<Float>, arg as GraphicsLayerScope)
            1 -> moveFocusOnNext(captured as FocusManager, arg as KeyboardActionScope)
            else -> onInputChanged(captured as AuthViewModel, arg as String)
        }
    }
}
