/*
 * Builds a chip with a literal, unlocalized label, the GpsFixed icon and the theme's wbNeonBlue
 * color, and calls onOpenUniverse on tap.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GpsFixed
import androidx.compose.runtime.Composable

import de.quaririx.app.ui.theme.wbNeonBlue

/** Civs chip; opens the universe view. */
@Composable
internal fun LiteActionBarUniverseGpsChip(onOpenUniverse: () -> Unit) {
    LiteActionChip(
        label = "Civs",
        icon = Icons.Filled.GpsFixed,
        color = wbNeonBlue,
        onClick = onOpenUniverse,
    )
}
