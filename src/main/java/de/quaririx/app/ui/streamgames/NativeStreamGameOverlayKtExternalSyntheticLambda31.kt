package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState
import io.socket.emitter.Emitter
import kotlinx.coroutines.CoroutineScope

// Shared socket listener; classId selects which event handler runs.
class NativeStreamGameOverlayKtExternalSyntheticLambda31(
    @JvmField val scope: CoroutineScope,
    @JvmField val state: MutableState<*>,
    @JvmField val classId: Int
) : Emitter.Listener {

    /**
     * classId 0 runs the first handler and any other value runs the second. Both receive the same
     * scope and state plus the raw event args.
     */
    override fun call(vararg args: Any?) {
        when (classId) {
            0 -> {
                NativeStreamGameOverlayKt.`NativeStreamGameOverlay$lambda$2$lambda$0$lambda$0`(scope, state, args)
                return
            }
            else -> {
                NativeStreamGameOverlayKt.`NativeStreamGameOverlay$lambda$2$lambda$0$lambda$1`(scope, state, args)
                return
            }
        }
    }
}
