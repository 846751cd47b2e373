/*
 * Holds three composable text labels built once through composableLambdaInstance, each with a
 * fixed key and tracked set to false, so every caller reuses the same instance. The first two take
 * a RowScope receiver they ignore, which fits them as button content. The third takes no receiver.
 * All three read their text from string resources when composed.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R
import de.quaririx.app.ui.kamera.KameraFarben

/**
 * Hosts the Compose lambda singletons used by DmNachrichtAktionen.kt.
 */
object ComposableSingletonsDmNachrichtAktionen {
    /**
     * Red "send report" label for the confirm `TextButton`.
     */
    internal val lambda_1: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        key = -1318819027,
        tracked = false,
        @Composable { _: RowScope ->
            Text(text = stringResource(R.string.dm_melden_senden), color = KameraFarben.rot)
        },
    )

    /**
     * White "cancel" label for the dismiss `TextButton`.
     */
    internal val lambda_2: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        key = -1753324625,
        tracked = false,
        @Composable { _: RowScope ->
            Text(text = stringResource(R.string.common_cancel), color = Color.White)
        },
    )

    /**
     * Bold white "report" title.
     */
    internal val lambda_3: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = 2126503284,
        tracked = false,
        @Composable {
            // With no RowScope parameter, this lambda is typed Function2 (composer and int) rather
            // than Function3, so it only fits slots that expect a plain composable.
            Text(
                text = stringResource(R.string.dm_melden),
                color = Color.White,
                fontWeight = FontWeight.Bold,
            )
        },
    )
}
