/*
 * Shows a duet partner's video inside the watch screen by passing the partner's room to
 * DuettPartnerVideo, with config loading and retry routed through the WatchViewModel.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import de.quaririx.app.streaming.DuettMitglied
import de.quaririx.app.ui.screens.host.DuettPartnerVideo

@Suppress("FunctionName")
@Composable
internal fun WatchDuettPartnerContent(
    mitglied: DuettMitglied,
    viewModel: WatchViewModel,
    watchAudioMutedState: MutableState<Boolean>,
    gastRaumTonOkState: MutableState<Boolean>,
) {
    val room = mitglied.room
    // Recreated only when the view model instance changes
    val onRetry: suspend (String) -> Unit = remember(viewModel) {
        { roomId -> viewModel.onGuestRoomRetry(roomId) }
    }
    DuettPartnerVideo(
        roomId = room,
        loadConfig = viewModel::getOpponentConfig,
        onRetry = onRetry,
        isMuted = watchAudioMutedState.value || gastRaumTonOkState.value,
        modifier = Modifier.fillMaxSize(),
    )
}
