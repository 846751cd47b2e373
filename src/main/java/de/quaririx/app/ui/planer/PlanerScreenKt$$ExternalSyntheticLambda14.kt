/*
 * Binds one MutableState to a function of one argument and forwards each call to one of nine
 * targets in PlanerScreenKt, BeitragEditorScreenKt, PlanerArchivScreenKt, PlanerBausteineKt and
 * PlanerEinstellungenScreenKt. The argument type differs by id, so whoever builds this object must
 * pair each id with the argument kind its branch casts to.
 */
package de.quaririx.app.ui.planer

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import de.quaririx.app.data.planer.Beitrag
import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.jvm.functions.Function1

// Von R8 erzeugte Lambda-Klasse; classId wählt, welche Lambda aufgerufen wird.
class `PlanerScreenKt$$ExternalSyntheticLambda14`(
    private val value0: MutableState<Any?>,
    private val classId: Int,
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        return when (classId) {
            // value0 is already typed as MutableState, so only the argument is cast. A mismatch
            // throws ClassCastException at that cast.
            0 -> { value0.value = arg as Beitrag }
            // Input beyond 120 characters is cut off, pasted text included.
            1 -> { value0.value = (arg as String).take(120) }
            // Ids 2, 3 and 4 share one owner but take an LdWahl, a String and a LocalDateTime
            // respectively.
            2 -> { value0.value = arg as LdWahl }
            3 -> { value0.value = arg as String }
            4 -> { value0.value = arg as LocalDateTime }
            5 -> { value0.value = arg as LayoutCoordinates }
            6 -> {
                // Id 6 is the only branch that takes a Long, and a null argument fails this cast.
                val kind0 = arg as Long
                value0.value = kind0
            }
            // Ids 7 and 8 also share an owner. Id 7 takes LayoutCoordinates, while 8, every higher
            // id and any negative id take a LocalDate.
            // Stores the content's top-left corner in root coordinates, clipped to visible bounds.
            7 -> {
                val it = arg as LayoutCoordinates
                value0.value = it.findRootCoordinates().localBoundingBoxOf(it, true).topLeft
            }
            else -> { value0.value = arg as LocalDate }
        }
    }
}
