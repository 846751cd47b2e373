package de.quaririx.app.ui.planer

// Callback capturing the view model and a follow-up action; classId selects the body.
class `BeitragEditorScreenKt$$ExternalSyntheticLambda10`(
    model: BeitragEditorViewModel,
    action: Function0<*>,
    classId: Int
) : Function0<Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: BeitragEditorViewModel = model
    @JvmField val `f$1`: Function0<*> = action

    override fun invoke(): Any? {
        // Only 0 selects the BeitragEditorScreenKt body; every other classId runs the
        // BeitragEditorScreen$4$2 one, with the same two captured values.
        return when (`$r8$classId`) {
            0 -> BeitragEditorScreenKt.`$r8$lambda$vhcvFqMYuSY_4WYL6GBtnB1sOlA`(`f$0`, `f$1`)
            else -> `BeitragEditorScreenKt$BeitragEditorScreen$4$2`.`$r8$lambda$bB8YInf4S9Ym_igoPgmqi9gCVus`(`f$0`, `f$1`)
        }
    }
}
