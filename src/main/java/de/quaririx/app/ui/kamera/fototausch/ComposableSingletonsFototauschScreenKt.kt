/*
 * Holds Compose text lambdas as singleton values for the photo swap screen. Each one reads a
 * string resource during composition and styles it with a colour and sometimes bold weight.
 */
package de.quaririx.app.ui.kamera.fototausch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource


import de.quaririx.app.R
import de.quaririx.app.ui.kamera.KameraFarben

object ComposableSingletonsFototauschScreenKt {

    /**
     * The RowScope receiver lets this lambda serve as content of a row-based slot; only this label
     * uses the cyan accent.
     */
    internal val einverstandenText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.ft_einverstanden),
            color = KameraFarben.cyan,
            fontWeight = FontWeight.Bold,
        )
    }

    internal val abbrechenText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.common_cancel),
            color = Color.White,
        )
    }

    internal val einwilligungTitel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.ft_einwilligung_titel),
            color = Color.White,
            fontWeight = FontWeight.Bold,
        )
    }

    internal val einwilligungText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.ft_einwilligung_text),
            color = Color.White.copy(alpha = 0.85f),
        )
    }

    /**
     * No colour is set, so the surrounding content colour applies.
     */
    internal val zurueckText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.ed_zurueck),
        )
    }
}
