package de.quaririx.app.ui.planer

import androidx.compose.runtime.MutableState

import java.io.File

internal suspend fun titelbildLaden(
    vm: BeitragEditorViewModel,
    zeile: MediumZeile,
    titelbildFuer: MutableState<Pair<MediumZeile, File>?>,
) {
    // Ohne Videodatei bleibt der Zustand unverändert.
    val bild = vm.videoDatei(zeile) ?: return
    // Stores row and file together, replacing any earlier pair.
    titelbildFuer.value = zeile to bild
}
