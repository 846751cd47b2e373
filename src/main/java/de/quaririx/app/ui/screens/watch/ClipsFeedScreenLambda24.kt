/*
 * Supplies a shared RowScope composable that renders the localized clipsfeed_delete string as a
 * single Text.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object ClipsFeedScreenLambda24 {
    /**
     * The object initializes this lambda once, and every caller reuses it.
     */
    @JvmField
    val lambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.clipsfeed_delete))
    }
}
