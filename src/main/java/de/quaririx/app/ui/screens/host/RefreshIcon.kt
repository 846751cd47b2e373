/*
 * Draws the refresh glyph in half-transparent white without a content description, so screen
 * readers skip it unless a clickable parent supplies a label.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun RefreshIcon() {
    Icon(Icons.Filled.Refresh, contentDescription = null, tint = Color.White.copy(alpha = 0.5f))
}
