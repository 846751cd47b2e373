/*
 * Toggles a peer's moderator status and reports the outcome in a snackbar. The instance is itself
 * a no-argument function, so it can serve as a click callback. Each call sends the command without
 * using its result and separately watches the peer list for the status to flip.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.SnackbarHostState

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.PeerInfo
import de.quaririx.app.streaming.StreamSession

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first

/**
 * Schaltet den Moderatorstatus eines Peers um und meldet per Snackbar,
 * ob die Peer-Liste den neuen Status innerhalb von 5 s bestätigt hat.
 */
class ToggleModeratorAction(
    private val peer: PeerInfo,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val session: StreamSession,
) : (() -> Unit) {
    override fun invoke() {
        // A peer counts as moderator through either the flag or the role; the list check below
        // uses the same test.
        val istMod = peer.isMod || peer.role == "moderator"
        scope.launch {
            // Befehl läuft nebenläufig; auf die Antwort wird höchstens
            // 2,5 s gewartet und sie wird nicht ausgewertet
            launch {
                withTimeoutOrNull(2_500) {
                    if (istMod) session.signaling.revokeModerator(peer.peerId)
                    else session.signaling.appointModerator(peer.peerId)
                }
            }
            // Only a list emission containing the peer with the opposite status confirms; a list
            // missing the peer does not.
            val bestaetigt = withTimeoutOrNull(5_000) {
                session.signaling.peers.first { list ->
                    val aktuell = list.firstOrNull {
                        it.peerId == peer.peerId
                    }
                    aktuell != null &&
                        (aktuell.isMod ||
                            aktuell.role == "moderator") != istMod
                }
            }
            // After 5 s without that change the not-confirmed text is shown, even if the command
            // succeeds later.
            val hinweis = when {
                bestaetigt == null ->
                    AppTexte.s(R.string.adminpanel_mod_not_confirmed,
                        peer.username)
                istMod ->
                    AppTexte.s(R.string.adminpanel_mod_revoked, peer.username)
                else ->
                    AppTexte.s(R.string.adminpanel_mod_granted, peer.username)
            }
            snackbarHostState.showSnackbar(hinweis)
        }
    }
}
