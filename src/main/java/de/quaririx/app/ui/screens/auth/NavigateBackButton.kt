/*
 * Draws a back-arrow icon button that passes each click to the caller's navigation callback.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class NavigateBackButton(
    private val onNavigateBack: () -> Unit
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = { onNavigateBack.invoke() }) {
            // AutoMirrored flips the arrow in right-to-left layouts, and a null description leaves
            // the icon without a spoken label.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
    }
}
