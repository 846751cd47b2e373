/*
 * Draws an opaque white send arrow; the auto-mirrored icon flips in right-to-left layouts, and
 * screen readers skip it.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun SendIcon() {
    Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null, tint = Color.White)
}
