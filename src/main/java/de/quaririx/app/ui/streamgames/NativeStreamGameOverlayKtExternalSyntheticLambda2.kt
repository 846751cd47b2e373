package de.quaririx.app.ui.streamgames

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.DisposableEffectScope

// Shared lambda class; classId selects which lambda body is invoked.
class NativeStreamGameOverlayKtExternalSyntheticLambda2(
    @JvmField val capture: Any?,
    @JvmField val classId: Int
) : Function1<Any?, Any?> {

    /**
     * classId 0 and 1 are matched exactly. Every other value runs the stroke branch, which needs a
     * Set capture and a StreamGameStroke argument.
     */
    override fun invoke(arg: Any?): Any? {
        val id = classId
        val captured = capture
        return when (id) {
            // A capture of the wrong type for its classId throws ClassCastException here.
            0 -> NativeStreamGameOverlayKt.`bindStreamEffect$lambda$10`(
                captured as String,
                arg as DisposableEffectScope
            )
            1 -> NativeStreamGameOverlayKt.`NativeStreamGameOverlay$lambda$12`(
                captured as Function0<*>,
                arg as KeyboardActionScope
            )
            else -> NativeStreamGameOverlayKt.`emitCursorStroke$lambda$8`(
                captured as Set<*>,
                arg as StreamGameStroke
            )
        }
    }
}
