package de.quaririx.app.data.editor

import android.content.Context
import android.content.SharedPreferences
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.editor.entfernen.VideoEntfernenStart
import de.quaririx.app.editor.entfernen.VideoKontingent
import java.io.File
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Verwaltet die lokalen Aufträge der KI-Videoobjektentfernung: Liste, Kontingent
 * und Dateien. Die Arbeit selbst übernimmt der VideoEntfernenWorker über den WorkManager.
 */
object VideoEntfernenAuftraege {

    private const val PREFS = "wb_entfernen_video"
    private const val SCHLUESSEL = "auftraege"
    private const val VERWORFEN = "verworfen"
    private const val KONTINGENT = "kontingent"
    // Unterordner in filesDir für die Dateien der Aufträge
    private const val ORDNER = "entfernen_video"

    private val gson = Gson()
    private val sperre = Any()
    @Volatile
    private var geladen = false

    private val _liste = MutableStateFlow<List<VideoAuftrag>>(emptyList())
    val liste: StateFlow<List<VideoAuftrag>> = _liste.asStateFlow()

    // Monatskontingent des aktiven Kontos, null solange keins geladen oder gesetzt wurde.
    private val _kontingent = MutableStateFlow<VideoKontingent?>(null)
    val kontingent: StateFlow<VideoKontingent?> = _kontingent.asStateFlow()
    fun kontingentLaden(ctx: Context, konto: String?) {
        val p = prefs(ctx).getString(KONTINGENT, null)?.split('|')
        // The stored quota reads "YYYY-MM|account|used|max" and only counts for the current month
        // and the same lowercased account. Any other month, account or shape gives null. An
        // unparsable used value becomes 0 and an unparsable max becomes 10.
        _kontingent.value = if (p != null && p.size == 4 && p[0] == VideoEntfernenAuftraege.monat() &&
            p[1] == (konto ?: "").lowercase()) {
            VideoKontingent(p[2].toIntOrNull() ?: 0, p[3].toIntOrNull() ?: 10)
        } else null
    }

    fun kontingentSetzen(ctx: Context, konto: String?, kontingent: VideoKontingent?) {
        if (kontingent == null) return
        _kontingent.value = kontingent
        prefs(ctx).edit().putString(KONTINGENT,
            VideoEntfernenAuftraege.monat() + "|" + (konto ?: "").lowercase() + "|" +
                "${kontingent.genutzt}|${kontingent.max}").apply()
    }

    private const val ID_PRAEFIX = "id:"

    /** Schlüssel eines Kontos: "id:" mit der Konto-Id, sonst der getrimmte,
     *  kleingeschriebene Username; ohne beides null. */
    fun kontoSchluessel(kontoId: Int, username: String?): String? = when {
        kontoId > 0 -> "$ID_PRAEFIX$kontoId"
        !username.isNullOrBlank() -> username.trim().lowercase()
        else -> null
    }

    /** Schlüssel des angemeldeten Nutzers, nicht angemeldet null. */
    fun kontoSchluessel(ts: TokenStore): String? {
        if (!ts.isLoggedIn) return null
        return kontoSchluessel(ts.getAktiveKontoId(), ts.getUsername())
    }

    /** Gehört dieser Auftrag zu diesem Konto? Ein Auftrag ohne Konto erscheint
     *  nur, wenn gerade keiner angemeldet ist. */
    fun gehoert(a: VideoAuftrag, key: String?, username: String? = null): Boolean {
        // With no key, only entries without an account are shown, so another account's jobs never
        // appear while logged out.
        if (key.isNullOrBlank()) return a.konto.isNullOrBlank()
        val eigen = a.konto
        if (eigen.isNullOrBlank()) return false
        if (eigen == key) return true
        // Älterer Bestand hing per Username am Auftrag; gilt nur für Einträge ohne Id-Präfix
        return !eigen.startsWith(ID_PRAEFIX) && !username.isNullOrBlank() && eigen == username.trim()
    }

    fun fuerKonto(liste: List<VideoAuftrag>, key: String?, username: String? = null): List<VideoAuftrag> =
        liste.filter { gehoert(it, key, username) }.sortedByDescending { it.erstellt }

    /** Entfernt nicht laufende Aufträge, die älter als sieben Tage sind, samt Dateien
     *  und löscht Dateien im Ordner, die keinem Auftrag gehören und älter als einen Tag sind. */
    fun aufraeumen(ctx: Context, jetzt: Long = System.currentTimeMillis()) {
        alle(ctx).filter {
            // Running jobs are never removed, however old they are.
            if (it.laeuft) return@filter false

            // 7 days is 604,800,000 ms, measured from creation, not from the last change.
            jetzt - it.erstellt > 7L * 24 * 3600 * 1000
        }.forEach {
            dateienWeg(it, mitErgebnis = true)
            entfernen(ctx, it.id)
        }
        // Dateien, die noch zu einem Auftrag gehören
        val behalten = alle(ctx).flatMap {
            // The partial-result path of every remaining job is kept too, so an in-progress
            // download is not swept. Paths are compared as absolute strings.
            listOf(it.video, it.maske, it.ergebnis, teilDatei(ctx, it.id).absolutePath).filterNotNull()
        }.toHashSet()
        ordner(ctx).listFiles()?.forEach { datei ->
            if (datei.absolutePath !in behalten && jetzt - datei.lastModified() > 24L * 3600 * 1000)
                runCatching { datei.delete() }
        }
    }

    private fun merkeVerworfen(ctx: Context, vorschlagId: String) {
        val bisher = prefs(ctx).getString(VERWORFEN, null)
            ?.split(',')?.filter { it.isNotBlank() && it != vorschlagId }.orEmpty()
        prefs(ctx).edit()
            .putString(VERWORFEN, (bisher + vorschlagId).takeLast(200).joinToString(","))
            .apply()
    }

    fun verworfen(ctx: Context): Set<String> =
        prefs(ctx).getString(VERWORFEN, null)?.split(',')?.filter { it.isNotBlank() }?.toSet().orEmpty()

    private fun prefs(ctx: Context): SharedPreferences =
        ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun laden(ctx: Context) {
        // Double-checked: the volatile flag skips the lock once loaded, and the second check
        // inside stops two threads from both reading.
        if (geladen) return
        synchronized(sperre) {
            if (geladen) return
            val json = prefs(ctx).getString(SCHLUESSEL, null)
            val gelesen = try {
                gson.fromJson<List<VideoAuftrag>>(
                    json, object : TypeToken<List<VideoAuftrag>>() {}.type,
                )
            } catch (_: Throwable) { null }
            _liste.value = gelesen.orEmpty().filter { it.id.isNotBlank() }
            geladen = true
        }
    }

    fun monat(jetzt: Long = System.currentTimeMillis()): String {
        val c = Calendar.getInstance().apply { timeInMillis = jetzt }
        // Calendar months are 0-based, so +1. For example, January gives "-01". The month follows
        // the device's default time zone.
        return "%04d-%02d".format(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1)
    }

    fun verwerfen(ctx: Context, id: String, repo: VideoEntfernenRepository?) {
        val a = hole(ctx, id) ?: return
        // The order is: cancel the worker, abort on the server, remember the id as discarded, then
        // delete files. Remembering the id stops vomServer from recreating the job.
        WorkManager.getInstance(ctx.applicationContext).cancelUniqueWork(VideoEntfernenWorker.name(id))
        a.auftrag?.let { repo?.abbrechenImHintergrund(it); merkeVerworfen(ctx, it) }
        dateienWeg(a, mitErgebnis = true)
        runCatching { teilDatei(ctx, id).delete() }
        entfernen(ctx, id)
    }

    private fun entfernen(ctx: Context, id: String) {
        laden(ctx)
        synchronized(sperre) {
            _liste.value = _liste.value.filter { it.id != id }
            speichern(ctx)
        }
    }

    /** Übernimmt einen Auftrag vom Server: ein bekannter Eintrag wird wieder angestoßen,
     *  sonst wird ein neuer angelegt. Ohne Konto oder bei verworfenen Aufträgen null. */
    fun vomServer(ctx: Context, vorschlagId: String, kontoSchluessel: String?): VideoAuftrag? {
        if (kontoSchluessel.isNullOrBlank()) return null
        if (vorschlagId in verworfen(ctx)) return null
        val bekannt = zuServer(ctx, vorschlagId)
        if (bekannt != null) {
            // Importierter, nicht fertiger Auftrag eines anderen Kontos geht an dieses Konto über
            val a = if (bekannt.importiert && !bekannt.fertig && !gehoert(bekannt, kontoSchluessel)) {
                aendern(ctx, bekannt.id) {
                    it.copy(konto = kontoSchluessel, status = "wartet", fehler = null)
                } ?: bekannt
            } else bekannt
            if (!a.fertig && !a.uebernommen) {
                // A failed job is reset before it is enqueued, so the worker does not start from
                // the error state.
                if (a.status == "fehler") aendern(ctx, a.id) {
                    it.copy(status = "wartet", fehler = null)
                }
                arbeiten(ctx, a.id, eilig = true)
            }
            return a
        }
        val auftrag = VideoAuftrag(
            id = java.util.UUID.randomUUID().toString(),
            konto = kontoSchluessel,
            auftrag = vorschlagId,
            status = "wartet",
            importiert = true,
        )
        hinzu(ctx, auftrag)
        arbeiten(ctx, auftrag.id, eilig = true)
        return auftrag
    }

    fun zuServer(ctx: Context, vorschlagId: String): VideoAuftrag? =
        alle(ctx).firstOrNull { it.auftrag == vorschlagId }

    fun ordner(ctx: Context): File {
        return File(ctx.applicationContext.filesDir, ORDNER).apply { mkdirs() }
    }

    fun teilDatei(ctx: Context, id: String) = File(ordner(ctx), "${id}_ergebnis.mp4.teil")

    /** Entfernt einen Auftrag samt Dateien, ohne die Arbeit abzubrechen oder ihn als verworfen zu merken. */
    fun stillEntfernen(ctx: Context, id: String) {
        hole(ctx, id)?.let { dateienWeg(it, mitErgebnis = true) }
        runCatching { teilDatei(ctx, id).delete() }
        entfernen(ctx, id)
    }

    /** Kopiert das Ergebnis für den Editor in den Cache; null ohne Ergebnis oder bei Fehler. */
    fun editorKopie(ctx: Context, a: VideoAuftrag): File? {
        return runCatching {
            val quelle = a.ergebnis?.let(::File)?.takeIf { it.isFile } ?: return null
            val ziel = File(ctx.cacheDir, "camera_uploads").apply { mkdirs() }
            // The timestamp keeps repeated copies from colliding, because copyTo without overwrite
            // throws if the target exists.
            File(ziel, "wb_ki_${a.id}_${System.currentTimeMillis()}.mp4")
                .also { quelle.copyTo(it) }
        }.getOrNull()
    }

    fun uebernommen(ctx: Context, id: String) {
        aendern(ctx, id) { it.copy(uebernommen = true) }
    }

    fun dateienWeg(a: VideoAuftrag, mitErgebnis: Boolean) {
        listOfNotNull(a.video, a.maske, if (mitErgebnis) a.ergebnis else null).forEach {
            runCatching { File(it).delete() }
        }
    }

    fun hole(ctx: Context, id: String): VideoAuftrag? = alle(ctx).firstOrNull { it.id == id }

    /** Ergebnisdatei eines Auftrags; null ohne Auftrag, Ergebnis oder Datei. */
    fun ergebnisDatei(ctx: Context, id: String): File? =
        hole(ctx, id)?.ergebnis?.let(::File)?.takeIf { it.isFile }

    /** Reiht die Arbeit für einen Auftrag als eindeutige Arbeit ein; mit [verdraengen]
     *  ersetzt sie eine bestehende, sonst bleibt die bestehende. */
    fun arbeiten(ctx: Context, id: String, eilig: Boolean, verdraengen: Boolean = true) {
        val job = OneTimeWorkRequestBuilder<VideoEntfernenWorker>()
            .setInputData(workDataOf("id" to id))
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
            .addTag("entfernen_video")
            .apply { if (eilig) setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST) }
            .build()

        WorkManager.getInstance(ctx.applicationContext).enqueueUniqueWork(
            VideoEntfernenWorker.name(id),
            if (verdraengen) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP,
            job,
        )
    }

    // Stößt laufende Aufträge erneut an, ohne bestehende Arbeit zu ersetzen.
    fun nachziehen(ctx: Context) {
        // KEEP leaves an already enqueued or running worker untouched and only re-adds lost ones.
        alle(ctx).filter { it.laeuft }.forEach { arbeiten(ctx, it.id, eilig = false, verdraengen = false) }
    }

    fun alle(ctx: Context): List<VideoAuftrag> { laden(ctx); return _liste.value }

    fun aendern(ctx: Context, id: String, f: (VideoAuftrag) -> VideoAuftrag): VideoAuftrag? {
        laden(ctx)
        // Liefert den geänderten Auftrag, null wenn die Id nicht vorkommt.
        var geaendert: VideoAuftrag? = null
        synchronized(sperre) {
            // f runs only for the matching id. The list is saved even when nothing matched.
            _liste.value = _liste.value.map { if (it.id == id) f(it).also { b -> geaendert = b } else it }
            speichern(ctx)
        }
        return geaendert
    }

    private fun hinzu(ctx: Context, a: VideoAuftrag) {
        laden(ctx)
        synchronized(sperre) {
            // An existing entry with the same id is replaced and the new one is appended at the
            // end.
            _liste.value = _liste.value.filterNot { it.id == a.id } + a
            speichern(ctx)
        }
    }

    private fun speichern(ctx: Context) {
        // Called inside the lock so the saved JSON matches the list. apply() writes
        // asynchronously.
        prefs(ctx).edit().putString(SCHLUESSEL, gson.toJson(_liste.value)).apply()
    }

    fun angelegt(ctx: Context, start: VideoEntfernenStart, video: String?, konto: String?): VideoAuftrag {
        val auftrag = VideoAuftrag(
            id = UUID.randomUUID().toString(),
            konto = konto,
            auftrag = start.auftrag,
            status = "wartet",
            geschaetztMin = start.geschaetztMin,
            video = video,
        )
        hinzu(ctx, auftrag)
        // A null quota from the server leaves the stored quota unchanged.
        kontingentSetzen(ctx, konto, start.kontingent)
        arbeiten(ctx, auftrag.id, eilig = true)
        return auftrag
    }

}
