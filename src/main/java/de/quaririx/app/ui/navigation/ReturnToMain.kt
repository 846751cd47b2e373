/*
 * Callable that resets the stream session and then pops the back stack down to the main route.
 */
package de.quaririx.app.ui.navigation

import androidx.navigation.NavHostController
import de.quaririx.app.streaming.StreamSession

internal class ReturnToMain(
    private val streamSession: StreamSession,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        streamSession.reset()
        // Passing false keeps Main itself on the stack.
        navController.popBackStack(Route.Main.path, false)
    }
}
