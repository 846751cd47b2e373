/*
 * Builds the DM chat destination from the app navigation controller, the optional callManager and
 * onLivekitCall.
 */
package de.quaririx.app.ui.screens.chat

import androidx.compose.runtime.Composable
import de.quaririx.app.ui.navigation.DMChatComposable
import de.quaririx.app.ui.navigation.LocalAppNavController
import de.quaririx.app.ui.navigation.RouteScope
import de.quaririx.app.ui.screens.call.CallManager

/** Destination of `dm-chat/{username}`; calls start through [callManager], then [onLivekitCall] runs. */
@Composable
fun DmChatRoute(onBack: () -> Unit, callManager: CallManager?, onLivekitCall: () -> Unit) {
    val navController = LocalAppNavController.current
    // A new DMChatComposable is built on every recomposition, and the value RouteScope passes in
    // goes to its Content unchanged.
    RouteScope { with(DMChatComposable(navController, callManager, onLivekitCall)) { Content(it) } }
}
