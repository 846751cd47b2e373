/*
 * Puts one of thirty single-argument callbacks from the host screens behind one function type. The
 * id given at construction selects which callback runs, the untyped argument is cast to the type
 * that callback expects, and its return value is handed back unchanged. No other state is
 * captured, so two instances with the same id behave the same.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import android.graphics.ColorMatrix

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import de.quaririx.app.data.remote.StreamAudiencePerson
import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.HandRaisedEvent
import de.quaririx.app.streaming.PeerInfo

import kotlin.Pair

/**
 * classId never changes after construction, and only 0 to 28 have their own branches.
 */
class AdminPanelLambda11(private val classId: Int) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        // Example: id 13 with argument 5 casts to Int? and forwards 5, while id 13 with a String
        // argument throws ClassCastException before any callback runs. A null argument passes
        // every cast here. Any id from 29 up, or below 0, reaches the final branch, which expects
        // a String?.
        return when (classId) {
            0 -> AdminPanelKt.`$r8$lambda$aDn2HckD5P3FXCiIyt_PjjJOibc`(p0 as PeerInfo?)
            1 -> `AdminPanelKt$ViewerTab$2`.`$r8$lambda$Q34sQ152WH6lADz6y3vt4kr3exs`(p0 as PeerInfo?)
            2 -> `BattleSucheKt$BattleSucheKarte$2`.`$r8$lambda$xaij6w8tWu4o0ljMZGhSHpUFyhw`(p0 as SemanticsPropertyReceiver?)
            3 -> `DuellCoHostEinladungKt$DuellCoHostBlatt$4`.`$r8$lambda$3ogAB_agqZMy_kJ92ZGbBdM_swo`(p0 as StreamAudiencePerson?)
            4 -> `HostStreamScreenKt$HostGuestsBeamSheet$1`.`$r8$lambda$pXxwuW7AKT7Mj6MN5Gwko0rNbCk`(p0 as GuestCamRequest?)
            5 -> `HostStreamScreenKt$HostGuestsBeamSheet$1`.`$r8$lambda$qhQ_5PudneCROu7Rd_OmM0Q_1YI`(p0 as HandRaisedEvent?)
            // This star-projected cast does not check the pair's element types, only that the
            // argument is a Pair or null.
            6 -> `HostStreamScreenKt$HostGuestsBeamSheet$1`.`$r8$lambda$0vmgWOzsj8BuEYj5msASw1zdr_E`(p0 as Pair<*, *>?)
            7 -> `HostStreamScreenKt$HostLikeOverviewSheet$1`.`$r8$lambda$zVWV5nT7_RUB__iGZcYY9KGT5oA`(p0 as HostLikeContributor?)
            8 -> `HostStreamScreenKt$HostVisitorOverviewSheet$1`.`$r8$lambda$Cvpe7Fg4YX2_SJ7sf468P7CxEH8`(p0 as HostStreamVisitor?)
            9 -> `HostStreamScreenKt$NewFilterBottomSheet$1`.`$r8$lambda$4XgZe0BizZKRuml4sYc_CtCfzG8`(p0 as AnimatedContentTransitionScope<*>?)
            10 -> `HostStreamScreenKt$RaidDialog$4`.`$r8$lambda$rIVx0Ob5jPnaMxHk_Ct7vMTsauw`(p0 as RaidTargetChoice?)
            11 -> `HostStreamScreenKt$StreamEffectsBottomSheet$1`.`$r8$lambda$MnuxMZvG4sP7hEmi3RRxzywtefs`(p0 as HostStreamEffectPreset?)
            12 -> BattleLobbyScreenKt.`$r8$lambda$SbU4altDXDwsBzAemJmi_snRvqI`(p0 as String?)
            13 -> DuellCoHostEinladungKt.`$r8$lambda$ssZ_U56mljYxCqdDhY_3QQV2NRI`(p0 as Int?)
            14 -> DuellCoHostEinladungKt.`$r8$lambda$Gtlvt0c0wXjg8W0bSQ8q5xGeIgA`(p0 as Int?)
            15 -> DuellTonLogik.`$r8$lambda$ifYgVLC8fy3pgRZ6vZa448JI57g`(p0 as String?)
            16 -> FilterEngineKt.`$r8$lambda$wAVXicXq2UeGNLzi3CbuIPghjbE`(p0 as ColorMatrix?)
            17 -> FollowerEinladenKt.`$r8$lambda$U83kXuAf_An4rpRQLyUF16_bPjk`(p0 as String?)
            18 -> FollowerEinladenKt.`$r8$lambda$761N3UcKBSIrZrXGxht8nuRkKU4`(p0 as FollowerKandidat?)
            19 -> GegnerWahlDialogKt.`$r8$lambda$d4g4YKCx_RBIwtt2WESILyEYb9Q`(p0 as String?)
            20 -> HostChatModerationKt.`$r8$lambda$SPZLw5LE9p70ulwicEbx7kcSBRU`(p0 as String?)
            // Ids 21 to 26 all take an Int? argument, so the cast cannot catch a mix-up between
            // them, and a wrong id among these runs a different callback without error.
            21 -> HostStreamScreenKt.`$r8$lambda$G7MZr7HtffYGSHj8ja10FRZ_ZkI`(p0 as Int?)
            22 -> HostStreamScreenKt.`$r8$lambda$GpgMUj7AV41NeLJZhe_f4Z9Wyvg`(p0 as Int?)
            23 -> HostStreamScreenKt.`$r8$lambda$2j8TJbBiNq_Mz9QAdF7ecqnyaAI`(p0 as Int?)
            24 -> HostStreamScreenKt.`$r8$lambda$rTYfbFgdV8wWz8TKVuZEA87Cm18`(p0 as Int?)
            25 -> HostStreamScreenKt.`$r8$lambda$xfCFAUDTfetcOJ_ML8cRb8SKhwU`(p0 as Int?)
            26 -> HostStreamScreenKt.`$r8$lambda$tRgLzs_YeL7__3Dw8mvFxDaW_xA`(p0 as Int?)
            27 -> HostStreamScreenKt.`$r8$lambda$LEABjDooj8yc8nfp3MZTIz7BCnM`(p0 as String?)
            28 -> HostStreamScreenKt.`$r8$lambda$oO2d03Zyfqo_GklcKhz2A3UVJGg`(p0 as Context?)
            else -> HostStreamScreenKt.`$r8$lambda$lz7faQSwtAleROY50_25RlN28OY`(p0 as String?)
        }
    }
}
