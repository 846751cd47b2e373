package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import io.socket.emitter.Emitter
import kotlinx.coroutines.CoroutineScope

// Shared socket listener; classId selects which event handler runs.
class NativeStreamGameOverlayKtExternalSyntheticLambda29(
    @JvmField val event: String,
    @JvmField val scope: CoroutineScope,
    @JvmField val target: Any?,
    @JvmField val classId: Int
) : Emitter.Listener {

    /**
     * Each branch returns right after its handler, so exactly one handler runs per socket event.
     * classId 0 to 3 need a MutableState target, and any other value needs a SnapshotStateList.
     */
    override fun call(vararg args: Any?) {
        when (classId) {
            0 -> {
                val state = target as MutableState<*>
                // args is passed on as received, so the handler has to cope with an empty or short
                // array.
                NativeStreamGameOverlayKt.`NativeStreamGameOverlay$lambda$2$lambda$0$lambda$2`(event, scope, state, args)
                return
            }
            1 -> {
                val state = target as MutableState<*>
                NativeStreamGameOverlayKt.`NativeStreamGameOverlay$lambda$2$lambda$0$lambda$3`(event, scope, state, args)
                return
            }
            2 -> {
                val state = target as MutableState<*>
                NativeStreamGameOverlayKt.`NativeStreamGameOverlay$lambda$2$lambda$0$lambda$4`(event, scope, state, args)
                return
            }
            3 -> {
                val state = target as MutableState<*>
                NativeStreamGameOverlayKt.`NativeStreamGameOverlay$lambda$2$lambda$0$lambda$5`(event, scope, state, args)
                return
            }
            else -> {
                val list = target as SnapshotStateList<*>
                NativeStreamGameOverlayKt.`NativeStreamGameOverlay$lambda$2$lambda$0$lambda$6`(event, scope, list, args)
                return
            }
        }
    }
}
