package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.widget.Toast
import de.quaririx.app.R
import de.quaririx.app.data.model.Clip
import de.quaririx.app.i18n.AppTexte
import java.util.Locale

/**
 * Fasst Einträge mit gleichem [pulseMirrorKey] zusammen (z. B. ein Pulse-Foto, das zusätzlich als Clip
 * gespiegelt wurde). Bei gleichem Schlüssel ersetzt ein Eintrag mit nicht-numerischer ID einen bereits
 * vorhandenen Eintrag mit numerischer ID; sonst bleibt der erste Eintrag.
 */
private fun dedupePulseMirrors(clips: List<Clip>): List<Clip> {
    // Insertion order keeps the first-seen position, even when a later entry replaces the value.
    val byKey = LinkedHashMap<String, Clip>()
    for (c in clips) {
        val key = pulseMirrorKey(c)
        val prev = byKey[key]
        if (prev == null) {
            byKey[key] = c
        } else {
            val prevDbId = isNumericClipId(prev.id)
            val curDbId = isNumericClipId(c.id)
            // Only a mixed pair changes the entry, and then only toward the non-numeric ID. For
            // example, prev "123" and cur "abc" replaces it, prev "abc" and cur "123" keeps prev,
            // and two numeric IDs keep the first.
            val keepCur = if (prevDbId != curDbId) !curDbId else false
            if (keepCur) byKey[key] = c
        }
    }
    return byKey.values.toList()
}

fun UploadState.isBusy(): Boolean =
    this is UploadState.Uploading || this is UploadState.Rendering

/**
 * An empty or blank ID counts as non-numeric.
 */
private fun isNumericClipId(id: String): Boolean =
    id.isNotBlank() && id.all { it.isDigit() }

/**
 * Schlüssel für gleichen Inhalt: die normalisierte Thumbnail-URL, falls vorhanden, sonst Nutzer, Titel,
 * Dauer und Erstellzeit.
 */
private fun pulseMirrorKey(clip: Clip): String {
    // The host prefix is dropped after lowercasing, so http and https thumbnails of the same path
    // share a key. If only the host was present, the key falls back to the other fields.
    val thumb = clip.bestThumbnailUrl
        ?.trim()
        ?.lowercase()
        ?.removePrefix("https://app.example")
        ?.removePrefix("http://app.example")
        ?.takeIf { it.isNotBlank() }
    if (!thumb.isNullOrBlank()) return "thumb:$thumb"
    return listOf(
        clip.username.orEmpty().trim().lowercase(),
        clip.title.trim().lowercase(),
        clip.duration.toString(),
        // Auf Minute genau.
        clip.createdAt.take(16),
    ).joinToString("|")
}

/** Dauer eines Clips in Sekunden; 0 bei Fehlern. */
private fun readClipDurationSeconds(videoUri: String): Int {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setClipDataSource(videoUri)
        val msRaw = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        // Integer division truncates, so 2999 ms gives 2 s. A missing or unparseable value gives
        // 0.
        val seconds = ((msRaw?.toLongOrNull() ?: 0L) / 1000L).toInt()
        if (seconds >= 0) seconds else 0
    } catch (_: Exception) {
        0
    } finally {
        // A failing release is ignored, so it cannot replace the result already returned.
        try { retriever.release() } catch (_: Exception) {}
    }
}

/**
 * Frame zu einem Zeitpunkt (Sekunden); null bei Fehlern.
 */
private fun readClipFrameAt(videoUri: String, timeSec: Int): Bitmap? {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setClipDataSource(videoUri)
        // Multiplying by a Long avoids Int overflow for long times.
        val targetUs = (timeSec.coerceAtLeast(0)) * 1_000_000L
        // Erst nächster Sync-Frame, dann exakter Frame, zuletzt Frame 0.
        retriever.getFrameAtTime(targetUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            ?: retriever.getFrameAtTime(targetUs, MediaMetadataRetriever.OPTION_CLOSEST)
            ?: retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST)
    } catch (_: Exception) {
        null
    } finally {
        try { retriever.release() } catch (_: Exception) {}
    }
}

/**
 * Setzt die Datenquelle für den Retriever: http wird auf https umgestellt, URLs werden mit leeren
 * Headern gesetzt, alles andere direkt.
 */
private fun MediaMetadataRetriever.setClipDataSource(videoUri: String) {
    var src = videoUri
    if (src.startsWith("http://", ignoreCase = true)) {
        src = src.replaceFirst("http://", "https://", ignoreCase = true)
    }
    if (src.startsWith("http://", ignoreCase = true) || src.startsWith("https://", ignoreCase = true)) {
        setDataSource(src, emptyMap())
    } else {
        setDataSource(src)
    }
}

private fun Context.toastDeleteResult(success: Boolean, error: String?) {
    val text = if (success) {
        AppTexte.s(R.string.clipsfeed_clip_deleted)
    } else {
        AppTexte.s(R.string.clipsfeed_clip_delete_failed, error ?: AppTexte.s(R.string.clipsfeed_unknown_error))
    }
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
