/*
 * Shows ParentalControlsScreen for one navigation destination and passes it a back callback that
 * pops the NavController this object was built with.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import de.quaririx.app.ui.screens.parental.ParentalControlsScreen

/** PARENTALCONTROLS tab content. */
internal class ParentalControlsTabContent(
    private val navController: NavController,
) {
    /**
     * As an operator invoke, an instance is called like a composable function with the
     * destination's scope and back stack entry.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        ParentalControlsScreen(onBack = { navController.popBackStack() })
    }
}
