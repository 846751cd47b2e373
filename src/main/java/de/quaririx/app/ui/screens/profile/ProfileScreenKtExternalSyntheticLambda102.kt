/*
 * Bundles a captured string and a MutableState into a no-argument function. Invoke passes both to
 * one of three targets chosen by the selector given at construction: 0 and 1 have their own
 * branches and every other value goes to the third.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.MutableState

// Synthetic lambda shared by three call sites; $r8$classId selects which body runs.
class `ProfileScreenKt$$ExternalSyntheticLambda102` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: String?
    @JvmField val `f$1`: MutableState<*>?

    constructor(state: MutableState<*>?, i: Int, s: String?) {
        // The constructor takes state, selector and string in that order, but every target
        // receives the state first and the string second.
        `$r8$classId` = i
        `f$0` = s
        `f$1` = state
    }

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val s = `f$0`
                ProfileScreenKt.`$r8$lambda$vwDv4BxhzogwZQ3qHfm6uheL86A`(`f$1`, s)
            }
            1 -> {
                val s = `f$0`
                `MedienBearbeitenSheetKt$MedienBearbeitenSheet$1$1$3`.`$r8$lambda$qqJS_OdjLEUDy9xAKGDiefMLorg`(`f$1`,
                    s)
            }
            else -> {
                val s = `f$0`
                `MedienBearbeitenSheetKt$MedienBearbeitenSheet$1$1$4`.`$r8$lambda$v0EXYyXdbvDLhmv02GiTVp74Trc`(`f$1`,
                    s)
            }
        }
    }
}
