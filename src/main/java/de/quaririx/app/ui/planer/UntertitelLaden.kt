package de.quaririx.app.ui.planer

import androidx.compose.runtime.MutableState

import de.quaririx.app.ui.editor.videoMasse

/**
 * Setzt die Zeile zusammen mit dem letzten Wert aus [videoMasse]; ohne Videodatei ist dieser null.
 */
internal suspend fun untertitelLaden(
    vm: BeitragEditorViewModel,
    zeile: MediumZeile,
    untertitelFuer: MutableState<Pair<MediumZeile, Long?>?>,
) {
    val video = vm.videoDatei(zeile)
    val ms = video?.let { videoMasse(it).third }
    // Always written, even with a null value, replacing any earlier pair.
    untertitelFuer.value = zeile to ms
}
