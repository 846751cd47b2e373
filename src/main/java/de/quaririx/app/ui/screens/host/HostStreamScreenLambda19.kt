/*
 * Supplies the localized common_close text as row content, which needs a RowScope receiver.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object HostStreamScreenLambda19 {
    @Composable
    fun RowScope.invoke() {
        // White at 65 percent alpha, slightly dimmer than the 70 percent of the close icons.
        Text(
            text = stringResource(R.string.common_close),
            color = Color.White.copy(alpha = 0.65f),
        )
    }
}
