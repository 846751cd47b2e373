/*
 * Uploads the file behind a content URI to the server as one multipart request. The file goes in
 * as a streaming `file` part, and title, description, visibility, age rating, rights flags and AI
 * markers go as plain-text parts. A non-successful HTTP status, or an age rating that
 * `FskStufe.zuMedienStufe` cannot map, throws. On success the view model's state gets progress 100
 * and the asset id the server returned.
 */
package de.quaririx.app.ui.screens.upload

import android.content.Context
import android.net.Uri
import de.quaririx.app.R
import de.quaririx.app.editor.entfernen.KiHerkunft
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.screens.shared.FskStufe
import kotlinx.coroutines.flow.update
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Lädt die Datei als gestreamten `file`-Part samt Metadaten über den Server hoch.
 */
internal suspend fun UploadViewModel.uploadThroughServerRequest(
    context: Context,
    uri: Uri,
    filename: String,
    title: String,
    description: String,
    state: UploadUiState,
    mimeType: String,
) {
    val resolver = context.contentResolver
    // The size comes from the descriptor's `statSize`; if no descriptor is returned, -1 is passed
    // on as the length.
    val umlaufBytes = resolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: -1L
    val dateiTeil = MultipartBody.Part.createFormData(
        "file",
        filename,
        UploadStreamingBody(mimeType, umlaufBytes, resolver, uri, this),
    )
    // A blank title falls back to the file name, and the boolean flags are sent as "1" or "0". A
    // missing age-rating mapping throws while the arguments are evaluated, so `uploadMedia` is
    // never called.
    val antwort = api.uploadMedia(
        file = dateiTeil,
        title = (if (title.isBlank()) filename else title).textTeil(),
        description = description.textTeil(),
        visibility = state.visibility.textTeil(),
        ageRating = (FskStufe.zuMedienStufe(state.ageRating)
            ?: throw Exception(AppTexte.s(R.string.fsk_pflicht_fehlt))).textTeil(),
        ownsRights = (if (state.rightsConfirmed) "1" else "0").textTeil(),
        indirectOrThirdParty = (if (state.noThirdParty) "1" else "0").textTeil(),
        aiGenerated = KiHerkunft.generiertTeil(KiHerkunft.art(uri.toString())),
        aiArt = KiHerkunft.artTeil(KiHerkunft.art(uri.toString())),
    )
    // The call returns normally on HTTP errors, so the status has to be checked here.
    if (!antwort.isSuccessful) {
        throw Exception(AppTexte.s(R.string.uploadvm_upload_failed, antwort.code().toString()))
    }
    // Fortschritt/Server-Id erst nach Abschluss des Streams sichtbar machen.
    _state.update {
        it.copy(uploadProgress = 100, assetId = antwort.body()?.assetId)
    }
}

/**
 * Wraps a string as a `text/plain` request body for the form fields.
 */
private fun String.textTeil() = toRequestBody("text/plain".toMediaTypeOrNull())
