/*
 * Binds the search screen into the navigation graph, turning its callbacks into calls on the
 * shared NavHostController.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import de.quaririx.app.ui.screens.search.SearchScreen

internal class SearchDestination(private val navController: NavHostController) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SearchScreen(
                onBack = { navController.popBackStack() },
                onNavigateToProfile = { username ->
                    if (username.isNotBlank()) {
                        // Blank usernames are dropped, so no profile route is built from an empty
                        // name; the watch callback has no such check.
                        navController.navigate(Route.PublicProfile(username).path)
                    }
                },
                onNavigateToWatch = { u -> navController.navigate("stream_feed/$u") },
        )
    }
}
