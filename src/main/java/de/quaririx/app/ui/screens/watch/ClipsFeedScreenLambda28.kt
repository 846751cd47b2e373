/*
 * Supplies another shared RowScope composable that shows the localized clipsfeed_delete string as
 * Text.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object ClipsFeedScreenLambda28 {
    /**
     * The value is a field of a singleton object, created once and then reused.
     */
    @JvmField
    val lambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.clipsfeed_delete))
    }
}
