/*
 * Wraps the host admin panel's network calls for restream targets, live stream settings and ad
 * image uploads. Every public method switches to Dispatchers.IO, so callers can invoke them from
 * the main thread. Restream and upload calls report failures as Result.failure carrying a
 * localized message. Stream saving instead returns one readable status line and writes each
 * accepted change back into the passed StreamSession, which serves as the cache of the current
 * live values.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.screens.wavestream.RestreamTarget
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Host-Panel-Logik: Restream-Ziele laden/speichern, Stream speichern (Kategorie,
 * Titel, FSK) und Ad-Bild-Upload. IO-Aufrufe auf Dispatchers.IO.
 */
@HiltViewModel
class HostAdminPanelViewModel @Inject constructor(
    private val api: StreamApiService
) : ViewModel() {

    /** Bestehende Restream-Ziele. Fehler liefert Result.failure. */
    suspend fun fetchRestreamTargets(): Result<List<RestreamTarget>> = withContext(Dispatchers.IO) {
        runCatching {
            val resp = api.getRestreamTargets()
            // A non-successful HTTP response becomes a failure carrying the status code, while a
            // successful response with no body yields an empty list.
            if (!resp.isSuccessful) throw IllegalStateException(AppTexte.s(R.string.adminpanel_restream_load_failed, resp.code()))
            resp.body() ?: emptyList()
        }
    }

    /**
     * Restream-Ziel speichern: existiert schon ein Ziel mit gleicher Plattform oder
     * gleichem Namen, wird es aktualisiert, sonst neu angelegt.
     */
    suspend fun saveRestreamTarget(
        platform: String,
        name: String,
        rtmpUrl: String,
        streamKey: String,
        enabled: Boolean,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // The target list is fetched fresh on every save, and a failed fetch yields no match,
            // so a new target is added. The first target matching either the platform or the name
            // is chosen.
            val bestehend = api.getRestreamTargets().body().orEmpty()
                .firstOrNull { it.platform == platform || it.name == name }
            val req = RestreamTarget(
                id = bestehend?.id ?: 0, platform = platform, name = name,
                rtmpUrl = rtmpUrl, streamKey = streamKey, enabled = enabled,
            )
            // Only a match with a positive id is updated, and an id of 0 on the request marks a
            // new target.
            val resp = if (bestehend != null && bestehend.id > 0) {
                api.updateRestreamTarget(bestehend.id, req)
            } else {
                api.addRestreamTarget(req)
            }
            if (!resp.isSuccessful) throw IllegalStateException(AppTexte.s(R.string.adminpanel_restream_save_failed_code, resp.code()))
        }
    }

    /**
     * Stream-Einstellungen (Kategorie, Titel, FSK) speichern. Liefert eine lesbare
     * Statusmeldung – ohne aktiven Stream eine eigene Meldung.
     */
    suspend fun speichereStream(
        session: StreamSession,
        titel: String,
        kategorie: String,
        fsk: String,
    ): String = withContext(Dispatchers.IO) {
        // Without a current room id, no request is sent and only the "no active stream" message is
        // returned.
        val roomId = session.currentRoomId
            ?: return@withContext AppTexte.s(R.string.adminpanel_no_active_stream)
        val meldungen = mutableListOf<String>()
        try {
            // A changed title alone also triggers the category call, because the title is only
            // sent after a successful category save.
            val kategorieGeaendert = kategorie != session.liveKategorie || titel.trim() != session.liveTitel
            if (kategorieGeaendert) {
                val resp = api.setStreamCategory(
                    mapOf("roomId" to roomId, "category" to kategorie, "category_label" to null) as Map<String, Any>
                )
                if (resp.isSuccessful && resp.body()?.get("success") == true) {
                    session.liveKategorie = kategorie
                    meldungen += AppTexte.s(R.string.adminpanel_category_saved)
                    // Der Titel geht nach gespeicherter Kategorie mit eigener Bestaetigung mit.
                    val titelTrim = titel.trim()
                    if (titelTrim.isNotEmpty()) {
                        // The live title is cached only on confirmation, so an unconfirmed title
                        // still counts as changed on the next save and is resent.
                        if (session.signaling.sendeStreamMetaBestaetigt(titelTrim, kategorie)) {
                            session.liveTitel = titelTrim
                            meldungen += AppTexte.s(R.string.adminpanel_title_saved)
                        } else {
                            meldungen += AppTexte.s(R.string.adminpanel_title_not_confirmed)
                        }
                    }
                } else {
                    meldungen += AppTexte.s(R.string.adminpanel_category_error, fehlerAus(resp.code(), resp.errorBody()?.string()))
                }
            }
            if (fsk != session.liveFsk) {
                // For example, "FSK16" becomes "16", "FSK" alone becomes "0", and a value without
                // the prefix is sent unchanged.
                val rating = fsk.removePrefix("FSK").ifEmpty { "0" }
                val resp = api.setStreamRating(mapOf("roomId" to roomId, "content_rating" to rating))
                if (resp.isSuccessful && resp.body()?.get("success") == true) {
                    session.liveFsk = fsk
                    meldungen += AppTexte.s(R.string.adminpanel_fsk_set, rating)
                } else {
                    meldungen += AppTexte.s(R.string.adminpanel_fsk_error, fehlerAus(resp.code(), resp.errorBody()?.string()))
                }
            }
        } catch (e: Exception) {
            // An exception skips the remaining steps, but messages gathered before it are kept.
            // The error text is cut to 60 characters.
            meldungen += AppTexte.s(R.string.adminpanel_error_msg, e.message?.take(60) ?: "")
        }
        // Messages are joined with " · ", and the "nothing changed" text appears only when no step
        // produced a message.
        meldungen.joinToString(" · ").ifBlank { AppTexte.s(R.string.adminpanel_nothing_changed) }
    }

    /** Ad-Bild hochladen (multipart, Feldname "file") – liefert die erste nicht-leere Adresse aus url, path, thumb. */
    suspend fun uploadAdImage(context: Context, uri: Uri): Result<String> = withContext(Dispatchers.IO) {
        runCatching {
            val cr = context.contentResolver
            val bytes = cr.openInputStream(uri)?.use { it.readBytes() }
                ?: throw IllegalStateException(AppTexte.s(R.string.adminpanel_image_read_failed))
            // The MIME type falls back to image/jpeg when the resolver knows none.
            val mime = cr.getType(uri) ?: "image/jpeg"
            // Only the extension is derived from the MIME type. For example, "IMAGE/PNG" gives
            // "png", while an unknown type such as image/gif gives "jpg" and keeps its own MIME
            // type.
            val ext = when (mime.lowercase()) { "image/png" -> "png"; "image/webp" -> "webp"; else -> "jpg" }
            // A random UUID in the file name keeps repeated uploads from sharing a name.
            val part = MultipartBody.Part.createFormData(
                "file", "ad-${UUID.randomUUID()}.$ext",
                bytes.toRequestBody(mime.toMediaTypeOrNull())
            )
            val resp = api.uploadImage(part)
            if (!resp.isSuccessful) throw IllegalStateException(AppTexte.s(R.string.adminpanel_upload_failed_code, resp.code()))
            val body = resp.body() ?: throw IllegalStateException(AppTexte.s(R.string.adminpanel_upload_no_response))
            // The first non-blank value among url, path and thumb wins. If all three are blank,
            // the upload fails.
            listOf(body.url, body.path, body.thumb).firstOrNull { it.isNotBlank() }
                ?: throw IllegalStateException(AppTexte.s(R.string.adminpanel_upload_no_url))
        }
    }
}
