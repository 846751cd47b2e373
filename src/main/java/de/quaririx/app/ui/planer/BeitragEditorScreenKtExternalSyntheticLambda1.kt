package de.quaririx.app.ui.planer

import androidx.compose.runtime.Composer

// Composable lambda shared by two screens; classId selects which body runs.
class `BeitragEditorScreenKt$$ExternalSyntheticLambda1`(
    text: String,
    content: Function3<*, *, *, *>,
    mask: Int,
    classId: Int
) : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: String = text
    @JvmField val `f$1`: Function3<*, *, *, *> = content
    @JvmField val `f$2`: Int = mask

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val classId = `$r8$classId`
        // A p1 that is not a Composer throws ClassCastException before any body runs.
        val composer = p1 as Composer
        val intValue = p2 as Int
        // Only classId 0 runs the BeitragEditorScreenKt body; any other value runs the
        // PlanerEinstellungenScreenKt one, with the same captured text, content and mask.
        return when (classId) {
            0 -> BeitragEditorScreenKt.`$r8$lambda$l2REvPv4QvR2dYdoh5XZclnua2w`(`f$0`, `f$1`, `f$2`, composer, intValue)
            else -> PlanerEinstellungenScreenKt.`$r8$lambda$TQmh719JoOK6P84h1QnnKDy6w2c`(`f$0`, `f$1`, `f$2`, composer, intValue)
        }
    }
}
