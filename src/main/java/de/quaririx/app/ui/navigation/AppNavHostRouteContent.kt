/*
 * Builds the public profile destination. It reads the username argument from the back stack entry
 * and, when present, shows the profile screen with callbacks that navigate to related routes. Each
 * callback is remembered per controller, so recompositions reuse the same lambdas. If the argument
 * is absent, the destination draws nothing.
 */
package de.quaririx.app.ui.navigation

import android.util.Base64
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import de.quaririx.app.ui.screens.profile.PublicProfileScreen

@Composable
internal fun AppNavHostRouteContent(
    animatedContentScope: AnimatedContentScope,
    navBackStackEntry: NavBackStackEntry,
    navController: NavHostController,
) = with(animatedContentScope) {
    // A null arguments bundle or a missing username key short-circuits the let, leaving the
    // destination empty.
    navBackStackEntry.arguments?.getString("username")?.let { username ->
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        // The stream feed route is written as a literal string here instead of coming from a Route
        // value.
        val onStreamFeed = remember(navController) { { u: String -> navController.navigate("stream_feed/$u") } }
        val onDmChat = remember(navController) { { u: String -> navController.navigate(Route.DMChat(u).path) } }
        val onPublicProfile = remember(navController) {
            { u: String ->
                if (u.isNotBlank()) {
                    navController.navigate(Route.PublicProfile(u).path)
                }
            }
        }
        val onRecordingPlayer = remember(navController) {
            { url: String ->
                // URL-safe, unwrapped and unpadded so the URL fits into a single route segment
                val encoded = Base64.encodeToString(
                    url.toByteArray(Charsets.UTF_8),
                    Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                )
                // For example "a/b" encodes to YS9i, which holds no slash and so stays one
                // segment.
                navController.navigate(Route.RecordingPlayer(encoded).path)
            }
        }
        val onUniverseUser = remember(navController) { { u: String -> navController.navigate(Route.UniverseUser(u).path) } }
        val onCivHome = remember(navController) { { civId: String -> navController.navigate(Route.CivHome(civId).path) } }
        PublicProfileScreen(
            username = username,
            onBack = onBack,
            onLiveClick = onStreamFeed,
            onMessageClick = onDmChat,
            onPersonClick = onPublicProfile,
            onTopClipClick = onRecordingPlayer,
            onUniverseClick = onUniverseUser,
            onCivClick = onCivHome
        )
    }
}
