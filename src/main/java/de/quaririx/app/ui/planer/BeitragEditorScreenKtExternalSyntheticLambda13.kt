package de.quaririx.app.ui.planer

import java.time.LocalDate
import java.time.LocalTime

// One-argument callback on the view model; classId selects the body.
class `BeitragEditorScreenKt$$ExternalSyntheticLambda13`(
    model: BeitragEditorViewModel,
    classId: Int
) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: BeitragEditorViewModel = model

    override fun invoke(p1: Any?): Any? {
        // Each branch casts p1 to the type its target expects: String, LocalTime, Boolean,
        // LocalDate, List or MediumZeile. A wrong type throws ClassCastException.
        return when (`$r8$classId`) {
            0 -> BeitragEditorScreenKt.`$r8$lambda$TbxGLYghnXXwNobaSH6QCqFxu6A`(`f$0`, p1 as String)
            1 -> `BeitragEditorScreenKt$BeitragEditorScreen$16`.`$r8$lambda$tuCCmG4WuirNhYABgDyJqF__Z0c`(`f$0`, p1 as LocalTime)
            2 -> {
                val booleanValue = p1 as Boolean
                `BeitragEditorScreenKt$BeitragEditorScreen$7$2$4`.`$r8$lambda$wE5uoZ77Z6PMWxxlTYR7hEd_hL0`(`f$0`, booleanValue)
            }
            3 -> `BeitragEditorScreenKt$BeitragEditorScreen$7$2$8`.`$r8$lambda$9oODNnJoQVtvV54b48kp0__5Cws`(`f$0`, p1 as LocalDate)
            4 -> `BeitragEditorScreenKt$BeitragEditorScreen$7$2$8`.`$r8$lambda$i4TDBrf5wZam6r4SQ62SHSis25w`(`f$0`, p1 as LocalTime)
            5 -> BeitragEditorScreenKt.`$r8$lambda$Ws2hCE1U3BuOYyw_bl2243FAAWg`(`f$0`, p1 as List<*>)
            // Branches 6, 7 and the fallback all take a MediumZeile, so only classId decides which
            // of these three targets runs.
            6 -> BeitragEditorScreenKt.`$r8$lambda$jh_m1kDxOqQ8RWzt6R3Qb_LYReE`(`f$0`, p1 as MediumZeile)
            7 -> BeitragEditorScreenKt.`$r8$lambda$AwK_b_y2fFYKSUmPVoBaotGjIwM`(`f$0`, p1 as MediumZeile)
            else -> BeitragEditorScreenKt.`$r8$lambda$TlWMuxIif10QBseji9TxGFykYjs`(`f$0`, p1 as MediumZeile)
        }
    }
}
