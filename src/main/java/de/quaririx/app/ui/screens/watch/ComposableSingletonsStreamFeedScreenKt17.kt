/*
 * Supplies one stored composable lambda for a Row slot, rendering the localized enter-stream text.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.WBFein

internal object ComposableSingletonsStreamFeedScreenKt17 {
    /**
     * maxLines = 1 keeps longer translations from wrapping to a second line.
     */
    val enterStreamLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.sfeed_enter_stream), maxLines = 1, style = WBFein.toast)
    }
}
