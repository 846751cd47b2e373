/*
 * Shows StitchScreen for one destination, reading the clip id from the back stack entry's
 * arguments and popping the stored NavController when the screen asks to go back.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import de.quaririx.app.ui.screens.stitch.StitchScreen

/** STITCH tab content. */
internal class StitchTabContent(
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A missing arguments bundle or clipId key falls back to an empty string, so StitchScreen
        // gets a non-null id in every case.
        StitchScreen(
            clipId = entry.arguments?.getString("clipId") ?: "",
            onBack = { navController.popBackStack() },
        )
    }
}
