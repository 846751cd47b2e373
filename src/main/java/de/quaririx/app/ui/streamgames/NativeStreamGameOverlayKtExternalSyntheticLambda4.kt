package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState

// Shared lambda class; classId selects which lambda body is invoked.
class NativeStreamGameOverlayKtExternalSyntheticLambda4(
    @JvmField val state: MutableState<*>,
    @JvmField val classId: Int
) : Function0<Any?> {

    /**
     * classId 0 dismisses the overlay. 1, 2 and any other value toggle tools, chat and help on the
     * same captured state.
     */
    override fun invoke(): Any? {
        val id = classId
        val capturedState = state
        return when (id) {
            0 -> NativeStreamGameOverlayKt.onOverlayDismiss(capturedState)
            1 -> `NativeStreamGameOverlayKt$NativeStreamGameOverlay$14$1`.onToggleTools(capturedState)
            2 -> `NativeStreamGameOverlayKt$NativeStreamGameOverlay$14$1`.onToggleChat(capturedState)
            else -> `NativeStreamGameOverlayKt$NativeStreamGameOverlay$14$1`.onToggleHelp(capturedState)
        }
    }
}
