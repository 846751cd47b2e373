/*
 * Shows AusweisFotoScreen for one navigation destination and hands it a back callback that pops
 * the NavController this object was built with.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import de.quaririx.app.ui.screens.ageverification.AusweisFotoScreen

/** AUSWEISFOTO tab content. */
internal class AusweisFotoTabContent(
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The Boolean from popBackStack is discarded, so back on an empty stack leads nowhere,
        // unlike the Universe tab.
        AusweisFotoScreen(onBack = { navController.popBackStack() })
    }
}
