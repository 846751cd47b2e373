package de.quaririx.app.ui.editor.entfernen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/** Fängt Tippen auf die Vorschau ab, ohne etwas auszulösen. */
private suspend fun PointerInputScope.vorschauTippen() =
    detectTapGestures(
        onTap = { },
    )
