/*
 * Supplies one shared composable that draws the outlined Material search icon, tinted in the
 * theme's tertiary text color.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import de.quaririx.app.ui.theme.wbTextTertiary

internal object CpSearchIcon {
    /**
     * With a null contentDescription, accessibility services treat the icon as decorative and
     * announce nothing for it.
     */
    @JvmField
    val icon: @Composable (() -> Unit) = {
        Icon(
            imageVector = Icons.Outlined.Search,
            contentDescription = null,
            tint = wbTextTertiary,
        )
    }
}
