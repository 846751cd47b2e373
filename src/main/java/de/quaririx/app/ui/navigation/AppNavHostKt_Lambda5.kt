package de.quaririx.app.ui.navigation

import androidx.compose.runtime.MutableState

/**
 * Holds one captured MutableState, which may be null and is passed on unchecked. The class id
 * chooses which of twelve targets gets it.
 */
class `AppNavHostKt$$ExternalSyntheticLambda5` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: MutableState<*>?

    constructor(mutableState: MutableState<*>?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = mutableState
    }

    override fun invoke(): Any? {
        // Every id above 10, not only 11, falls through to the last branch.
        return when (this.`$r8$classId`) {
            0 -> AppNavHostKt.`$r8$lambda$wRjU_tDcQ5_5zbVnWOpZ28QDLsg`(this.`f$0`)
            1 -> `AppNavHostKt$AppNavHost$7$3`.`$r8$lambda$bo2W6nVa_xDIttILrpdL6IZI2gE`(this.`f$0`)
            2 -> `BottomNavBarKt$MainScreen$16`.`$r8$lambda$cA8lk17uqxwdeG1CbRVL5KJpLWc`(this.`f$0`)
            3 -> `BottomNavBarKt$MainScreen$16`.`$r8$lambda$2DUdaCplFz1wBgeJXFcQrdScjYo`(this.`f$0`)
            4 -> `BottomNavBarKt$MainScreen$18`.`$r8$lambda$roC3AnhetRW6ZczbacpSuryOPb8`(this.`f$0`)
            5 -> `BottomNavBarKt$MainScreen$24`.`$r8$lambda$wHX8TFoL_fVDozVkab3x7p_q7uk`(this.`f$0`)
            6 -> `BottomNavBarKt$MainScreen$24`.`$r8$lambda$xeTi255EVdQb6iP6AkZFaoK6tS8`(this.`f$0`)
            7 -> AppNavHostKt.`$r8$lambda$haLzFZH_eDbHNCAZhlseV9QGmAA`(this.`f$0`)
            8 -> BottomNavBarKt.`$r8$lambda$oF8C3sYhnSW87KKee1Qd66lA64U`(this.`f$0`)
            9 -> BottomNavBarKt.`$r8$lambda$A5zhTVOQdA_k2OXbfXBfulKhPiw`(this.`f$0`)
            10 -> BottomNavBarKt.`$r8$lambda$uV_tnDHNip1_wTVZZDEl8FuQnww`(this.`f$0`)
            else -> BottomNavBarKt.`$r8$lambda$xT7Du4_JgyUGlejw5xkSNt2BZBw`(this.`f$0`)
        }
    }
}
