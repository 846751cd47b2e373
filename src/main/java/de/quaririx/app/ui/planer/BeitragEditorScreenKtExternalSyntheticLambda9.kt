/*
 * Holds a string, a Long and an int mask. When invoked with a Composer and an Int, it passes them
 * to a helper either in the editor screen or in AusweisFotoScreenKt.
 */
package de.quaririx.app.ui.planer

import androidx.compose.runtime.Composer

import de.quaririx.app.ui.screens.ageverification.AusweisFotoScreenKt

// Composable lambda shared by two screens; classId selects which body runs.
class `BeitragEditorScreenKt$$ExternalSyntheticLambda9`(
    text: String,
    value: Long,
    mask: Int,
    classId: Int
) : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: String = text
    @JvmField val `f$1`: Long = value
    @JvmField val `f$2`: Int = mask

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                // Only id 0 selects the editor helper. Every other id selects AusweisFotoScreenKt,
                // and both helpers receive the same five arguments in the same order.
                BeitragEditorScreenKt.`$r8$lambda$UXdcd1IYtct4Y_rj632IJnNSFcs`(`f$0`, `f$1`, `f$2`, composer, intValue)
            }
            else -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                AusweisFotoScreenKt.`$r8$lambda$87yLAR3lMvTrkfpoyxb_Q5sUGXk`(`f$0`, `f$1`, `f$2`, composer, intValue)
            }
        }
    }
}
