package de.quaririx.app.ui.screens.upload

import android.content.Context
import android.net.Uri
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.konten.LaufendeUebertragungen
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * Lädt den Inhalt per HTTP PUT direkt an die vorsignierte R2-URL.
 * Der Content-Type-Header wird auf den übergebenen MIME-Typ gesetzt.
 */
internal suspend fun UploadViewModel.uploadDirectToR2Body(
    context: Context,
    presignedUrl: String,
    mimeType: String,
    fileSize: Long,
    uri: Uri,
) {
    val resolver = context.contentResolver
    // Eigener Client ohne Schreib-Timeout; nicht Teil der Retrofit-Kette.
    val putClient = OkHttpClient.Builder()
        .addInterceptor(LaufendeUebertragungen.interceptor)
        .connectTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(0, TimeUnit.SECONDS)
        .readTimeout(300, TimeUnit.SECONDS)
        .build()

    // The body writes upload progress into this model's state while OkHttp streams it.
    val streamingBody = UploadDirectToR2StreamingBody(mimeType, fileSize, resolver, uri, this)

    val request = Request.Builder()
        .url(presignedUrl)
        .put(streamingBody)
        .header("Content-Type", mimeType)
        .build()

    // execute() blocks the calling thread until the whole body is sent and the response has
    // arrived.
    val response = putClient.newCall(request).execute()
    // use closes the response on both paths. Any non-2xx code fails the upload and puts the code
    // in the message.
    response.use {
        if (!it.isSuccessful) {
            throw Exception(AppTexte.s(R.string.uploadvm_r2_failed, it.code))
        }
    }
}
