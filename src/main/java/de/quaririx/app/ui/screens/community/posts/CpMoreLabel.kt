/*
 * Supplies one shared composable that draws the more string resource in the theme's primary text
 * color.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextPrimary

internal object CpMoreLabel {
    /**
     * The RowScope receiver makes the lambda fit content slots typed as row content, such as
     * Material3 button content.
     */
    @JvmField
    val label: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(R.string.cposts_sheets_more), color = wbTextPrimary)
    }
}
