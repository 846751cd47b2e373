/*
 * Shows WaveLabScreen for one navigation destination, wiring the screen's close callback to a
 * single pop on the stored NavController.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import de.quaririx.app.ui.screens.wavelab.WaveLabScreen

/** WAVELAB tab content. */
internal class WaveLabTabContent(
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The screen exits through onClose rather than onBack; a close pops one entry and ignores
        // whether anything was popped.
        WaveLabScreen(onClose = { navController.popBackStack() })
    }
}
