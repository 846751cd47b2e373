package de.quaririx.app.ui.screens.watch

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

/*
 * Liest Länge und Einzelbilder eines Clip-Videos für das Bearbeiten-Blatt. Beide Funktionen
 * blockieren (Netz und Dekodierung) und gehören auf Dispatchers.IO.
 */

/** Öffnet [videoUrl]: http(s) über das Netz, alles andere als Pfad/URI. */
private fun MediaMetadataRetriever.clipQuelle(videoUrl: String) {
    if (videoUrl.startsWith("http://") || videoUrl.startsWith("https://")) {
        setDataSource(videoUrl, HashMap())
    } else {
        setDataSource(videoUrl)
    }
}

// readClipDurationSeconds und readClipFrameAt stehen in ClipsFeedScreen.kt.
