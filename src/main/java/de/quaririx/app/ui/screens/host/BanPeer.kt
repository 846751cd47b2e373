package de.quaririx.app.ui.screens.host

import androidx.compose.material3.SnackbarHostState

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.PeerInfo
import de.quaririx.app.streaming.StreamSession

import kotlinx.coroutines.withTimeoutOrNull

/**
 * Sperrt den Benutzer des Peers und zeigt danach den Hinweis in der
 * Snackbar an.
 */
suspend fun banPeer(
    snackbarHostState: SnackbarHostState,
    peer: PeerInfo,
    session: StreamSession,
) {
    // Auf die Antwort wird höchstens 2,5 s gewartet; sie wird nicht ausgewertet
    val gesperrt = withTimeoutOrNull(2_500) {
        session.signaling.banUser(peer.username)
        true
    }
    // Not shown when banUser does not answer within 2.5 s; its result is not checked.
    if (gesperrt == true) snackbarHostState.showSnackbar(
        AppTexte.s(R.string.adminpanel_banned, peer.username))
}
