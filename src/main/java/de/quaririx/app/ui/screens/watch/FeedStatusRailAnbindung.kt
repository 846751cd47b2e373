/*
 * Connects the feed's status rail to navigation. The collected status items decide whether the
 * rail is shown, and two nullable selection states carry taps out of FeedStatusRailContent. A
 * media selection is used once inside a LaunchedEffect and becomes either a feed-room open or a
 * profile open. A detail selection shows FeedStatusDetailDialog until its dismiss clears the
 * state.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Die Status-Rail des Live-Feeds (JOBS 17) über [FeedStatusRailContent]: fremde Status öffnen ihren
 * Live-Raum im Feed, sonst das Profil; die eigenen, Zivilisations-Events und -Ankündigungen öffnen
 * ihr Detail ([FeedStatusDetailDialog]): „Live gehen“ bzw. „Community“.
 */
@Composable
internal fun FeedStatusRailAnbindung(
    viewModel: StreamFeedViewModel,
    onOpenStreamFeed: (String) -> Unit,
    onOpenProfile: (String) -> Unit,
    onGoLive: () -> Unit,
    onCommunity: () -> Unit,
) {
    val statusItems = viewModel.statusItems.collectAsState()
    val selectedStatus = remember { mutableStateOf<FeedStatusItem?>(null) }
    val selectedStatusMedia = remember { mutableStateOf<FeedStatusItem?>(null) }
    val railContent = remember { FeedStatusRailContent(statusItems, selectedStatus, selectedStatusMedia) }
    AnimatedVisibility(visible = statusItems.value.isNotEmpty()) { railContent(this) }
    selectedStatusMedia.value?.let { status ->
        LaunchedEffect(status) {
            // Cleared first so each selection fires only once, and a later tap on the same status
            // sets the state again.
            selectedStatusMedia.value = null
            val ziel = status.targetRoom
            // A non-blank targetRoom wins over the username; when both are blank, nothing opens.
            when {
                !ziel.isNullOrBlank() -> onOpenStreamFeed(ziel)
                !status.username.isNullOrBlank() -> onOpenProfile(status.username)
            }
        }
    }
    selectedStatus.value?.let { status ->
        FeedStatusDetailDialog(status, onGoLive, onCommunity) { selectedStatus.value = null }
    }
}
