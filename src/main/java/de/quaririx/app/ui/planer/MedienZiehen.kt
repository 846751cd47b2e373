/*
 * Turns a long-press drag on one media row into a reorder. While the finger moves, gezogen holds
 * this row's index and versatz adds up the vertical movement. On release, that offset becomes a
 * target index and aktionen is asked to move the row. Both states go back to no row and zero
 * offset on end and on cancel.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

internal class MedienZiehen(
    private val index: Int,
    private val gezogen: MutableState<Int?>,
    private val versatz: MutableFloatState,
    private val medien: List<MediumZeile>,
    private val aktionen: MedienAktionen,
    private val zeilenHoehe: MutableIntState
) {
    suspend fun invoke(scope: PointerInputScope) {
        scope.detectDragGesturesAfterLongPress(
            onDragStart = { gezogen.value = index; versatz.floatValue = 0f },
            onDrag = { change, delta -> change.consume(); versatz.floatValue += delta.y },
            onDragEnd = {
                val von = gezogen.value
                if (von != null) {
                    // Zielzeile: Versatz in ganzen Zeilenhöhen, begrenzt auf die Liste
                    val ziel =
                        (von + (versatz.floatValue / zeilenHoehe.intValue).roundToInt())
                            .coerceIn(0, medien.lastIndex)
                    // Example: von 1, row height 100 and offset 250 give 2.5, which rounds to 3,
                    // so the target is 4 (capped at lastIndex). A release within half a row leaves
                    // ziel equal to von, so verschieben is not called.
                    if (ziel != von) aktionen.verschieben(von, ziel)
                }
                gezogen.value = null
                versatz.floatValue = 0f
            },
            onDragCancel = { gezogen.value = null; versatz.floatValue = 0f }
        )
    }
}
