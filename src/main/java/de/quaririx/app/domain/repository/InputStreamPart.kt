package de.quaririx.app.domain.repository

import java.io.InputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * Multipart-Teil, dessen Inhalt beim Senden aus [provider] gestreamt wird, statt im Speicher zu
 * liegen. Ohne [length] wird ohne feste Content-Length gesendet und kein Fortschritt gemeldet.
 */
internal fun InputStreamPart(
    name: String,
    filename: String,
    mime: String,
    length: Long?,
    provider: () -> InputStream,
    onProgress: ((Float) -> Unit)?,
): MultipartBody.Part = MultipartBody.Part.createFormData(name, filename, object : RequestBody() {
    override fun contentType() = mime.toMediaTypeOrNull()

    override fun contentLength(): Long = length ?: -1L

    override fun writeTo(sink: BufferedSink) {
        provider().use { stream ->
            val buffer = ByteArray(8192)
            var sent = 0L
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) break
                sink.write(buffer, 0, read)
                sent += read
                if (length != null && length > 0) onProgress?.invoke((sent.toFloat() / length).coerceIn(0f, 1f))
            }
        }
    }
})
