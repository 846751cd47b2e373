package de.quaririx.app.data.planer

import de.quaririx.app.data.kamera.VideoExport
import de.quaririx.app.ui.screens.shared.FskStufe

import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import okio.BufferedSink

/**
 * Lädt eine Quelle als Planer-Medium hoch und liefert Asset-ID und absolute URL
 * (falls die Antwort eine enthält).
 */
internal suspend fun PlanerRepository.hochladenMitUrl(
    fsk: String?, kiArt: String?, q: UploadQuelle,
    fortschritt: (Float) -> Unit = {},
): Pair<String, String?> {
    // A missing or unknown FSK rating fails with 422 before the source is opened or anything is
    // sent.
    val zulassung = FskStufe.zuMedienStufe(fsk)
        ?: throw PlanerFehler("fsk_fehlt", 422, null, null)
    // Herkunft nur aus der Quelle ableiten, wenn keine mitgegeben wurde.
    val effektiveArt = kiArt ?: when (q) {
        is UploadQuelle.Datei -> de.quaririx.app.editor.entfernen.KiHerkunft.art(q.datei.absolutePath)
        is UploadQuelle.Inhalt -> de.quaririx.app.editor.entfernen.KiHerkunft.art(q.uri.toString())
    }
    val mime = mime(q)
    val groesse = groesse(q)
    // Videos take their extension from VideoExport. Any image type other than png, webp or gif is
    // named .jpg.
    val endung = when {
        mime.startsWith("video") -> VideoExport.endungFuer(mime)
        mime.contains("png") -> "png"; mime.contains("webp") -> "webp"
        mime.contains("gif") -> "gif"; else -> "jpg"
    }
    val name = "planer_${System.currentTimeMillis()}.$endung"
    val body = object : RequestBody() {
        override fun contentType() = mime.toMediaTypeOrNull()
        override fun contentLength() = groesse
        override fun writeTo(sink: BufferedSink) {
            // The source is opened inside writeTo, so every write of the body reads it afresh and
            // closes it afterwards.
            val stream = oeffne(q) ?: throw IOException("datei_unlesbar")
            stream.use { inp ->
                val buf = ByteArray(256 * 1024); var gesendet = 0L
                while (true) { val n = inp.read(buf); if (n == -1) break
                    sink.write(buf, 0, n); gesendet += n
                    // Progress is reported only when the size is known. Example: 262144 of 1048576
                    // bytes gives 0.25. It is clamped in case more bytes arrive than reported.
                    if (groesse > 0) fortschritt((gesendet.toFloat() / groesse).coerceIn(0f, 1f))
                }
            }
        }
    }
    val antwort = ruf { api.hochladen(
        MultipartBody.Part.createFormData("file", name, body),
        txt(name), txt(""), txt("private"),
        txt(zulassung), txt("1"), txt("1"),
        de.quaririx.app.editor.entfernen.KiHerkunft.generiertTeil(effektiveArt),
        de.quaririx.app.editor.entfernen.KiHerkunft.artTeil(effektiveArt),
    )}
    // The ID is looked up in this order. If none is found, the call fails with code 200 and the
    // raw response.
    val id = PlanerJson.s(antwort, "asset_id")
        ?: PlanerJson.s(antwort, "assetId")
        ?: PlanerJson.o(antwort, "asset")
            ?.let { PlanerJson.s(it, "asset_id") }
        ?: throw PlanerFehler("upload_ohne_id", 200, null, antwort)
    // The URL is optional, so null can reach absolut.
    val url = PlanerJson.s(antwort, "original_url")
        ?: PlanerJson.s(antwort, "processed_url")
        ?: PlanerJson.s(antwort, "url")
        ?: PlanerJson.o(antwort, "asset")
            ?.let { PlanerJson.s(it, "original_url") ?: PlanerJson.s(it, "url") }
    return id to PlanerJson.absolut(url)
}

private fun txt(s: String) = s.toRequestBody("text/plain".toMediaTypeOrNull())
