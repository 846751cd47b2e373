package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import de.quaririx.app.ui.screens.upload.UploadScreen

/**
 * Content for the upload route. Callbacks are remembered per navController, so recomposing with
 * the same controller hands UploadScreen the same lambda instances.
 */
internal class UploadTabDestination(
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(
        AnimatedContent: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Trace: de.quaririx.app.ui.navigation.TabNavHost (BottomNavBar.kt:984)
        // Rebuild the lambda only on first composition or when navController is a different
        // instance; otherwise the stored one is reused.
        val onBack: () -> Unit = remember(navController) {
            {
                navController.popBackStack()
                Unit
            }
        }
        // Only a result that starts exactly with "Foto:" goes to the feed; an empty or any
        // other string goes to clips.
        val onNavigateToResult: (String) -> Unit = remember(navController) {
            { result: String ->
                // Photo uploads lead to the feed, everything else to the clips tab
                navController.navigate(
                    if (result.startsWith("Foto:")) Route.Feed.path else Route.Clips.path
                ) {
                    // Pops everything above the start destination but keeps it, so going back from
                    // the target skips the upload screen.
                    popUpTo(navController.graph.findStartDestination().id) {
                        inclusive = false
                    }
                    launchSingleTop = true
                }
            }
        }
        UploadScreen(
            onBack,
            onNavigateToResult,
            backStackEntry.arguments?.getBoolean("camera") == true,
        )
    }
}
