/*
 * Draws the co-host grid for a viewer of the watched room. It collects the view model's layout,
 * gift totals and follow flag, builds one guest list from the viewer's own local camera, the
 * tracked remote guest cams and the pending ones, and hands everything to CoHostRaster. Tapping a
 * guest selects its remote track key in selectedGuestPip. Tapping a free seat sends a camera
 * request only while such a request is allowed.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.ui.screens.shared.CoHostAvatare
import de.quaririx.app.ui.screens.shared.CoHostMaske
import de.quaririx.app.ui.screens.shared.CoHostRaster
import de.quaririx.app.ui.screens.shared.CoHostRasterInfo
import de.quaririx.app.ui.screens.shared.anordnung
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.VideoTrack

/**
 * Der Watch-Screen unter einer Co-Host-Maske des Hosts ([MediasoupSignaling.aktiveMaske] aus
 * `stream:mode-changed` und der Beitrittsantwort): Host und Gäste im [CoHostRaster] in der Anordnung des Hosts
 * ([WatchViewModel.aktiveAnordnung], [anordnung]). Ein freier Platz fragt die Kamera an wie „Kamera anfragen“ im
 * Info-Blatt; ein Gast öffnet seine Aktionen.
 */
@Composable
internal fun WatchCoHostRaster(
    maske: CoHostMaske,
    viewModel: WatchViewModel,
    roomId: String,
    hostSpur: RemoteVideoTrack?,
    guestCamTracks: Map<String, RemoteVideoTrack>,
    pendingGuestCams: List<String>,
    localGuestCamTrack: State<LocalVideoTrack?>,
    gaesteErlaubt: State<Boolean>,
    camGrantedToken: State<MediasoupSignaling.CamGrantedToken?>,
    camRequested: MutableState<Boolean>,
    ownGuestCamIdentity: MutableState<String?>,
    selectedGuestPip: MutableState<String?>,
) {
    // Each new layout value recomposes the grid, and maske.anordnung turns the raw value into the
    // layout the grid uses.
    val anordnungWire by viewModel.aktiveAnordnung.collectAsState()
    val summen by viewModel.geschenkSummen.collectAsState()
    val folgt by viewModel.isFollowing.collectAsState()
    val eigene = ownGuestCamIdentity.value
    // The own cam comes first, then tracked remote cams, then pending ones with a null track.
    // Remote names are normalized, so "guest_cam_Anna" shows as "anna". The own entry uses
    // myUsername as it is, and it appears only while ownGuestCamIdentity is set.
    val gaeste = buildList<Pair<String, VideoTrack?>> {
        localGuestCamTrack.value?.let { if (eigene != null) add(viewModel.myUsername to it) }
        guestCamTracks.forEach { (id, spur) -> add(id.guestCamIdentityKey() to spur) }
        pendingGuestCams.forEach { id -> add(id.guestCamIdentityKey() to null) }
    }
    // A free seat is tappable only while guests are allowed, nothing is requested yet, no grant
    // token has arrived and the viewer has no own cam. Otherwise onFreierPlatz is null. The
    // handler sets camRequested first, so the next composition turns this false and a second tap
    // sends no second request.
    val kannAnfragen = gaesteErlaubt.value && !camRequested.value && camGrantedToken.value == null && eigene == null
    // onGast maps the tapped name back to the original key in guestCamTracks by normalized
    // comparison. The own cam and pending guests have no key there, so tapping them clears
    // selectedGuestPip. gefolgt holds roomId only while following, because the host's name here is
    // the room id.
    CoHostRaster(
        maske = maske,
        anordnung = maske.anordnung(anordnungWire),
        info = CoHostRasterInfo(
            hostName = roomId,
            eigenerName = viewModel.myUsername,
            diamanten = summen,
            gefolgt = if (folgt) setOf(roomId) else emptySet(),
            // Das „+“ des Hosts folgt ihm wie der Knopf der Kopfzeile.
            onFolgen = { viewModel.toggleFollow(roomId) },
            avatarAbruf = { name, _ -> CoHostAvatare.adresse(name) },
        ),
        hostSpur = hostSpur,
        gaeste = gaeste,
        modifier = Modifier.fillMaxSize(),
        avatarLaden = viewModel::gastAvatarUrl,
        onGast = { name -> selectedGuestPip.value = guestCamTracks.keys.firstOrNull { it.guestCamIdentityKey() == name } },
        onFreierPlatz = if (kannAnfragen) {
            { camRequested.value = true; viewModel.requestCamera() }
        } else null,
    )
}
