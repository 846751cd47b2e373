/*
 * Collects every event from the room's event flow and mirrors it into the session's state on the
 * main thread. Connection events toggle _isConnected, and a disconnect also clears speakers,
 * cancels kameraWaechterJob and detaches bildZaehler. Participant changes recount viewers from
 * room.remoteParticipants. Guest tracks are routed by the identity prefix guest_cam_: audio is
 * enabled, and video is tagged via GastSpurEgl and then emitted on _guestCamTracks. Departures and
 * unsubscribed video emit the identity on _guestCamTrackRemoved, while a confirmed local camera
 * publication sets _hasPublishedCamera and attaches the pending renderer.
 */
package de.quaririx.app.streaming

import de.quaririx.app.ui.screens.watch.GastSpurEgl
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room
import io.livekit.android.room.track.RemoteAudioTrack
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.Track
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * LiveKit-Event-Stream in LiveKitHostSession.
 */
internal suspend fun LiveKitHostSession.collectRoomEvents(room: Room) {
        DebugLogger.log("LiveKitHostSession", "[LK-4] Event collector started")
        // Each event is handled completely, including the Main-thread switch, before the next one
        // is collected, so state updates keep the flow's order.
        room.events.events.collect { event ->
            val eventName = event::class.simpleName ?: "?"
            // Only ActiveSpeakersChanged is left out of the log; it is still handled below.
            if (event !is RoomEvent.ActiveSpeakersChanged) {
                DebugLogger.log("LiveKitHostSession", "[LK-EVT] $eventName")
            }
            withContext(Dispatchers.Main) {
                when (event) {
                    is RoomEvent.Connected -> {
                        _isConnected.value = true
                        lageSenden()
                    }
                    is RoomEvent.Disconnected -> {
                        _isConnected.value = false
                        _sprecher.value = emptySet()
                        kameraWaechterJob?.cancel()
                        kameraWaechterJob = null
                        // Removing the counting renderer is best effort: any Throwable is
                        // swallowed so the remaining cleanup still runs.
                        gezaehlteSpur?.let { try { it.removeRenderer(bildZaehler) } catch (_: Throwable) {} }
                        gezaehlteSpur = null
                        letztesKamerabild = 0L
                    }
                    is RoomEvent.ActiveSpeakersChanged -> {
                        _sprecher.value = event.speakers.mapNotNull { it.identity?.value }.toSet()
                    }
                    is RoomEvent.ParticipantConnected -> {
                        // The count is read from the room's current participant list instead of
                        // being incremented, so it always matches that list.
                        _viewerCount.value = room.remoteParticipants.size
                        lageSenden()
                    }
                    is RoomEvent.ParticipantDisconnected -> {
                        _viewerCount.value = room.remoteParticipants.size
                        // Guest-Kamera-Kachel entfernen wenn Guest die Session verlaesst
                        _guestCamTrackRemoved.tryEmit(event.participant.identity?.value ?: "")
                    }
                    is RoomEvent.TrackSubscribed -> {
                        val track = event.track
                        // A missing identity becomes an empty string, which never matches the
                        // guest_cam_ prefix below.
                        val identity = event.participant.identity?.value ?: ""
                        // Guest-Cam-Audio aktivieren
                        if (track is RemoteAudioTrack && identity.startsWith("guest_cam_")) {
                            track.enabled = true
                        }
                        // Guest-Cam-Video an Hauptkamera-Kachel anbinden
                        if (track is RemoteVideoTrack && identity.startsWith("guest_cam_")) {
                            DebugLogger.log("LiveKitHostSession", "[LK-GUEST] Guest cam track from $identity")
                            // Tagging VOR emit
                            GastSpurEgl.merke(track, room)
                            _guestCamTracks.tryEmit(LiveKitHostSession.GuestCamTrack(identity, track))
                        }
                    }
                    is RoomEvent.TrackUnsubscribed -> {
                        // Unlike TrackSubscribed, no guest_cam_ prefix check applies here, so any
                        // remote video track emits its participant's identity.
                        if (event.track is RemoteVideoTrack) {
                            _guestCamTrackRemoved.tryEmit(event.participant.identity?.value ?: "")
                        }
                    }
                    is RoomEvent.TrackPublished -> {
                        // Only the local participant's own camera publication counts; remote
                        // camera publications fall through.
                        if (event.publication.source == Track.Source.CAMERA &&
                            event.participant == room.localParticipant
                        ) {
                            DebugLogger.log("LiveKitHostSession", "[LK-EVT] TrackPublished CAMERA → attachPendingRenderer")
                            // UI-State erst jetzt "live" (Publikation bestaetigt).
                            _hasPublishedCamera.value = true
                            attachPendingRenderer()
                        }
                    }
                    else -> {}
                }
            }
        }
    }
