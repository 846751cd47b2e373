/*
 * Mirrors one camera room's events into the CommunityViewModel for as long as invoke runs. When
 * the own camera is published, it adds the own tile, marks the cam active, syncs the mic and sets
 * the status. When the room disconnects while the model still holds it, all cam fields are
 * cleared, and a reconnect is scheduled if the user is at the table with a wanted slot. invoke
 * suspends inside collect, so it needs its own coroutine.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room
import io.livekit.android.room.track.Track

internal class CommunityCamRoomObserver(
    private val room: Room,
    private val model: CommunityViewModel,
    private val identity: String,
    private val roomName: String,
) {
    suspend operator fun invoke() {
        room.events.events.collect { event ->
            when (event) {
                is RoomEvent.TrackPublished -> {
                    val isLocal = event.participant == room.localParticipant
                    val isCamera = event.publication.source == Track.Source.CAMERA
                    // Only the own camera counts; remote publications and local microphone tracks
                    // are ignored.
                    if (isLocal && isCamera) {
                        val vTrack = model.currentLocalCommunityCamTrack()
                        // A null track leaves all state untouched.
                        if (vTrack != null) {
                            model.addCommunityGuestCam(identity, vTrack)
                            model._communityCamActive.value = true
                            model.syncCommunityMicForRole()
                            model._communityCamStatus.value = model.communityCamActiveStatus(true)
                            model.emitCommunityGuestCamStartedOnce(roomName, identity)
                        }
                    }
                }
                is RoomEvent.Disconnected -> {
                    // An observer of an older room must not wipe a newer room's state;
                    // return@collect skips only this event, and collecting continues.
                    if (model.communityCamRoom !== room) return@collect
                    model.communityCamRoom = null
                    model.communityCamIdentity = null
                    model.communityCamRoomName = null
                    model.communityCamHostMicOpen = false
                    model.communityCamCommunityId = null
                    model.communityCamStartedKey = null
                    model._communityCamActive.value = false
                    model._communityCanSpeak.value = false
                    // Eigene Kachel entfernen + ggf. neu verbinden.
                    val selfName = model.communityGuestNameFromIdentity(identity)
                    if (selfName != null) model.removeCommunityGuestCam(selfName)
                    val desiredSlot = model.desiredCommunityCamHostSlot
                    // A reconnect is scheduled only while the user is still at the table and a
                    // host slot is wanted; otherwise only the tile is removed.
                    if (model.inCommunityTable && desiredSlot != null) {
                        model.setReconnectCamStatus(
                            AppTexte.s(R.string.commvm_cam_conn_lost)
                        )
                        model.scheduleCommunityCamReconnect(desiredSlot)
                    }
                }
                else -> {}
            }
        }
    }
}
