/*
 * Mirrors table-viewer room events into the CommunityViewModel. Subscribed remote videos with an
 * identity become guest cams, while unsubscribed remote videos and departed participants remove
 * the cam under the name communityGuestNameFromIdentity derives. A Disconnected event clears the
 * model's room only if it is still this room, and schedules a reconnect while table mode and the
 * viewer are still wanted.
 */
package de.quaririx.app.ui.screens.community

import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.flow.FlowCollector

class TableViewerEventCollector(
    private val model: CommunityViewModel,
    private val rm: Room,
) : FlowCollector<RoomEvent> {

    override suspend fun emit(value: RoomEvent) {
        when (value) {
            is RoomEvent.TrackSubscribed -> {
                // The identity may be null; without one no guest is named, so nothing is added.
                val identity = value.participant.identity?.value
                // Nur abonnierte Remote-Videos werden als Gast-Cam übernommen.
                if (value.track is RemoteVideoTrack && identity != null) {
                    model.addCommunityGuestCam(identity, value.track as VideoTrack)
                }
            }
            is RoomEvent.TrackUnsubscribed -> {
                val identity = value.participant.identity?.value
                // Unlike the add path, removal passes even a null identity on to
                // communityGuestNameFromIdentity.
                if (value.track is RemoteVideoTrack) model.removeCommunityGuestCam(model.communityGuestNameFromIdentity(identity))
            }
            is RoomEvent.ParticipantDisconnected -> {
                model.removeCommunityGuestCam(model.communityGuestNameFromIdentity(value.participant.identity?.value))
            }
            is RoomEvent.Disconnected -> {
                // Comparing references keeps a room that has since replaced rm in the model from
                // being cleared by rm's disconnect.
                if (model.communityTableViewerRoom === rm) {
                    model.communityTableViewerRoom = null
                }
                // Im Tisch-Modus und weiterhin gewünscht: neu verbinden.
                if (model.inCommunityTable && model.communityTableViewerWanted) {
                    model.scheduleCommunityTableViewerReconnect()
                }
            }
            else -> Unit
        }
    }
}
