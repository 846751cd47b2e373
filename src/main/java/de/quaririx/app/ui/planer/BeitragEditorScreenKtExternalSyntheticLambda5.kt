/*
 * Bundles three strings, a no-argument action and an int mask for a composable call. invoke casts
 * its two arguments to a Composer and an Int, then hands everything to a helper either in the
 * editor screen or in LiteCommunityScreenKt.
 */
package de.quaririx.app.ui.planer

import androidx.compose.runtime.Composer

import de.quaririx.app.ui.screens.community.LiteCommunityScreenKt

// Composable lambda shared by two screens; classId selects which body runs.
class `BeitragEditorScreenKt$$ExternalSyntheticLambda5`(
    first: String,
    second: String,
    third: String,
    action: Function0<*>,
    mask: Int,
    classId: Int
) : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: String = first
    @JvmField val `f$1`: String = second
    @JvmField val `f$2`: String = third
    @JvmField val `f$3`: Function0<*> = action
    @JvmField val `f$4`: Int = mask

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val composer = p1 as Composer
                // A non-Int second argument throws ClassCastException before any helper runs.
                val intValue = p2 as Int
                // Only id 0 reaches the editor helper. Any other id goes to the community helper,
                // which gets the same argument order.
                BeitragEditorScreenKt.`$r8$lambda$hF8IvC_FOOtrotk2_RtmEqB_lc4`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, composer, intValue)
            }
            else -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                LiteCommunityScreenKt.`$r8$lambda$0LaX2_l9qlNbu6g2TyB8VlImBZM`(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, composer, intValue)
            }
        }
    }
}
