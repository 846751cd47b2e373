/*
 * Builds the composable for each index of a lazy list of peers, drawing one PeerRow per peer and
 * wiring its buttons to signaling calls. Each handler launches its own coroutine in the shared
 * scope, calls the session's signaling, then reports through the shared snackbar host. The
 * handlers capture the peer as read at composition, so toggles act on that snapshot.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.streaming.PeerInfo
import de.quaririx.app.streaming.StreamSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class ViewerItemContent(
    private val items: List<PeerInfo>,
    private val scope: CoroutineScope,
    private val session: StreamSession,
    private val snackbarHostState: SnackbarHostState,
) {
    /**
     * items[index] throws for an index outside the list, so the lazy list's item count must match
     * items.size.
     */
    val content: @Composable LazyItemScope.(index: Int) -> Unit = { index ->
        val p = items[index]
        val onBanUndKick: () -> Unit = {
            scope.launch {
                // Ban runs before kick in one coroutine; if banUser throws, the kick and the
                // snackbar do not run.
                session.signaling.banUser(p.username)
                session.signaling.kickPeer(p.peerId)
                snackbarHostState.showSnackbar(AppTexte.s(R.string.adminpanel_banned, p.username))
            }
        }
        val onUnban: () -> Unit = {
            scope.launch {
                runCatching {
                    withTimeoutOrNull(2500) {
                        session.signaling.unbanUser(p.username)
                    }
                }
                snackbarHostState.showSnackbar(AppTexte.s(R.string.adminpanel_unbanned, p.username))
            }
        }
        val onRolle: () -> Unit = {
            val role = MediasoupSignaling.GuestRole.von(p.role)
            scope.launch {
                session.signaling.setGuestRole(p.username, role)
                snackbarHostState.showSnackbar(AppTexte.s(R.string.adminpanel_role_set, AppTexte.s(role.label), p.username))
            }
        }
        val onBefoerdern: () -> Unit = {
            scope.launch {
                // runCatching and withTimeoutOrNull both end the wait after an error or 2.5 s, so
                // the promoted snackbar shows in every case.
                runCatching {
                    withTimeoutOrNull(2500) {
                        session.signaling.appointModerator(p.peerId)
                    }
                }
                snackbarHostState.showSnackbar(AppTexte.s(R.string.adminpanel_promoted, p.username))
            }
        }
        val onKick: () -> Unit = {
            scope.launch {
                // Waits at most 2.5 s for the server; the snackbar is shown either way
                withTimeoutOrNull(2500L) {
                    session.signaling.kickPeer(p.peerId)
                }
                snackbarHostState.showSnackbar(AppTexte.s(R.string.adminpanel_kicked, p.username))
            }
        }
        // PeerRow's slots are mute, cam, mod, ban, kick. Ban, promote and kick fit by name; mute and
        // cam act like the viewer tab. PeerRow has no slot for unban or the role (onUnban, onRolle).
        val name = p.displayName.ifBlank { p.username }
        PeerRow(
            peer = p,
            onMute = {
                scope.launch {
                    // Sends the opposite of the muted state seen at composition, so isMuted false
                    // sends true.
                    session.signaling.muteGuest(p.peerId, !p.isMuted)
                    snackbarHostState.showSnackbar("$name: Mute toggled")
                }
            },
            onCam = {
                scope.launch {
                    // Only denies the camera; unlike mute, this button sends no toggle.
                    session.signaling.denyCam(p.peerId)
                    snackbarHostState.showSnackbar("$name: Cam disabled")
                }
            },
            onMod = {
                if (p.isMod || p.role.equals("moderator", ignoreCase = true)) {
                    scope.launch {
                        // There is no timeout or runCatching here, so a throwing revoke skips the
                        // snackbar.
                        session.signaling.revokeModerator(p.peerId)
                        snackbarHostState.showSnackbar(AppTexte.s(R.string.adminpanel_mod_revoked, p.username))
                    }
                } else {
                    onBefoerdern()
                }
            },
            onBan = onBanUndKick,
            onKick = onKick,
        )
    }
}
