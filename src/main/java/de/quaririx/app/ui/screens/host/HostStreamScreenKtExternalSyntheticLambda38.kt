/*
 * Adapts one captured string into a one-argument function whose expected argument type depends on
 * the selector fixed at construction. Id 0 takes a semantics receiver, ids 1 to 6 take a Pair, id
 * 7 takes a Context and every other id takes a WebView. Each branch casts p0 just before its call,
 * so a mismatched argument fails with an exception there and never reaches the target.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// One class serves several lambdas; $r8$classId selects the body that runs.
public class `HostStreamScreenKt$$ExternalSyntheticLambda38`(
    @JvmField public val `f$0`: String,
    @JvmField public val `$r8$classId`: Int,
) : Function1<Any?, Any?> {
    public override fun invoke(p0: Any?): Any? {
        val i = `$r8$classId`
        val s = `f$0`
        return when (i) {
            // Id 0 expects a SemanticsPropertyReceiver, so an instance built with this id can
            // serve as a semantics block.
            0 -> HostStreamScreenKt.`$r8$lambda$raA2HnbBkDAInWbnEMB7NdqVlY8`(s, p0 as SemanticsPropertyReceiver)
            1 -> `HostStreamScreenKt$HostStreamScreen$25$1$1`.`$r8$lambda$0DlRhlSzYxJ_cUB_4uMznt7BMgY`(s, p0 as Pair<*, *>)
            2 -> `HostStreamScreenKt$HostStreamScreen$26$1$1`.`$r8$lambda$u8sBAu45SBewujaZC4z_basJRrw`(s, p0 as Pair<*, *>)
            3 -> `HostStreamScreenKt$HostStreamScreen$38$20$2`.`$r8$lambda$17zap9QZmgQX6ff009I_GF4Plmc`(s, p0 as Pair<*, *>)
            4 -> `HostStreamScreenKt$HostStreamScreen$38$20$2`.`$r8$lambda$FcgAfXi009JzFAr02vWgs5yEskg`(s, p0 as Pair<*, *>)
            5 -> `HostStreamScreenKt$HostStreamScreen$38$20$2`.`$r8$lambda$6kDeTu5UZwZOMTTO_o71Fif3bjo`(s, p0 as Pair<*, *>)
            6 -> HostStreamScreenKt.`$r8$lambda$jfeejp2Trnba_I2OBvws22oXj04`(s, p0 as Pair<*, *>)
            // Argument order flips here: the Context goes first and the captured string second.
            // Any id above 7 falls to the else branch and is cast to WebView.
            7 -> WellenDuellOverlayKt.`$r8$lambda$LYwNtireb6zVg5N04BLR6BPqoX8`(p0 as Context, s)
            else -> WellenDuellOverlayKt.`$r8$lambda$jeKl1bONASfYTgblYw2gD_1wnkM`(s, p0 as WebView)
        }
    }
}
