/*
 * Uploads a story file to streamApi.uploadStoryFile without progress, adding KiHerkunft origin
 * parts, and reports whether the server accepted it.
 */
package de.quaririx.app.domain.repository

import android.net.Uri

import de.quaririx.app.editor.entfernen.KiHerkunft

import okhttp3.MultipartBody

suspend fun CommunityPostsRepository.uploadStoryWithoutProgress(uri: Uri): Boolean {
    // MIME-Typ aus dem ContentResolver, sonst application/octet-stream
    val mime = context.contentResolver.getType(uri) ?: "application/octet-stream"
    // A video MIME type gives story.mp4; anything else, including the octet-stream fallback, gives
    // story.jpg.
    val filename = if (mime.startsWith("video")) "story.mp4" else "story.jpg"
    // Story-Upload ohne Fortschrittsanzeige
    val part = MultipartBody.Part.createFormData(
        "file",
        filename,
        streamingBody(uri, mime) { }  // onProgress ignorieren
    )
    val ki = KiHerkunft.art(uri.toString())
    val result = streamCall { streamApi.uploadStoryFile(part, KiHerkunft.generiertTeil(ki), KiHerkunft.artTeil(ki)) }
    // streamCall throws on failure, so null here means only a successful response without a body.
    if (result == null) return false
    return result.ok || result.id > 0
}
