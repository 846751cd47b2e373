/*
 * Streams a content Uri as an OkHttp request body. contentType parses the stored MIME string,
 * contentLength asks the resolver for the asset size, and writeTo copies the stream into the sink
 * in 8 KiB chunks.
 */
package de.quaririx.app.ui.screens.community

import android.content.ContentResolver
import android.net.Uri

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.BufferedSink

/** Uploads a gallery Uri without loading the entire clip into memory. */
class ClipRequestBody(
    private val mimeType: String,
    private val resolver: ContentResolver,
    private val uri: Uri,
) : RequestBody() {

    override fun contentType() = mimeType.toMediaTypeOrNull()

    /**
     * Any thrown error or a missing descriptor yields -1, which OkHttp treats as an unknown
     * length.
     */
    override fun contentLength(): Long = runCatching {
        resolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
    }.getOrDefault(-1L)

    override fun writeTo(sink: BufferedSink) {
        // If the resolver returns no stream, an IOException is thrown, so the upload fails instead
        // of sending an empty body.
        resolver.openInputStream(uri)?.use { input ->
            val buffer = ByteArray(8 * 1024)
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                sink.write(buffer, 0, read)
            }
        } ?: throw IOException(AppTexte.s(R.string.commvm_clip_open_failed))
    }
}
