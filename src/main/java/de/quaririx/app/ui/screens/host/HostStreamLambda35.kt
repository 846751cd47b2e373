/*
 * Renders the shared cancel string in white at 50% alpha; the RowScope receiver limits it to row
 * content such as a button's label slot.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object HostStreamLambda35 {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            stringResource(R.string.common_cancel),
            color = Color.White.copy(alpha = 0.5f),
        )
    }
}
