/*
 * Uploads a local video file as a public clip whose description names the parent clip, then links
 * the new clip to that parent as a stitch. The caller's onResult gets true after an accepted
 * upload and false on rejection or any thrown exception. Only an accepted upload triggers the view
 * model's feed reload.
 */
package de.quaririx.app.ui.screens.watch

import android.net.Uri
import android.util.Log
import java.io.File
import kotlin.io.readBytes
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads a clip file as a stitch to the server, then records the
 * stitch relation, reports the result, and refreshes the feed.
 */
internal class StitchClipUpload(
    private val file: File,
    private val parentClipId: String,
    private val fsk: String,
    private val viewModel: ClipsFeedViewModel,
    private val onResult: (Boolean) -> Unit,
) {
    suspend operator fun invoke() {
        try {
            Uri.fromFile(file)
            // The whole video is read into memory and sent as video/mp4 under the form field
            // "video", keeping the file's own name.
            val bytes = file.readBytes()
            val body = bytes.toRequestBody("video/mp4".toMediaTypeOrNull())
            val videoPart = MultipartBody.Part.createFormData("video", file.name, body)
            val descBody = "Stitch zu Clip #$parentClipId".toRequestBody("text/plain".toMediaTypeOrNull())
            val publicBody = "1".toRequestBody("text/plain".toMediaTypeOrNull())
            val fskBody = fsk.toRequestBody("text/plain".toMediaTypeOrNull())
            val response = viewModel.api.uploadClip(videoPart, descBody, publicBody, fskBody)
            // Success needs both an HTTP 2xx status and ok == true in the body, so a null body
            // counts as failure.
            if (response.isSuccessful && response.body()?.ok == true) {
                val newClipId = response.body()?.id?.toString() ?: ""
                // A missing id becomes an empty string, so the stitch link is skipped for a
                // missing, blank or "0" id, while the upload still reports true.
                if (newClipId.isNotBlank() && newClipId != "0") {
                    viewModel.api.createStitch(parentClipId, mapOf("clipId" to newClipId))
                }
                // onResult runs before loadClips, so if the reload throws, the catch also calls
                // onResult(false).
                onResult(true)
                viewModel.loadClips()
            } else {
                onResult(false)
            }
        } catch (e: Exception) {
            Log.e("ClipsFeedVM", "Stitch upload failed: ${e.message}")
            onResult(false)
        }
    }
}
