/*
 * Captures a state list, a PlanerViewModel and a callback, and forwards all three in the same
 * order to one of five PlanerScreenKt targets. Only the id decides which target runs.
 */
package de.quaririx.app.ui.planer

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.functions.Function0

// Von R8 erzeugte Lambda-Klasse; classId wählt, welche Lambda aufgerufen wird.
class PlanerZurueckAktion(
    private val stapel: SnapshotStateList<Any>,
    private val vm: PlanerViewModel,
    private val onZurueck: Function0<Any?>,
    private val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // The fields are fully typed, so no casts are made. Ids 0 to 3 are matched, and any other
        // id, negative ones included, runs the last target.
        return when (classId) {
            0 -> planerZurueck(stapel, vm, onZurueck)
            1 -> planerZurueck(stapel, vm, onZurueck)
            2 -> planerZurueck(stapel, vm, onZurueck)
            3 -> planerZurueck(stapel, vm, onZurueck)
            else -> planerZurueck(stapel, vm, onZurueck)
        }
    }
}

