/*
 * Renders the clip recorder screen for its navigation route and passes the view model through as
 * given. The screen gets one close callback, which pops the current entry off the navigation back
 * stack.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import de.quaririx.app.ui.screens.watch.ClipRecorderScreen
import de.quaririx.app.ui.viewmodel.RecordingViewModel

/**
 * Content for the clip recorder route. Closing the recorder pops the back stack (popBackStack below).
 */
internal class ClipRecorderDestination(
    private val navController: NavController,
    private val recordingViewModel: RecordingViewModel,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // Trace: de.quaririx.app.ui.navigation.TabNavHost (BottomNavBar.kt:822)
        val controller = navController
        // Keyed on the controller, so recompositions reuse the same lambda instance and
        // ClipRecorderScreen does not get a new callback each time; the lambda is rebuilt only
        // when the controller changes.
        val onClose: () -> Unit = remember(controller) { { popBackStack(controller) } }
        ClipRecorderScreen(onClose, recordingViewModel = recordingViewModel)
    }

    companion object {
        fun popBackStack(navController: NavController) {
            navController.popBackStack()
        }
    }
}
