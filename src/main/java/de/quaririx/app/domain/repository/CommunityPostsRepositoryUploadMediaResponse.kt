/*
 * Builds the multipart request for streamApi.uploadMedia, streaming the file through
 * CommunityPostsRepositoryStreamingBody beside plain-text and KiHerkunft origin parts, and returns
 * the raw Response for the caller to check.
 */
package de.quaririx.app.domain.repository

import android.net.Uri

import de.quaririx.app.data.model.MediaUploadResponse
import de.quaririx.app.editor.entfernen.KiHerkunft

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Response

// Textfeld für den Multipart-Upload
private fun str(value: String): RequestBody = value.toRequestBody("text/plain".toMediaTypeOrNull())

suspend fun CommunityPostsRepository.uploadMediaResponse(filename: String, uri: Uri, mime: String, onProgress: (Float) -> Unit, ageRating: String): Response<MediaUploadResponse> {
    // fileSize gives -1 when the provider reports no size; the body then declares length -1 and
    // sends no progress, since it reports progress only when size > 0.
    val part = MultipartBody.Part.createFormData("file", filename, CommunityPostsRepositoryStreamingBody(mime, fileSize(uri), context.contentResolver, uri, onProgress))
    // KI-Herkunft der Datei als eigene Parts mitsenden
    return streamApi.uploadMedia(
        part,
        str(filename),
        str(""),
        str("private"),
        str(ageRating),
        str("1"),
        str("1"),
        KiHerkunft.generiertTeil(KiHerkunft.art(uri.toString())),
        KiHerkunft.artTeil(KiHerkunft.art(uri.toString())),
    )
}
