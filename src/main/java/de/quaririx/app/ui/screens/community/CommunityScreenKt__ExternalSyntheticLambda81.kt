package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.MutableState

// Shared lambda class; `$r8$classId` selects which lambda body runs.
class `CommunityScreenKt$$ExternalSyntheticLambda81`(
    state: MutableState<*>,
    state1: MutableState<*>,
    i: Int
) : Function0<Any?> {
    @JvmField val `$r8$classId`: Int = i
    /**
     * f$0 and f$1 may be the same MutableState; nothing here requires them to differ.
     */
    @JvmField val `f$0`: MutableState<*> = state
    @JvmField val `f$1`: MutableState<*> = state1

    /**
     * Both states reach each body in construction order, so swapping them at creation swaps their
     * roles everywhere. Ids outside 0 to 5 run the last branch.
     */
    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> CommunityScreenKt.`$r8$lambda$LEIlMX8jnPWRmu0Edw3uljThdIA`(`f$0`, `f$1`)
            1 -> `CommunityScreenKt$BottomActionBar$9$2`.`$r8$lambda$1VazOEWYrouj_woXo4CJS1BSmsM`(`f$0`, `f$1`)
            2 -> `CommunityTableScreenKt$CommunityTableScreen$7$8$3`.`$r8$lambda$_x_5VxPLsaK98cwXdrTMXhd0RIk`(`f$0`,
                    `f$1`)
            3 -> CommunityScreenKt.`$r8$lambda$hPHwYX2JCtIe8Agl9fAdoB72kUg`(`f$0`, `f$1`)
            4 -> CommunityScreenKt.`$r8$lambda$QC4zawN6ku916qg0m8cFP1_Uc2U`(`f$0`, `f$1`)
            5 -> CommunityScreenKt.`$r8$lambda$Cf1UpgcuBkWfEN7TGlVcQeJd2AE`(`f$0`, `f$1`)
            else -> CommunityScreenKt.`$r8$lambda$ixo87vPHW6L21AQuyYd_SvOfOMA`(`f$0`, `f$1`)
        }
    }
}
