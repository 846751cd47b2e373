/*
 * Turns an integer selector alone into a zero-argument callback that runs one of 25 parameterless
 * functions in ProfileScreenKt, its nested ProfileScreen classes, ProfileFeedScreenKt or
 * ProfileViewModel, and returns that function's result. Nothing is captured, so two instances
 * built with the same selector behave identically, and each call depends only on what the chosen
 * target itself reads.
 */
package de.quaririx.app.ui.screens.profile

class `ProfileScreenKt$$ExternalSyntheticLambda2`(
    @JvmField val `$r8$classId`: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Values 0 to 23 each pick a target directly. Every other selector, including negatives,
        // reaches the ProfileViewModel function in the else branch, so 24 and 500 run the same
        // code.
        return when (`$r8$classId`) {
            0 -> ProfileScreenKt.`$r8$lambda$H64tWXlVE9Xdd7BiDU56mwB4jno`()
            1 -> `ProfileScreenKt$ProfileScreen$43`.`$r8$lambda$JyRjfEuXTFF2VKo_2wRtlJVa4Ic`()
            2 -> `ProfileScreenKt$ProfileScreen$80$1`.`$r8$lambda$fpqWCLHOPZ_cFM482Ky3eNtI6UQ`()
            3 -> `ProfileScreenKt$ProfileScreen$80$1$1$20$4`.`$r8$lambda$DYwQdcKpAc_KMR1FA7BL0ASEeOU`()
            4 -> ProfileFeedScreenKt.`$r8$lambda$f274dT6fFcvo8ODQs3De8rtCKLw`()
            5 -> ProfileFeedScreenKt.`$r8$lambda$cwSIs8PPrId9uZ3e_Lxgq_LsQRY`()
            6 -> ProfileScreenKt.`$r8$lambda$Z6Q3ngT4Q_9WoXOq6uGIemHmG3s`()
            7 -> ProfileScreenKt.`$r8$lambda$FqXowuxlrYnsQX0MpTFV0TdGhOI`()
            8 -> ProfileScreenKt.`$r8$lambda$NXZh_EUIU7ORzy7ygFjDFouHqDg`()
            9 -> ProfileScreenKt.`$r8$lambda$E33pN5TOXnAoJDzRvOPcHiwjFn4`()
            10 -> ProfileScreenKt.`$r8$lambda$5hN78p27HJyLdJdBHPUezdytEmY`()
            11 -> ProfileScreenKt.`$r8$lambda$oFU1xOyopWgm5nM_sWAMQLSbGuk`()
            12 -> ProfileScreenKt.`$r8$lambda$oLPZDZ4ggfOC4jmWDrm_V6qivU8`()
            13 -> ProfileScreenKt.`$r8$lambda$WFS4vn4H3TXhelF58PwNiLRFtOY`()
            14 -> ProfileScreenKt.`$r8$lambda$hRJrCT7kthDCDxZMn9OyaHKc9Uo`()
            15 -> ProfileScreenKt.`$r8$lambda$NTcND56bC_dPxMbGqX8_xgCwCW4`()
            16 -> ProfileScreenKt.`$r8$lambda$93b_SCOjzjFI4xfrk5LzQgJSYyg`()
            17 -> ProfileScreenKt.`$r8$lambda$CA2c4c0XOBiDM349ZlVHXusOYo4`()
            18 -> ProfileScreenKt.`$r8$lambda$Jtv8FU3kxkJh_BwTsiD8gOAD3oQ`()
            19 -> ProfileScreenKt.`$r8$lambda$IYVDplBsoRu6ORBiG2tYB69Ijlo`()
            20 -> ProfileScreenKt.`$r8$lambda$LrpDTNHtAgHPRUsL0UCSQqgnUB0`()
            21 -> ProfileScreenKt.`$r8$lambda$BhGcRAJTNnaHI6lBcE0NDsryB04`()
            22 -> ProfileScreenKt.`$r8$lambda$qZL7ELemZZqytrYLY3ACxP_XZnU`()
            23 -> ProfileScreenKt.`$r8$lambda$oZdqGGAIlFtukjK_KhNoGT8s_E4`()
            else -> ProfileViewModel.`$r8$lambda$sLztF_OSGKC4I2X_wQ0fXuFOA6s`()
        }
    }
}
