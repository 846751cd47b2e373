/*
 * Captures a ProfileViewModel and yields a one-argument callback whose invoke passes the view
 * model, then the cast argument, to one of 14 targets chosen by the selector. Every target is in
 * ProfileScreenKt except branch 1, which is in its nested ProfileScreen$80$1 class.
 */
package de.quaririx.app.ui.screens.profile

import de.quaririx.app.data.model.GameProfile

class `ProfileScreenKt$$ExternalSyntheticLambda32`(
    @JvmField val `f$0`: ProfileViewModel,
    @JvmField val `$r8$classId`: Int
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        // The argument is cast per branch: selector 1 expects a Boolean, 9 a GameProfile, and
        // every other selector a String. A String passed to a callback built with selector 1
        // therefore throws when invoked, and a null argument fails in every branch because no cast
        // allows null.
        return when (`$r8$classId`) {
            0 -> ProfileScreenKt.`$r8$lambda$xNTQ8gZa4YhtgVKQtgkX_WQzaMY`(`f$0`, obj as String)
            1 -> `ProfileScreenKt$ProfileScreen$80$1`.`$r8$lambda$nxEQ1FJd1O97yiAot1_tf6NZpG0`(`f$0`, obj as Boolean)
            2 -> ProfileScreenKt.`$r8$lambda$YkNciLhA_VfyhXsemB3_Yer83UQ`(`f$0`, obj as String)
            3 -> ProfileScreenKt.`$r8$lambda$96DlvKGw4tU7mLchH14rExd4r5U`(`f$0`, obj as String)
            4 -> ProfileScreenKt.`$r8$lambda$yIfDK2coG_Z3SPhoU7Lov2ngGZ0`(`f$0`, obj as String)
            5 -> ProfileScreenKt.`$r8$lambda$tIjxPdMu4w4DbXpFjO_5cqh_qBE`(`f$0`, obj as String)
            6 -> ProfileScreenKt.`$r8$lambda$AoJxhXvzpNqHnM6O90QAI5FX574`(`f$0`, obj as String)
            7 -> ProfileScreenKt.`$r8$lambda$ekgE4w0_SfO3PB80vfirHbTbbck`(`f$0`, obj as String)
            8 -> ProfileScreenKt.`$r8$lambda$rvT2okpkouA_PJArbRRWkthT5L4`(`f$0`, obj as String)
            9 -> ProfileScreenKt.`$r8$lambda$1ldsv5FaysaT0FvZQnNaxADawKo`(`f$0`, obj as GameProfile)
            10 -> ProfileScreenKt.`$r8$lambda$zkiDbI_MVaZp8E4cJfIMhQyMQdU`(`f$0`, obj as String)
            11 -> ProfileScreenKt.`$r8$lambda$_ZxDTtdfD_v2Utaf_sNy8LyE6NE`(`f$0`, obj as String)
            12 -> ProfileScreenKt.`$r8$lambda$ZBftQXjqtKg_wEYREO2kVstO1eE`(`f$0`, obj as String)
            else -> ProfileScreenKt.`$r8$lambda$xqQZ15aJrucB_oYTuT5xLkb_HLA`(`f$0`, obj as String)
        }
    }
}
