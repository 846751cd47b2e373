/*
 * Builds the host's action sheet for one guest tile, with rows that differ by isCam: a live-camera
 * guest gets a second mute-toggle row and an end-camera row, while a raised-hand guest gets
 * allow-camera and dismiss-hand rows. Each handler launches its signaling or job call on the given
 * scope without waiting for it, then edits the shared snapshot lists (waiting camera requests,
 * live camera tracks, hand-raise notifications) right away. Entries in those lists are matched by
 * guestCamKey of the name, falling back to the id. Every handler ends by setting
 * selectedPipIdentity to null.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.HandRaisedEvent
import de.quaririx.app.streaming.StreamSession

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Action sheet content for a guest shown as PiP (live camera or raised hand).
@Composable
internal fun ColumnScope.HostStreamScreenCardColumnContent(
    isCam: Boolean,
    scope: CoroutineScope,
    streamSession: StreamSession,
    pipId: String,
    pipName: String,
    guestMuted: MutableState<Boolean>,
    guestCamPips: SnapshotStateList<GuestCamRequest>,
    guestLkCams: SnapshotStateList<GuestCamTrackRow>,
    handRaisedNotifications: SnapshotStateList<HandRaisedEvent>,
    selectedPipIdentity: MutableState<String?>,
) {
    Column(modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 40.dp), verticalArrangement = Arrangement.spacedBy(2.dp), horizontalAlignment = Alignment.Start) {
        // The header shows an emoji, the guest's name and a status line, and each of these is
        // chosen by isCam.
        Row(modifier = Modifier.padding(bottom = 8.dp), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text = if (isCam) "📷" else "✋", fontSize = 22.sp)
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(text = "@$pipName", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                Text(text = if (isCam) AppTexte.s(R.string.hostbody_guest_cam_live) else AppTexte.s(R.string.commtable_has_raised_hand), color = Color.White.copy(alpha = 0.5f), fontSize = 11.sp)
            }
        }
        HorizontalDivider(color = Color.White.copy(alpha = 0.08f))
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // The container colour reads guestMuted.value, so the button recolours whenever that
            // state flips. The last argument, 0 here and 1 in the camera-only row, is passed to
            // GuestMuteToggleAction unchanged.
            Button(onClick = GuestMuteToggleAction(streamSession, pipId, guestMuted, 0), modifier = Modifier.weight(1f), colors = ButtonDefaults.buttonColors(containerColor = if (guestMuted.value) Color(4281997850) else Color(4279908890))) {
                HostStreamScreenButtonArrow(guestMuted)
            }
        }
        HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp), color = Color.White.copy(alpha = 0.05f))
        if (!isCam) {
            HostPipRow("📷", AppTexte.s(R.string.hostbody_allow_beam), Color(4282090230), {
                // grantCam runs in the background, so the local list edits below happen at once,
                // whatever the call's outcome.
                scope.launch {
                    streamSession.signaling.grantCam(pipId, pipName)
                }
                // Falls back to the id when the name yields no key
                val key = guestCamKey(pipName) ?: guestCamKey(pipId)
                // A request is added only when no waiting request and no live track already exist
                // for this key. A repeated tap, or a guest who is already live, therefore adds no
                // duplicate.
                if (!hasWaitingGuestCam(guestCamPips, key) && !hasLiveGuestCam(guestLkCams, key)) {
                    guestCamPips.add(GuestCamRequest(pipId, pipName))
                }
                // The hand-raise entry for this guest is cleared with the same key plus the raw
                // id, because the guest is moving from hand-raise to camera.
                removeHandRaisedFor(handRaisedNotifications, key, pipId)
                selectedPipIdentity.value = null
            })
            HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp), color = Color.White.copy(alpha = 0.05f))
        }
        if (isCam) {
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // This row uses the same muted and unmuted colours as the shared mute row above,
                // but shows the alternate arrow content.
                Button(onClick = GuestMuteToggleAction(streamSession, pipId, guestMuted, 1), modifier = Modifier.weight(1f), colors = ButtonDefaults.buttonColors(containerColor = if (guestMuted.value) Color(4281997850) else Color(4279908890))) {
                    HostStreamScreenButtonArrowAlt(guestMuted)
                }
            }
            HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp), color = Color.White.copy(alpha = 0.05f))
        }
        // The profile and DM rows only clear the selection here, with no other action in this
        // handler.
        HostPipRow("👤", AppTexte.s(R.string.watchscr_view_profile)) {
            selectedPipIdentity.value = null
        }
        HostPipRow("💬", AppTexte.s(R.string.watchscr_write_dm)) {
            selectedPipIdentity.value = null
        }
        HostPipRow("➕", AppTexte.s(R.string.pubprofile_follow)) {
            // The follow call is launched, and the selection is cleared without waiting for its
            // result.
            scope.launch {
                followGuest(streamSession, pipName)
            }
            selectedPipIdentity.value = null
        }
        // This divider is tinted differently, setting the ending and removal rows apart from the
        // rows above.
        HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp), color = Color(4294925946).copy(alpha = 0.2f))
        if (isCam) {
            HostPipRow("📴", AppTexte.s(R.string.hostbody_end_camera), Color(4294940672), {
                scope.launch {
                    streamSession.signaling.revokeLkGuestCam(pipId)
                }
                // Live tracks are removed by matching the pair's first value against pipId.
                // Waiting requests, in the next line, are matched by key, id and name instead.
                guestLkCams.removeAll { it.first == pipId }
                removeWaitingGuestCamFor(guestCamPips, guestCamKey(pipName) ?: guestCamKey(pipId), pipId, pipName)
                selectedPipIdentity.value = null
            })
        }
        if (!isCam) {
            HostPipRow("✋", AppTexte.s(R.string.hostbody_dismiss_hand), Color(4294940672), {
                // Dismissing a hand is purely local. No signaling call is made, so only this
                // host's notification list changes.
                removeHandRaisedFor(handRaisedNotifications, guestCamKey(pipName) ?: guestCamKey(pipId), pipId)
                selectedPipIdentity.value = null
            })
        }
        HostPipRow("🚫", AppTexte.s(R.string.hostbody_remove_from_stream), Color(4294925946), {
            scope.launch {
                // The kick job gets the id, while the ban below gets the name. The local cleanup
                // that follows is the same in both handlers.
                PipKickJob(streamSession, pipId).run()
            }
            // The guest is purged from all three lists at once: live tracks, hand-raise
            // notifications and waiting camera requests. As a result, no stale tile or request
            // remains after removal.
            guestLkCams.removeAll { it.first == pipId }
            val key = guestCamKey(pipName) ?: guestCamKey(pipId)
            removeHandRaisedFor(handRaisedNotifications, key, pipId)
            removeWaitingGuestCamFor(guestCamPips, key, pipId, pipName)
            selectedPipIdentity.value = null
        })
        HostPipRow("🔨", AppTexte.s(R.string.hostbody_ban), Color(4294913365), {
            scope.launch {
                // The ban job is given pipName rather than pipId.
                PipBanJob(streamSession, pipName).run()
            }
            guestLkCams.removeAll { it.first == pipId }
            val key = guestCamKey(pipName) ?: guestCamKey(pipId)
            removeHandRaisedFor(handRaisedNotifications, key, pipId)
            // The waiting-request removal receives the key, id and name, so a request stored under
            // any of them is cleared.
            removeWaitingGuestCamFor(guestCamPips, key, pipId, pipName)
            selectedPipIdentity.value = null
        })
    }
}
