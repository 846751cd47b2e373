/*
 * Shows the literal "@username" in white at 30% opacity, with the font size fixed at 13.sp.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
internal fun UsernamePlaceholderLarge() {
    Text("@username", color = Color.White.copy(alpha = 0.3f), fontSize = 13.sp)
}
