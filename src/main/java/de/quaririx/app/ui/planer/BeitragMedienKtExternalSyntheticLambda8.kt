package de.quaririx.app.ui.planer

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.GraphicsLayerScope

/** Shared one-argument lambda with a captured flag; `$r8$classId` selects the body the call is forwarded to. */
class `BeitragMedienKt$$ExternalSyntheticLambda8` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    /**
     * Passed unchanged as the first argument to every target.
     */
    @JvmField val `f$0`: Boolean
    /**
     * Cast per branch: MutableFloatState for id 0, BeitragEditorViewModel otherwise.
     */
    @JvmField val `f$1`: Any?

    constructor(flag: Boolean, captured: Any?, classId: Int) {
        `$r8$classId` = classId
        `f$0` = flag
        `f$1` = captured
    }

    override fun invoke(value: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val scope = value as GraphicsLayerScope?
                BeitragMedienKt.`$r8$lambda$RHvm7gsI2_CIUBwt5KouuUaG8jo`(`f$0`, `f$1` as MutableFloatState?, scope)
            }
            1 -> {
                val text = value as String?
                `BeitragEditorScreenKt$BeitragEditorScreen$7$2$6`.`$r8$lambda$kWXblRRTJSXW9kc2tft0a4IgCq8`(`f$0`,
                    `f$1` as BeitragEditorViewModel?, text)
            }
            else -> {
                // Any id other than 0 or 1 lands here, and value must be an LdWahl or null.
                val wahl = value as LdWahl?
                `BeitragEditorScreenKt$BeitragEditorScreen$7$2$9`.`$r8$lambda$UtFmCRP05agIak0_JwWXSZeNjoY`(`f$0`,
                    `f$1` as BeitragEditorViewModel?, wahl)
            }
        }
    }
}
