/*
 * Wraps a captured NavController in a one-argument function whose body is picked by an integer
 * given at construction. invoke hands the controller and the single argument to one of thirteen
 * static targets. Ids 1, 3, 5 and 8 cast the argument to String, and all other ids cast it to
 * NavOptionsBuilder. So the id chosen at construction fixes what callers must pass in later.
 */
package de.quaririx.app.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

/** Navigation lambda over a captured controller; the class id selects the body. */
class `BottomNavBarKt$$ExternalSyntheticLambda10` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: NavController?

    constructor(controller: NavController?, classId: Int) {
        // There is no range check: any id outside 0 to 11 falls through to the else target, so 12
        // and -1 behave alike.
        `$r8$classId` = classId
        `f$0` = controller
    }

    override fun invoke(arg: Any?): Any? {
        val classId = `$r8$classId`
        val controller = `f$0`
        return when (classId) {
            0 -> BottomNavBarKt.`$r8$lambda$_xGYQRlQCW_jKWaAmV439heogeA`(controller, arg as NavOptionsBuilder?)
            // Takes a String argument here, not a builder; passing a NavOptionsBuilder to this id
            // fails at the cast with a ClassCastException.
            1 -> `BottomNavBarKt$TabNavHost$3$1$14`.`$r8$lambda$QBDKSItv8XyNxEb3u4Pk2gi7YO4`(controller, arg as String?)
            2 -> `BottomNavBarKt$TabNavHost$3$1$18`.`$r8$lambda$oAvT4_01Ac9XZvCxXNAuVkD635c`(
                controller,
                arg as NavOptionsBuilder?
            )
            3 -> `BottomNavBarKt$TabNavHost$3$1$18`.`$r8$lambda$Mua0YNgT56CpDcMJw37HofgREz8`(controller, arg as String?)
            4 -> `BottomNavBarKt$TabNavHost$3$1$2`.`$r8$lambda$_UnAutPCEwbn2N6T8tzfD856Fxs`(
                controller,
                arg as NavOptionsBuilder?
            )
            5 -> `BottomNavBarKt$TabNavHost$3$1$2`.`$r8$lambda$88TS_4sQW97mSrPfTNRSOziYdGU`(controller, arg as String?)
            6 -> `BottomNavBarKt$TabNavHost$3$1$25`.`$r8$lambda$zmA9nUgsV9y7YStV8glnxCoj_hg`(
                controller,
                arg as NavOptionsBuilder?
            )
            7 -> `BottomNavBarKt$TabNavHost$3$1$4`.`$r8$lambda$pcZvIHibGlo5VT7chOsK1jG1v7w`(
                controller,
                arg as NavOptionsBuilder?
            )
            8 -> `BottomNavBarKt$TabNavHost$3$1$4`.`$r8$lambda$9LPm_Zh4RoTDd3il7Glefsmddtg`(controller, arg as String?)
            9 -> `BottomNavBarKt$WaveBluNavigationRail$2`.`$r8$lambda$C8BYNhOL79vMzUXMW9iJaT47IEM`(
                controller,
                arg as NavOptionsBuilder?
            )
            // Ids 10 and 11 reach separate BottomNavBarKt targets that take the same argument
            // types as id 0.
            10 -> BottomNavBarKt.`$r8$lambda$2RD_RUb6BTKCL_v6mqRk0wb_Vs4`(controller, arg as NavOptionsBuilder?)
            11 -> BottomNavBarKt.`$r8$lambda$szEOx5coTvFM7RSrOal1Jmstu2g`(controller, arg as NavOptionsBuilder?)
            else -> BottomNavBarKt.`$r8$lambda$pnqERn_z77eeUzjWZTvxCFnGPxs`(controller, arg as NavOptionsBuilder?)
        }
    }
}
