/*
 * Supplies fixed Text composables for dialog buttons and a heading, each built once as a
 * composableLambdaInstance under its own integer key, so composition reuses one instance. Every
 * label is fetched through AppTexte.s from a string resource, and its styling (weight, color,
 * size) is fixed inside the lambda.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

// Shared button and title texts of the host request dialogs.
internal object ComposableSingletonsHostAnfragenDialogeKt {
    internal val lambda_1: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(783138105, false, @Composable { _: RowScope ->
        Text(AppTexte.s(R.string.hostbody_accept_duel), fontWeight = FontWeight.Bold)
    })

    internal val lambda_2: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-1803797723, false, @Composable { _: RowScope ->
        Text(AppTexte.s(R.string.battleinv_decline), color = Color(0xFFEF4444))
    })

    /**
     * Unlike the others, this one takes no RowScope, so it suits a receiverless slot such as a
     * dialog title.
     */
    internal val lambda_3: Function2<Composer, Int, Any?> = composableLambdaInstance(-489453184, false, @Composable {
        Text(AppTexte.s(R.string.fcm_channel_battle), color = Color.White, fontWeight = FontWeight.ExtraBold)
    })

    /**
     * This is the smaller 12 sp pair: lambda_4 allows and lambda_5 denies, with the deny text in
     * red.
     */
    internal val lambda_4: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(1367474432, false, @Composable { _: RowScope ->
        Text(AppTexte.s(R.string.hostbody_allow_btn), fontSize = 12.sp)
    })

    internal val lambda_5: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-363122937, false, @Composable { _: RowScope ->
        Text(AppTexte.s(R.string.hostbody_deny_btn), color = Color(0xFFFF5252), fontSize = 12.sp)
    })

    /**
     * Same text and style as lambda_4 and lambda_5, but these are separate instances under their
     * own keys.
     */
    internal val lambda_6: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-276992919, false, @Composable { _: RowScope ->
        Text(AppTexte.s(R.string.hostbody_allow_btn), fontSize = 12.sp)
    })

    internal val lambda_7: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-1228720976, false, @Composable { _: RowScope ->
        Text(AppTexte.s(R.string.hostbody_deny_btn), color = Color(0xFFFF5252), fontSize = 12.sp)
    })
}
