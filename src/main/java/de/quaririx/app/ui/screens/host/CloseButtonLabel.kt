/*
 * Renders the stream-setup close string in white at 50 percent opacity, and can only be called
 * where a RowScope receiver is in scope.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
internal fun RowScope.CloseButtonLabel() {
    Text(
        stringResource(R.string.streamsetup_close),
        color = Color.White.copy(alpha = 0.5f)
    )
}
