package de.quaririx.app.ui.kamera

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import de.quaririx.app.editor.entfernen.KiHerkunft

/** Startbild/-video in den Editor übernehmen. */
@Composable
private fun editorStartVerarbeiten(
    start: EditorStart?,
    ctx: Context,
    auswahl: KameraAuswahl,
    phase: MutableState<Phase>,
    startGeladen: MutableState<Boolean>,
) {
  // Runs again whenever start changes.
  LaunchedEffect(start) {
      // An explicit kiArt wins; otherwise KiHerkunft derives it from the URI string or the file
      // path.
      when (start) {
          is EditorStart.Bild ->
                  galerie(
                          ctx,
                          auswahl,
                          phase,
                          start.uri,
                          false,
                          start.vorlage,
                          start.kiArt ?: KiHerkunft.art(start.uri.toString()),
                  )
          is EditorStart.Video ->
                  videoEditor(
                          auswahl,
                          phase,
                          start.datei,
                          emptyList(),
                          false,
                          start.vorlage,
                          start.kiArt ?: KiHerkunft.art(start.datei.absolutePath),
                  )
          null -> Unit
      }
      // Set once the editor call has returned, and also when start is null.
      startGeladen.value = true
  }
}
