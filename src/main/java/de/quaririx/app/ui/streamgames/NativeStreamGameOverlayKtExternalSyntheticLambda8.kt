package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Shared recomposition lambda; classId selects which composable is restarted.
class NativeStreamGameOverlayKtExternalSyntheticLambda8(
    @JvmField val session: StreamGameSession,
    @JvmField val interactive: Boolean,
    @JvmField val showControls: Boolean,
    @JvmField val onStroke: Function1<*, *>,
    @JvmField val modifier: Modifier,
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
    @JvmField val classId: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Every branch forwards the same captured session, flags, callback and modifier. classId picks
     * only the target, and values other than 0 and 1 take the last branch.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (classId) {
            0 -> {
                val composer = first as Composer
                val intValue = second as Int
                val changedFlags = changed
                val defaultFlags = defaults
                // changedFlags, defaultFlags and intValue are all Int, and interactive and
                // showControls are both Boolean, so swapped arguments compile without error. Keep
                // this order.
                NativeStreamGameOverlayKt.`NativeStreamGameOverlay$lambda$19$lambda$18$lambda$16`(
                    session, interactive, showControls, onStroke, modifier, changedFlags, defaultFlags, composer, intValue
                )
            }
            1 -> {
                val composer = first as Composer
                val intValue = second as Int
                val changedFlags = changed
                val defaultFlags = defaults
                NativeStreamGameOverlayKt.`NativeStreamGameOverlay$lambda$19$lambda$18$lambda$7`(
                    session, interactive, showControls, onStroke, modifier, changedFlags, defaultFlags, composer, intValue
                )
            }
            else -> {
                val composer = first as Composer
                val intValue = second as Int
                val changedFlags = changed
                val defaultFlags = defaults
                NativeStreamGameOverlayKt.`NativeStreamGameOverlay$lambda$19$lambda$18$lambda$15`(
                    session, interactive, showControls, onStroke, modifier, changedFlags, defaultFlags, composer, intValue
                )
            }
        }
    }
}
