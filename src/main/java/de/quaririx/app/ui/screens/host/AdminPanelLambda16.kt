/*
 * Binds one MutableState to one of thirty callbacks chosen by an id and forwards each call
 * argument to it together with that state. Most ids expect a String?, but some take a Uri, a
 * co-host guest, a Long, gift events, a list or a live mode option. The cast at dispatch time
 * enforces the expected type.
 */
package de.quaririx.app.ui.screens.host

import android.net.Uri

import androidx.compose.runtime.MutableState

import de.quaririx.app.ui.gifts.GiftComboEvent
import de.quaririx.app.ui.gifts.GiftOverlayEvent
import de.quaririx.app.ui.screens.shared.CoHostGast

/**
 * The state is passed as given to every branch; this class never reads or writes it itself.
 */
class AdminPanelLambda16(private val state: MutableState<*>?, private val classId: Int) : Function1<Any?, Any?> {

    companion object {
        /**
         * create always uses id 23, so those instances expect a CoHostGast? argument, or null.
         */
        @JvmStatic
        fun create(state: MutableState<*>?) = AdminPanelLambda16(state, 23)
    }

    override fun invoke(p0: Any?): Any? {
        // A mismatched argument throws ClassCastException, for example a String sent to id 22,
        // which expects a Uri?. Ids outside 0 to 28 run the final branch, which casts to String?.
        return when (classId) {
            0 -> AdminPanelKt.`$r8$lambda$Mu0EPelYaOYAEqa1B4EC0a2Nueg`(state, p0 as String?)
            1 -> `AdminPanelKt$SecurityTab$1$1$3`.`$r8$lambda$xK8ezbkP15Ky4p6CqqqVl76XIJ8`(state, p0 as String?)
            2 -> `AdminPanelKt$StreamTab$2$1$1`.`$r8$lambda$ez5bIDQ7JJA1mfTDBg4uAuQntkk`(state, p0 as String?)
            3 -> `AdminPanelKt$StreamTab$2$1$3`.`$r8$lambda$1mh4cUi5SIdfGw1_2U673Mzl_Ak`(state, p0 as String?)
            4 -> `AdminPanelKt$StreamTab$2$1$7`.`$r8$lambda$_oFGyHYcqk4fCWcDo4HLLh4YtmE`(state, p0 as String?)
            5 -> `BattleLobbyScreenKt$LobbySelector$3$8`.`$r8$lambda$QjJt4YBA7pma2Sp0zupR0CoxrZE`(state, p0 as String?)
            // Several ids share one enclosing dialog or sheet, such as 6 and 7 or 9 to 14, yet
            // each calls a separate function, so the id alone decides which handler receives the
            // String.
            6 -> `HostStreamScreenKt$GoalSetDialog$3`.`$r8$lambda$hY9m_UM5P1egepktT0O7kWALiwg`(state, p0 as String?)
            7 -> `HostStreamScreenKt$GoalSetDialog$3`.`$r8$lambda$mv_tsOIOgBVV_4II2AhJ3UPAr88`(state, p0 as String?)
            8 -> `HostStreamScreenKt$HostTitelKategorieDialog$3`.`$r8$lambda$jaZlx7kUvWegQgcI36Qkpsdc7Cs`(state, p0 as String?)
            9 -> `HostStreamScreenKt$PollCreateDialog$3`.`$r8$lambda$5OQH3_lXYaN3HaOhYoU4AoziNr0`(state, p0 as String?)
            10 -> `HostStreamScreenKt$PollCreateDialog$3`.`$r8$lambda$G68pcPTHk8_cYMGYTznZqXfOAk8`(state, p0 as String?)
            11 -> `HostStreamScreenKt$PollCreateDialog$3`.`$r8$lambda$GYzrAOJr2wPYPsrw0UQBpWLWN_k`(state, p0 as String?)
            12 -> `HostStreamScreenKt$PollCreateDialog$3`.`$r8$lambda$Jd38ZTKj7itAuNYFYCuVJH3Jinc`(state, p0 as String?)
            13 -> `HostStreamScreenKt$PollCreateDialog$3`.`$r8$lambda$t82906sQfl_uCUU_qd9ezH_yKeI`(state, p0 as String?)
            14 -> `HostStreamScreenKt$PollCreateDialog$3`.`$r8$lambda$_GkurZ6g_jSZ5e3dCZKaATcmQ44`(state, p0 as String?)
            15 -> `HostStreamScreenKt$StreamSettingsSheet$4`.`$r8$lambda$graDuqp0WmF_jlq9JCsmLcPWvcU`(state, p0 as String?)
            16 -> `HostStreamScreenKt$TargetUsernameDialog$4`.`$r8$lambda$04OcB4wP_qNalkW56b1USrsNgHQ`(state, p0 as String?)
            17 -> `StreamSetupScreenKt$SoundPickerSheet$2$4`.`$r8$lambda$t_gW1Bbbo_fNWlCvxHvp8n835RY`(state, p0 as String?)
            18 -> `StreamSetupScreenKt$SoundPickerSheet$2$4`.`$r8$lambda$VmLr0bW8RoJvaWwyzHiB3_j9iqQ`(state, p0 as String?)
            19 -> BattleLobbyScreenKt.`$r8$lambda$VwWcWTw3VMWBhYWh7ZgNTduVo4Y`(state, p0 as String?)
            20 -> FollowerEinladenKt.`$r8$lambda$5BvkuGTwFDJKHXnZoadWe_eGNGg`(state, p0 as String?)
            21 -> GegnerWahlDialogKt.`$r8$lambda$OkrP_gi0i1YN72zwawIeOlYY20U`(state, p0 as String?)
            22 -> HintergrundBlattKt.`$r8$lambda$vYED5HWkOCPwCoKexBYYCIa4AOo`(state, p0 as Uri?)
            23 -> HostStreamScreenKt.`$r8$lambda$6mCDx7p8rZITThtIYzdjjaIlL1c`(state, p0 as CoHostGast?)
            // Unlike the other branches, this cast is to a non-null Long, so a null argument
            // throws instead of being forwarded. A boxed Long such as 1500L unboxes and is passed
            // on.
            24 -> HostStreamScreenKt.`$r8$lambda$ycRI8khih1jqTo7k8jjAilLpJWc`(state, p0 as Long)
            25 -> HostStreamScreenKt.`$r8$lambda$se1fQRlWS9PtgQsbXr6EEgw_hQY`(state, p0 as GiftOverlayEvent?)
            26 -> HostStreamScreenKt.`$r8$lambda$fHNhFg1DHNOLWJGr7Z5XaJDE9gc`(state, p0 as GiftComboEvent?)
            27 -> HostStreamScreenKt.`$r8$lambda$PKn8LFuvG0dDM1JRv1g_Gnyxdz0`(state, p0 as List<*>?)
            28 -> StreamSetupScreenKt.`$r8$lambda$HsUdusEzAe7Cy9rZ9QA_8iA1uss`(state, p0 as LiveModeOption?)
            else -> StreamSetupScreenKt.`$r8$lambda$3uWLW_llO6r_Kh69fUjvmGgYLKU`(state, p0 as String?)
        }
    }
}
