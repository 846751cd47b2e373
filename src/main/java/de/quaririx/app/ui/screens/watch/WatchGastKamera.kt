package de.quaririx.app.ui.screens.watch

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.platform.LocalContext
import io.livekit.android.room.Room
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.RemoteVideoTrack

/*
 * Gast-Kamera des Zuschauers auf dem Watch-Screen: nach `cam-granted` startet GuestCamStarter die
 * LiveKit-Gast-Cam (nach einer erteilten Berechtigung noch einmal); die Gast-Cams der anderen kommen über
 * `guest-cam-live`/`active-guest-cams` hinzu und gehen mit `lk-guest-cam-ended`.
 */
@Composable
internal fun WatchGastKamera(
    viewModel: WatchViewModel,
    roomId: String,
    camRequested: MutableState<Boolean>,
    handRaised: MutableState<Boolean>,
    ownGuestCamIdentity: MutableState<String?>,
    guestCamRoom: MutableState<Room?>,
    gastRaumTonOk: MutableState<Boolean>,
    localGuestCamTrack: MutableState<LocalVideoTrack?>,
    guestCamTracks: SnapshotStateMap<String, RemoteVideoTrack>,
    pendingGuestCams: SnapshotStateList<String>,
    selectedGuestPip: MutableState<String?>,
    guestMicMuted: MutableState<Boolean>,
    watchAudioMuted: MutableState<Boolean>,
) {
    val context = LocalContext.current
    val camGrantedToken = viewModel.camGranted.collectAsState()
    val guestCamMicPermissionAsked = remember(roomId) { mutableStateOf(false) }
    // Nach der Antwort auf die Berechtigungsfrage ein neuer Versuch, außer die Kamera wurde verweigert.
    // Eine leere Antwort (Android gibt sie, solange eine andere Frage offen ist) fragt nicht noch einmal.
    val startVersuch = remember(roomId) { mutableIntStateOf(0) }
    val guestCamPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { ergebnis ->
        if (ergebnis.isNotEmpty() && ergebnis[Manifest.permission.CAMERA] != false) startVersuch.intValue++
    }
    LaunchedEffect(camGrantedToken.value, startVersuch.intValue) {
        GuestCamStarter(
            viewModel, context, guestCamPermissionLauncher, camGrantedToken, camRequested, handRaised,
            guestCamMicPermissionAsked, ownGuestCamIdentity, guestCamRoom, gastRaumTonOk, localGuestCamTrack,
            guestCamTracks, pendingGuestCams, selectedGuestPip, guestMicMuted, watchAudioMuted,
        ).run(this)
    }
    LaunchedEffect(roomId) { viewModel.guestCamLive.collect(GuestCamLiveCollector(pendingGuestCams, guestCamTracks)) }
    LaunchedEffect(roomId) { viewModel.activeGuestCams.collect(PendingGuestCamListCollector(pendingGuestCams, guestCamTracks)) }
    LaunchedEffect(roomId) {
        viewModel.lkGuestCamEnded.collect(GuestCamRemovalCollector(guestCamTracks, pendingGuestCams, ownGuestCamIdentity, localGuestCamTrack))
    }
}
