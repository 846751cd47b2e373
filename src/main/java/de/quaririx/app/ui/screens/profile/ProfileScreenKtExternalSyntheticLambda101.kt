/*
 * Turns one captured MutableState into a one-argument function. The constructor stores the state
 * and an integer selector. Each invoke casts its argument to the type that the selected target
 * takes, then forwards the state and that argument to one of thirty static targets and returns
 * what that target returns. The selector is fixed when the instance is built, so each instance
 * always routes to the same target.
 */
package de.quaririx.app.ui.screens.profile

import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

// Synthetic lambda shared by many call sites; $r8$classId selects which body runs.
class `ProfileScreenKt$$ExternalSyntheticLambda101` : Function1<Any?, Any?> {
    /**
     * Set once in the constructor: values 0 through 28 each have their own branch, and any other
     * value, including a negative one, falls through to the final ProfileScreenKt target with a
     * String cast.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * The state is passed as the first argument to every target without a null check, so a null
     * state reaches the target unchanged.
     */
    @JvmField val `f$0`: MutableState<*>?

    constructor(state: MutableState<*>?, i: Int) {
        `$r8$classId` = i
        `f$0` = state
    }

    /**
     * The cast runs before the call, so an argument of the wrong type throws ClassCastException
     * and no target runs; a null argument gets through the nullable casts, such as String? or
     * Offset?, but not the Boolean casts in branches 8, 11 and 16.
     */
    override fun invoke(o: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> ProfileScreenKt.`$r8$lambda$f_QLhfcwDQrRMsKwymhWgWc7HIY`(`f$0`, o as String?)
            // Branch 1 receives a LazyGridScope rather than a string, and branch 9 a
            // LazyListScope, so these two targets are handed the lazy layout scope itself.
            1 -> `AvatarCreatorScreenKt$AvatarCreatorSheet$1`.`$r8$lambda$BUgcq7iJrwvTaGEwsDzgmHAXvh0`(`f$0`,
                o as LazyGridScope?)
            2 -> `EditProfileSheetKt$EditProfileSheet$1`.`$r8$lambda$5mlWTbqAAG31C7_d7p6RmrtKoTc`(`f$0`, o as String?)
            3 -> `EditProfileSheetKt$EditProfileSheet$1`.`$r8$lambda$ygnuQfT5aW_xyxU0OXfaXJ0vfLw`(`f$0`, o as String?)
            4 -> `EditProfileSheetKt$EditProfileSheet$1`.`$r8$lambda$uAbtk0xETLJXaHcCuppdBAyO9QY`(`f$0`, o as String?)
            5 -> `EditProfileSheetKt$EditProfileSheet$1`.`$r8$lambda$Gdsrd6r9cM_ybavvyVxMTcJKatQ`(`f$0`, o as String?)
            6 -> `GamingProfileSectionKt$AddGameProfileDialog$4`.`$r8$lambda$XXhXIs19a6OkLhbdATqUFFskll0`(`f$0`,
                o as String?)
            7 -> `GamingProfileSectionKt$AddGameProfileDialog$4`.`$r8$lambda$FLTp1VBaBaribJS3_gwh_FGv2ww`(`f$0`,
                o as String?)
            8 -> {
                // The cast is to non-null Boolean, so a null argument throws here instead of being
                // forwarded; branches 11 and 16 behave the same way.
                val booleanValue = o as Boolean
                `GamingProfileSectionKt$AddGameProfileDialog$4`.`$r8$lambda$gZf_JmufdWxbBLGN_L7hRhUQ_nE`(`f$0`,
                    booleanValue)
            }
            9 -> `GamingProfileSectionKt$AddGameProfileDialog$4`.`$r8$lambda$_Zyj0sYY2IVoxdRSPJ3DHhg8TI0`(`f$0`,
                o as LazyListScope?)
            10 -> `GamingProfileSectionKt$AddGameProfileDialog$4`.`$r8$lambda$K7rIYtCY0F9rYq8HqaBNUM8oimw`(`f$0`,
                o as String?)
            11 -> {
                val booleanValue = o as Boolean
                `GamingProfileSectionKt$AddGameProfileDialog$4`.`$r8$lambda$lC9scR1Y9u54ZHlTEvfjUAYG6jY`(`f$0`,
                    booleanValue)
            }
            12 -> `GamingProfileSectionKt$PlatformChip$5`.`$r8$lambda$Qemqq57koqZq1P69XRgdEPV6I_M`(`f$0`, o as String?)
            13 -> `MedienBearbeitenSheetKt$MedienBearbeitenSheet$1`.`$r8$lambda$IkILLa8dY9jeU5CIaID8Rree5jg`(`f$0`,
                o as String?)
            14 -> `ParentalControlScreenKt$ParentalControlSheet$2`.`$r8$lambda$yOuoD0EFj_2XN0asPydjypGQozI`(`f$0`,
                o as String?)
            15 -> `ParentalControlScreenKt$ParentalControlSheet$2`.`$r8$lambda$vHM_ZejL4RUzPoOo3_wF0Lp31SY`(`f$0`,
                o as String?)
            16 -> {
                val booleanValue = o as Boolean
                `ProfileFeedScreenKt$ProfileClipPlayerDialog$4`.`$r8$lambda$Sx_vqgsOz1EAZKhf1AnjOYJ46rg`(`f$0`,
                    booleanValue)
            }
            // Branch 17 is the only one here whose argument is an Offset.
            17 -> `ProfileFeedScreenKt$ProfileClipPlayerDialog$4$1$5$1`.`$r8$lambda$vq0HJNGeqNvHB6LANUppGLiwy8g`(`f$0`,
                o as Offset?)
            18 -> `ProfileScreenKt$CreatorVerificationSheet$1`.`$r8$lambda$iSv8_1RqvdqU6BGZ8b0BwjuoBNg`(`f$0`,
                o as String?)
            19 -> `ProfileScreenKt$CreatorVerificationSheet$1`.`$r8$lambda$L_2F20N1gzbpv_a_sPTgRpcL5rE`(`f$0`,
                o as String?)
            20 -> `ProfileScreenKt$ProfileScreen$41`.`$r8$lambda$RvQw8_QTpEyJTwPWbS9arAFTawE`(`f$0`, o as String?)
            21 -> `ProfileScreenKt$ProfileScreen$45`.`$r8$lambda$d4Nld80nh1m8dKvCK0RX7GF_CEE`(`f$0`, o as String?)
            // Branch 22 passes a StudioScreen value through, and branch 24 below passes a Uri.
            22 -> `ProfileScreenKt$WaveBluStudioSheet$3`.`$r8$lambda$Q8roQSNQKoBjN0RsLZBenHU_k64`(`f$0`,
                o as StudioScreen?)
            23 -> `SettingsActivitiesScreenKt$SettingsActivitiesDialog$1$1$1`.`$r8$lambda$yclOtW_yPzONNhu3tK3dwHn5t0Y`(`f$0`,
                o as String?)
            24 -> AvatarCreatorScreenKt.`$r8$lambda$WZaAFdUGL0hoZK4wKJLJidoqiuw`(`f$0`, o as Uri?)
            25 -> ProfileScreenKt.`$r8$lambda$jpIKOOy2_Y0u0WlNLwqywuSPyJQ`(`f$0`, o as String?)
            26 -> ProfileScreenKt.`$r8$lambda$up_kfKHzSAEbntAlOiPKjAcrTiI`(`f$0`, o as String?)
            27 -> ProfileScreenKt.`$r8$lambda$cn91I9KIb44168hulHuCJ_bwHI8`(`f$0`, o as String?)
            // Selector 28 is the highest explicit branch, so every larger value also reaches the
            // String target after it.
            28 -> ProfileScreenKt.`$r8$lambda$u4uqGZPC_eTNLkKhQb2Y7mJF2xY`(`f$0`, o as String?)
            else -> ProfileScreenKt.`$r8$lambda$lRVl9NSqcd3nJ__cXX97BrF0aTA`(`f$0`, o as String?)
        }
    }
}
