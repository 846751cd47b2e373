/*
 * Captures one ProfileViewModel and, when invoked with no arguments, forwards it to one of 30
 * functions picked by an integer selector. The targets live in ProfileScreenKt and in several of
 * its nested ProfileScreen classes, so one class serves many callbacks that differ only in which
 * function they reach. The view model is held by reference, so every call acts on the same
 * instance the caller supplied, and the target's return value is passed back unchanged.
 */
package de.quaririx.app.ui.screens.profile

class `ProfileScreenKt$$ExternalSyntheticLambda27`(
    @JvmField val `f$0`: ProfileViewModel,
    @JvmField val `$r8$classId`: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        val profileViewModel = `f$0`
        // Selectors 0 to 28 map one-to-one onto targets, grouped by declaring class. 1 and 2 go to
        // ProfileScreen$39, 6 to 12 to ProfileScreen$80$1, 15 to 18 to its $1$20$3 class, and 20
        // to 28 back to ProfileScreenKt. Any value outside 0 to 28 runs the else target, so 29 and
        // -5 behave alike.
        return when (`$r8$classId`) {
            0 -> ProfileScreenKt.`$r8$lambda$nox_0IRsryMWvhdjgpCnY1oit4I`(profileViewModel)
            1 -> `ProfileScreenKt$ProfileScreen$39`.`$r8$lambda$WznWSBoHkWY9unOEc3ig_tEAc_4`(profileViewModel)
            2 -> `ProfileScreenKt$ProfileScreen$39`.`$r8$lambda$ZWF9O_GjXaTiSixZZMiB4cusJMo`(profileViewModel)
            3 -> `ProfileScreenKt$ProfileScreen$40`.`$r8$lambda$anBZRt44xKoi9u2XxkJjQr4wMoY`(profileViewModel)
            4 -> `ProfileScreenKt$ProfileScreen$43`.`$r8$lambda$GOTArz_193_Zm_y4CnYnB4y7oyQ`(profileViewModel)
            5 -> `ProfileScreenKt$ProfileScreen$44`.`$r8$lambda$8IuVVMCdeLE9VQTMDPr5_TtSFAE`(profileViewModel)
            6 -> `ProfileScreenKt$ProfileScreen$80$1`.`$r8$lambda$PzBP2P2unTuArry5rvwGHR74U0U`(profileViewModel)
            7 -> `ProfileScreenKt$ProfileScreen$80$1`.`$r8$lambda$t8Un72kzyLv5dX6LFVY3IG7_cy8`(profileViewModel)
            8 -> `ProfileScreenKt$ProfileScreen$80$1`.`$r8$lambda$jxyH_oRW9b_NMuZUBb3zKTMdECk`(profileViewModel)
            9 -> `ProfileScreenKt$ProfileScreen$80$1`.`$r8$lambda$vEfTK9_KcFd1HYN_sBwS8lQwJe4`(profileViewModel)
            10 -> `ProfileScreenKt$ProfileScreen$80$1`.`$r8$lambda$m2zbF0WjNF7jXUzkmMhVqLCOlsU`(profileViewModel)
            11 -> `ProfileScreenKt$ProfileScreen$80$1`.`$r8$lambda$ATcNf5ipaVGoO4LY7XHHfSxEvME`(profileViewModel)
            12 -> `ProfileScreenKt$ProfileScreen$80$1`.`$r8$lambda$MqPwVOusqQgJGCZmVoZniRAoRg0`(profileViewModel)
            13 -> `ProfileScreenKt$ProfileScreen$80$1$1$19$2`.`$r8$lambda$7dL1X85sU4eQiIuTKyPY9Zjprak`(profileViewModel)
            14 -> `ProfileScreenKt$ProfileScreen$80$1$1$19$2`.`$r8$lambda$u8Ig1kVCfozBHbSpC4IdqscXAyo`(profileViewModel)
            15 -> `ProfileScreenKt$ProfileScreen$80$1$1$20$3`.`$r8$lambda$1eYXcaUAN1_3hPLI5lV5xCqf8Ew`(profileViewModel)
            16 -> `ProfileScreenKt$ProfileScreen$80$1$1$20$3`.`$r8$lambda$jKRSTIbod_KCfZsNGkYYGitTACA`(profileViewModel)
            17 -> `ProfileScreenKt$ProfileScreen$80$1$1$20$3`.`$r8$lambda$nMUHqGYaI5seCQUft0DfmA4wSxE`(profileViewModel)
            18 -> `ProfileScreenKt$ProfileScreen$80$1$1$20$3`.`$r8$lambda$fd9GLtVUwDKuD97khjIoZxJ4CKg`(profileViewModel)
            19 -> `ProfileScreenKt$ProfileScreen$80$1$1$20$4`.`$r8$lambda$7odbxSmxvJ7RYt8KMjicoYfxtyc`(profileViewModel)
            20 -> ProfileScreenKt.`$r8$lambda$Vc4GVUymW6KIPw0qPxI35oetPJs`(profileViewModel)
            21 -> ProfileScreenKt.`$r8$lambda$Sb_pyRUlSWeBx_dydK8zbiILFrw`(profileViewModel)
            22 -> ProfileScreenKt.`$r8$lambda$Zj6mPa9M34bbPHxsD9WU1so_xk4`(profileViewModel)
            23 -> ProfileScreenKt.`$r8$lambda$refD4P9qXdVgFxynVTmBRwTQdfs`(profileViewModel)
            24 -> ProfileScreenKt.`$r8$lambda$hv5GZ5FT37amXIAB5TIUIGgXSRg`(profileViewModel)
            25 -> ProfileScreenKt.`$r8$lambda$EX5ytI5qzxTDM8H3VK1AFo6H9dY`(profileViewModel)
            26 -> ProfileScreenKt.`$r8$lambda$N4MYW7yhBFRnMlxXI3PTytTGiCE`(profileViewModel)
            27 -> ProfileScreenKt.`$r8$lambda$P5tVEJz6ODvilTve7kBhqGyeU0g`(profileViewModel)
            28 -> ProfileScreenKt.`$r8$lambda$Zcv3_FGvSgTXPtjou8FFQMGR17E`(profileViewModel)
            else -> ProfileScreenKt.`$r8$lambda$2HtCT6K05givhozRV5Ou0DqAJ4A`(profileViewModel)
        }
    }
}
