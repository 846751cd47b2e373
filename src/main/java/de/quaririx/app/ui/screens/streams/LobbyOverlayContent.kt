/*
 * Draws the lobby flyout as a half-transparent black scrim over the whole screen, with a dark
 * panel taking 80% of the width along the right edge. The scrim and the panel each install their
 * own tap detector, and the panel lists a header plus five lobby entries in a LazyColumn. The same
 * showLobbyFlyout state goes to the scrim's tap handling and to every entry, while the navigation
 * callbacks pass straight through to their matching entries.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

@Composable
internal fun AnimatedVisibilityScope.LobbyOverlayContent(
    showLobbyFlyout: MutableState<Boolean>,
    onNavigateToTrending: () -> Unit,
    onNavigateToQuestCreator: () -> Unit,
    onNavigateToStreamSetup: () -> Unit,
    onNavigateToGamingWeek: () -> Unit,
    showAngryLowoLobby: MutableState<Boolean>,
) {
    // pointerInput(Unit) never restarts because its key never changes, so the detector keeps the
    // showLobbyFlyout instance captured on first composition.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            .pointerInput(Unit) { detectLobbyFlyoutTaps(showLobbyFlyout) },
        contentAlignment = Alignment.TopStart,
    ) {
        // Flyout panel on the right edge, rounded on its left side
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(0.80f)
                .align(Alignment.CenterEnd)
                .background(Color(0xFF12121F), RoundedCornerShape(topStart = 20.dp, bottomStart = 20.dp))
                .pointerInput(Unit) { detectNoopTaps() },
            contentAlignment = Alignment.TopStart,
        ) {
            // Entries scroll inside the panel with 16dp padding and 14dp gaps between them.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // Item order here is the top-to-bottom order on screen.
                item { LobbiesHeaderItem(showLobbyFlyout) }
                // Unlike the entries below, this one gets a second MutableState instead of a
                // navigation callback.
                item { AngryLowoItem(showLobbyFlyout, showAngryLowoLobby) }
                item { TrendingItem(showLobbyFlyout, onNavigateToTrending) }
                item { CreatorQuestItem(showLobbyFlyout, onNavigateToQuestCreator) }
                item { PremiumLiveItem(showLobbyFlyout, onNavigateToStreamSetup) }
                item { GamingWeekItem(showLobbyFlyout, onNavigateToGamingWeek) }
            }
        }
    }
}
