package de.quaririx.app.ui.screens.upload

import android.content.ContentResolver
import android.net.Uri
import kotlinx.coroutines.flow.update
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * Streaming-Variante: der Inhalt wird beim Versand direkt von der ContentUri gelesen statt vorher
 * komplett als ByteArray im RAM zu liegen. Lässt sich die Uri nicht öffnen, wird nichts geschrieben.
 * Fortschritt 5..90.
 */
internal class UploadThroughServerStreamingBody(
    private val mimeType: String,
    private val fileSize: Long,
    private val resolver: ContentResolver,
    private val uri: Uri,
    private val model: UploadViewModel,
) : RequestBody() {
    override fun contentType(): MediaType? = mimeType.toMediaTypeOrNull()
    override fun contentLength(): Long = fileSize
    override fun writeTo(sink: BufferedSink) {
        // Unlike the other streaming bodies, an unopenable Uri ends writeTo without writing or
        // throwing.
        val stream = resolver.openInputStream(uri) ?: return
        stream.use { input ->
            val buffer = ByteArray(256 * 1024)
            var written = 0L
            var read: Int
            while (input.read(buffer).also { read = it } != -1) {
                sink.write(buffer, 0, read)
                written += read
                // Progress is only computed when fileSize is above 0. Example: 1 of 4 MiB gives
                // 22, and the value stays within 5..90.
                if (fileSize > 0) {
                    // Fortschritt 5..90 für die Übertragung.
                    val p = (90 * written / fileSize).toInt().coerceIn(5, 90)
                    model._state.update { it.copy(uploadProgress = p) }
                }
            }
        }
    }
}
