/*
 * Builds one info log line on how the watch screen currently draws guests. It reads the passed
 * Compose states and collections once, at call time, and changes none of them.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import io.livekit.android.room.track.RemoteVideoTrack

internal fun logGuestSicht(
    coHostAktivWatch: Boolean,
    guestOverlayActive: Boolean,
    guestCamTracks: SnapshotStateMap<String, RemoteVideoTrack>,
    pendingGuestCams: SnapshotStateList<String>,
    roomUsername: String,
    duellLaeuftWatch: Boolean,
    guestLayerWire: State<String>,
    watchAktiveMaske: State<String>,
    watchAktiveAnordnung: State<String>,
) {
    // Diagnose-Log der Gast-Sicht: vorhandene und wartende Gastspuren, Ebene, Maske, Anordnung
    // und auf welchem Weg die Gäste gezeichnet werden.
    val ebene = guestLayerWire.value
    // The first matching branch wins, so the co-host grid outranks the guest layer. For example,
    // co-host false, overlay false, no tracks and one pending cam falls through to the not-drawn
    // case.
    val ausgang = when {
        coHostAktivWatch -> "Co-Host-Raster"
        guestOverlayActive -> "Gast-Ebene $ebene"
        guestCamTracks.isEmpty() && pendingGuestCams.isEmpty() -> "keine Gäste"
        else -> "NICHT gezeichnet (Ebene=$ebene, keine Anordnung)"
    }
    // Tracks are logged by their keys only, and pending cams as a list.
    Log.i(
        "GastSicht",
        "Watch[$roomUsername]: spuren=${guestCamTracks.keys} wartend=${pendingGuestCams.toList()} " +
            "ebene=${guestLayerWire.value} maske=${watchAktiveMaske.value} anordnung=${watchAktiveAnordnung.value} " +
            "duell=$duellLaeuftWatch → $ausgang"
    )
}
