/*
 * Packages eight values for one of three composable targets and replays them when Compose calls
 * invoke with a composer and an int. The three constructors take the same kinds of values in
 * different parameter orders, and the order alone decides the id. Text then long sets id 2, text
 * then second text then long then flag sets id 0, and flag before long sets id 1. Every branch
 * passes the fields on in one order: icon, text, long, flag, second text, callback, then the two
 * stored ints.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import de.quaririx.app.ui.screens.watch.StreamFeedScreenKt
import de.quaririx.app.ui.screens.watch.WatchScreenKt

/** Composable lambda that forwards its captured values to the body selected by the class id. */
class `BottomNavBarKt$$ExternalSyntheticLambda64` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: ImageVector?
    @JvmField val `f$1`: String?
    @JvmField val `f$3`: Long
    @JvmField val `f$4`: Boolean
    @JvmField val `f$2`: String?
    @JvmField val `f$5`: Function0<*>?
    @JvmField val `f$6`: Int
    /**
     * Second stored int; every target receives it directly after f$6 and before the composer.
     */
    @JvmField val `f$7`: Int

    /**
     * The Long, Boolean and String parameters sit in different positions in each constructor, with
     * the long third here and fourth or fifth in the others, which is what lets Kotlin tell the
     * overloads apart.
     */
    constructor(
        icon: ImageVector?,
        text: String?,
        longValue: Long,
        flag: Boolean,
        secondText: String?,
        function: Function0<*>?,
        flags: Int,
        otherFlags: Int
    ) {
        // Id 2 falls to the else branch of invoke, which calls the WatchScreenKt target.
        `$r8$classId` = 2
        `f$0` = icon
        `f$1` = text
        `f$3` = longValue
        `f$4` = flag
        `f$2` = secondText
        `f$5` = function
        `f$6` = flags
        `f$7` = otherFlags
    }

    constructor(
        icon: ImageVector?,
        text: String?,
        secondText: String?,
        longValue: Long,
        flag: Boolean,
        function: Function0<*>?,
        flags: Int,
        otherFlags: Int
    ) {
        // Id 0 routes to the BottomNavBarKt target.
        `$r8$classId` = 0
        `f$0` = icon
        `f$1` = text
        `f$2` = secondText
        `f$3` = longValue
        `f$4` = flag
        `f$5` = function
        `f$6` = flags
        `f$7` = otherFlags
    }

    constructor(
        icon: ImageVector?,
        text: String?,
        secondText: String?,
        flag: Boolean,
        longValue: Long,
        function: Function0<*>?,
        flags: Int,
        otherFlags: Int
    ) {
        // Id 1 routes to the StreamFeedScreenKt target; flag and long are assigned in swapped
        // order, but the fields they land in are the same.
        `$r8$classId` = 1
        `f$0` = icon
        `f$1` = text
        `f$2` = secondText
        `f$4` = flag
        `f$3` = longValue
        `f$5` = function
        `f$6` = flags
        `f$7` = otherFlags
    }

    /**
     * Every branch casts the two call-time arguments the same way, so only the target differs
     * between ids.
     */
    override fun invoke(composerArg: Any?, flagsArg: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val composer = composerArg as Composer?
                val intValue = flagsArg as Int
                val flags = `f$6`
                val otherFlags = `f$7`
                val icon = `f$0`
                val text = `f$1`
                val secondText = `f$2`
                // Passes the long field before the boolean and the second text after it, which
                // differs from the order the id 0 constructor took them in.
                BottomNavBarKt.`$r8$lambda$FAN3srdm8JxBe5LYcKRfyyKncZs`(
                    icon, text, `f$3`, `f$4`, secondText, `f$5`, flags, otherFlags,
                    composer, intValue
                )
            }
            1 -> {
                val composer = composerArg as Composer?
                val intValue = flagsArg as Int
                val flags = `f$6`
                val otherFlags = `f$7`
                val icon = `f$0`
                val text = `f$1`
                val secondText = `f$2`
                val flag = `f$4`
                // Receives the same argument order as id 0, even though its constructor took the
                // flag before the long.
                StreamFeedScreenKt.`$r8$lambda$p5FZfp49mMnZhZdvN3UKx264N_U`(
                    icon, text, `f$3`, flag, secondText, `f$5`, flags, otherFlags,
                    composer, intValue
                )
            }
            else -> {
                val composer = composerArg as Composer?
                val intValue = flagsArg as Int
                val flags = `f$6`
                val otherFlags = `f$7`
                // Reads the fields directly in the shared order, matching the order of the id 2
                // constructor except for the second text.
                WatchScreenKt.`$r8$lambda$pzZRRIYqFjFHjdyoIZ4UcwgNs_c`(
                    `f$0`, `f$1`, `f$3`, `f$4`, `f$2`, `f$5`, flags, otherFlags,
                    composer, intValue
                )
            }
        }
    }
}
