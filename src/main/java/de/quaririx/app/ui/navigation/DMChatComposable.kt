/*
 * Shows the direct-message chat for the "username" route argument and connects its callbacks to
 * navigation and calling. Each callback lambda is remembered against the values it captures, so
 * recomposition hands the screen the same instances until the controller, call manager or start
 * callback changes. Back pops the current entry, and tapping a profile pushes the public profile
 * route for the given user.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import de.quaririx.app.ui.screens.call.CallManager
import de.quaririx.app.ui.screens.call.CallType
import de.quaririx.app.ui.screens.chats.DMChatScreen

/**
 * Navigation destination for the direct-message chat with the user named in the "username" argument.
 * Voice and video calls are started through [callManager] when one is present, then [onCallStart] runs.
 */
class DMChatComposable(
    private val navController: NavHostController,
    private val callManager: CallManager?,
    private val onCallStart: () -> Unit,
) {

    @Composable
    fun AnimatedContentScope.Content(entry: NavBackStackEntry) {
        // Without a username argument, nothing is composed for this entry.
        val username = entry.arguments?.getString("username") ?: return
        DMChatScreen(
            username         = username,
            onBack           = remember(navController) { { popBack(navController) } },
            onVoiceCall      = remember(callManager, onCallStart) {
                { u -> callManager?.startOutgoingCall(u, CallType.VOICE); onCallStart() }
            },
            onVideoCall      = remember(callManager, onCallStart) {
                { u -> callManager?.startOutgoingCall(u, CallType.VIDEO); onCallStart() }
            },
            onNavigateProfile = remember(navController) { { navigateToPublicProfile(navController, it) } },
        )
    }

    private fun popBack(controller: NavHostController) {
        controller.popBackStack()
    }

    private fun navigateToPublicProfile(controller: NavHostController, username: String) {
        controller.navigate(Route.PublicProfile(username).path)
    }
}
