/*
 * Provides a row-scoped caption for the stream feed's later option, drawn white at 72 percent
 * opacity in 12 sp text.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

internal val streamFeedLaterLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.sfeed_later),
        color = Color.White.copy(alpha = 0.72f),
        fontSize = 12.sp,
    )
}
