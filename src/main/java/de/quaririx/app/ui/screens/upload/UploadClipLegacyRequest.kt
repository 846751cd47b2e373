/*
 * Builds and sends a multipart clip upload. The streamed file goes in a "video" part, and the
 * title falls back to the filename when blank. A fixed "1" is sent as isPublic. The age rating
 * comes from the view model state, converted by FskStufe.zuFsk.
 */
package de.quaririx.app.ui.screens.upload

import de.quaririx.app.R
import de.quaririx.app.data.model.UploadClipResponse
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.screens.shared.FskStufe
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

// Legacy-Single → Clip-Upload mit Datei, Titel, Zielplattform und FSK-Stufe.
internal class UploadClipLegacyRequest(
    private val model: UploadViewModel,
    private val filename: String,
    private val streamingBody: RequestBody,
    private val title: String,
) {
    suspend operator fun invoke(): retrofit2.Response<UploadClipResponse> {
        val api = model.api
        val part = MultipartBody.Part.createFormData("video", filename, streamingBody)
        val titlePart = str(title.ifBlank { filename })
        val targetPart = str("1")
        // A null result throws with a localized message before any request is made.
        val fskZahl = FskStufe.zuFsk(model._state.value.ageRating) ?: throw Exception(AppTexte.s(R.string.fsk_pflicht_fehlt))
        val ageRatingPart = str(fskZahl)
        return api.uploadClip(
            file = part,
            title = titlePart,
            isPublic = targetPart,
            ageRating = ageRatingPart,
        )
    }

    /**
     * Each text field is sent as a text/plain body.
     */
    private fun str(value: String): RequestBody = value.toRequestBody("text/plain".toMediaType())

}
