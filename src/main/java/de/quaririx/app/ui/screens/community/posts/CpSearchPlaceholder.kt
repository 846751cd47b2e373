/*
 * Supplies one shared composable that draws the search string resource in the theme's tertiary
 * text color.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextTertiary

internal object CpSearchPlaceholder {
    /**
     * Built once with the object and exposed to Java as a static field.
     */
    @JvmField
    val placeholder: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.cposts_sheets_search), color = wbTextTertiary)
    }
}
