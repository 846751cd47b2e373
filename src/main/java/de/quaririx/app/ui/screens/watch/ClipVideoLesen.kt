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

/**
 * Länge des Videos in ganzen Sekunden, aufgerundet ab einer halben Sekunde; 0, wenn sie sich nicht
 * lesen lässt.
 */
internal fun readClipDurationSeconds(videoUrl: String): Int {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.clipQuelle(videoUrl)
        val ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        ((ms + 500L) / 1000L).toInt().coerceAtLeast(0)
    } catch (e: Exception) {
        0
    } finally {
        // Released on success and on failure alike.
        runCatching { retriever.release() }
    }
}

/** Das Bild an Sekunde [second] (nächster Sync-Frame); null, wenn es sich nicht lesen lässt. */
internal fun readClipFrameAt(videoUrl: String, second: Int): Bitmap? {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.clipQuelle(videoUrl)
        // getFrameAtTime expects microseconds.
        retriever.getFrameAtTime(second.coerceAtLeast(0) * 1_000_000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
    } catch (e: Exception) {
        null
    } finally {
        runCatching { retriever.release() }
    }
}
