/*
 * Stores a search icon composable tinted white at 90% opacity, brighter than the 60% close icons.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The null description leaves the icon decorative for accessibility.
 */
internal val StreamsSearchIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Search, null, tint = Color.White.copy(alpha = 0.9f))
    }
