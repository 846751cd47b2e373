/*
 * Uploads a video from a Uri as a multipart request and reports progress through _uploadState as
 * Error, Success or Rendering. Content Uris are first copied into a cache file, while file Uris
 * are read in place. When a studio draft is given, the clip is uploaded as non-public and a render
 * job is queued; otherwise the upload ends in Success. In both cases the feed is reloaded. Only a
 * file this function copied is deleted in the finally block.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.net.Uri
import de.quaririx.app.R
import de.quaririx.app.editor.entfernen.KiHerkunft
import de.quaririx.app.i18n.AppTexte
import java.io.File
import java.util.UUID
import java.util.regex.Pattern
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

// Clip hochladen
suspend fun ClipsFeedViewModel.uploadClip(context: Context, uri: Uri, title: String, studioDraft: CreatorClipStudioDraft?, fsk: String) {
    // Set only for copied files, so the finally block never deletes a caller's own file: Uri.
    var copiedFile: File? = null
    try {
        val contentType = context.contentResolver.getType(uri) ?: "video/mp4"
        // Both branches give "mp4", so every upload uses that extension whatever the content type.
        val ext = when { contentType.contains("mp4") -> "mp4"; else -> "mp4" }
        val tempFile = if (uri.scheme == "file") {
            File(uri.path ?: "")
        } else {
            File(context.cacheDir, "upload_${System.currentTimeMillis()}.$ext").also { f ->
                copiedFile = f
                // If openInputStream returns null, nothing is written and the file does not exist,
                // which the next check reports as unreadable.
                context.contentResolver.openInputStream(uri)?.use { i -> f.outputStream().use { i.copyTo(it) } }
            }
        }

        // Catches missing, empty and uncopied files before any network call.
        if (!tempFile.exists() || tempFile.length() == 0L) {
            _uploadState.value = UploadState.Error(AppTexte.s(R.string.clipsfeed_file_unreadable))
            return
        }

        val videoPart = MultipartBody.Part.createFormData(
            "video", "clip.$ext", tempFile.asRequestBody(contentType.toMediaTypeOrNull())
        )
        val plain = "text/plain".toMediaTypeOrNull()
        val titlePart = (title.ifBlank { "Mein Clip" }).toRequestBody(plain)
        // A draft is uploaded as "0", not public, and the caller's visibility is not used here.
        val publicPart = (if (studioDraft != null) "0" else "1").toRequestBody(plain)
        // Falls back to an empty uploader, giving an id that starts with "pulse::".
        val uploader = tokenStore.getUsername() ?: ""
        // Content-ID aus Nutzer, Dateigroesse, Aenderungszeit und einer Zufalls-UUID
        val dateiname = "pulse:${uploader}:${tempFile.length()}:${tempFile.lastModified()}:${UUID.randomUUID()}"
        val fskPart = fsk.toRequestBody(plain)
        // Checks the file path first and then the original Uri string for origin data.
        val herkunft = KiHerkunft.art(tempFile.absolutePath) ?: KiHerkunft.art(uri.toString())
        val generiertPart = KiHerkunft.generiertTeil(herkunft)
        val aiArtPart = KiHerkunft.artTeil(herkunft)

        val response = api.uploadClip(videoPart, titlePart, publicPart, fskPart, dateiname, generiertPart, aiArtPart)
        val responseBody = response.body()
        if (response.isSuccessful && responseBody?.ok == true) {
            if (studioDraft == null) {
                _uploadState.value = UploadState.Success
                loadClips()
            } else {
                _uploadState.value = UploadState.Rendering(AppTexte.s(R.string.clipsfeed_render_preparing))
                // The non-null assertion holds because ok == true above already required a
                // non-null body.
                queueCreatorStudioRender(responseBody!!, title, studioDraft)
                loadClips()
            }
        } else {
            val errorMsg = if (response.isSuccessful) {
                responseBody?.error ?: AppTexte.s(R.string.clipsfeed_upload_failed)
            } else {
                try {
                    val raw = response.errorBody()?.string() ?: ""
                    if (raw.isNotEmpty()) {
                        // Takes the first "error" string value from the raw body, e.g.
                        // {"error":"Too large"} gives Too large; any other body shape falls back
                        // to the text with the code.
                        val m = Pattern.compile("\"error\"\\s*:\\s*\"([^\"]*)\"").matcher(raw)
                        if (m.find()) m.group(1) ?: AppTexte.s(R.string.clipsfeed_upload_failed_code, response.code())
                        else AppTexte.s(R.string.clipsfeed_upload_failed_code, response.code())
                    } else AppTexte.s(R.string.clipsfeed_upload_failed_code, response.code())
                } catch (_: Exception) { AppTexte.s(R.string.clipsfeed_upload_failed_code, response.code()) }
            }
            _uploadState.value = UploadState.Error(errorMsg)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Copy, I/O and network exceptions end in the Error state, with a generic text if the
        // exception has no message.
        _uploadState.value = UploadState.Error(e.message ?: AppTexte.s(R.string.clipsfeed_unknown_error))
    } finally {
        // Runs on success, on error and on cancellation, so copied upload files do not pile up in
        // the cache.
        copiedFile?.delete()
    }
}
