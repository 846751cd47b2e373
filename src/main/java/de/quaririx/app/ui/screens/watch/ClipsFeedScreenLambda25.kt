/*
 * Supplies a shared RowScope composable that renders the localized common_cancel string as a
 * single Text.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object ClipsFeedScreenLambda25 {
    /**
     * The object creates the lambda once, so every use shares the same instance.
     */
    @JvmField
    val lambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.common_cancel))
    }
}
