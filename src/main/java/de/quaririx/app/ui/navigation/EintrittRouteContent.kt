/*
 * Renders a room's entry route. The room id is taken from the back-stack entry's arguments and
 * passed to an EintrittTor gate, whose content is the WatchScreen for that room. Each screen
 * callback is remembered per key and routes through the navController. The private helpers ignore
 * blank usernames and check swipe-driven room changes against the current back stack. When the
 * gate is released, EintrittBus.watchNeuOeffnen receives the room id.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import de.quaririx.app.ui.screens.eintritt.EintrittBus
import de.quaririx.app.ui.screens.eintritt.EintrittTor
import de.quaririx.app.ui.screens.profile.ProfileMediaFocus
import de.quaririx.app.ui.screens.watch.LiveWischUebergang
import de.quaririx.app.ui.screens.watch.WatchScreen

/**
 * Eintritts-Route: zeigt das Eintritts-Tor für den Raum und darin den Watch-Screen.
 */
internal class EintrittRouteContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Without a roomId argument the composable returns early and draws nothing, so neither the
        // gate nor the watch screen appears.
        val roomId = entry.arguments?.getString("roomId") ?: return
        EintrittTor(
            raum = roomId,
            onZurueck = remember(navController) { { navController.popBackStack() } },
            onFreigegeben = remember(roomId) { { EintrittBus.watchNeuOeffnen(roomId) } },
        ) {
            // The watch screen is the gate's trailing content lambda, so whether and when it shows
            // is left to EintrittTor.
            WatchScreen(
                roomId = roomId,
                onBack = remember(navController) { { navController.popBackStack() } },
                onOpenPublicProfile = remember(navController) { { navigateToPublicProfile(navController, it) } },
                onOpenDmChat = remember(navController) { { navigateToDmChat(navController, it) } },
                onOpenProfile = remember(navController) {
                    {
                        ProfileMediaFocus.requestClips()
                        navController.navigate(Route.Profile.path)
                    }
                },
                onOpenWatch = remember(navController, entry) {
                    { nextRoom -> navigateToWatch(navController, entry, nextRoom) }
                },
                onOpenCommunity = remember(navController) { { _: Int -> navController.navigate(Route.Community.path) } },
            )
        }
    }

    private fun navigateToWatch(
        navController: NavHostController,
        entry: NavBackStackEntry,
        nextRoom: String,
    ) {
        // Beim Wisch-Wechsel nur navigieren, solange dieser Eintrag noch oben auf dem Back-Stack liegt
        if (LiveWischUebergang.istWischWechsel(nextRoom)) {
            // Compares back-stack entry ids. If another destination was pushed on top after the
            // swipe began, the ids differ and the swipe is treated as stale.
            val istNoch = navController.currentBackStackEntry?.id == entry.id
            if (!istNoch) {
                // The pending swipe transition is discarded instead of navigating away from a
                // screen that is no longer on top.
                LiveWischUebergang.verwerfe()
                return
            }
        }
        // Room changes that are not swipes skip the check above and always navigate.
        navController.navigate(Route.Watch(nextRoom).path) { popUpToWatch() }
    }

    private fun navigateToPublicProfile(
        navController: NavHostController,
        username: String,
    ) {
        // Blank usernames are ignored, so no profile route is built from them.
        if (username.isBlank()) return
        navController.navigate(Route.PublicProfile(username).path)
    }

    private fun navigateToDmChat(
        navController: NavHostController,
        username: String,
    ) {
        if (username.isBlank()) return
        navController.navigate(Route.DMChat(username).path)
    }

    private fun NavOptionsBuilder.popUpToWatch() {
        // Because inclusive is true, the matched watch destination is removed as well, so
        // switching rooms replaces it instead of adding one entry per room.
        popUpTo("watch/{roomId}") { inclusive = true }
    }
}
