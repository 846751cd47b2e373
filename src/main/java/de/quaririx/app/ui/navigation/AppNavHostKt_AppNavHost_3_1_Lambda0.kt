package de.quaririx.app.ui.navigation

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

/**
 * Captures nothing, so two instances with the same id always behave the same.
 */
class `AppNavHostKt$AppNavHost$3$1$$ExternalSyntheticLambda0` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int

    constructor(i: Int) {
        this.`$r8$classId` = i
    }

    /**
     * The argument type depends on the id: NavOptionsBuilder, PopUpToBuilder, or String for id 23.
     * Passing another type throws ClassCastException.
     */
    override fun invoke(obj: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> `AppNavHostKt$AppNavHost$3$1`.`$r8$lambda$WpTIZhE2YT7cUfOtKECjx_PSpW0`(obj as NavOptionsBuilder?)
            1 -> `AppNavHostKt$AppNavHost$5$1$1$1`.`$r8$lambda$91xOF0dkpaRmcNnR3lsKPdhlKPE`(obj as NavOptionsBuilder?)
            2 -> `AppNavHostKt$AppNavHost$5$1$1$1`.`$r8$lambda$YI72lgejKnMqynVeNBvi3x_PHkA`(obj as PopUpToBuilder?)
            3 -> `AppNavHostKt$AppNavHost$5$1$1$2`.`$r8$lambda$VrluIPXmUhskIC5izG7329LJows`(obj as PopUpToBuilder?)
            4 -> `AppNavHostKt$AppNavHost$5$1$1$2`.`$r8$lambda$zwAnWlVhp_Q1hxvXXPnJlMd6UV8`(obj as NavOptionsBuilder?)
            5 -> `AppNavHostKt$AppNavHost$5$1$1$25`.`$r8$lambda$WBzkCwe1tOzEq7ZqaP7odAbgR_A`(obj as NavOptionsBuilder?)
            6 -> `AppNavHostKt$AppNavHost$5$1$1$25`.`$r8$lambda$UK6jFoJQ0cJaU_qbUKDecst4ecA`(obj as PopUpToBuilder?)
            7 -> `AppNavHostKt$AppNavHost$5$1$1$27`.`$r8$lambda$EFW_ef0AdjYiZw8_a12cQHXLGu4`(obj as NavOptionsBuilder?)
            8 -> `AppNavHostKt$AppNavHost$5$1$1$3`.`$r8$lambda$2_wu1nbQHRAq0ViIEbyCTzU4bNM`(obj as NavOptionsBuilder?)
            9 -> `AppNavHostKt$AppNavHost$5$1$1$3`.`$r8$lambda$ae5qbDgxydU6z8_fegG9Kn_DGs4`(obj as PopUpToBuilder?)
            10 -> `AppNavHostKt$AppNavHost$5$1$1$30$2`.`$r8$lambda$aNxlzmeg8fOxFKRcgMry31_i9U8`(obj as NavOptionsBuilder?)
            11 -> `AppNavHostKt$AppNavHost$5$1$1$30$2`.`$r8$lambda$eV1i2CcUm10wVokRRPrJX4v4V0M`(obj as PopUpToBuilder?)
            12 -> `AppNavHostKt$AppNavHost$5$1$1$34$1$1`.`$r8$lambda$dgv2ZR_ZIGmGFGGkoNCPOsfTW_M`(obj as PopUpToBuilder?)
            13 -> `AppNavHostKt$AppNavHost$5$1$1$38$3`.`$r8$lambda$OKgoceyrW77JFfdacVeWHdGx_E8`(obj as NavOptionsBuilder?)
            14 -> `AppNavHostKt$AppNavHost$5$1$1$38$3`.`$r8$lambda$AQEfXiuBCxPWl5pmwbHmdRXV39c`(obj as PopUpToBuilder?)
            15 -> `AppNavHostKt$AppNavHost$5$1$1$4`.`$r8$lambda$YHLybWqtBc7sADA4FamJdHoOMxM`(obj as PopUpToBuilder?)
            16 -> `AppNavHostKt$AppNavHost$5$1$1$4`.`$r8$lambda$u2BGo2NMGJLW3h3sauw1Jgbn2m0`(obj as NavOptionsBuilder?)
            17 -> `AppNavHostKt$AppNavHost$5$1$1$40`.`$r8$lambda$EYNOLHrSgRNvOxFIVA6Sgfwv2zU`(obj as NavOptionsBuilder?)
            18 -> `AppNavHostKt$AppNavHost$5$1$1$41`.`$r8$lambda$kCOq6MLnHggsmn7ic18h__ecndc`(obj as NavOptionsBuilder?)
            19 -> `AppNavHostKt$AppNavHost$5$1$1$45`.`$r8$lambda$qYkXfFe8ilBFxYKktO8X4gIY_gY`(obj as NavOptionsBuilder?)
            20 -> `AppNavHostKt$AppNavHost$5$1$1$45`.`$r8$lambda$eElI5sWm_AFVJXaZZK1z1bhxiQw`(obj as PopUpToBuilder?)
            21 -> `AppNavHostKt$AppNavHost$5$1$1$47`.`$r8$lambda$EU_RXTmnED9pvBP5zImL42DaoN4`(obj as NavOptionsBuilder?)
            22 -> `AppNavHostKt$AppNavHost$5$1$1$47`.`$r8$lambda$j76d835x5SRGWKsvcMT8H7qhb3o`(obj as PopUpToBuilder?)
            // This is the only branch that takes a String instead of a navigation builder.
            23 -> `AppNavHostKt$AppNavHost$5$1$1$50`.`$r8$lambda$T1m8rtuvS6g2WD8h3kIUQDlit5s`(obj as String?)
            24 -> `AppNavHostKt$AppNavHost$7$2`.`$r8$lambda$1CUKloOn4u_nHP_GvkBjPGTrjLU`(obj as NavOptionsBuilder?)
            25 -> `AppNavHostKt$AppNavHost$8$1$1`.`$r8$lambda$oqT8_lymvItUY2xGOuATJjO4oII`(obj as NavOptionsBuilder?)
            26 -> `AppNavHostKt$AppNavHost$9$1$1`.`$r8$lambda$a1FoKa1zVKskMHYOUsuerDSiVZ4`(obj as NavOptionsBuilder?)
            27 -> `AppNavHostKt$AppNavHost$MainShell$1$10$1`.`$r8$lambda$bgi8wyZJfDs9meI_YpTf9aTVq9A`(obj as NavOptionsBuilder?)
            // Every id above 28, not only 29, falls through to this branch.
            28 -> `BottomNavBarKt$MainScreen$24`.`$r8$lambda$jzn2zBVYdRJS1nQOaF5mY3koFnE`(obj as NavOptionsBuilder?)
            else -> `BottomNavBarKt$MainScreen$24`.`$r8$lambda$oohZoKDCpxXnFY4fGI9hAX1qaxU`(obj as NavOptionsBuilder?)
        }
    }
}
