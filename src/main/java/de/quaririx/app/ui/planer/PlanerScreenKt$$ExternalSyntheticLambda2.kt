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
            0 -> PlanerScreenKt.`$r8$lambda$qW9DV2AkcpNB4pFS22f8i8vzGnE`(
                value0,
                value1,
                value2,
            )
            1 -> PlanerScreenKt.`$r8$lambda$6g5Gb6Cq__nlZspwZY9Nao46_CI`(
                value0,
                value1,
                value2,
            )
            2 -> PlanerScreenKt.`$r8$lambda$xD0GXCgZ66lVKhlwHfiDWYIFdao`(
                value0,
                value1,
                value2,
            )
            3 -> PlanerScreenKt.`$r8$lambda$_Hg3DTuBOGoe36ZR1ooRUF2h0LE`(
                value0,
                value1,
                value2,
            )
            else -> PlanerScreenKt.`$r8$lambda$EDwmc4S25lFpZgNjEc6sJFAp9Gg`(
                value0,
                value1,
                value2,
            )
        }
    }
}
