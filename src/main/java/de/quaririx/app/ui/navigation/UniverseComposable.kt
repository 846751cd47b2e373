/*
 * Shows a user's universe, taken from the "username" route argument, and maps each of its
 * callbacks to a navigation action on the shared controller. Every callback is wrapped in remember
 * keyed on the controller, so the screen gets stable lambdas across recompositions. Back pops the
 * stack, and the other actions push routes for stream setup, a stream feed, a community or the
 * galaxy dashboard on top of this entry.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import de.quaririx.app.data.model.Community
import de.quaririx.app.ui.screens.universe.UniverseScreen

/**
 * Navigation destination showing the universe of the user named in the "username" argument.
 */
class UniverseComposable(private val navController: NavHostController) {

    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        // A missing username argument leaves this destination empty rather than failing.
        val username = entry.arguments?.getString("username") ?: return
        UniverseScreen(
            username               = username,
            onBack                 = remember(navController) { { popBack(navController) } },
            onNavigateToStreamSetup = remember(navController) { { navigateToStreamSetup(navController) } },
            onNavigateToWatch      = remember(navController) { { navigateToStreamFeed(navController, it) } },
            onNavigateToCommunity  = remember(navController) { { navigateToCommunityAt(navController, it.toIntOrNull() ?: 0) } },
            onNavigateToGalaxy     = remember(navController) { { navigateToGalaxyDashboard(navController) } },
        )
    }

    /**
     * Whether anything was actually popped is not checked.
     */
    private fun popBack(controller: NavHostController) {
        controller.popBackStack()
    }

    private fun navigateToCommunity(controller: NavHostController, community: Community) {
        controller.navigate(Route.Community.path) {
            launchSingleTop = true
        }
    }

    private fun navigateToStreamSetup(controller: NavHostController) {
        controller.navigate(Route.StreamSetup.path)
    }

    /**
     * The feed route is built by hand from the stream id, so "42" yields "stream_feed/42".
     */
    private fun navigateToStreamFeed(controller: NavHostController, streamId: String) {
        controller.navigate("stream_feed/$streamId")
    }

    private fun navigateToCommunityAt(controller: NavHostController, communityId: Int) {
        controller.navigate(Route.Community.path)
    }

    private fun navigateToGalaxyDashboard(controller: NavHostController) {
        controller.navigate(Route.GalaxyDashboard.path)
    }
}
