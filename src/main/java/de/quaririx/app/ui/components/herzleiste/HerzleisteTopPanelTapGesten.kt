package de.quaririx.app.ui.components.herzleiste

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/** Fängt Tippen im Panel ab, ohne etwas auszulösen. */
internal suspend fun PointerInputScope.detectTopPanelTaps() {
    // The onTap lambda must stay empty, because any action here would fire on every tap inside the
    // panel.
    detectTapGestures(onTap = {})
}
