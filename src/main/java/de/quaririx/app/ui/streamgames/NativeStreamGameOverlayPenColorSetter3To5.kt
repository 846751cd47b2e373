package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

// Stores the picked color in the pen color state.
class NativeStreamGameOverlayPenColorSetter3To5(private val penColor: MutableState<Color>) : Function1<Color, Unit> {
    /**
     * The color is stored unchanged, with no check or adjustment, transparent included.
     */
    override fun invoke(color: Color) {
        penColor.value = color
    }
}
