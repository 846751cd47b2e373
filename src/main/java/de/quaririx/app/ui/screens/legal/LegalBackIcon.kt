/*
 * Draws a back arrow that flips automatically in right-to-left layouts.
 */
package de.quaririx.app.ui.screens.legal

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun LegalBackIcon() {
    // Screen readers announce this German label for the icon.
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Zurück")
}
