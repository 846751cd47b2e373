/*
 * Shows the guests' cameras on the host's picture. Three collectors, keyed on the session, keep
 * the caller-owned lists guestLkCams, guestCamPips and handRaisedNotifications in step with
 * LiveKit track events and the server's end-of-camera signal. The active co-host mask decides the
 * layout: a mask grid that also holds the host's own track, or otherwise a column of small tiles
 * on the right. Tapping a guest writes the full identity into selectedPipIdentity; while it is
 * non-null, a bottom sheet with that guest's controls is shown, and clearing it closes the sheet.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.HandRaisedEvent
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.screens.shared.CoHostKachel
import de.quaririx.app.ui.screens.shared.CoHostMaske
import de.quaririx.app.ui.screens.shared.CoHostRaster
import de.quaririx.app.ui.screens.shared.CoHostRasterInfo
import de.quaririx.app.ui.screens.shared.anordnung
import de.quaririx.app.ui.screens.watch.guestCamIdentityKey

/**
 * Die Gäste mit Kamera auf dem Bild des Hosts: ihre Spuren aus dem LiveKit-Raum des Hosts
 * ([HostStreamGuestCamCollector]), entfernt, wenn die Spur geht ([HostStreamGuestCamRemovalCollector])
 * oder der Server das Ende der Gast-Kamera meldet ([HostStreamGuestCamHandRaisedRemovalCollector]).
 * Je Gast eine Kachel am rechten Rand; ein Tipp öffnet sein Blatt ([HostStreamScreenCardColumnContent]).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BoxScope.HostStreamGuests(
    session: StreamSession,
    guestLkCams: SnapshotStateList<GuestCamTrackRow>,
    guestCamPips: SnapshotStateList<GuestCamRequest>,
    handRaisedNotifications: SnapshotStateList<HandRaisedEvent>,
    selectedPipIdentity: MutableState<String?>,
    avatarLaden: suspend (String) -> String?,
) {
    // Handed to the sheet content so that its actions run in coroutines tied to this composition.
    val scope = rememberCoroutineScope()
    // All three collectors write into the lists the caller passes in, so removals here are also
    // seen by the sheet and by the caller.
    LaunchedEffect(session) {
        session.liveKitHost.guestCamTracks.collect(HostStreamGuestCamCollector(guestLkCams, guestCamPips, handRaisedNotifications))
    }
    LaunchedEffect(session) {
        session.liveKitHost.guestCamTrackRemoved.collect(HostStreamGuestCamRemovalCollector(guestLkCams, guestCamPips))
    }
    LaunchedEffect(session) {
        session.signaling.lkGuestCamEnded.collect(HostStreamGuestCamHandRaisedRemovalCollector(guestLkCams, guestCamPips, handRaisedNotifications))
    }
    // Unter einer Co-Host-Maske liegen der Host und die Gäste im Raster der Maske, in der gewählten Anordnung.
    val maske = CoHostMaske.vom(session.signaling.aktiveMaske.collectAsState().value)
    val anordnung by session.signaling.aktiveAnordnung.collectAsState()
    val summen by session.signaling.geschenkSummen.collectAsState()
    // Grid guests are keyed by guestCamIdentityKey. onGast maps a key back to the full identity
    // through the first row with a matching key, and if no row matches, the selection becomes
    // null.
    if (maske != null) CoHostRaster(
        maske = maske,
        anordnung = maske.anordnung(anordnung),
        info = CoHostRasterInfo(hostName = session.currentRoomId, hostIstIch = true, eigenerName = session.currentRoomId, diamanten = summen),
        hostSpur = session.liveKitHost.localCameraTrack,
        gaeste = guestLkCams.map { (identity, track) -> identity.guestCamIdentityKey() to track },
        modifier = Modifier.fillMaxSize(),
        avatarLaden = avatarLaden,
        onGast = { name -> selectedPipIdentity.value = guestLkCams.firstOrNull { it.first.guestCamIdentityKey() == name }?.first },
    ) else Column(
        modifier = Modifier.align(Alignment.CenterEnd).padding(end = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each tile is 96 × 128 dp; a tap selects the raw identity, not its key.
        guestLkCams.forEach { (identity, track) ->
            CoHostKachel(
                creatorProfileImage = null,
                creatorDisplayName = identity.guestCamIdentityKey(),
                videoTrack = track,
                modifier = Modifier.size(96.dp, 128.dp).clip(RoundedCornerShape(12.dp))
                    .clickable { selectedPipIdentity.value = identity },
                klein = true,
            )
        }
    }
    // Without a selection, the composable ends here and no sheet is composed.
    val pipId = selectedPipIdentity.value ?: return
    // Keyed on pipId, so each newly selected guest starts unmuted in this UI state.
    val guestMuted = remember(pipId) { mutableStateOf(false) }
    ModalBottomSheet(onDismissRequest = { selectedPipIdentity.value = null }, containerColor = Color(0xFF101018)) {
        // isCam is true only while the selected identity is still among the camera rows; a removed
        // track turns it false.
        HostStreamScreenCardColumnContent(
            isCam = guestLkCams.any { it.first == pipId },
            scope = scope,
            streamSession = session,
            pipId = pipId,
            pipName = pipId.guestCamIdentityKey(),
            guestMuted = guestMuted,
            guestCamPips = guestCamPips,
            guestLkCams = guestLkCams,
            handRaisedNotifications = handRaisedNotifications,
            selectedPipIdentity = selectedPipIdentity,
        )
    }
}
