package de.quaririx.app.ui.screens.host

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun CloseIcon() {
    // With a null description, screen readers skip the icon, so the clickable parent has to supply
    // the label.
    Icon(Icons.Filled.Close, contentDescription = null, tint = Color.White.copy(alpha = 0.5f))
}
