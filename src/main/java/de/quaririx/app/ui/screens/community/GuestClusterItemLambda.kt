/*
 * Builds one guest-cluster grid cell by picking the guest at the given index and handing it to
 * GuestSlot. Along with the guest, it passes the result of sameUser against the current speaker,
 * the camera track looked up by username, the host flag, the cell size, the renderer callback and
 * a click callback bound to that guest.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.room.track.VideoTrack

// Grid cell of the guest cluster: a guest slot with its camera track and speaking state.
@Composable
private fun LazyGridItemScopeLambda(
    index               : Int,
    visibleGuests       : List<GuestInfo>,
    currentSpeaker      : String,
    guestCamTracks      : Map<String, VideoTrack>,
    isHost              : Boolean,
    cellSize            : Dp,
    onInitVideoRenderer : (SurfaceViewRenderer, VideoTrack) -> Unit,
    onParticipantClick  : (GuestInfo) -> Unit,
) {
    // The index must lie within visibleGuests, otherwise the list lookup throws
    // IndexOutOfBoundsException.
    val guest = visibleGuests[index]
    GuestSlot(
        guest,
        sameUser(guest.username, currentSpeaker),
        trackForUsername(guestCamTracks, guest.username),
        isHost,
        cellSize,
        onInitVideoRenderer,
        remember(onParticipantClick, guest) { { onParticipantClick(guest) } },
    )
}
