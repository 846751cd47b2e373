package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.Composer

// Shared recomposition lambda; classId selects which composable is restarted.
class NativeStreamGameOverlayKtExternalSyntheticLambda24(
    @JvmField val width: Float,
    @JvmField val onWidthChange: Function1<*, *>,
    @JvmField val color: Long,
    @JvmField val onColorChange: Function1<*, *>,
    @JvmField val eraserEnabled: Boolean,
    @JvmField val onClear: Function0<*>,
    @JvmField val enabled: Boolean,
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
    @JvmField val classId: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Both branches forward the same captured values. classId picks only the target: 0 restarts
     * the toolbar and any other value restarts the controls.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (classId) {
            0 -> {
                val composer = first as Composer
                val intValue = second as Int
                val changedFlags = changed
                val defaultFlags = defaults
                // changedFlags, defaultFlags and intValue are all Int, so swapping them still
                // compiles. Keep this order matching the restart function's parameters.
                NativeStreamGameOverlayKt.drawingToolbarRestart(
                    width, onWidthChange, color, onColorChange, eraserEnabled,
                    onClear, enabled, changedFlags, defaultFlags, composer, intValue
                )
            }
            else -> {
                val composer = first as Composer
                val intValue = second as Int
                val changedFlags = changed
                val defaultFlags = defaults
                NativeStreamGameOverlayKt.drawingControlsRestart(
                    width, onWidthChange, color, onColorChange, eraserEnabled,
                    onClear, enabled, changedFlags, defaultFlags, composer, intValue
                )
            }
        }
    }
}
