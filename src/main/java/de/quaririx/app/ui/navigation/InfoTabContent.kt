/*
 * Shows InfoScreen for one navigation destination and gives it a back callback that pops the
 * NavController this object was built with.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import de.quaririx.app.ui.screens.info.InfoScreen

/** INFO tab content. */
internal class InfoTabContent(
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // popBackStack's result is ignored, so no fallback route is taken when nothing can be
        // popped.
        InfoScreen(onBack = { navController.popBackStack() })
    }
}
