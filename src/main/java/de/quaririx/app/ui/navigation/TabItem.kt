package de.quaririx.app.ui.navigation

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Eintrag der Bottom-Navigation.
 */
data class TabItem(
    val route: String,
    val labelRes: Int,
    val icon: ImageVector,
    val iconSelected: ImageVector,
)
