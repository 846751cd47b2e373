/*
 * Packages the arguments of one of two composable calls into a single Function2 object, so Compose
 * can later invoke it with a composer and an int. Each constructor stores its arguments in the
 * shared f$ fields and fixes the class id. invoke reads the id back and casts the fields to the
 * types its target expects. f$0 holds an ImageVector for id 0 but a List for id 1, and f$2 holds a
 * String or a Modifier, so each branch's casts must match the constructor that set the id.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import de.quaririx.app.ui.components.duelllikes.DuellLikesKt

/** Composable lambda that forwards its captured values to the body selected by the class id. */
class `BottomNavBarKt$$ExternalSyntheticLambda0` : Function2<Any?, Any?, Any?> {
    /**
     * Set only by the constructors, to 0 by the icon constructor and to 1 by the list constructor;
     * invoke treats any value other than 0 as 1.
     */
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$3`: Long
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: String?
    @JvmField val `f$4`: Boolean
    @JvmField val `f$5`: Function0<*>?
    @JvmField val `f$2`: Any?
    @JvmField val `f$6`: Int

    /**
     * Fixes the id at 1, so invoke sends these values to the DuellLikesKt target, passing them in
     * its own order rather than this parameter order.
     */
    constructor(
        longValue: Long,
        items: List<*>?,
        text: String?,
        flag: Boolean,
        function: Function0<*>?,
        modifier: Modifier?,
        flags: Int
    ) {
        `$r8$classId` = 1
        `f$3` = longValue
        `f$0` = items
        `f$1` = text
        `f$4` = flag
        `f$5` = function
        `f$2` = modifier
        `f$6` = flags
    }

    constructor(
        icon: ImageVector?,
        text: String?,
        secondText: String?,
        longValue: Long,
        flag: Boolean,
        function: Function0<*>?,
        flags: Int
    ) {
        `$r8$classId` = 0
        `f$0` = icon
        `f$1` = text
        `f$2` = secondText
        `f$3` = longValue
        `f$4` = flag
        `f$5` = function
        `f$6` = flags
    }

    /**
     * Casts the first argument to Composer and unboxes the second as Int. A second argument that
     * is not an Int makes the cast throw before either target runs.
     */
    override fun invoke(composerArg: Any?, flagsArg: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val composer = composerArg as Composer?
                val intValue = flagsArg as Int
                val function = `f$5`
                val flags = `f$6`
                BottomNavBarKt.`$r8$lambda$J_QPaDos5dCRAHdNfIJKq9u2dLs`(
                    `f$0` as ImageVector?, `f$1`, `f$2` as String?,
                    `f$3`, `f$4`, function, flags, composer, intValue
                )
            }
            else -> {
                val composer = composerArg as Composer?
                val intValue = flagsArg as Int
                val modifier = `f$2` as Modifier?
                val flags = `f$6`
                // Passes the long field first, then the list, text, flag, callback and modifier,
                // followed by the stored flags, the composer and the call-time int.
                DuellLikesKt.`$r8$lambda$8WD9yJF2oJAjochEeh6hN6xu3g8`(
                    `f$3`, `f$0` as List<*>?, `f$1`, `f$4`, `f$5`, modifier,
                    flags, composer, intValue
                )
            }
        }
    }
}
