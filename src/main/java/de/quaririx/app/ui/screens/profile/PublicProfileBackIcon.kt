/*
 * Draws the auto-mirrored back arrow, tinted with the overlay text color given at construction, as
 * a composable that its owner calls.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class PublicProfileBackIcon (
    internal val `$overlayText`: Color,
) {
    @Composable
    fun invoke() {
        // A null contentDescription gives the icon no spoken label for accessibility services.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = `$overlayText`)
    }
}
