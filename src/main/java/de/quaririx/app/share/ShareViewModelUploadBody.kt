/*
 * Streams a shared item's content as an OkHttp request body. After each 256 KiB chunk it reports
 * the running byte count to the ShareViewModel, passing base and span through unchanged.
 */
package de.quaririx.app.share

import android.content.ContentResolver

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.BufferedSink

import kotlin.io.use

/** Auslagerung aus [ShareViewModel]. */
class ShareViewModelUploadBody(
    private val item: SharedItem,
    private val size: Long,
    private val resolver: ContentResolver,
    private val model: ShareViewModel,
    private val base: Int,
    private val span: Int,
) : RequestBody() {
    /**
     * The length comes from the given size and is not measured from the stream.
     */
    override fun contentLength(): Long = size

    override fun contentType() = item.mimeType.toMediaTypeOrNull()

    override fun writeTo(sink: BufferedSink) {
        // If openInputStream returns null, the upload fails with a localized read-error exception.
        resolver.openInputStream(item.uri)?.use { input ->
            val bytes = ByteArray(256 * 1024)
            var written = 0L
            while (true) {
                val read = input.read(bytes)
                if (read == -1) break
                sink.write(bytes, 0, read)
                written += read
                model.reportProgress(base, span, written, size)
            }
        } ?: throw Exception(AppTexte.s(R.string.sharevm_file_read_failed))
    }
}
