/*
 * Wraps one SnapshotStateList as a function of one argument. The list is fixed when the object is
 * built. Each call passes that list, plus the incoming argument cast for the chosen id, to one of
 * four targets in PlanerScreenKt.
 */
package de.quaririx.app.ui.planer

import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.data.planer.Beitrag
import java.time.LocalDate
import kotlin.jvm.functions.Function1

// Von R8 erzeugte Lambda-Klasse; classId wählt, welche Lambda aufgerufen wird.
class `PlanerScreenKt$$ExternalSyntheticLambda1`(
    private val value0: SnapshotStateList<Any>,
    private val classId: Int,
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        return when (classId) {
            0 -> {
                // The argument is cast to Long before the call, so a null or non-Long argument
                // throws here and never reaches the target. Id 1 applies the same rule.
                val kind0 = arg as Long
                // Der Editor ersetzt sich selbst durch den neuen Beitrag.
                value0.removeAt(value0.lastIndex)
                value0.add(PlanerSeite.Editor(id = kind0))
            }
            1 -> {
                val kind0 = arg as Long
                // An editor opened from the archive is pushed on top of it.
                value0.add(PlanerSeite.Editor(id = kind0))
            }
            // Id 2 expects a LocalDate. Any id other than 0, 1 or 2 expects a Beitrag.
            2 -> value0.add(PlanerSeite.Editor(id = null, tag = arg as LocalDate))
            else -> value0.add(PlanerSeite.Editor(id = (arg as Beitrag).id))
        }
    }
}
