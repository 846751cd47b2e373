/*
 * Holds one composable, called with a RowScope receiver, that renders the localized
 * clipsfeed_delete string as Text.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object ClipsFeedScreenLambda3 {
    @JvmField
    val lambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.clipsfeed_delete))
    }
}
