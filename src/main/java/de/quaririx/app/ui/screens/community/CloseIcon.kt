/*
 * Draws the Material close glyph at 18 dp, tinted with the theme's tertiary text color.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.quaririx.app.ui.theme.wbTextTertiary

@Composable
fun CloseIcon() {
    // With a null content description, screen readers get no label from this icon itself.
    Icon(Icons.Default.Close, null, modifier = Modifier.size(18.dp), tint = wbTextTertiary)
}
