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
            0 -> PlanerScreenKt.`$r8$lambda$MEhKe9jh3Dwa6B6x7Mt8mbqQ8AI`(
                value0 as Function1<Any, Any>,
                value1 as LocalDate,
                value2 as MutableState<Any>,
            )
            1 -> `BeitragAktionen$Menue$1`.`$r8$lambda$GQGhk3EDVxb6H99kSGoJdiKUeeg`(
                value0 as Beitrag,
                value1 as Context,
                value2 as BeitragAktionen,
            )
            2 -> `BeitragEditorScreenKt$BeitragEditorScreen$15`.`$r8$lambda$P_8KLiG_pylwdzJmpBm1qHK_1Mc`(
                value0 as BeitragEditorViewModel,
                value1 as Instant,
                value2 as State<*>,
            )
            // If either convenience constructor changes its slot assignments, branch 3 or 4 must
            // change the same way. Otherwise the casts throw or the arguments arrive swapped.
            3 -> `BeitragEditorScreenKt$NeueKampagneDialog$1`.`$r8$lambda$kh2EeWTdkgmvo1bRat26DvdxgIE`(
                value2 as MutableState<Any>,
                value0 as Function2<Any, Any, Any>,
                value1 as MutableState<Any>,
            )
            4 -> `BeitragMedienKt$TitelbildDialog$2`.`$r8$lambda$EJF4_dj0TDM6iDGJQzZVPZmQoYU`(
                value2 as MutableState<Any>,
                value0 as Function2<Any, Any, Any>,
                value1 as MutableFloatState,
            )
            5 -> `PlanerArchivScreenKt$PlanerArchivScreen$7$2`.`$r8$lambda$qwHvgGwMba6uQ9aIHPsyZD9bziQ`(
                value0 as PlanerArchivViewModel,
                value1 as ArchivEintrag,
                value2 as MutableState<Any>,
            )
            6 -> `PlanerBausteineKt$ziehbar$1$2$1`.`$r8$lambda$eimiT4NYK_Whwt7B9HXYe071GJw`(
                value0 as ZiehZustand,
                value1 as Function2<Any, Any, Any>,
                value2 as Beitrag,
            )
            7 -> `PlanerKalenderKt$VeroeffentlichtZeile$1$2$3`.`$r8$lambda$8KPUQszHe4lJRynL5pIILe1Lrzk`(
                value0 as BeitragAktionen,
                value1 as VeroeffentlichtEintrag,
                value2 as MutableState<Any>,
            )
            else -> `PlanerScreenKt$PlanerKalenderScreen$7$2`.`$r8$lambda$YBw3SZzww1MiG_PTDEQAsofvltw`(
                value0 as PlanerViewModel,
                value1 as Beitrag,
                value2 as MutableState<Any>,
            )
        }
    }
}
