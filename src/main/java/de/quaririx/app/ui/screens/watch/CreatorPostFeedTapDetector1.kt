package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/** Doppel-Tipp ruft den jeweils aktuellen Doppeltipp-Handler auf. */
private fun creatorPostFeedDtScope(
    aktuellerDoppeltipp: androidx.compose.runtime.State<() -> Unit>,
): suspend (PointerInputScope) -> Unit = { inputScope ->
    inputScope.detectTapGestures(
        onDoubleTap = { aktuellerDoppeltipp.value.invoke() },
    )
}
