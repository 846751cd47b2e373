package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import de.quaririx.app.streaming.GastTonSperre
import io.livekit.android.room.Room
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.RemoteTrackPublication
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/*
 * Zustand der Gast-Kameras im Watch-Screen: fremde Gast-Cams (verfolgt oder noch ausstehend) und
 * die eigene Gast-Cam mit ihrem LiveKit-Raum.
 */

private const val TAG = "WatchScreen"

/**
 * Schlüssel einer Gast-Cam-Identität zum Vergleichen: ohne Anführungszeichen, klein geschrieben und
 * ohne "ct_guest_cam_"/"guest_cam_"-Präfix. null wird "".
 */
internal fun String?.guestCamIdentityKey(): String {
    val normalisiert = this?.trim()?.trim('"')?.lowercase(Locale.ROOT) ?: ""
    val prefix = listOf("ct_guest_cam_", "guest_cam_").firstOrNull { normalisiert.startsWith(it) }
    return (if (prefix != null) normalisiert.removePrefix(prefix) else normalisiert).trim()
}

/**
 * Kanonische Form einer Gast-Cam-Identität ("guest_cam_<name>", klein); null, wenn kein Name übrig
 * bleibt.
 */
internal fun canonicalGuestCamIdentity(identity: String?): String? {
    val key = identity.guestCamIdentityKey()
    return if (key.isBlank()) null else "guest_cam_$key"
}

/**
 * Merkt eine Gast-Cam als ausstehend, solange noch keine Spur für sie verfolgt wird; jede Identität
 * steht nur einmal in der Liste.
 */
internal fun SnapshotStateList<String>.addPendingGuestCam(
    guestCamTracks: SnapshotStateMap<String, RemoteVideoTrack>,
    identity: String,
) {
    val key = identity.guestCamIdentityKey()
    if (key.isBlank()) return
    if (guestCamTracks.keys.any { it.guestCamIdentityKey() == key }) return
    if (any { it.guestCamIdentityKey() == key }) return
    add(identity)
}

/** Entfernt alle ausstehenden Einträge derselben Gast-Cam. */
internal fun SnapshotStateList<String>.removePendingGuestCam(identity: String) {
    val key = identity.guestCamIdentityKey()
    removeAll { it.guestCamIdentityKey() == key }
}

/** Entfernt alle verfolgten Spuren derselben Gast-Cam. */
internal fun SnapshotStateMap<String, RemoteVideoTrack>.removeTrackedGuestCam(identity: String) {
    val key = identity.guestCamIdentityKey()
    keys.filter { it.guestCamIdentityKey() == key }.forEach { remove(it) }
}

/**
 * Beendet die eigene Gast-Cam: Kamera und Mikrofon aus, Raum trennen und freigeben. Mit
 * [notifyViewer] erfahren die anderen über das Signaling, dass die Cam endet.
 */
internal fun disconnectOwnGuestCam(
    viewModel: WatchViewModel,
    ownGuestCamIdentity: MutableState<String?>,
    guestCamRoom: MutableState<Room?>,
    gastRaumTonOk: MutableState<Boolean>,
    localGuestCamTrack: MutableState<LocalVideoTrack?>,
    guestCamTracks: SnapshotStateMap<String, RemoteVideoTrack>,
    pendingGuestCams: SnapshotStateList<String>,
    selectedGuestPip: MutableState<String?>,
    camRequested: MutableState<Boolean>,
    handRaised: MutableState<Boolean>,
    guestMicMuted: MutableState<Boolean>,
    notifyViewer: Boolean,
) {
    val room = guestCamRoom.value
    val hadOwnCam = room != null || ownGuestCamIdentity.value != null
    // Taken out of the state first, so callbacks of this room see that it is no longer current.
    guestCamRoom.value = null
    localGuestCamTrack.value = null
    gastRaumTonOk.value = false
    ownGuestCamIdentity.value?.let { own ->
        guestCamTracks.removeTrackedGuestCam(own)
        pendingGuestCams.removePendingGuestCam(own)
        if (selectedGuestPip.value.guestCamIdentityKey() == own.guestCamIdentityKey()) selectedGuestPip.value = null
    }
    ownGuestCamIdentity.value = null
    camRequested.value = false
    handRaised.value = false
    guestMicMuted.value = false
    if (room != null) {
        GastTonSperre.loesen(room)
        GastSpurEgl.vergiss(room)
        runCatching {
            room.disconnect()
            room.release()
        }.onFailure { Log.w(TAG, "Guest-Cam: Trennen fehlgeschlagen: ${it.message}") }
    }
    if (notifyViewer && hadOwnCam) viewModel.notifyGuestCamEnded()
}

/**
 * Setzt den ganzen Gast-Cam-Zustand zurück: fremde Gast-Cams und Auswahl leeren; mit [stopSelf]
 * auch die eigene Gast-Cam beenden.
 */
internal fun clearGuestCamState(
    guestCamTracks: SnapshotStateMap<String, RemoteVideoTrack>,
    pendingGuestCams: SnapshotStateList<String>,
    viewModel: WatchViewModel,
    ownGuestCamIdentity: MutableState<String?>,
    guestCamRoom: MutableState<Room?>,
    gastRaumTonOk: MutableState<Boolean>,
    localGuestCamTrack: MutableState<LocalVideoTrack?>,
    selectedGuestPip: MutableState<String?>,
    camRequested: MutableState<Boolean>,
    handRaised: MutableState<Boolean>,
    guestMicMuted: MutableState<Boolean>,
    stopSelf: Boolean = true,
    notifyViewer: Boolean = true,
) {
    if (stopSelf) {
        disconnectOwnGuestCam(
            viewModel,
            ownGuestCamIdentity,
            guestCamRoom,
            gastRaumTonOk,
            localGuestCamTrack,
            guestCamTracks,
            pendingGuestCams,
            selectedGuestPip,
            camRequested,
            handRaised,
            guestMicMuted,
            notifyViewer,
        )
    }
    guestCamTracks.clear()
    pendingGuestCams.clear()
    selectedGuestPip.value = null
}

/**
 * Abonniert im Gast-Raum die Tonspuren der anderen: [tonAn] sagt, ob der Ton an ist, [tonDa]
 * meldet eine abonnierte Tonspur, [getrennt] das Ende des Raums.
 */
internal fun gastRaumTonAbonnieren(
    scope: CoroutineScope,
    room: Room,
    tonAn: () -> Boolean,
    tonDa: () -> Unit,
    getrennt: () -> Unit,
) {
    scope.launch {
        // Tracks that were published before the collector started are subscribed right away.
        room.remoteParticipants.values.forEach { teilnehmer ->
            teilnehmer.trackPublications.values.forEach { gastRaumTonAbonnierenAbonniere(it) }
        }
        room.events.events.collect(GastRaumTonAbonnierenCollector<io.livekit.android.events.RoomEvent>(tonAn, tonDa, getrennt, this))
    }
}

/** Abonniert eine entfernte Tonspur; alles andere bleibt, wie es ist. */
internal fun gastRaumTonAbonnierenAbonniere(publication: TrackPublication) {
    if (publication is RemoteTrackPublication && publication.kind == Track.Kind.AUDIO && !publication.subscribed) {
        publication.setSubscribed(true)
    }
}

/**
 * Wartet bis zu 3 s (alle 100 ms) auf die lokale Kameraspur des Gast-Raums; null, wenn keine kommt.
 */
internal suspend fun awaitLocalGuestCamTrack(room: Room): LocalVideoTrack? {
    repeat(30) {
        val track = room.localParticipant.getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack
        if (track != null) return track
        delay(100)
    }
    return null
}
