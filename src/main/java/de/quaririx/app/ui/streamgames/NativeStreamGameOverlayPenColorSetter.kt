package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

// Stores the picked color in the pen color state.
class NativeStreamGameOverlayPenColorSetter(private val penColor: MutableState<Color>) : Function1<Color, Unit> {
    /**
     * Writing this state makes every composable that reads the pen color recompose.
     */
    override fun invoke(color: Color) {
        penColor.value = color
    }
}
