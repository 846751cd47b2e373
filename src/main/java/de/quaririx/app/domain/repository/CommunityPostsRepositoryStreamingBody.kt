package de.quaririx.app.domain.repository

import android.content.ContentResolver
import android.net.Uri

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.BufferedSink

/**
 * Streamt eine lokale Datei über einen ContentResolver in den Upload.
 * Dabei liegt immer nur ein 256-KB-Lesepuffer im Speicher, unabhängig von der Dateigröße.
 */
internal class CommunityPostsRepositoryStreamingBody(
    private val mime: String,
    private val size: Long,
    private val resolver: ContentResolver,
    private val uri: Uri,
    private val onProgress: (Float) -> Unit,
) : RequestBody() {

    /**
     * OkHttp sends this as the length, so it must equal the bytes writeTo actually writes.
     */
    override fun contentLength(): Long = size

    override fun contentType() = mime.toMediaTypeOrNull()

    override fun writeTo(sink: BufferedSink) {
        // openInputStream may return null; throwing an IOException makes the upload fail instead
        // of sending an empty body.
        val input = resolver.openInputStream(uri)
            ?: throw IOException(AppTexte.s(R.string.commpostsrepo_file_unreadable))
        input.use { stream ->
            // Jeder laufende Upload hält einen eigenen Puffer.
            val buffer = ByteArray(256 * 1024)
            var sent = 0L
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) break
                sink.write(buffer, 0, read)
                sent += read
                // Skipped when size is 0 or unknown, which avoids dividing by zero. coerceIn caps
                // the value at 1 if the file grew. For example, 128 KB of 512 KB gives 0.25.
                if (size > 0) onProgress((sent.toFloat() / size).coerceIn(0f, 1f))
            }
        }
    }
}
