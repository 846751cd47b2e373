/*
 * Builds the notifications screen for one back-stack entry and maps each of its callbacks to a
 * call on the shared controller. Back pops the stack; profile, chat, stream and civ-war taps push
 * their routes. URL taps are split: own web URLs go to the in-app web route, and any other URL is
 * sent out as a view intent.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import de.quaririx.app.ui.screens.gaming.isQuariRixWebUrl
import de.quaririx.app.ui.screens.notifications.NotificationsScreen

internal class NotificationsRouteContent(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        NotificationsScreen(
            onBack          = { navController.popBackStack() },
            onOpenProfile   = { uname ->
                navController.navigate(Route.PublicProfile(uname).path)
            },
            onOpenChat      = { uname ->
                navController.navigate(Route.DMChat(uname).path)
            },
            onOpenCivWar     = { navController.navigate(Route.GamingWeek.path) },
            onOpenUrl        = { url ->
                // Own web pages stay in the app, everything else goes to an external handler
                if (isQuariRixWebUrl(url)) {
                    // The web route content reads this address back through Route.WebPage.decode.
                    navController.navigate(Route.WebPage.of(url).path)
                } else {
                    // runCatching swallows exceptions from startActivity, such as no app handling
                    // the URL, so the tap just does nothing instead of crashing.
                    runCatching {
                        // The controller's context need not be an activity, so
                        // FLAG_ACTIVITY_NEW_TASK is added to allow starting from it.
                        navController.context.startActivity(
                            android.content.Intent(
                                android.content.Intent.ACTION_VIEW,
                                android.net.Uri.parse(url),
                            ).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    }
                }
            },
            onOpenStream     = { roomId ->
                navController.navigate(Route.StreamFeed(roomId).path)
            },
        )
    }
}
