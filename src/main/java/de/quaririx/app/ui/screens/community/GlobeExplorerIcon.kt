/*
 * Provides an accent-tinted globe icon as a top-level composable lambda, created once so every use
 * passes the same reference.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Public
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import de.quaririx.app.ui.theme.bwAccent

/**
 * TopLevel-Lambda-Singleton: wird nur einmal erzeugt -> stabile Referenz.
 */
internal val GlobeExplorerIcon = @Composable {
    Icon(
        imageVector = Icons.Filled.Public,
        contentDescription = "Globe Explorer",
        tint = bwAccent
    )
}
