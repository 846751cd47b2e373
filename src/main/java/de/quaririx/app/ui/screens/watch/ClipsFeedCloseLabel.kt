/*
 * Shows the shared close string as text inside a Row, in white dimmed to 40% opacity.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object ClipsFeedCloseLabel {
    @Composable fun RowScope.invoke() {
        // copy returns a new Color, so Color.White itself stays unchanged.
        Text(stringResource(R.string.common_close), color = Color.White.copy(alpha = 0.4f))
    }
}
