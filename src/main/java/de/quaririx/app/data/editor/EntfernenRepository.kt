/*
 * Downloads result files from the app's own sites with a size cap and cancellation, starts removal
 * jobs by uploading an image plus a PNG mask, polls their status with growing pauses and cancels
 * jobs in the background. Every request runs through the Retrofit-built EntfernenApi inside
 * chat.authed. starten returns a job ID that warte (via stand) polls and abbrechenImHintergrund
 * cancels. A finished job yields a URL that absolut makes absolute. Failures surface as
 * EntfernenAusnahme carrying an EntfernenFehler.
 */
package de.quaririx.app.data.editor

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import de.quaririx.app.domain.repository.ChatRepository
import de.quaririx.app.editor.entfernen.EntfernenAusnahme
import de.quaririx.app.editor.entfernen.EntfernenFehler
import de.quaririx.app.sicherheit.QuariRixHosts
import java.io.ByteArrayOutputStream
import java.io.IOException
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
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit

/** Entfernen-Aufträge des Editors über die Community-API. */
@Singleton
class EntfernenRepository @Inject constructor(
    @Named("community") retrofit: Retrofit,
    private val chat: ChatRepository
) {

    /**
     * Created once per singleton from the injected community Retrofit and shared by every request
     * below.
     */
    private val api = retrofit.create(EntfernenApi::class.java)

    /** Holt [url] nur von eigenen Seiten; [maxBytes] begrenzt die Größe (Standard 40 MB). */
    suspend fun laden(url: String, maxBytes: Long = 40 * 1024 * 1024): ByteArray {
        // Foreign hosts are rejected before any call is built, so no connection is opened for
        // them.
        if (!QuariRixHosts.istEigeneSeite(url)) throw EntfernenAusnahme(EntfernenFehler.ALLGEMEIN)
        return coroutineScope {
            // Der Wächter bricht den laufenden Call ab, sobald der Scope abgebrochen wird.
            val aktiv = AtomicReference<Call<ResponseBody>>(null)
            val waechter = launch {
                try {
                    awaitCancellation()
                } finally {
                    aktiv.get()?.cancel()
                }
            }
            try {
                // execute() and the stream reads block, so they run on the IO dispatcher.
                withContext(Dispatchers.IO) {
                    val call = chat.authed {
                        val kontext = currentCoroutineContext()
                        // Stops before a Call is even created if the coroutine is already
                        // cancelled.
                        kontext.ensureActive()
                        api.laden(de.quaririx.app.data.remote.server(url)).also {
                            aktiv.set(it)
                            // Abbruch zwischen Erzeugen und set(): der Wächter fand
                            // das Feld noch leer.
                            if (!kontext.isActive) it.cancel()
                        }.execute()
                    }
                    // The error body is closed without being read. For downloads no server error
                    // code is extracted.
                    if (!call.isSuccessful) {
                        call.errorBody()?.close()
                        throw EntfernenAusnahme(EntfernenFehler.ausHttp(call.code(), null, false))
                    }
                    val body = call.body() ?: throw EntfernenAusnahme(EntfernenFehler.ALLGEMEIN)
                    body.use { leib ->
                        if (leib.contentLength() > maxBytes) throw EntfernenAusnahme(EntfernenFehler.ALLGEMEIN)
                        leib.byteStream().use { strom ->
                            // Abbruch wird vor jedem gelesenen Block geprüft.
                            val puffer = ByteArrayOutputStream()
                            // Reads in 64 KiB blocks, so cancellation is noticed within one block.
                            val block = ByteArray(64 * 1024)
                            while (true) {
                                ensureActive()
                                val n = strom.read(block)
                                if (n < 0) break
                                puffer.write(block, 0, n)
                                // Ohne Content-Length greift die Grenze erst beim Lesen.
                                if (puffer.size() > maxBytes) throw EntfernenAusnahme(EntfernenFehler.ALLGEMEIN)
                            }
                            // This array passes out through both use blocks and withContext to
                            // become the result of laden.
                            puffer.toByteArray()
                        }
                    }
                }
            } finally {
                waechter.cancel()
            }
        }
    }

    /** Startet einen Entfernen-Auftrag und liefert dessen ID. */
    suspend fun starten(bild: ByteArray, mimeType: String, maske: ByteArray): String {
        // Every type other than image/png gets the jpg file name. For example, image/webp is sent
        // as bild.jpg while keeping its own content type.
        val bildEndung = when (mimeType) {
            "image/png" -> "png"
            else -> "jpg"
        }
        val bildpart = MultipartBody.Part.createFormData(
            "bild", "bild.$bildEndung", bild.toRequestBody(mimeType.toMediaType())
        )
        // Die Maske wird immer als PNG gesendet.
        val maskenpart = MultipartBody.Part.createFormData(
            "maske", "maske.png", maske.toRequestBody("image/png".toMediaType())
        )
        val call = chat.authed { api.starten(bildpart, maskenpart) }
        if (!call.isSuccessful) {
            // The server's error code is read from the JSON error body by fehlerCode.
            throw EntfernenAusnahme(EntfernenFehler.ausHttp(call.code(), fehlerCode(call), true))
        }
        // The ID comes from the first non-blank primitive among the keys auftrag, auftragId and
        // id.
        val id = call.body()?.takeIf { it.isJsonObject }?.asJsonObject
            ?.str("auftrag", "auftragId", "id")
            ?: throw EntfernenAusnahme(EntfernenFehler.ALLGEMEIN)
        // Nur gültige Auftrags-IDs werden angenommen.
        if (!AUFTRAG_ID.matches(id)) throw EntfernenAusnahme(EntfernenFehler.ALLGEMEIN)
        return id
    }

    /** Pollt, bis der Auftrag fertig oder fehlgeschlagen ist — höchstens sechs Minuten.
     *  Netzfehler brechen erst ab, wenn [TRANSIENT_MAX] hintereinander auftreten. */
    suspend fun warte(auftrag: String, fortschritt: (EntfernenStand) -> Unit): EntfernenErgebnis {
        // The deadline is 360,000 ms (six minutes) from now. It is checked only at the top of the
        // loop, so one more pause may run past it.
        val gebuehr = System.currentTimeMillis() + 360_000
        var transient = 0
        var intervall = 1200L
        while (true) {
            if (System.currentTimeMillis() >= gebuehr) {
                throw EntfernenAusnahme(EntfernenFehler.AUSGELASTET)
            }
            // A successful poll resets the counter. With TRANSIENT_MAX at 4, three IOExceptions in
            // a row are skipped and the fourth is rethrown. Other exceptions propagate at once.
            val stand = try {
                stand(auftrag).also { transient = 0 }
            } catch (e: IOException) {
                transient += 1
                if (transient >= TRANSIENT_MAX) throw e
                null   // einzelner Netzaussetzer wird übergangen
            }
            if (stand != null) {
                // The status is already lowercased by stand. Any status other than fertig or
                // fehler falls through to the progress callback.
                when (stand.status) {
                    "fertig" -> return EntfernenErgebnis(
                        url = stand.url?.let(::absolut)
                            ?: throw EntfernenAusnahme(EntfernenFehler.ALLGEMEIN),
                        erkannt = stand.erkannt
                    )
                    "fehler" -> throw EntfernenAusnahme(
                        EntfernenFehler.ausCode(stand.fehler) ?: EntfernenFehler.ALLGEMEIN
                    )
                }
                // Reached only for unfinished states. A skipped network failure produces no
                // callback.
                fortschritt(stand)
            }
            delay(intervall)
            // The pauses grow 1200, 1500, 1875, 2343, 2928 ms, then stay capped at 3000.
            intervall = (intervall * 1.25).toLong().coerceAtMost(3000L)
        }
    }

    /**
     * A single status query. A missing or non-object body becomes an empty object, giving status
     * "" and null fields.
     */
    suspend fun stand(auftrag: String): EntfernenStand {
        val call = chat.authed { api.stand(auftrag) }
        if (!call.isSuccessful) {
            throw EntfernenAusnahme(EntfernenFehler.ausHttp(call.code(), fehlerCode(call), false))
        }
        val body = call.body()?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        return EntfernenStand(
            status = body.str("status")?.lowercase().orEmpty(),
            position = body.str("position")?.toDoubleOrNull()?.toInt(),
            url = body.str("url"),
            fehler = body.str("fehler", "error", "code"),
            erkannt = body.get("erkannt").let {
                // Only a JSON boolean true counts. The string "true" or a missing field gives
                // false.
                it != null && it.isJsonPrimitive && it.asJsonPrimitive.isBoolean && it.asBoolean
            }
        )
    }

    /**
     * Consumes the error body. Any parse failure, non-JSON text or non-object yields null.
     */
    private fun fehlerCode(call: Response<*>): String? = try {
        call.errorBody()?.use { b ->
            val k = JsonParser.parseString(b.string())
            (if (k.isJsonObject) k.asJsonObject else null)?.str("fehler", "error", "code")
        }
    } catch (e: Throwable) {
        null
    }

    /**
     * SupervisorJob keeps one failing cancellation from cancelling the others. The scope lives as
     * long as the singleton.
     */
    private val hintergrund = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Bricht einen Auftrag im Hintergrund ab, ohne auf das Ergebnis zu warten;
     *  Fehler werden ignoriert. */
    fun abbrechenImHintergrund(auftrag: String) {
        if (!AUFTRAG_ID.matches(auftrag)) return   // nur gültige IDs gelangen in den Pfad
        hintergrund.launch {
            runCatching {
                withTimeout(10_000) {
                    // Each attempt is limited to 10 s. runCatching swallows the timeout and every
                    // error, and the error body is closed unread.
                    chat.authed { api.abbrechen(auftrag) }.also { it.errorBody()?.close() }
                }
            }
        }
    }

    /**
     * Numbers are returned in their string form, so a position of 3.0 becomes "3.0", which stand
     * turns into 3.
     */
    private fun JsonObject.str(vararg namen: String): String? =
        namen.firstNotNullOfOrNull { n ->
            get(n)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }
        }

    companion object {
        /**
         * Allows 1 to 64 letters, digits, underscores or hyphens. IDs are checked before they are
         * accepted or placed in a cancel path.
         */
        private val AUFTRAG_ID = Regex("^[A-Za-z0-9_-]{1,64}$")

        // Ab dem vierten hintereinander scheiternden Poll wird abgebrochen.
        private const val TRANSIENT_MAX = 4

        fun absolut(roh: String): String = when {
            roh.startsWith("https://", true) || roh.startsWith("http://", true) -> roh
            roh.startsWith("//") -> "https:$roh"
            roh.startsWith("/") -> "https://seite.example$roh"
            else -> "https://seite.example/$roh"
        }
    }

    /** Zugriff auf das Repository außerhalb der Hilt-Injektion. */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Einstieg {
        /**
         * Lets code without Hilt injection obtain the singleton.
         */
        fun entfernenRepository(): EntfernenRepository
    }
}
