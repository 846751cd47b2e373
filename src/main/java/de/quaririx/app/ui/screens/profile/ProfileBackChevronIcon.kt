/*
 * Draws a 24 dp left-pointing chevron icon tinted with the theme's BwText2 color.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.quaririx.app.ui.theme.BwText2

internal object ProfileBackChevronIcon {
    @Composable
    fun `invoke`() {
        val icon = Icons.Filled.ChevronLeft; val bwText2 = BwText2
        // A null content description marks the icon as decorative, so any accessibility label has
        // to come from the element around it.
        Icon(icon, null, Modifier.size(24.dp), tint = bwText2)
    }
}
