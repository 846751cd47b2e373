/*
 * Draws a close glyph in half-transparent white with no content description, so screen readers
 * skip it unless its parent gives a label.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun DismissIcon() {
    Icon(Icons.Filled.Close, contentDescription = null, tint = Color.White.copy(alpha = 0.5f))
}
