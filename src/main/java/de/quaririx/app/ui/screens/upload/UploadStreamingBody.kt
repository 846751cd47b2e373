/*
 * Implements an OkHttp RequestBody that copies the uri's content into the sink in 256 KiB chunks.
 * After each chunk it writes progress into the view model's uploadProgress. contentLength reports
 * the fileSize it is given.
 */
package de.quaririx.app.ui.screens.upload

import android.content.ContentResolver
import android.net.Uri
import kotlinx.coroutines.flow.update
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

// Streamt die Datei aus dem ContentResolver und meldet den Fortschritt (5–90 %).
class UploadStreamingBody(
    private val mimeType: String,
    private val fileSize: Long,
    private val resolver: ContentResolver,
    private val uri: Uri,
    private val model: UploadViewModel,
) : RequestBody() {
    override fun contentLength(): Long = fileSize

    override fun contentType(): MediaType? = mimeType.toMediaTypeOrNull()

    override fun writeTo(sink: BufferedSink) {
        // If the stream cannot be opened, nothing is written.
        val inputStream = resolver.openInputStream(uri) ?: return
        var done = 0L
        inputStream.use { input ->
            val buffer = ByteArray(256 * 1024)
            while (true) {
                val bytes = input.read(buffer)
                if (bytes == -1) break
                sink.write(buffer, 0, bytes)
                done += bytes
                // With a size of 0 or below, progress is skipped, which avoids dividing by zero.
                if (fileSize > 0L) {
                    // For example, 50 of 100 bytes gives 45. Small fractions clamp up to 5.
                    val pct = (90L * done / fileSize).toInt().coerceIn(5, 90)
                    model._state.update { it.copy(uploadProgress = pct) }
                }
            }
        }
    }

}
