/*
 * Streams a content URI as an OkHttp request body in 512 KiB chunks and writes upload progress
 * into the view model's state while sending. The URI is reopened on every writeTo call, so only
 * one buffer of the file is held at a time.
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

internal class UploadDirectToR2StreamingBody(
    private val mimeType: String,
    private val fileSize: Long,
    private val resolver: ContentResolver,
    private val uri: Uri,
    private val model: UploadViewModel,
) : RequestBody() {
    /**
     * A MIME type that cannot be parsed gives null, so the body then declares no content type.
     */
    override fun contentType(): MediaType? = mimeType.toMediaTypeOrNull()
    override fun contentLength(): Long = fileSize
    override fun writeTo(sink: BufferedSink) {
        val stream = resolver.openInputStream(uri) ?: throw Exception(AppTexte.s(R.string.uploadvm_file_read_failed))
        stream.use { input ->
            val buffer = ByteArray(512 * 1024)
            var written = 0L
            var read: Int
            // Reads until end of stream, and each chunk reaches the sink before progress is
            // updated.
            while (input.read(buffer).also { read = it } != -1) {
                sink.write(buffer, 0, read)
                written += read
                // A fileSize of 0 skips progress updates and so avoids dividing by zero. Example:
                // 50 of 100 bytes gives 5 + 90*50/100 = 50.
                if (fileSize > 0) {
                    // R2-Phase = prozentwerte 5..95
                    val p = (5 + 90 * written / fileSize).toInt().coerceIn(5, 95)
                    // update swaps the state atomically for a copy that carries the new
                    // percentage.
                    model._state.update { it.copy(uploadProgress = p) }
                }
            }
        }
    }
}
