/*
 * Holds two captured values in untyped fields. When called with one argument, it casts the fields
 * to the types the id-selected target needs and forwards all three values. The two constructors
 * fill the fields in different orders: the generic one puts its first argument in f$0, while the
 * ViewModel one puts the controller in f$0 and the model in f$1. Ids 1 and 4 read a view model
 * from f$1 and a NavHostController from f$0, which is the layout the second constructor produces.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.lifecycle.ViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import de.quaririx.app.data.model.Community
import de.quaririx.app.ui.screens.community.CommunityViewModel
import de.quaririx.app.ui.screens.universe.UniverseViewModel
import de.quaririx.app.ui.screens.watch.live.CommunityFokus

/** One-argument lambda over two captured values; the class id selects the body. */
class `BottomNavBarKt$$ExternalSyntheticLambda13` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?

    constructor(classId: Int, first: Any?, second: Any?) {
        // The caller must order the two values as the chosen branch casts them, because nothing
        // here checks their types.
        `$r8$classId` = classId
        `f$0` = first
        `f$1` = second
    }

    /**
     * The model goes to f$1 and the controller to f$0, the reverse of the parameter order,
     * matching how ids 1 and 4 read them.
     */
    constructor(model: ViewModel?, controller: NavHostController?, classId: Int) {
        `$r8$classId` = classId
        `f$1` = model
        `f$0` = controller
    }

    override fun invoke(arg: Any?): Any? {
        return when (`$r8$classId`) {
            // Ids 0 and 6 both unbox the argument as Int, so a null or non-Int argument throws
            // before the target runs.
            0 -> {
                val intValue = arg as Int
                BottomNavBarKt.`$r8$lambda$WgTKLiVjLI_0b_s4hpl_iFyW0ys`(
                    `f$0` as NavHostController?,
                    `f$1` as MutableState<*>?, intValue
                )
            }
            1 -> {
                val community = arg as Community?
                `AppNavHostKt$AppNavHost$5$1$1$17`.`$r8$lambda$8Hy_jdE76To9G5wIZSbLab8shWQ`(
                    `f$1` as CommunityViewModel?,
                    `f$0` as NavHostController?, community
                )
            }
            2 -> {
                // For id 2, f$1 is an AnimatedContentScope rather than a view model, so the same
                // field carries different types depending on the id.
                val scope = `f$1` as AnimatedContentScope?
                val text = arg as String?
                `AppNavHostKt$AppNavHost$5$1$1$18`.`$r8$lambda$8HF1BZZb_cslfRfX2jQPlTOlWvM`(
                    `f$0` as NavHostController?,
                    scope, text
                )
            }
            3 -> {
                val text = arg as String?
                `AppNavHostKt$AppNavHost$5$1$1$38$3`.`$r8$lambda$p_mhp51Ur_sseF5J0aY1BdKIUEE`(
                    `f$0` as NavHostController?,
                    `f$1` as NavBackStackEntry?, text
                )
            }
            4 -> {
                val text = arg as String?
                `AppNavHostKt$AppNavHost$5$1$1$50`.`$r8$lambda$mEpmfKFRRRq0TkXhxhVKwPXlK_s`(
                    `f$1` as UniverseViewModel?,
                    `f$0` as NavHostController?, text
                )
            }
            // Id 5 is the only branch that reads f$0 as a Density, pairing it with a MutableState
            // and the layout coordinates passed at call time.
            5 -> {
                val coordinates = arg as LayoutCoordinates?
                `BottomNavBarKt$MainScreen$16`.`$r8$lambda$bfEqDJWIMBFulNp8GZdqY2puNb8`(
                    `f$0` as Density?,
                    `f$1` as MutableState<*>?, coordinates
                )
            }
            6 -> {
                val intValue = arg as Int
                `BottomNavBarKt$TabNavHost$3$1$11`.`$r8$lambda$9GLWK_jOQFsJyoOyJCAC4ydff10`(
                    `f$0` as CommunityFokus?,
                    `f$1` as MutableState<*>?, intValue
                )
            }
            else -> {
                // Every id other than 0 to 6, including 7, lands here and casts f$0 to
                // NavController rather than NavHostController.
                val scope = `f$1` as AnimatedContentScope?
                val text = arg as String?
                `BottomNavBarKt$TabNavHost$3$1$20`.`$r8$lambda$fQsWB_wLqEYkQh2G0zxlE2Pnjw0`(
                    `f$0` as NavController?,
                    scope, text
                )
            }
        }
    }
}
