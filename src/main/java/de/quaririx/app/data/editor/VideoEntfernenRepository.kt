/*
 * Starts AI video-removal jobs on the server, polls their status, downloads finished results and
 * cancels jobs. Every request goes through chat.authed, and every failed response becomes a
 * VideoEntfernenAusnahme, with fehlerAus reading the server's error code and quota from the error
 * body. vorschau, video and ausVorschau share starten, and the two upload variants build their
 * multipart parts with zeitTeil, maskeTeil and videoTeil. ladeNach streams into a sibling ".teil"
 * file that survives network failures, so the next call resumes with a Range header, and it moves
 * that file onto ziel only after a complete download. abbrechenImHintergrund runs abbrechen in a
 * process-long scope, so the server-side abort outlives the caller.
 */
package de.quaririx.app.data.editor

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.quaririx.app.data.kamera.VideoExport
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.domain.repository.AuthRepository
import de.quaririx.app.domain.repository.ChatRepository
import de.quaririx.app.editor.entfernen.VideoEntfernenAusnahme
import de.quaririx.app.editor.entfernen.VideoEntfernenFehler
import de.quaririx.app.editor.entfernen.VideoEntfernenStand
import de.quaririx.app.editor.entfernen.VideoEntfernenStart
import de.quaririx.app.editor.entfernen.VideoKontingent
import de.quaririx.app.sicherheit.QuariRixHosts
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit

/**
 * KI-Video-Entfernen.
 * Auth/Refresh laeuft ueber [ChatRepository] (`eigenerName`/`authed`); Uploads
 * (Video+PNG) als Multipart.
 */
@Singleton
class VideoEntfernenRepository @Inject constructor(
    @Named("community") retrofit: Retrofit,
    private val chat: ChatRepository,
    private val tokenStore: TokenStore,
) {
    /**
     * Hilt entry point exposing this repository, AuthRepository and TokenStore from the singleton
     * component to code that cannot use constructor injection.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Einstieg {
        fun videoEntfernenRepository(): VideoEntfernenRepository
        fun authRepository(): AuthRepository
        fun tokenStore(): TokenStore
    }

    /**
     * Created once from the "community" Retrofit instance and shared by all requests below.
     */
    private val api = retrofit.create(VideoEntfernenApi::class.java)

    // Hintergrund-Scope fuer nachgelagerte Abbrueche, prozess-lang.
    private val hintergrund = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Aktives Vorgangs-Konto. */
    val konto: String? get() = VideoEntfernenAuftraege.kontoSchluessel(tokenStore)

    /** Eigener Anzeigename des Kontos (nur Anzeige). */
    val kontoName: String get() = chat.eigenerName

    /**
     * Consumes and closes the error body, then takes the first non-blank primitive among "fehler",
     * "error" and "code" in that order, plus the "kontingent" quota. For example,
     * {"error":"","code":"limit"} yields "limit" because the blank value is skipped. A missing
     * body, a non-object body or any parse exception yields (null, null).
     */
    private fun fehlerAus(response: Response<*>): Pair<String?, VideoKontingent?> {
        return try {
            val body = response.errorBody()?.use { it.string() } ?: return null to null
            val json = JsonParser.parseString(body)
            if (!json.isJsonObject) return null to null
            val obj = json.asJsonObject
            val fehler = listOf("fehler", "error", "code").firstNotNullOfOrNull { key ->
                obj.get(key)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }
            }
            fehler to VideoKontingent.aus(obj.get("kontingent"))
        } catch (_: Throwable) {
            null to null
        }
    }

    /**
     * On a non-2xx response, maps the status and server code with bekannteVideoId = true and
     * throws with the parsed quota. On success, it requires a JSON object that
     * VideoEntfernenStand.start accepts, and otherwise throws ALLGEMEIN.
     */
    private suspend fun starten(
        ausVorschau: Boolean = false,
        aufruf: suspend () -> Response<JsonElement>,
    ): VideoEntfernenStart {
        val response = chat.authed(aufruf)
        if (!response.isSuccessful) {
            val (code, kontingent) = fehlerAus(response)
            var fehler = VideoEntfernenFehler.ausHttp(response.code(), code, bekannteVideoId = true)
            // Only when starting from a preview does a 404 with code "nicht_gefunden" mean the
            // preview has expired, so VORSCHAU_WEG replaces the generic mapping.
            if (ausVorschau && response.code() == 404 && code == "nicht_gefunden") {
                fehler = VideoEntfernenFehler.VORSCHAU_WEG
            }
            throw VideoEntfernenAusnahme(fehler, kontingent)
        }
        val obj = response.body()?.takeIf { it.isJsonObject }?.asJsonObject
            ?: throw VideoEntfernenAusnahme(VideoEntfernenFehler.ALLGEMEIN)
        return VideoEntfernenStand.start(obj) ?: throw VideoEntfernenAusnahme(VideoEntfernenFehler.ALLGEMEIN)
    }

    /**
     * Negative times are clamped, so -250 is sent as "0".
     */
    private fun zeitTeil(zeitMs: Long) =
        MultipartBody.Part.createFormData("zeit_ms", zeitMs.coerceAtLeast(0L).toString())

    private fun maskeTeil(maske: ByteArray) = MultipartBody.Part.createFormData(
        "maske", "maske.png", maske.toRequestBody("image/png".toMediaType()),
    )

    /**
     * Only mp4 and quicktime pass through, and any other or unknown type is sent as video/mp4. The
     * file name video.mov or video.mp4 follows the chosen type.
     */
    private fun videoTeil(video: File): MultipartBody.Part {
        val mime = VideoExport.mime(video).takeIf { it == "video/mp4" || it == "video/quicktime" } ?: "video/mp4"
        val name = if (mime == "video/quicktime") "video.mov" else "video.mp4"
        return MultipartBody.Part.createFormData("video", name, video.asRequestBody(mime.toMediaType()))
    }

    /** Startet eine Vorschau. */
    suspend fun vorschau(video: File, maske: ByteArray, zeitMs: Long): VideoEntfernenStart =
        starten { api.vorschau(zeitTeil(zeitMs), maskeTeil(maske), videoTeil(video)) }

    /** Startet den Hauptauftrag. */
    suspend fun video(video: File, maske: ByteArray, zeitMs: Long): VideoEntfernenStart =
        starten { api.video(zeitTeil(zeitMs), maskeTeil(maske), videoTeil(video)) }

    /** Startet den Hauptauftrag aus einer Vorschau. */
    suspend fun ausVorschau(vorschau: String): VideoEntfernenStart {
        // A malformed preview ID fails locally with the same error as an expired preview, and no
        // request is sent.
        if (!VideoEntfernenStand.gueltigeId(vorschau)) {
            throw VideoEntfernenAusnahme(VideoEntfernenFehler.VORSCHAU_WEG)
        }
        return starten(ausVorschau = true) {
            api.ausVorschau(JsonObject().apply { addProperty("vorschau", vorschau) })
        }
    }

    /**
     * Polls a job's status. Unlike starten, errors are mapped with bekannteVideoId = false and no
     * quota is read. A missing or non-object body is passed on as an empty JsonObject rather than
     * failing.
     */
    suspend fun stand(auftrag: String): VideoEntfernenStand {
        // Ungueltige IDs gar nicht erst ans Netz senden.
        if (!VideoEntfernenStand.gueltigeId(auftrag)) {
            throw VideoEntfernenAusnahme(VideoEntfernenFehler.NICHT_GEFUNDEN)
        }
        val response = chat.authed { api.stand(auftrag) }
        if (!response.isSuccessful) {
            val (code, _) = fehlerAus(response)
            throw VideoEntfernenAusnahme(VideoEntfernenFehler.ausHttp(response.code(), code, bekannteVideoId = false))
        }
        val obj = response.body()?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        return VideoEntfernenStand.aus(obj)
    }

    /** Laedt ein fertiges Video per Stream in eine Datei, nie in den RAM-Body. */
    suspend fun ladeNach(url: String, ziel: File, maxBytes: Long = 400L * 1024L * 1024L) {
        // Niemals Token an eine fremde Download-URL senden.
        if (!QuariRixHosts.istEigeneSeite(url)) {
            throw VideoEntfernenAusnahme(VideoEntfernenFehler.ALLGEMEIN)
        }
        // Partial file next to the target, for example "ergebnis.mp4.teil". Its length becomes the
        // resume offset on the next call.
        val teil = File(ziel.parentFile, "${ziel.name}.teil")
        // Der Waechter bricht beim Abbruch der Coroutine den laufenden, blockierenden Request ab.
        coroutineScope {
            // Holds the current blocking Call so the watcher can cancel it from outside the IO
            // block, which may run on another thread.
            val aktiv = AtomicReference<Call<ResponseBody>?>()
            // Suspends until it is cancelled, either when the caller is cancelled or by the
            // finally block below, and then cancels whatever Call is registered.
            val waechter = launch {
                try {
                    awaitCancellation()
                } finally {
                    aktiv.get()?.cancel()
                }
            }
            try {
                withContext(Dispatchers.IO) {
                    // Bytes already on disk. With 0, no Range header is sent.
                    val schon = teil.takeIf { it.isFile }?.length() ?: 0L
                    val response = chat.authed {
                        currentCoroutineContext().ensureActive()
                        // With schon = 1000, the request asks for "bytes=1000-".
                        val call = api.laden(de.quaririx.app.data.remote.server(url), if (schon > 0L) "bytes=$schon-" else null)
                        aktiv.set(call)
                        // Race schliessen: Abbruch kam, bevor der Call gesetzt war.
                        if (!currentCoroutineContext().isActive) {
                            call.cancel()
                        }
                        call.execute()
                    }
                    if (!response.isSuccessful) {
                        response.errorBody()?.close()
                        // 416 means the stored offset is unsatisfiable, so the partial file is
                        // dropped and the next attempt starts from byte 0.
                        if (response.code() == 416) {
                            teil.delete()
                            throw VideoEntfernenAusnahme(VideoEntfernenFehler.KEIN_NETZ)
                        }
                        // 404 also drops the partial file. Any other failure keeps it and reports
                        // KEIN_NETZ.
                        if (response.code() == 404) teil.delete()
                        throw VideoEntfernenAusnahme(
                            if (response.code() == 404) VideoEntfernenFehler.NICHT_GEFUNDEN else VideoEntfernenFehler.KEIN_NETZ
                        )
                    }
                    val range = response.headers()["Content-Range"]
                    // Appending requires an existing partial file, a 206 response and a
                    // Content-Range starting at exactly that offset: schon = 1000 needs "bytes
                    // 1000-…". A 200 response gives false, so the file is rewritten from 0.
                    val fortsetzung = schon > 0L &&
                        response.code() == 206 &&
                        range?.trim()?.startsWith("bytes $schon-") == true
                    val body = response.body()
                        ?: throw VideoEntfernenAusnahme(VideoEntfernenFehler.ALLGEMEIN)
                    val startOffset = if (fortsetzung) schon else 0L
                    // Counts the whole file including resumed bytes, so maxBytes limits the final
                    // size and not just this response.
                    var geschrieben = startOffset
                    body.use { responseBody ->
                        if (schon > 0L && response.code() == 206 && !fortsetzung) {
                            // 206 ohne passenden Content-Range: niemals anhaengen.
                            teil.delete()
                            throw VideoEntfernenAusnahme(VideoEntfernenFehler.KEIN_NETZ)
                        }
                        // Bekannte Laenge vorab pruefen; sonst prueft der Schreibzaehler fortlaufend.
                        if (responseBody.contentLength() > 0L &&
                            responseBody.contentLength() + geschrieben > maxBytes
                        ) {
                            // contentLength is -1 when unknown, which skips this check. For
                            // example, 300 MiB already resumed plus 150 MiB announced exceeds the
                            // 400 MiB default before any byte is written.
                            throw VideoEntfernenAusnahme(VideoEntfernenFehler.ALLGEMEIN)
                        }
                        val puffer = ByteArray(64 * 1024)
                        responseBody.byteStream().use { input ->
                            FileOutputStream(teil, fortsetzung).use { output ->
                                while (true) {
                                    // Cancellation is checked once per 64 KiB chunk.
                                    currentCoroutineContext().ensureActive()
                                    val n = input.read(puffer)
                                    if (n < 0) break
                                    output.write(puffer, 0, n)
                                    geschrieben += n
                                    // This ALLGEMEIN error reaches the catch below, so the
                                    // oversized partial file is deleted.
                                    if (geschrieben > maxBytes) {
                                        throw VideoEntfernenAusnahme(VideoEntfernenFehler.ALLGEMEIN)
                                    }
                                }
                            }
                        }
                        // A download that produced no bytes at all is rejected. On a resume,
                        // geschrieben already starts at schon.
                        if (geschrieben <= 0L) throw VideoEntfernenAusnahme(VideoEntfernenFehler.ALLGEMEIN)
                    }
                    // If the rename fails, the file is copied onto the target and the partial file
                    // is removed.
                    if (!teil.renameTo(ziel)) {
                        teil.copyTo(ziel)
                        teil.delete()
                    }
                }
            } catch (t: Throwable) {
                // Bei ALLGEMEIN (z. B. Groessenlimit) die Teildatei verwerfen;
                // Netzabbrueche behalten sie fuer Range-Resume.
                if (t is VideoEntfernenAusnahme && t.fehler == VideoEntfernenFehler.ALLGEMEIN) {
                    // runCatching keeps a failed delete from replacing the original exception.
                    // KEIN_NETZ, NICHT_GEFUNDEN and cancellation keep the file for a later resume.
                    runCatching { teil.delete() }
                }
                throw t
            } finally {
                // Without this, awaitCancellation would keep coroutineScope open forever after a
                // normal finish.
                waechter.cancel()
            }
        }
    }

    /**
     * Bricht einen Auftrag am Server ab. Best effort, Fehler werden verschluckt.
     */
    suspend fun abbrechen(auftrag: String) {
        // Malformed IDs are ignored silently.
        if (!VideoEntfernenStand.gueltigeId(auftrag)) return
        // Zeitlimit, damit ein nicht erreichbarer Server den Abbruch nicht aufhaelt.
        runCatching {
            // A timeout or any other failure is swallowed by runCatching. Only the error body is
            // closed, and a successful body is not read.
            withTimeout(10_000) {
                chat.authed { api.abbrechen(auftrag) }.errorBody()?.close()
            }
        }
    }

    /** Fire-and-forget im Hintergrund-Scope. */
    fun abbrechenImHintergrund(auftrag: String) {
        if (!VideoEntfernenStand.gueltigeId(auftrag)) return
        // Running in hintergrund means cancelling the caller's scope does not stop the abort, and
        // the SupervisorJob keeps one failed abort from cancelling the others.
        hintergrund.launch { abbrechen(auftrag) }
    }
}
