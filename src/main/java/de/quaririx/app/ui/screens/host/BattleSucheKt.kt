package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope

/** Merkt sich bei jedem Zeigerereignis den Zeitpunkt der letzten Berührung. */
internal suspend fun PointerInputScope.battleSucheKarteTouch(beruehrtAm: MutableLongState): Unit {
  awaitPointerEventScope<Unit> {
    while (true) {
      // The Initial pass sees each event before child handlers can consume it, so the timestamp
      // updates even when a child handles the touch.
      awaitPointerEvent(pass = PointerEventPass.Initial)
      beruehrtAm.longValue = System.currentTimeMillis()
    }
  }
}

/** Klappt die Karte einmalig zu, sobald die aufsummierte Wischstrecke die Schwelle überschreitet. */
internal suspend fun PointerInputScope.battleSucheKarteDrag(wischSchwelle: Float,
    zuklappen: State<() -> Unit>,
    gewischt: MutableLongState) {
  // summe restarts at zero on every drag start or cancel, so only the current gesture's movement
  // counts toward the threshold.
  var summe = 0f
  detectVerticalDragGestures(
    onDragStart = { summe = 0f },
    onDragCancel = { summe = 0f },
  ) { _, delta ->
    summe += delta
    // gewischt works as a once-flag: while it holds 1, further dragging never calls zuklappen
    // again.
    if (summe > wischSchwelle && gewischt.longValue == 0L) {
      gewischt.longValue = 1L
      zuklappen.value()
    }
  }
}
