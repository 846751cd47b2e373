/*
 * Captures three values and forwards them to one of nine targets that take no arguments, chosen by
 * the id. The values are stored untyped and cast only in invoke, so a wrong type shows up as
 * ClassCastException on the first call, not when the object is built. Two convenience constructors
 * fix ids 3 and 4 and move their arguments into different slots. The matching branches undo that
 * reordering.
 */
package de.quaririx.app.ui.planer

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.data.planer.ArchivEintrag
import de.quaririx.app.data.planer.Beitrag
import de.quaririx.app.data.planer.VeroeffentlichtEintrag
import java.time.Instant
import java.time.LocalDate
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

// Von R8 erzeugte Lambda-Klasse; classId wählt, welche Lambda aufgerufen wird.
@Suppress("UNCHECKED_CAST")
class `PlanerScreenKt$$ExternalSyntheticLambda15` : Function0<Any?> {
    /**
     * What each slot holds depends on the id. The casts in invoke show what each id expects in
     * each slot.
     */
    private val value0: Any?
    private val value1: Any?
    private val value2: Any?
    private val classId: Int
    /**
     * Callers of this constructor must put values into the slots in the order that their id's
     * branch casts them.
     */
    constructor(
        value0: Any?,
        value1: Any?,
        value2: Any?,
        classId: Int,
    ) {
        this.value0 = value0
        this.value1 = value1
        this.value2 = value2
        this.classId = classId
    }
    /**
     * Stores function0 in value0, mutableState1 in value1 and mutableState0 in value2, and fixes
     * the id at 3. Branch 3 passes value2, value0, value1, so the target receives mutableState0,
     * function0, mutableState1, the same order as these parameters.
     */
    constructor(
        function0: Function2<Any, Any, Any>,
        mutableState0: MutableState<Any>,
        mutableState1: MutableState<Any>,
    ) : this(
        function0,
        mutableState1,
        mutableState0,
        3,
    )
    /**
     * Uses the same scheme for id 4: mutableState0 goes to value2, function0 to value0 and the
     * float state to value1. Branch 4 then rebuilds the order mutableState0, function0, float
     * state.
     */
    constructor(
        mutableState0: MutableState<Any>,
        function0: Function2<Any, Any, Any>,
        mutableState1: MutableFloatState,
    ) : this(
        function0,
        mutableState1,
        mutableState0,
        4,
    )
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                // The dialog is closed before the editor is pushed for that day.
                (value2 as MutableState<Any?>).value = null
                (value0 as Function1<Any, Any>)(value1 as LocalDate)
            }
            1 -> (value2 as BeitragAktionen).zeitAendernWaehlen(value0 as Beitrag, value1 as Context)
            2 -> (value0 as BeitragEditorViewModel).terminUebernehmen(value1 as Instant)
            // If either convenience constructor changes its slot assignments, branch 3 or 4 must
            // change the same way. Otherwise the casts throw or the arguments arrive swapped.
            3 -> {
                // A name of only spaces counts as empty, but the name is passed on untrimmed.
                val name = value2 as MutableState<Any>
                val ende = value1 as MutableState<Any?>
                (value0 as Function2<Any?, Any?, Any?>)(name.value, ende.value)
            }
            4 -> {
                val bild = value2 as MutableState<Any?>
                val zeit = value1 as MutableFloatState
                bild.value?.let { (value0 as Function2<Any?, Any?, Any?>)(it, zeit.floatValue.toLong()) }
            }
            5 -> {
                // The dialog is cleared before vm.loeschen runs.
                (value2 as MutableState<Any?>).value = null
                (value0 as PlanerArchivViewModel).loeschen(value1 as ArchivEintrag)
            }
            6 -> {
                val z = value0 as ZiehZustand
                val beitrag = value2 as Beitrag
                val ziel = z.zielBei(z.position)
                z.gezogen = null
                if (ziel != null) (value1 as Function2<Any?, Any?, Any?>)(beitrag, ziel) else Unit
            }
            7 -> {
                (value2 as MutableState<Any?>).value = false
                (value0 as BeitragAktionen).lebensdauerFuer = value1 as VeroeffentlichtEintrag
            }
            else -> {
                // Cleared first, so the question closes even if aufheben throws.
                (value2 as MutableState<Any?>).value = null
                (value0 as PlanerViewModel).aufheben(value1 as Beitrag)
            }
        }
    }
}
