/*
 * Binds one MutableState to a function of one argument and forwards each call to one of nine
 * targets in PlanerScreenKt, BeitragEditorScreenKt, PlanerArchivScreenKt, PlanerBausteineKt and
 * PlanerEinstellungenScreenKt. The argument type differs by id, so whoever builds this object must
 * pair each id with the argument kind its branch casts to.
 */
package de.quaririx.app.ui.planer

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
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
            0 -> PlanerScreenKt.`$r8$lambda$5kMH_USrZLe_MIg447hwg3zQjQk`(
                value0,
                arg as Beitrag,
            )
            1 -> `BeitragEditorScreenKt$NeueKampagneDialog$3`.`$r8$lambda$9bZ6VyBlVec4bSNamjPFq24ZvWk`(
                value0,
                arg as String,
            )
            // Ids 2, 3 and 4 share one owner but take an LdWahl, a String and a LocalDateTime
            // respectively.
            2 -> `PlanerArchivScreenKt$ErneutDialog$3`.`$r8$lambda$_dDX7yJ_UGMAI1fuc2pHSrwvQKc`(
                value0,
                arg as LdWahl,
            )
            3 -> `PlanerArchivScreenKt$ErneutDialog$3`.`$r8$lambda$SjqVtuKxm0___CfVQ9qIADbCB3M`(
                value0,
                arg as String,
            )
            4 -> `PlanerArchivScreenKt$ErneutDialog$3`.`$r8$lambda$u_Js9r4NBp85US_THl50wbIiiz4`(
                value0,
                arg as LocalDateTime,
            )
            5 -> `PlanerBausteineKt$ziehbar$1`.`$r8$lambda$7Mh3Oa7Ttm_ZN7B0rjl2AeUzbF4`(
                value0,
                arg as LayoutCoordinates,
            )
            6 -> {
                // Id 6 is the only branch that takes a Long, and a null argument fails this cast.
                val kind0 = arg as Long
                `PlanerEinstellungenScreenKt$PlanerEinstellungenScreen$4$1$1`.`$r8$lambda$lgxs36W2GZHbEovo4d5Vbli5urk`(
                    value0,
                    kind0,
                )
            }
            // Ids 7 and 8 also share an owner. Id 7 takes LayoutCoordinates, while 8, every higher
            // id and any negative id take a LocalDate.
            7 -> `PlanerScreenKt$PlanerKalenderScreen$5`.`$r8$lambda$ZQJNOM8VvAbXAe5VY7gwWshwM24`(
                value0,
                arg as LayoutCoordinates,
            )
            else -> `PlanerScreenKt$PlanerKalenderScreen$5`.`$r8$lambda$5vFyN6FYAwPutzCr1eVcBewOiaU`(
                value0,
                arg as LocalDate,
            )
        }
    }
}
