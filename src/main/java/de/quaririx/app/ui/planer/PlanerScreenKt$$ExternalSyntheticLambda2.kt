/*
 * Captures a state list, a PlanerViewModel and a callback, and forwards all three in the same
 * order to one of five PlanerScreenKt targets. Only the id decides which target runs.
 */
package de.quaririx.app.ui.planer

import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.functions.Function0

// Von R8 erzeugte Lambda-Klasse; classId wählt, welche Lambda aufgerufen wird.
class `PlanerScreenKt$$ExternalSyntheticLambda2`(
    private val value0: SnapshotStateList<Any>,
    private val value1: PlanerViewModel,
    private val value2: Function0<Any?>,
    private val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // The fields are fully typed, so no casts are made. Ids 0 to 3 are matched, and any other
        // id, negative ones included, runs the last target.
        return when (classId) {
            0 -> planerZurueck(value0, value1, value2)
            1 -> planerZurueck(value0, value1, value2)
            2 -> planerZurueck(value0, value1, value2)
            3 -> planerZurueck(value0, value1, value2)
            else -> planerZurueck(value0, value1, value2)
        }
    }
}

