/*
 * Supplies a composable close icon, 18 dp square, tinted white at 76 percent opacity, with a
 * localized content description read by accessibility services.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R

internal object HostStreamScreenLambda26 {
    @JvmField
    val `f$0`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Close, contentDescription = stringResource(R.string.common_close), modifier = Modifier.size(18.dp), tint = Color.White.copy(alpha = 0.76f))
    }
}
