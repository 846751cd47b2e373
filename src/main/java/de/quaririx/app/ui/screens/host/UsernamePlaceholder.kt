/*
 * Shows the literal text "@username" in white at 30% opacity, at the default font size.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun UsernamePlaceholder() {
    Text("@username", color = Color.White.copy(alpha = 0.3f))
}
