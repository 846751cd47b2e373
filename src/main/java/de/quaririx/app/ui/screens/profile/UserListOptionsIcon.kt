/*
 * Draws a small vertical three-dot options icon, tinted with the theme colour bwText2 and labelled
 * for accessibility in German.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.bwText2

@Composable
internal fun UserListOptionsIcon() {
    // The icon handles no clicks itself, and its size is fixed at 18 dp.
    Icon(Icons.Filled.MoreVert, contentDescription = "Optionen", modifier = Modifier.size(18.dp), tint = bwText2)
}
