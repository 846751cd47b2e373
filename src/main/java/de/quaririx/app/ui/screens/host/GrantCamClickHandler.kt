package de.quaririx.app.ui.screens.host

import androidx.compose.material3.SnackbarHostState
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.PeerInfo
import de.quaririx.app.streaming.StreamSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class GrantCamClickHandler(
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val peer: PeerInfo,
    private val session: StreamSession,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // A grant still pending after 2.5 s is cancelled, and the snackbar below is not shown;
            // an exception from grantCam would skip it.
            val granted = withTimeoutOrNull(2_500L) {
                session.signaling.grantCam(peer.peerId, peer.username)
                true
            }
            if (granted == true) snackbarHostState.showSnackbar(
                AppTexte.s(R.string.adminpanel_cam_granted, peer.username),
            )
        }
    }
}
