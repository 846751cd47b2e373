/*
 * Holds a Row-scoped label that renders the localized close text in translucent white.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object ComposableSingletonsStreamFeedScreenKt23 {
    /**
     * copy(alpha = 0.68f) keeps white's RGB values but sets the opacity to 68%, which dims the
     * label against the background.
     */
    val closeLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.sfeed_close), color = Color.White.copy(alpha = 0.68f))
    }
}
