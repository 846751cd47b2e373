/*
 * Shows the common cancel string in half-transparent white, identical in output to
 * HostStreamLambda35; being a RowScope extension, it needs a row receiver to be called.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object HostStreamLambda39 {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            stringResource(R.string.common_cancel),
            color = Color.White.copy(alpha = 0.5f),
        )
    }
}
