/*
 * Draws an icon button showing a back arrow that runs the given callback when tapped.
 */
package de.quaririx.app.ui.screens.info

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun InfoScreenBackButton(onBack: () -> Unit) {
    val onClick = onBack
    IconButton(onClick = onClick) {
        // A null description marks the arrow as decorative for accessibility services.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }
}
