package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState

// Shared lambda class; classId selects which lambda body is invoked.
class NativeStreamGameOverlayKtExternalSyntheticLambda21(
    @JvmField val callback: Function<*>,
    @JvmField val capture: Any?,
    @JvmField val classId: Int
) : Function0<Any?> {

    /**
     * callback and capture are cast per branch, so each caller must pair them with the right
     * classId. Any value other than 0, 1 or 2 runs onCloseClick.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                // This cast checks only that callback is a Function1, not its parameter types.
                val function = callback as Function1<*, *>
                NativeStreamGameOverlayKt.`bindConfidentialInput$lambda$14`(capture as String, function)
            }
            1 -> `NativeStreamGameOverlayKt$GameCanvas$1$1`.onPointerDown(
                callback as Function0<*>,
                capture as MutableState<*>
            )
            2 -> `NativeStreamGameOverlayKt$GameCanvas$1$1`.onPointerUp(
                callback as Function0<*>,
                capture as MutableState<*>
            )
            else -> `NativeStreamGameOverlayKt$NativeStreamGameOverlay$14$1`.onCloseClick(
                callback as Function0<*>,
                capture as MutableState<*>
            )
        }
    }
}
