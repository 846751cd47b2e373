/*
 * Draws an 18 dp close icon in white at 70 percent alpha, with the common_close string as its
 * accessibility label.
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

internal object HostStreamScreenLambda17 {
    @Composable
    fun invoke() {
        // Identical in icon, size, tint and description to HostStreamScreenLambda16; a change made
        // to one is not carried over to the other. The description is read through stringResource,
        // so it follows the current resources and locale.
        Icon(
            Icons.Filled.Close,
            contentDescription = stringResource(R.string.common_close),
            tint = Color.White.copy(alpha = 0.70f),
            modifier = Modifier.size(18.dp),
        )
    }
}
