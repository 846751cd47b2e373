/*
 * Shows the host's live-stream screen for one back-stack entry and drives the stream's lifecycle
 * from it. The route arguments give the title, category, rating and lobby. The view model's stream
 * session gives the state and error flows. One effect starts going live on entry. A second effect
 * reacts to each change of state or error. The back action, the summary's button and the error and
 * end cases all leave through one reset-then-return-to-main path. The caller owns the main notice
 * state, and this class only writes to it.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.components.weihnacht.WeihnachtHostOverlay
import de.quaririx.app.ui.screens.host.HostStreamScreen
import de.quaririx.app.ui.screens.host.HostStreamViewModel
import de.quaririx.app.ui.screens.host.postStreamSummary
import java.net.URLDecoder

/**
 * Holds the caller's controller and notice state so that every handler in this destination
 * navigates the same graph and writes the same notice.
 */
internal class HostStreamDestination(
    private val navController: NavHostController,
    private val mainOneShotNotice: MutableState<String?>,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Absent arguments fall back to defaults. The title is URL-decoded, so an argument
        // "Mein+Stream" becomes "Mein Stream".
        val titleArg = entry.arguments?.getString("title") ?: "Mein Stream"
        val title = URLDecoder.decode(titleArg, "UTF-8")
        val category = entry.arguments?.getString("category") ?: "normal"
        val contentRating = entry.arguments?.getString("rating") ?: "FSK0"
        val lobby = entry.arguments?.getString("lobby").orEmpty()

        val viewModel: HostStreamViewModel = hiltViewModel()
        val session = viewModel.streamSession

        val state by session.state.collectAsState()
        val error by session.error.collectAsState()
        val summary by viewModel.postStreamSummary.collectAsState()

        // This flag is true only when the session is already LIVE at first composition. It
        // survives recomposition but is rebuilt after recreation.
        val handoffToLive = remember { mutableStateOf(session.state.value == StreamSession.StreamState.LIVE) }
        // Because this flag is saveable, it outlives recreation. That blocks a second startGoLive
        // when the Unit-keyed effect launches again.
        var started by rememberSaveable { mutableStateOf(false) }

        // Runs once when the destination is first entered.
        LaunchedEffect(Unit) {
            // The flag's value is passed as it stood at launch, and the callback writes the new
            // value back into the saveable state.
            streamEntryEffect(session, title, category, contentRating, navController, entry, started) {
                started = it
            }
        }

        // Keyed on both state and error, so a new error text is handled even while the state stays
        // the same. Whether a summary is pending is read from the flow's current value at that
        // moment.
        LaunchedEffect(state, error) {
            observeStreamState(
                session = session,
                navController = navController,
                currentState = state,
                handoffToLive = handoffToLive,
                currentError = error,
                mainOneShotNotice = mainOneShotNotice,
                summaryPending = viewModel.postStreamSummary.value != null,
            )
        }

        Box(modifier = Modifier.fillMaxSize()) {
            HostStreamScreen(
                session = session,
                onBack = { resetAndNavigateMain(session, navController) },
                onKickUser = { },
                onMessageUser = { username -> navigateToDmChat(navController, username) },
                lobby = lobby,
            )

            WeihnachtHostOverlay()

            // After the host's end the summary covers the screen; its button clears it and leaves.
            summary?.let {
                postStreamSummary(it) {
                    viewModel.clearPostStreamSummary()
                    resetAndNavigateMain(session, navController)
                }
            }
        }
    }

    /**
     * First entry into the host route: goes live once with the route's title, category and rating.
     * A session that is already live or connecting (hand-over from the setup screen) or a start
     * recorded before recreation is not started again, nor is an entry that is no longer on top.
     */
    private fun streamEntryEffect(
        session: StreamSession,
        title: String,
        category: String,
        contentRating: String,
        navController: NavHostController,
        entry: NavBackStackEntry,
        started: Boolean,
        onStarted: (Boolean) -> Unit,
    ) {
        // If the current top entry has a different id, another destination has already covered
        // this one, so going live is skipped.
        if (started || navController.currentBackStackEntry?.id != entry.id) return
        val state = session.state.value
        if (state == StreamSession.StreamState.LIVE || state == StreamSession.StreamState.CONNECTING) return
        session.startGoLive(title, category, contentRating)
        onStarted(true)
    }

    /**
     * Follows the session: once live, the hand-over flag is spent; an error leaves its text as the
     * one-shot notice for the tabs and, like the end of the stream, goes back to main.
     * An end with a pending summary stays until the summary's button leaves.
     */
    private fun observeStreamState(
        session: StreamSession,
        navController: NavHostController,
        currentState: StreamSession.StreamState,
        handoffToLive: MutableState<Boolean>,
        currentError: String?,
        mainOneShotNotice: MutableState<String?>,
        summaryPending: Boolean,
    ) {
        when (currentState) {
            // Clearing the flag here keeps it from still reading true once a hand-over has
            // settled.
            StreamSession.StreamState.LIVE -> handoffToLive.value = false
            StreamSession.StreamState.ERROR -> {
                if (!currentError.isNullOrBlank()) mainOneShotNotice.value = currentError
                resetAndNavigateMain(session, navController)
            }
            // When a summary is pending, ENDED does nothing here, and leaving is left to the
            // summary's button.
            StreamSession.StreamState.ENDED -> if (!summaryPending) resetAndNavigateMain(session, navController)
            else -> Unit
        }
    }

    private fun resetAndNavigateMain(
        session: StreamSession,
        navController: NavHostController,
    ) {
        // The session is reset before any navigation, on every exit path.
        session.reset()
        // popBackStack returns false when Main is not on the back stack. Only then is Main
        // navigated to fresh. Main itself is never popped.
        if (!navController.popBackStack(Route.Main.path, inclusive = false)) {
            navController.navigate(Route.Main.path) {
                configureMainNavigation(navController, this)
            }
        }
    }

    private fun configureMainNavigation(
        navController: NavHostController,
        builder: NavOptionsBuilder,
    ) {
        // Clears everything above the graph's start destination but keeps the start itself. With
        // launchSingleTop set, this prevents a second copy of Main landing on top.
        builder.popUpTo(navController.graph.findStartDestination().id) {
            configurePopUpTo(this)
        }
        builder.launchSingleTop = true
    }

    private fun configurePopUpTo(builder: PopUpToBuilder) {
        builder.inclusive = false
    }

    private fun navigateToDmChat(navController: NavHostController, username: String) {
        // The username is passed unchanged to Route.DMChat, which builds the path. The chat opens
        // on top of the host screen, which stays on the back stack.
        navController.navigate(Route.DMChat(username).path)
    }
}
