/*
 * Supplies one shared composable that draws the remove string resource in fixed white, not a theme
 * color.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object CpRemoveLabel {
    /**
     * Because the white is fixed, it stays the same under every theme, so the background behind it
     * must give it contrast.
     */
    @JvmField
    val label: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(R.string.cposts_sheets_remove), color = Color.White)
    }
}
