/*
 * Uploads a content URI to the server as a multipart request through the view model's api. The
 * file part is streamed by UploadIgniteStreamingBody, and the metadata goes as plain-text parts.
 * The title falls back to the filename, visibility is always private, and the age rating, rights
 * flags and AI-origin parts come from the UI state and the URI. A failed status or an empty body
 * becomes an exception.
 */
package de.quaririx.app.ui.screens.upload

import android.content.Context
import android.net.Uri
import de.quaririx.app.R
import de.quaririx.app.data.model.MediaUploadResponse
import de.quaririx.app.editor.entfernen.KiHerkunft
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.screens.shared.FskStufe
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

private fun textBody(s: String): RequestBody =
    s.toRequestBody("text/plain".toMediaTypeOrNull())

internal suspend fun UploadViewModel.uploadIgniteThroughServerBody(
    context: Context,
    filename: String,
    title: String,
    description: String,
    state: UploadUiState,
    uri: Uri,
    mimeType: String,
    fileSize: Long,
): MediaUploadResponse {
    val resolver = context.contentResolver
    val streamingBody = UploadIgniteStreamingBody(mimeType, fileSize, resolver, uri, this)
    val filePart = MultipartBody.Part.createFormData("file", filename, streamingBody)

    // When rights are not needed, both rights flags send 1; otherwise each flag sends its own
    // confirmation. A missing age rating throws before the request is made.
    val response = api.uploadMedia(
        filePart,
        textBody(title.ifBlank { filename }),
        textBody(description),
        textBody("private"),
        // Ohne gewählte FSK-Stufe wird der Upload abgebrochen.
        textBody(FskStufe.zuMedienStufe(state.ageRating) ?: throw Exception(AppTexte.s(R.string.fsk_pflicht_fehlt))),
        textBody(if (!state.needsRights || state.rightsConfirmed) "1" else "0"),
        textBody(if (!state.needsRights || state.noThirdParty) "1" else "0"),
        // KI-Herkunft des Inhalts als zusätzliche Formularteile.
        KiHerkunft.generiertTeil(KiHerkunft.art(uri.toString())),
        KiHerkunft.artTeil(KiHerkunft.art(uri.toString())),
    )
    if (!response.isSuccessful) {
        // Prefers the server's error text and falls back to the status code.
        val errorText = response.errorBody()?.string() ?: "HTTP ${response.code()}"
        throw Exception(AppTexte.s(R.string.uploadvm_upload_failed, errorText))
    }
    return response.body() ?: throw Exception(AppTexte.s(R.string.uploadvm_empty_response))
}
