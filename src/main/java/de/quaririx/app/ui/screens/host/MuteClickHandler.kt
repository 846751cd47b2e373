package de.quaririx.app.ui.screens.host

import androidx.compose.material3.SnackbarHostState
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.PeerInfo
import de.quaririx.app.streaming.StreamSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class MuteClickHandler(
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val peer: PeerInfo,
    private val session: StreamSession,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // A mute call still pending after 2.5 s is cancelled, and the snackbar below is not
            // shown; an exception from mutePeer would skip it.
            val gemutet = withTimeoutOrNull(2_500L) {
                session.signaling.mutePeer(peer.peerId)
                true
            }
            if (gemutet == true) snackbarHostState.showSnackbar(
                AppTexte.s(R.string.adminpanel_muted, peer.username),
            )
        }
    }
}
