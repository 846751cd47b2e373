package de.quaririx.app.ui.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import kotlinx.coroutines.CoroutineScope

internal class ForceLoginRedirect(
    private val forceLogin: Boolean,
    private val navController: NavHostController,
    private val onForceLoginHandled: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each run with forceLogin true navigates to login again.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (forceLogin) {
            val loginRoute = Route.Login.path
            navController.navigate(loginRoute) { popUpToStartDestination(navController, this) }
            // Called only after the navigate call, so the caller is told once the redirect has
            // been issued.
            onForceLoginHandled()
        }
    }

    companion object {
        /** Clears the whole back stack (the graph itself, inclusive) and avoids duplicate copies. */
        fun popUpToStartDestination(controller: NavHostController, builder: NavOptionsBuilder): Unit {
            // Inclusive also removes the graph's root, so pressing back from login leaves the graph
            // (the start destination, the login, is no longer on the stack once main opened).
            builder.popUpTo(controller.graph.id) { inclusive = true }
            // Stops a second login copy stacking on top when already there.
            builder.launchSingleTop = true
        }
    }
}
