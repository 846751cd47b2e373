/*
 * Drives a one-shot live start from a flag the caller holds, so the same idle check either starts
 * the session or, once the flag is set, leaves the screen.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import de.quaririx.app.streaming.StreamSession

// Starts the stream once; if the session is idle again afterwards, returns to the setup screen.
private fun autoStartLive(
    streamSession: StreamSession,
    title: String?,
    category: String,
    rating: String,
    nav: NavHostController,
    autoStartLief: MutableState<Boolean>,
    backStackEntry: NavBackStackEntry,
) {
    if (streamSession.state.value == StreamSession.StreamState.IDLE) {
        if (!autoStartLief.value) {
            autoStartLief.value = true
            // The flag is set before starting, so a later idle check navigates away instead of
            // starting again; title must be non-null here.
            streamSession.startGoLive(title!!, category, rating)
        } else {
            nav.navigate(Route.StreamSetup.path) {
                // Inclusive removal drops this entry, so back from setup does not return to it.
                popUpTo(backStackEntry.destination.id) { inclusive = true }
            }
        }
    }
}
