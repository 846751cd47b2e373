/*
 * Supplies a RowScope composable label showing the localized cancel text in white at 65 percent
 * opacity, a dimmer style than the bold save label.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object HostStreamScreenLambda22 {
    @JvmField
    val `f$0`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.common_cancel), color = Color.White.copy(alpha = 0.65f))
    }
}
