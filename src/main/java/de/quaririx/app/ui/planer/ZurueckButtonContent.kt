/*
 * Back button showing an arrow icon that calls onZurueck when tapped.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
private fun ZurueckButtonContent(
    onZurueck: () -> Unit,
) {
    IconButton(onClick = onZurueck) {
        // The AutoMirrored icon flips in right-to-left layouts, and the description is fixed text
        // rather than a resource.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Zurück")
    }
}
