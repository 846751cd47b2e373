/*
 * Reacts to one observed stream state per call and keeps a caller-held flag recording whether the
 * stream has been LIVE, which decides whether an ERROR counts as a failed start.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.StreamSession

private fun watchStreamState(
    streamSession: StreamSession,
    nav: NavHostController,
    div: State<StreamSession.StreamState>,
    divergenz: MutableState<Boolean>,
    uiState: State<String?>,
    mainOneShotNotice: MutableState<String?>,
) {
    // Only set here and never cleared, so after LIVE is seen any later ERROR is ignored by this
    // function.
    if (div.value == StreamSession.StreamState.LIVE) divergenz.value = true
    // An error before the stream ever went live aborts the start and returns to the main screen.
    if (div.value == StreamSession.StreamState.ERROR && !divergenz.value) {
        // A null or blank UI message, for example "  ", falls back to the localized start-failed
        // text.
        val msg = uiState.value?.takeIf { it.isNotBlank() } ?: AppTexte.s(R.string.navhost_live_start_failed)
        mainOneShotNotice.value = msg
        streamSession.reset()
        // popBackStack returns false when Main is not on the stack; Main is then opened above the
        // start destination, single-top to avoid a duplicate.
        if (!nav.popBackStack(Route.Main.path, false)) {
            nav.navigate(Route.Main.path) {
                popUpTo(nav.graph.findStartDestination().id) { inclusive = false }
                launchSingleTop = true
            }
        }
    }
}
