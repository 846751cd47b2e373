/*
 * Uploads one shared medium and returns the asset ID the server assigns, updating the UI progress
 * state along the way. Videos and server-accepted image types are streamed as they are through a
 * request body that receives the item's progress slice. Any other image is decoded, re-encoded as
 * a JPEG temp file and then sent. The upload call adds caption and fixed form fields, and failures
 * surface as exceptions with localized messages.
 */
package de.quaririx.app.share

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.flow.update
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Ein geteiltes Medium: laden/verkleinern, an den Server schicken, Asset-ID
 *  zurück. Der Zustand wird dabei über [reportProgress] fortgeschrieben. */
internal suspend fun ShareViewModel.uploadItem(
    index: Int, count: Int, item: SharedItem, state: ShareUiState,
    medienStufe: String, tempFiles: MutableList<File>,
): String {
        val cr: ContentResolver = context.contentResolver
        // Each item gets an equal slice of the 0–90 progress range, using integer division; with
        // count 4, index 3 gives offset 67 and weight 22.
        val offset = 90 * index / count
        val weight = 90 / count
        val part: MultipartBody.Part = when {
            item.isVideo || item.mimeType in ShareViewModel.SERVER_IMAGE_TYPES -> {
                // The size is -1 when no file descriptor can be opened.
                val rawSize = cr.openFileDescriptor(item.uri, "r")?.use { it.statSize } ?: -1L
                // Turns the MIME subtype into an extension: "quicktime" becomes "mov" and "jpeg"
                // becomes "jpg".
                val ext = item.mimeType.substringAfterLast("/")
                    .let { if (it == "quicktime") "mov" else if (it == "jpeg") "jpg" else it }
                val body = ShareViewModelUploadBody(item, rawSize, cr, this@uploadItem, offset, weight)
                val filename = "share_${System.currentTimeMillis()}_${index + 1}.$ext"
                MultipartBody.Part.createFormData("file", filename, body)
            }
            else -> {
                // The temp file is added to the caller's tempFiles list before anything can fail,
                // so the caller can still find it.
                val out = File.createTempFile("wb_share_", ".jpg", context.cacheDir).also { tempFiles.add(it) }
                // Große Fotos auf höchstens 2560 px Kantenlänge verkleinern
                val bmp = ImageDecoder.decodeBitmap(ImageDecoder.createSource(cr, item.uri), ShareViewModelUploadDecoderListener())
                // The bitmap is re-encoded at JPEG quality 88.
                FileOutputStream(out).use { bmp.compress(Bitmap.CompressFormat.JPEG, 88, it) }
                bmp.recycle()
                // Passing sent equal to total marks this item's whole slice as done, because the
                // re-encoding is the slow step here.
                reportProgress(offset, weight, 1, 1)
                val filename = "share_${System.currentTimeMillis()}_${index + 1}.jpg"
                MultipartBody.Part.createFormData("file", filename, out.asRequestBody("image/jpeg".toMediaType()))
            }
        }
        fun textPart(value: String) = value.toRequestBody("text/plain".toMediaType())
        val resp = api.uploadMedia(
            part,
            textPart(state.caption.take(80).ifBlank { if (item.isVideo) "Clip" else "Bild" }),
            textPart(state.caption),
            textPart("private"),
            textPart(medienStufe),
            textPart("1"),
            textPart("1"),
        )
        if (!resp.isSuccessful) {
            // A 401 asks the user to log in again, while other errors carry up to 200 characters
            // of the error body.
            if (resp.code() == 401) throw Exception(AppTexte.s(R.string.sharevm_relogin))
            val body = resp.errorBody()?.string()?.take(200) ?: "HTTP ${resp.code()}"
            throw Exception(AppTexte.s(R.string.sharevm_upload_failed, body))
        }
        // A missing or blank asset ID counts as a failure, even after a successful HTTP status.
        return resp.body()?.assetId?.takeIf { it.isNotBlank() }
            ?: throw Exception(AppTexte.s(R.string.sharevm_asset_id_missing))
}

/** Kopf eines geteilten Bildes gelesen: Software-Bitmap, große Fotos verkleinern. */
internal object ShareViewModelUpload {
    fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
                    // The longest edge is scaled down to 2560 while keeping the aspect ratio;
                    // 4000×3000 gives a scale of 0.64 and a size of 2560×1920.
                    decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
                    val max = maxOf(info.size.width, info.size.height)
                    if (max > 2560) {
                        val sc = 2560f / max
                        decoder.setTargetSize(
                            (info.size.width * sc).toInt(),
                            (info.size.height * sc).toInt(),
                        )
                    }
    }
}

/** Aktualisiert den Fortschritt des Uploads im Zustand. */
internal fun ShareViewModel.reportProgress(offset: Int, weight: Int, sent: Long, total: Long) {
    // A zero or negative total leaves the state unchanged and avoids a division by zero.
    if (total <= 0) return
    _state.update { s ->
        val p = (offset + weight * sent / total).toInt().coerceIn(3, 90)
        s.copy(progress = p)
    }
}
