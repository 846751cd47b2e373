/*
 * Draws the auto-mirrored back arrow in the secondary text tint, so it flips for right-to-left
 * layouts.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable

import de.quaririx.app.ui.theme.wbTextSecondary

object RecordingsPlainBackIcon {
    /**
     * A null description marks the icon decorative.
     */
    @Composable
public operator fun invoke() { androidx.compose.material3.Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = wbTextSecondary) }
}
