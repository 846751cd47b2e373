package de.quaririx.app.ui.kamera

import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Wartet, bis der Ausloeser losgelassen wird.
 * Liefert null bei Abbruch.
 */
suspend fun AwaitPointerEventScope.awaitHoch(): PointerInputChange? =
    waitForUpOrCancellation(PointerEventPass.Main)
