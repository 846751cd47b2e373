/*
 * Wraps one captured MutableState and an integer selector into a zero-argument callback whose
 * invoke forwards that state to one of 24 top-level functions in ProfileScreenKt,
 * ProfileFeedScreenKt, ProfileLinksSettingsKt, PublicProfileScreenKt, SeesterneBlattKt or
 * UserListScreenKt. The selector is fixed when the object is built, so a given instance always
 * reaches the same target, and whatever that target returns is handed back unchanged. The same
 * state reference is passed on every call, so the target and the code that built the callback read
 * and write one shared state object.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.MutableState

class `ProfileScreenKt$$ExternalSyntheticLambda12`(
    @JvmField val `f$0`: MutableState<*>,
    @JvmField val `$r8$classId`: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        val mutableState = `f$0`
        // Selectors 0 to 22 each map to exactly one target, and any other value, negative or above
        // 22, falls to the else branch. For example, 3 reaches the second ProfileLinksSettingsKt
        // function, while 40 and -1 both reach the last UserListScreenKt function.
        return when (`$r8$classId`) {
            0 -> ProfileScreenKt.`$r8$lambda$c3I51f5IzwEMuMPBVH_6b8vdrqw`(mutableState)
            1 -> ProfileFeedScreenKt.`$r8$lambda$c5zVI0cTQ4XwQzOYwMapPuhuLUw`(mutableState)
            2 -> ProfileLinksSettingsKt.`$r8$lambda$tsisSFlt3yXUtQTfj_qoiHAQY_A`(mutableState)
            3 -> ProfileLinksSettingsKt.`$r8$lambda$4hX9CsED8aWIHnyKG28OPIMWbTg`(mutableState)
            4 -> ProfileScreenKt.`$r8$lambda$9_RK0LZqghSAvsXhToUIe5JqZ4I`(mutableState)
            5 -> ProfileScreenKt.`$r8$lambda$2WMc4ORDpgh30tu7852at755cQk`(mutableState)
            6 -> ProfileScreenKt.`$r8$lambda$ZEKFJMfQD8v_7J_IQ9UQcecF6g8`(mutableState)
            7 -> ProfileScreenKt.`$r8$lambda$FkVcP7xNRrjjYkvStnu_1IeTiuU`(mutableState)
            8 -> ProfileScreenKt.`$r8$lambda$V9HyusKWa68KaznE2bOkr2ZW_cU`(mutableState)
            9 -> ProfileScreenKt.`$r8$lambda$aN7jmyWy74qzZ_nD2YAQAICjKf0`(mutableState)
            10 -> ProfileScreenKt.`$r8$lambda$T0N58_wdoDM9dmENZ2HBONuiVZM`(mutableState)
            11 -> ProfileScreenKt.`$r8$lambda$ZBskg9I3cWXHbkCB__6ZlCQyck8`(mutableState)
            12 -> ProfileScreenKt.`$r8$lambda$YAy7lSpvZQ6SayHCGhCOmN28eVM`(mutableState)
            13 -> ProfileScreenKt.`$r8$lambda$G4zSbFl4qEundtqitbmNMDsE8O8`(mutableState)
            14 -> ProfileScreenKt.`$r8$lambda$FXqXlLkW7rkMgzcTHnFfZsRbbXo`(mutableState)
            15 -> PublicProfileScreenKt.`$r8$lambda$fKLQWIvF25MP8GHiKmeQs3lnmu0`(mutableState)
            16 -> PublicProfileScreenKt.`$r8$lambda$SBcNpPd1S7DvUlGwUpwe01vM5fU`(mutableState)
            17 -> PublicProfileScreenKt.`$r8$lambda$tpXvMgfZs8_GK_YLme_0dPUctVU`(mutableState)
            18 -> PublicProfileScreenKt.`$r8$lambda$bbcStaGklzF89NC_BOsdTzQkyaQ`(mutableState)
            19 -> PublicProfileScreenKt.`$r8$lambda$NxFkJnwTs8jvbcyT1b6IBMleYYM`(mutableState)
            20 -> SeesterneBlattKt.`$r8$lambda$UTSaaDzyIgCF0zNoo2S_hhbGYcE`(mutableState)
            21 -> SeesterneBlattKt.`$r8$lambda$X5hpgHfN8osU9gLkH0YuYkl2Vtk`(mutableState)
            22 -> UserListScreenKt.`$r8$lambda$jx_gF4PeBwJ7KMTQ8LNte2g7XtM`(mutableState)
            else -> UserListScreenKt.`$r8$lambda$U2dv1vHzbf_2aScxcg4uSvgj20g`(mutableState)
        }
    }
}
