/*
 * Wraps the planner's server API for posts, scheduling, lifetimes, campaigns, calendar and
 * archive, and also handles media uploads, downloads and the profile content list. Every API call
 * goes through ruf, which turns a successful response into a JsonObject and turns network or HTTP
 * errors into PlanerFehler. Request bodies are built with json(), which leaves out null values,
 * and most post results are read back through beitragAus. Calls that change a post send its loaded
 * version along with the request. Uploads read size, MIME type and a stream from an UploadQuelle
 * through groesse, mime and oeffne, while downloads land in a cache folder through one of two HTTP
 * clients.
 */
package de.quaririx.app.data.planer

import android.content.Context
import android.provider.OpenableColumns
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dagger.hilt.android.qualifiers.ApplicationContext
import de.quaririx.app.data.kamera.VideoExport
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.konten.LaufendeUebertragungen
import de.quaririx.app.ui.screens.shared.FskStufe
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink
import retrofit2.Response

/**
 * Repository des Planers: Aufrufe der Planer-API sowie Up- und Downloads von Medien.
 * Fehlerantworten des Servers werden als [PlanerFehler] gemeldet.
 */
@Singleton
class PlanerRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: PlanerApi,
    private val communityRepository: CommunityRepository,
    @Named("stream") private val angemeldet: OkHttpClient,
) {
    /** Client für Downloads von fremden Hosts: langes Zeitlimit und der Interceptor
     *  der laufenden Übertragungen. */
    private val http: OkHttpClient by lazy {
        // The five-minute callTimeout limits the whole call, including reading the response body
        // that herunterladen copies to disk, not just the connection.
        OkHttpClient.Builder()
            .callTimeout(5, TimeUnit.MINUTES)
            .addInterceptor(LaufendeUebertragungen.interceptor)
            .build()
    }

    /** JSON-Objekt aus Schlüssel/Wert-Paaren; null-Werte werden weggelassen. */
    private fun json(vararg pairs: Pair<String, Any?>): JsonObject {
        // For example, json("a" to 1, "b" to null, "c" to someInstant) gives
        // {"a":1,"c":"<someInstant.toString()>"}, because any other type falls back to its
        // toString().
        val obj = JsonObject()
        for ((key, wert) in pairs) {
            when (wert) {
                // Only a Kotlin null is skipped here, so callers can never send an explicit null
                // this way; JsonNull.INSTANCE is a JsonElement and would be added by the
                // JsonElement branch.
                null -> Unit
                is String -> obj.addProperty(key, wert)
                is Number -> obj.addProperty(key, wert)
                is Boolean -> obj.addProperty(key, wert)
                is JsonElement -> obj.add(key, wert)
                else -> obj.addProperty(key, wert.toString())
            }
        }
        return obj
    }

    // --- Beiträge --------------------------------------------------------------------

    suspend fun beitrag(id: Long): Beitrag =
        beitragAus(ruf { api.beitrag(id) })

    /** Beitrag aus dem Feld „beitrag" der Antwort lesen; fehlt er, ist die Antwort
     *  unerwartet. */
    private fun beitragAus(obj: JsonObject): Beitrag =
        PlanerJson.beitrag(PlanerJson.o(obj, "beitrag"))
            ?: throw PlanerFehler("antwort", 200, null, obj)

    /** Beitrag anlegen: Payload per [PlanerJsonSchreiben.payload] plus Ziel- und
     *  Metaangaben; null-Werte werden nicht gesendet. */
    suspend fun erstellen(
        payload: BeitragPayload,
        ziel: String? = null,
        communityId: Int? = null,
        fsk: String? = null,
        sichtbarkeit: String? = null,
        zeitzone: String? = ZoneId.systemDefault().id,
        lebensdauer: JsonObject? = null,
        kampagneId: Long? = null,
    ): Beitrag = beitragAus(
        ruf {
            api.erstellen(
                json(
                    "payload" to PlanerJsonSchreiben.payload(payload),
                    "ziel" to ziel,
                    "community_id" to communityId,
                    "fsk" to fsk,
                    "sichtbarkeit" to sichtbarkeit,
                    "zeitzone" to zeitzone,
                    "lebensdauer" to lebensdauer,
                    "kampagne_id" to kampagneId,
                )
            )
        }
    )

    /** Beitrag ändern; der Body trägt die geladene `version`. */
    suspend fun aendern(id: Long, version: Int, obj: JsonObject): Beitrag {
        // The deep copy keeps the caller's object unchanged when version is added.
        val body = obj.deepCopy()
        // addProperty replaces any version already in obj, so the version passed as a parameter
        // always wins.
        body.addProperty("version", version)
        // Retrofit's Gson drops JSON nulls; serializeNulls keeps them, so a cleared campaign
        // (kampagne_id: null) reaches the server.
        val roh = GsonBuilder().serializeNulls().create().toJson(body)
        // Sending a ready-made string body bypasses the converter, so the nulls kept by
        // serializeNulls actually reach the server.
        return beitragAus(ruf { api.aendern(id, roh.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())) })
    }

    suspend fun loeschen(beitrag: Beitrag) {
        // The response object is thrown away; a failure still throws through ruf.
        ruf { api.loeschen(beitrag.id, beitrag.version) }
    }

    /**
     * The action name is passed to the API as is, and only the version goes in the body.
     */
    suspend fun aktion(beitrag: Beitrag, aktion: String): Beitrag =
        beitragAus(ruf { api.aktion(beitrag.id, aktion, json("version" to beitrag.version)) })

    suspend fun ausProfil(typ: String, id: String): Beitrag =
        beitragAus(
            ruf {
                api.ausProfil(
                    json(
                        "typ" to typ,
                        "id" to id,
                        "zeitzone" to ZoneId.systemDefault().id,
                    )
                )
            }
        )

    /**
     * Gives 0 if the response has no "pausiert" count.
     */
    suspend fun allePausieren(): Int =
        PlanerJson.i(ruf { api.allePausieren() }, "pausiert") ?: 0.toInt()

    /** @return Paar aus den Zählern „geplant" und „verpasst". */
    suspend fun alleFortsetzen(): Pair<Int, Int> {
        val o = ruf { api.alleFortsetzen() }
        // Each count falls back to 0 on its own if its key is missing.
        return (PlanerJson.i(o, "geplant") ?: 0) to (PlanerJson.i(o, "verpasst") ?: 0)
    }

    // --- Planen, Lebensdauer, Kampagnen ----------------------------------------------

    /** Eigene Communities mit gültiger ID. */
    suspend fun communities(): List<PlanerCommunity> =
        communityRepository.getMyCommunities().getOrNull().orEmpty()
            .filter { it.id > 0 }
            .map { PlanerCommunity(it.id, it.name) }

    /** Planen: Termin (oder sofort), FSK, Sichtbarkeit und Lebensdauer in einem Aufruf;
     *  bei `mitKampagne` wird die Kampagne gesetzt oder entfernt. */
    suspend fun planen(
        beitrag: Beitrag,
        lokal: LocalDateTime?,
        zeitzone: String?,
        sofort: Boolean,
        fsk: String?,
        lebensdauer: JsonObject?,
        sichtbarkeit: String?,
        kampagneId: Long?,
        mitKampagne: Boolean,
    ): PlanenErgebnis {
        // The version is always sent, while fsk, sichtbarkeit and lebensdauer are left out when
        // null.
        val body = json(
            "version" to beitrag.version,
            "fsk" to fsk,
            "sichtbarkeit" to sichtbarkeit,
            "lebensdauer" to lebensdauer,
        )
        // sofort takes priority over lokal; if sofort is false and lokal is null, no timing fields
        // are sent at all.
        if (sofort) {
            body.addProperty("sofort", true)
        } else if (lokal != null) {
            body.addProperty("lokal", LebensdauerRechner.lokalText(lokal))
            // Unlike json(), addProperty stores a null zeitzone as JSON null instead of leaving
            // the key out.
            body.addProperty("zeitzone", zeitzone)
        }
        // When mitKampagne is false the key is left out entirely; when it is true, a null id is
        // written as an explicit JsonNull rather than being omitted.
        if (mitKampagne) {
            if (kampagneId != null) body.addProperty("kampagne_id", kampagneId)
            else body.add("kampagne_id", JsonNull.INSTANCE)
        }
        val o = ruf { api.aktion(beitrag.id, "planen", body) }
        // The hint is optional and is null if the response has none.
        return PlanenErgebnis(beitragAus(o), PlanerJson.s(o, "hinweis"))
    }

    /** Lebensdauer eines veröffentlichten Inhalts ändern oder nur vorab prüfen. */
    suspend fun lebensdauerVeroeffentlicht(
        typ: String,
        id: String,
        lebensdauer: JsonObject,
        nurVorschau: Boolean,
        bestaetigeSofort: Boolean,
    ): LebensdauerVorschau {
        // nur_vorschau is always sent, while the confirmation flag is only added when it is true.
        val body = json("lebensdauer" to lebensdauer, "nur_vorschau" to nurVorschau)
        if (bestaetigeSofort) body.addProperty("bestaetige_sofort_ablauf", true)
        val o = ruf { api.lebensdauerVeroeffentlicht(typ, id, body) }
        // If the response has no "vorschau" object, both end times are null and sofortAblauf is
        // false.
        val v = PlanerJson.o(o, "vorschau")
        return LebensdauerVorschau(
            endeAlt = v?.let { PlanerJson.t(it, "ende_alt") },
            endeNeu = v?.let { PlanerJson.t(it, "ende_neu") },
            sofortAblauf = v?.let { PlanerJson.b(it, "sofort_ablauf") } ?: false,
        )
    }

    /**
     * A missing array gives an empty list, and entries that are not objects or that kampagne()
     * rejects are dropped.
     */
    suspend fun kampagnen(): List<Kampagne> =
        PlanerJson.a(ruf { api.kampagnen() }, "kampagnen")
            ?.mapNotNull { PlanerJson.kampagne(PlanerJson.obj(it)) }.orEmpty()

    /**
     * ende is sent as an ISO-8601 instant string, and a null ende leaves the key out.
     */
    suspend fun kampagneAnlegen(name: String, ende: Instant?): Kampagne =
        PlanerJson.kampagne(
            PlanerJson.o(
                ruf { api.kampagneAnlegen(json("name" to name, "ende" to ende?.toString())) },
                "kampagne",
            )
        ) ?: throw PlanerFehler("antwort", 200, null, null)

    suspend fun kampagneLoeschen(id: Long) {
        ruf { api.kampagneLoeschen(id) }
    }

    /** Standard-Lebensdauer; Voreinstellungen vom Server, sonst die lokalen. */
    suspend fun standard(): StandardLebensdauer {
        val o = ruf { api.standard() }
        val std = PlanerJson.o(o, "standard")
        // Entries that cannot be read as Long are dropped; if nothing usable remains, or the array
        // is missing, the local presets are used.
        val vor = PlanerJson.a(o, "voreinstellungen_sek")
            ?.mapNotNull { runCatching { it.asLong }.getOrNull() }
            ?.takeIf { it.isNotEmpty() }
            ?: LebensdauerRechner.VOREINSTELLUNGEN_SEK
        // A missing "standard" object means mode "dauerhaft" and no seconds.
        return StandardLebensdauer(
            modus = std?.let { PlanerJson.s(it, "modus") } ?: "dauerhaft",
            sek = std?.let { PlanerJson.l(it, "sek") },
            voreinstellungen = vor,
        )
    }

    /** Standard auf die übrigen Inhalte anwenden oder vorab prüfen.
     *  @return Paar aus Vorschau und Anzahl geänderter Inhalte. */
    suspend fun standardAnwenden(
        umfang: Set<String>,
        ueberschreibenIndividuell: Boolean,
        nurVorschau: Boolean,
        bestaetigeSofortAblauf: Int?,
    ): Pair<AnwendenVorschau?, Int> {
        // A null bestaetigeSofortAblauf leaves that key out of the body.
        val body = json(
            "ueberschreiben_individuell" to ueberschreibenIndividuell,
            "nur_vorschau" to nurVorschau,
            "bestaetige_sofort_ablauf" to bestaetigeSofortAblauf,
        )
        // The set becomes a JSON array in the set's iteration order; an empty set still sends
        // "umfang": [].
        val array = JsonArray()
        for (eintrag in umfang) {
            array.add(eintrag)
        }
        body.add("umfang", array)
        val o = ruf { api.standardAnwenden(body) }
        val vorschau = PlanerJson.anwendenVorschau(PlanerJson.o(o, "vorschau"))
        // The preview may be null; the changed count falls back to 0.
        return vorschau to (PlanerJson.i(o, "geaendert") ?: 0)
    }

    /** Standard setzen (null = dauerhaft) und neu laden. */
    suspend fun standardSetzen(sek: Long?): StandardLebensdauer {
        // For example, sek = 86400 sends {"standard":{"modus":"relativ","sek":86400}}, and null
        // sends {"standard":{"modus":"dauerhaft"}}.
        val std = if (sek != null) json("modus" to "relativ", "sek" to sek)
        else json("modus" to "dauerhaft")
        ruf { api.standardSetzen(json("standard" to std)) }
        // Reloading through standard() makes the result reflect the server's stored state and
        // presets, at the cost of a second request.
        return standard()
    }

    /** Verschieben auf einen anderen Tag. */
    suspend fun verschiebenAufTag(beitrag: Beitrag, tag: LocalDate): VerschiebenErgebnis {
        // LocalDate.toString gives the ISO yyyy-MM-dd form, and the version guards against editing
        // a stale post.
        val o = ruf { api.aktion(beitrag.id, "verschieben", json("version" to beitrag.version, "tag" to tag.toString())) }
        // The old date comes from the nested "rueckgaengig" object and is null if that object or
        // its field is missing.
        return VerschiebenErgebnis(beitragAus(o), PlanerJson.o(o, "rueckgaengig")?.let { PlanerJson.t(it, "termin_alt") }, PlanerJson.s(o, "hinweis"))
    }

    /** Verschieben auf eine lokale Zeit in der angegebenen Zeitzone. */
    suspend fun verschiebenAufZeit(beitrag: Beitrag, lokal: LocalDateTime, zone: String? = beitrag.zeitzone): VerschiebenErgebnis {
        // The zone defaults to the post's own time zone; if it is null, json() leaves "zeitzone"
        // out.
        val o = ruf { api.aktion(beitrag.id, "verschieben", json("version" to beitrag.version, "lokal" to LebensdauerRechner.lokalText(lokal), "zeitzone" to zone)) }
        return VerschiebenErgebnis(beitragAus(o), PlanerJson.o(o, "rueckgaengig")?.let { PlanerJson.t(it, "termin_alt") }, PlanerJson.s(o, "hinweis"))
    }

    /** Verschieben auf einen festen Zeitpunkt. */
    suspend fun verschiebenAufZeitpunkt(beitrag: Beitrag, zeitpunkt: Instant): VerschiebenErgebnis {
        // Instant.toString sends the point in time as an ISO-8601 UTC string.
        val o = ruf { api.aktion(beitrag.id, "verschieben", json("version" to beitrag.version, "publish_at" to zeitpunkt.toString())) }
        return VerschiebenErgebnis(beitragAus(o), PlanerJson.o(o, "rueckgaengig")?.let { PlanerJson.t(it, "termin_alt") }, PlanerJson.s(o, "hinweis"))
    }

    /** Beitrag für eine lokale Zeit vormerken. */
    suspend fun vormerken(beitrag: Beitrag, lokal: LocalDateTime, zone: String? = beitrag.zeitzone): Beitrag =
        beitragAus(ruf { api.aktion(beitrag.id, "vormerken", json("version" to beitrag.version, "lokal" to LebensdauerRechner.lokalText(lokal), "zeitzone" to zone)) })

    // --- Kalender --------------------------------------------------------------------

    suspend fun kalender(start: LocalDate, tage: Int, zone: ZoneId = ZoneId.systemDefault()): Kalender {
        // The range runs from midnight of start to midnight tage days later, both in the given
        // zone, so a daylight-saving day is still counted as one calendar day; with tage = 0 both
        // ends are the same.
        val von = start.atStartOfDay(zone).toInstant()
        val bis = start.plusDays(tage.toLong()).atStartOfDay(zone).toInstant()
        return PlanerJson.kalender(ruf { api.kalender(von.toString(), bis.toString()) })
    }

    // --- Archiv ----------------------------------------------------------------------

    suspend fun archiv(): List<ArchivEintrag> =
        PlanerJson.a(ruf { api.archiv() }, "eintraege")
            ?.mapNotNull { el -> PlanerJson.obj(el)?.let { PlanerJson.archivEintrag(it) } }
            .orEmpty()

    suspend fun archivLoeschen(eintrag: ArchivEintrag) {
        // The action takes an empty JSON object as its body.
        ruf { api.archivAktion(eintrag.typ, eintrag.id, "loeschen", JsonObject()) }
    }

    suspend fun archivDuplizieren(eintrag: ArchivEintrag): Beitrag =
        beitragAus(
            ruf {
                // The copy is given the device's current time zone.
                api.archivAktion(
                    eintrag.typ, eintrag.id, "duplizieren",
                    json("zeitzone" to ZoneId.systemDefault().id),
                )
            }
        )

    /** Archiveintrag erneut veröffentlichen, optional zu einer lokalen Zeit. */
    suspend fun archivErneut(
        eintrag: ArchivEintrag,
        lebensdauer: JsonObject,
        fsk: String?,
        lokal: LocalDateTime?,
        zeitzone: String?,
    ): Beitrag {
        // A null fsk or zeitzone is left out; without lokal, no time is sent.
        val body = json("lebensdauer" to lebensdauer, "fsk" to fsk, "zeitzone" to zeitzone)
        if (lokal != null) body.addProperty("lokal", LebensdauerRechner.lokalText(lokal))
        return beitragAus(ruf { api.archivAktion(eintrag.typ, eintrag.id, "erneut-veroeffentlichen", body) })
    }

    // --- API-Aufruf ------------------------------------------------------------------

    private suspend fun ruf(block: suspend () -> Response<JsonElement>): JsonObject {
        // Only IOException is turned into PlanerFehler "netz", and its original cause is not kept;
        // other exceptions pass through unchanged.
        val r = try {
            block()
        } catch (e: IOException) {
            // Netzfehler als PlanerFehler „netz" melden.
            throw PlanerFehler("netz", 0, null, null)
        }
        if (r.isSuccessful) {
            // A missing body or a JSON null gives an empty object, and a non-object body is
            // wrapped, so [1,2] becomes {"daten":[1,2]}.
            return r.body()?.takeIf { !it.isJsonNull }?.let {
                if (it.isJsonObject) it.asJsonObject else JsonObject().apply { add("daten", it) }
            } ?: JsonObject()
        }
        // Failing to read or to parse the error body both give null here, so a non-JSON error page
        // produces a PlanerFehler with the HTTP status but no code, message or JSON.
        val body = runCatching { r.errorBody()?.string() }.getOrNull()
            ?.let { runCatching { JsonParser.parseString(it) }.getOrNull() }
        val json = PlanerJson.obj(body)
        // For the message, "error" is preferred over "message".
        throw PlanerFehler(
            json?.let { PlanerJson.s(it, "code") },
            r.code(),
            json?.let { PlanerJson.s(it, "error") }
                ?: json?.let { PlanerJson.s(it, "message") },
            json,
        )
    }

    // --- Medien ----------------------------------------------------------------------

    /** Lesestrom auf die Quelle (Datei oder Content-URI). */
    internal fun oeffne(quelle: UploadQuelle): InputStream? = when (quelle) {
        is UploadQuelle.Datei -> quelle.datei.inputStream()
        is UploadQuelle.Inhalt -> context.contentResolver.openInputStream(quelle.uri)
    }

    /** Größe in Bytes; -1, wenn sie nicht feststellbar ist. */
    internal fun groesse(quelle: UploadQuelle): Long = when (quelle) {
        is UploadQuelle.Datei -> quelle.datei.length()
        is UploadQuelle.Inhalt -> runCatching {
            // If there is no row, the size column is null, or the query throws, the result is -1.
            context.contentResolver.query(
                quelle.uri, arrayOf(OpenableColumns.SIZE), null, null, null
            )?.use { c ->
                if (c.moveToFirst() && !c.isNull(0)) c.getLong(0) else -1L
            }
        }.getOrNull() ?: -1L
    }

    /**
     * If the resolver knows no type for the URI, application/octet-stream is used.
     */
    fun mime(q: UploadQuelle): String = when (q) {
        is UploadQuelle.Datei -> q.mime
        is UploadQuelle.Inhalt -> context.contentResolver.getType(q.uri) ?: "application/octet-stream"
    }

    /** Medium in den Cache laden (einmal je URL); eigene Hosts über den angemeldeten
     *  Client, alle anderen über [http]. */
    suspend fun herunterladen(url: String, endung: String): File = withContext(Dispatchers.IO) {
        // mkdirs is harmless when the folder already exists.
        val cache = File(context.cacheDir, "planer").apply { mkdirs() }
        // Masking the hash to 32 unsigned bits keeps the name non-negative, so a hashCode of -1
        // becomes planer_4294967295.
        val ziel = File(cache, "planer_${(url.hashCode().toLong() and 0xFFFFFFFFL)}.$endung")
        // A file that is missing or empty is downloaded again; otherwise the cached file is
        // returned without any network call.
        if (!ziel.exists() || ziel.length() <= 0L) {
            // Writing to a ".teil" file first and renaming it afterwards means a half-finished
            // download never appears under the final name, which the check above would accept as
            // complete.
            val temp = File(ziel.parentFile, ziel.name + ".teil")
            // A URL that cannot be parsed, or that has no host, gives an empty host and therefore
            // uses the plain client.
            val hatHeim = runCatching { URI(url).host.orEmpty() }.getOrDefault("")
                .let { it == "planer-host.example" || it.endsWith(".planer-host.example") }
            // Only the app's own host and its subdomains get the signed-in client, so its
            // credentials are not sent to other hosts.
            val client = if (hatHeim) angemeldet else http
            client.newCall(Request.Builder().url(url).build()).execute().use { r ->
                if (!r.isSuccessful) throw PlanerFehler("download", r.code, null, null)
                r.body?.byteStream()?.use { input ->
                    temp.outputStream().use { out -> input.copyTo(out) }
                }
            }
            // A failed rename is reported as an IOException.
            if (!temp.renameTo(ziel)) throw IOException("download_umbenennen")
        }
        ziel
    }

    /** Quelle hochladen; liefert die Asset-ID des Servers. */
    suspend fun hochladen(quelle: UploadQuelle, fsk: String?, kiArt: String? = null, fortschritt: (Float) -> Unit = {}): String =
        hochladenMitUrl(quelle, fsk, kiArt, fortschritt).first

    /**
     * Lädt eine Quelle als Planer-Medium hoch und liefert Asset-ID und absolute URL
     * (falls die Antwort eine enthält).
     */
    suspend fun hochladenMitUrl(
        q: UploadQuelle, fsk: String?, kiArt: String? = null,
        fortschritt: (Float) -> Unit = {},
    ): Pair<String, String?> {
        // An FSK value that maps to no media level stops the upload with a 422-coded error before
        // any file access.
        val zulassung = FskStufe.zuMedienStufe(fsk)
            ?: throw PlanerFehler("fsk_fehlt", 422, null, null)
        // Herkunft nur aus der Quelle ableiten, wenn keine mitgegeben wurde.
        val effektiveArt = kiArt ?: when (q) {
            is UploadQuelle.Datei -> de.quaririx.app.editor.entfernen.KiHerkunft.art(q.datei.absolutePath)
            is UploadQuelle.Inhalt -> de.quaririx.app.editor.entfernen.KiHerkunft.art(q.uri.toString())
        }
        val mime = mime(q)
        val groesse = groesse(q)
        // Video types get their extension from VideoExport, while images are checked for png, webp
        // and gif; anything else, for example image/heic, becomes "jpg".
        val endung = when {
            mime.startsWith("video") -> VideoExport.endungFuer(mime)
            mime.contains("png") -> "png"; mime.contains("webp") -> "webp"
            mime.contains("gif") -> "gif"; else -> "jpg"
        }
        val name = "planer_${System.currentTimeMillis()}.$endung"
        // The stream is opened inside writeTo, so each time the body is written the source is read
        // again from the start instead of being buffered in memory.
        val body = object : RequestBody() {
            override fun contentType() = mime.toMediaTypeOrNull()
            // If groesse is -1, the length is reported as unknown and no progress is reported
            // below.
            override fun contentLength() = groesse
            override fun writeTo(sink: BufferedSink) {
                val stream = oeffne(q) ?: throw IOException("datei_unlesbar")
                stream.use { inp ->
                    val buf = ByteArray(256 * 1024); var gesendet = 0L
                    // Data is copied in 256 KiB chunks.
                    while (true) { val n = inp.read(buf); if (n == -1) break
                        sink.write(buf, 0, n); gesendet += n
                        // For example, with groesse = 1,000,000 the first chunk reports 262144 /
                        // 1000000 ≈ 0.26; coerceIn caps the value at 1 if the source turns out
                        // larger than its reported size.
                        if (groesse > 0) fortschritt((gesendet.toFloat() / groesse).coerceIn(0f, 1f))
                    }
                }
            }
        }
        // The text parts are passed by position, so their order must match the parameter order of
        // api.hochladen.
        val antwort = ruf { api.hochladen(
            MultipartBody.Part.createFormData("file", name, body),
            txt(name), txt(""), txt("private"),
            txt(zulassung), txt("1"), txt("1"),
            de.quaririx.app.editor.entfernen.KiHerkunft.generiertTeil(effektiveArt),
            de.quaririx.app.editor.entfernen.KiHerkunft.artTeil(effektiveArt),
        )}
        // The id is looked up as "asset_id", then "assetId", then asset.asset_id; if none is
        // found, the whole response is attached to the error.
        val id = PlanerJson.s(antwort, "asset_id")
            ?: PlanerJson.s(antwort, "assetId")
            ?: PlanerJson.o(antwort, "asset")
                ?.let { PlanerJson.s(it, "asset_id") }
            ?: throw PlanerFehler("upload_ohne_id", 200, null, antwort)
        // The URL may stay null after all the fallbacks, and absolut is then given null.
        val url = PlanerJson.s(antwort, "original_url")
            ?: PlanerJson.s(antwort, "processed_url")
            ?: PlanerJson.s(antwort, "url")
            ?: PlanerJson.o(antwort, "asset")
                ?.let { PlanerJson.s(it, "original_url") ?: PlanerJson.s(it, "url") }
        return id to PlanerJson.absolut(url)
    }

    private fun txt(s: String) = s.toRequestBody("text/plain".toMediaTypeOrNull())

    // --- Profil & Bibliothek ---------------------------------------------------------

    suspend fun profilInhalte(): List<ProfilInhalt> {
        // Posts are added first and clips after them; each section sits in its own runCatching, so
        // a failure in one keeps what the other added.
        val liste = mutableListOf<ProfilInhalt>()
        // Eigene Beiträge mit Medien, ohne Reposts; ein Fehler lässt nur diesen Teil aus.
        runCatching {
            val o = ruf { api.eigeneBeitraege() }
            PlanerJson.a(o, "posts")?.forEach { el ->
                val p = PlanerJson.obj(el) ?: return@forEach
                // Entries without an id are skipped, as are reposts.
                val id = PlanerJson.s(p, "id") ?: return@forEach
                if (PlanerJson.s(p, "type") == "repost") return@forEach
                // Both snake_case and camelCase keys are accepted.
                val media = (PlanerJson.a(p, "media_urls")
                    ?: PlanerJson.a(p, "mediaUrls"))
                val erste = media?.firstOrNull()
                val url = when {
                    erste == null -> null
                    // A plain string element is used directly as the URL, while an object element
                    // prefers thumbnail_url over url.
                    erste.isJsonPrimitive -> erste.asString
                    erste.isJsonObject -> PlanerJson.s(erste.asJsonObject, "thumbnail_url")
                        ?: PlanerJson.s(erste.asJsonObject, "url")
                    else -> null
                }
                // Posts with no media, or with an empty media list, are skipped.
                if (media == null || media.size() == 0) return@forEach
                // istVideo matches the extension only when it is followed by "?" or the end of the
                // string, so ".../a.MP4?x=1" counts as video and a ".jpg" thumbnail does not.
                liste.add(
                    ProfilInhalt(
                        typ = "post",
                        id = id,
                        text = PlanerJson.s(p, "content") ?: "",
                        vorschau = PlanerJson.absolut(url),
                        istVideo = url != null &&
                            Regex("\\.(mp4|mov|webm|m4v|m3u8)(\\?|$)", RegexOption.IGNORE_CASE)
                                .containsMatchIn(url),
                    )
                )
            }
        }
        // Bibliothek: hochgeladene Clips, ein Eintrag je clip_id.
        runCatching {
            val o = ruf { api.bibliothek() }
            // Tracks clip ids already added, so duplicates within this response are skipped.
            val gesehen = mutableSetOf<String>()
            // The first of the three keys that exists is used.
            val eintraege = PlanerJson.a(o, "uploadedClips")
                ?: PlanerJson.a(o, "uploaded")
                ?: PlanerJson.a(o, "clips")
            eintraege?.forEach { el ->
                val e = PlanerJson.obj(el) ?: return@forEach
                // Entries without item_type are accepted, while entries with any other type than
                // "clip" are skipped.
                if (PlanerJson.s(e, "item_type") != null &&
                    PlanerJson.s(e, "item_type") != "clip"
                ) return@forEach
                val id = PlanerJson.s(e, "clip_id") ?: return@forEach
                // add returns false for an id already seen, so only the first entry per clip_id is
                // kept.
                if (!gesehen.add(id)) return@forEach
                liste.add(
                    ProfilInhalt(
                        typ = "clip",
                        id = id,
                        text = PlanerJson.s(e, "title")
                            ?: PlanerJson.s(e, "description") ?: "",
                        vorschau = PlanerJson.absolut(
                            PlanerJson.s(e, "thumbnail_url")
                                ?: PlanerJson.s(e, "thumbnailUrl")
                        ),
                        istVideo = true,
                    )
                )
            }
        }
        return liste
    }
}
