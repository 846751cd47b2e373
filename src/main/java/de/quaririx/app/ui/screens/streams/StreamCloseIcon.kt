/*
 * Stores a reusable close icon as a composable lambda, drawn white at 60% opacity.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The null content description marks the icon as decorative for accessibility services.
 */
internal val StreamCloseIcon: @Composable () -> Unit = {
            Icon(Icons.Filled.Close, null, tint = Color.White.copy(alpha = 0.6f))
        }
