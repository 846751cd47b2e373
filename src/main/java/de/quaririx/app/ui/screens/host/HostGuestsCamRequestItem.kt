/*
 * Renders the pending guest camera request at the given index through HostBeamRequestRow, showing
 * the camera emoji, the requester's username and a fixed subtitle. Approve and deny each pass the
 * whole request object to their callbacks.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.streaming.GuestCamRequest

/**
 * Zeile einer Gast-Kamera-Anfrage mit Annehmen- und Ablehnen-Aktion.
 */
internal class HostGuestsCamRequestItem(
    private val items: List<GuestCamRequest>,
    private val onApproveCam: (GuestCamRequest) -> Unit,
    private val onDenyCam: (GuestCamRequest) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, idx: Int) {
        // idx must be a valid index into items.
        val req = items[idx]
        HostBeamRequestRow(
            emoji = "📷",
            title = req.username,
            subtitle = stringResource(R.string.hostscr_wants_guest_cam),
            onApprove = { onApproveCam(req) },
            onDeny = { onDenyCam(req) },
        )
    }
}
