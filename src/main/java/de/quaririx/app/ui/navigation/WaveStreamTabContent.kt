/*
 * Shows WaveStreamScreen with two callbacks on the stored NavController: back pops the current
 * entry, and the screen's action pushes the StreamSetup route on top of it.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import de.quaririx.app.ui.screens.wavestream.WaveStreamScreen

/** WAVESTREAM tab content. */
internal class WaveStreamTabContent(
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // StreamSetup is navigated to without popUpTo, so this entry stays below it and a back pop
        // from setup returns here.
        WaveStreamScreen(
            onBack = {
                navController.popBackStack()
            },
            onAction = {
                navController.navigate(Route.StreamSetup.path)
            },
        )
    }
}
