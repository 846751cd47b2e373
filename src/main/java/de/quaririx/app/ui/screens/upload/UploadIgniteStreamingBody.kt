/*
 * Streams a content URI as an OkHttp request body in 256 KiB chunks, reopening the URI on each
 * writeTo call, and writes upload progress into the view model's state after every chunk.
 */
package de.quaririx.app.ui.screens.upload

import android.content.ContentResolver
import android.net.Uri
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import kotlinx.coroutines.flow.update
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

internal class UploadIgniteStreamingBody(
    private val mimeType: String,
    private val fileSize: Long,
    private val resolver: ContentResolver,
    private val uri: Uri,
    private val model: UploadViewModel,
) : RequestBody() {
    override fun contentType(): MediaType? = mimeType.toMediaTypeOrNull()
    override fun contentLength(): Long = fileSize
    override fun writeTo(sink: BufferedSink) {
        // A stream that cannot be opened fails the request with a localized read error.
        val stream = resolver.openInputStream(uri) ?: throw Exception(AppTexte.s(R.string.uploadvm_file_read_failed))
        stream.use { input ->
            val buffer = ByteArray(256 * 1024)
            var written = 0L
            var read: Int
            while (input.read(buffer).also { read = it } != -1) {
                sink.write(buffer, 0, read)
                written += read
                if (fileSize > 0) {
                    // Fortschritt 5..90 für die Übertragung.
                    val p = (90 * written / fileSize).toInt().coerceIn(5, 90)
                    model._state.update { it.copy(uploadProgress = p) }
                }
            }
        }
    }
}
