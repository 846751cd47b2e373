/*
 * Picks the layout for the community studio destination: a single-column community screen or a
 * two-pane screen. The choice rests on the width flags given at construction and a saved check for
 * a pending studio task, and the navigation callbacks are passed on to whichever screen is shown.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation.NavBackStackEntry

import de.quaririx.app.ui.screens.community.CommunityScreen
import de.quaririx.app.ui.screens.community.CommunityStudioStart
import de.quaririx.app.ui.screens.community.CommunityTwoPaneScreen

import kotlin.Unit

internal class CommunityStudioTabContent(
    private val isWide: Boolean,
    private val isPhoneLandscape: Boolean,
    private val onNavigateToGlobe: () -> Unit,
    private val onNavigateToWatch: (String) -> Unit,
    private val onNavigateToStreamSetup: () -> Unit,
    private val onNavigateToCiv: (String) -> Unit,
    private val onNavigateToChat: (String) -> Unit,
    private val onNavigateToProfile: (String) -> Unit,
) {
    /**
     * The task check runs through rememberSaveable without keys, so it is computed on first
     * composition, kept across recomposition and restored state, and later changes to the task are
     * not seen here.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Ein offener Studio-Auftrag erzwingt die einspaltige Community-Ansicht.
        val hasStudioAuftrag: Boolean =
            rememberSaveable { CommunityStudioStart.hatAuftrag() }
        // Any one condition forces the single column. A wide screen with a pending task still gets
        // CommunityScreen; two panes appear only when the screen is wide, not a landscape phone,
        // and has no task.
        if (!isWide || isPhoneLandscape || hasStudioAuftrag) {
            CommunityScreen(
                onNavigateToGlobe,
                onNavigateToGlobe,
                onNavigateToWatch,
                { streamId: String ->
                    onNavigateToWatch(streamId)
                },
                onNavigateToStreamSetup,
                onNavigateToCiv,
                onNavigateToChat,
                { userId: String ->
                    if (!userId.isBlank()) {
                        // Blank user ids, whether empty or whitespace only, are dropped, so the
                        // profile callback never receives them.
                        onNavigateToProfile(userId)
                    }
                }
            )
        } else {
            // The two-pane screen receives only the globe, watch and stream setup callbacks.
            CommunityTwoPaneScreen(
                onNavigateToGlobe,
                onNavigateToWatch,
                onNavigateToStreamSetup
            )
        }
    }
}
