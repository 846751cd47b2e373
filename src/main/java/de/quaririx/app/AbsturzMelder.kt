/*
 * Records uncaught exceptions to a JSON file and, on the following start, posts that file and
 * recent process exit records from the system to a crash endpoint. installieren must run once at
 * startup: it puts a handler in front of the previous default handler, moves a leftover crash file
 * into the send slot, and starts two daemon threads, one re-sending that file and one reporting
 * exit records on API 30 and above. Exit reporting keeps its progress in SharedPreferences: the
 * last concluded timestamp, an attempt counter and the earliest next attempt. The crash file
 * carries its own attempt counter. Exit traces are either filtered text lines or a tombstone
 * protobuf decoded by the small Pb reader, and free text from the system passes unbedenklich
 * before it is sent.
 */
package de.quaririx.app

import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.os.Looper
import android.util.Log
import org.json.JSONObject
import java.io.File

/**
 * Sichert Abstürze und meldet sie beim nächsten Start an den Server.
 *
 * `installieren(kontext)` setzt einen Default-Handler, der nicht abgefangene Exceptions als
 * JSON-Datei sichert. LiveKit-Metrikfehler nach einer Track-Freigabe außerhalb des UI-Threads
 * werden nur geloggt. Die gesicherte Datei wird beim nächsten Start im Hintergrund gemeldet.
 */
object AbsturzMelder {

    private const val TAG = "AbsturzMelder"
    /**
     * A getter, so server(...) is called again on every read of ZIEL, not once when the object is
     * initialised.
     */
    private val ZIEL get() = de.quaririx.app.data.remote.server("https://crash-reports.example/api/absturz")
    /**
     * The handler only writes DATEI and the sender only reads SENDEN, so a crash during a send
     * cannot overwrite the file being sent.
     */
    private const val DATEI = "letzter_absturz.json"
    private const val SENDEN = "letzter_absturz.senden.json"
    /**
     * Character cap on the stack field, used for both crash reports and exit reports.
     */
    private const val MAX_STACK = 16_000

    fun installieren(kontext: Context) {
        val datei = File(kontext.filesDir, DATEI)
        // Vorigen Handler merken, danach ersetzen.
        val vorher = Thread.getDefaultUncaughtExceptionHandler()
        // LiveKit-Metrikfehler nach Freigabe eines Tracks außerhalb des UI-Threads werden nur
        // geloggt; alle anderen Fehler werden gesichert und an den vorigen Handler gereicht.
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            if (istLiveKitMetrikFehler(e, t === Looper.getMainLooper()?.thread)) {
                // Returning here skips both the file write and the previous handler for this case.
                Log.w(TAG, "LiveKit-Metrik nach Track-Freigabe verschluckt (Thread ${t.name})", e)
                return@setDefaultUncaughtExceptionHandler
            }
            try {
                // Version and build are fixed literals here and again in austrittBericht, so a
                // change must touch both places.
                val bericht = JSONObject()
                    .put("plattform", "android")
                    .put("version", "29.05")
                    .put("build", 701)
                    .put("geraet", "${Build.MANUFACTURER} ${Build.MODEL}")
                    .put("os", "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
                    .put("thread", t.name)
                    .put("zeit", System.currentTimeMillis())
                    .put("stack", Log.getStackTraceString(e).take(MAX_STACK))
                // writeText replaces an earlier unsent DATEI, so only the newest crash is kept
                // until the next start.
                datei.writeText(bericht.toString())
            } catch (ignoriert: Throwable) {
                // Melden darf das Beenden nie verhindern.
            }
            // Called even when saving failed, so the previous handler still sees every exception
            // except the LiveKit case.
            vorher?.uncaughtException(t, e)
        }
        // Stehengebliebenen Bericht beim nächsten Start schicken.
        val senden = File(kontext.filesDir, SENDEN)
        // Example: a crash was saved last run and SENDEN is absent, so DATEI becomes SENDEN. If an
        // older SENDEN still waits, DATEI stays where it is and a later crash may overwrite it.
        if (!senden.exists() && datei.exists()) {
            // umbenennen, solange kein älterer Bericht auf das Senden wartet
            datei.renameTo(senden)
        }
        // Runs after the rename, so a report moved just now is sent during this same start; it
        // returns at once when SENDEN does not exist.
        nachreichen(senden)
        // Gründe von Fremdbeendigungen des Prozesses melden (Android 11+)
        austrittsgruendeMelden(kontext.applicationContext)
    }

    /**
     * SharedPreferences file holding the three exit-reporting keys defined further down.
     */
    private const val AUSTRITT_PREFS = "wb_absturz"
    // Ältere Austritte als 48 Stunden werden nicht mehr gemeldet.
    private const val AUSTRITT_MAX_ALTER_MS = 48L * 60L * 60L * 1000L
    /**
     * Counted per exit entry; the single stored counter is shared, but only the oldest unconcluded
     * entry is ever being tried.
     */
    private const val AUSTRITT_MAX_VERSUCHE = 5

    // Die Spur wird bis 512 KiB gelesen.
    private const val AUSTRITT_MAX_SPUR = 512 * 1024

    // Meldbare Gründe, nur solange der Prozess mindestens wahrnehmbar war (Wichtigkeit 1 bis 230).
    internal fun austrittMelden(grund: Int, bedeutung: Int): Boolean = when (grund) {
        // REASON_CRASH, EXIT_SELF, USER_REQUESTED, USER_STOPPED and the package reasons fall
        // through to false. Example: an ANR with importance 100 is reported, with importance 400
        // it is not, and importance 0 never is.
        ApplicationExitInfo.REASON_UNKNOWN,
        ApplicationExitInfo.REASON_SIGNALED,
        ApplicationExitInfo.REASON_LOW_MEMORY,
        ApplicationExitInfo.REASON_CRASH_NATIVE,
        ApplicationExitInfo.REASON_ANR,
        ApplicationExitInfo.REASON_INITIALIZATION_FAILURE,
        ApplicationExitInfo.REASON_PERMISSION_CHANGE,
        ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE,
        ApplicationExitInfo.REASON_DEPENDENCY_DIED,
        ApplicationExitInfo.REASON_OTHER,
        ApplicationExitInfo.REASON_FREEZER -> bedeutung in 1 until 231
        else -> false
    }

    // Wartezeit verdoppelt sich ab 15 Minuten je Versuch, höchstens 12 Stunden.
    internal fun austrittWartezeit(versuch: Int): Long {
        // The shift is clamped to 0..10, so versuch 0 or below behaves like 1. Example: versuch 3
        // gives factor 4, which is 60 minutes; versuch 7 would give 16 hours and is capped to 12.
        val faktor = 1L shl (versuch - 1).coerceIn(0, 10)
        return minOf(AUSTRITT_GRUNDZEIT_MS * faktor, AUSTRITT_MAX_ZEIT_MS)
    }

    private fun austrittsgruendeMelden(kontext: Context) {
        // getHistoricalProcessExitReasons exists only from API 30.
        if (Build.VERSION.SDK_INT < 30) return
        // Im Hintergrund, damit der Start nicht blockiert
        Thread({ meldeAustritte(kontext) }, "absturz-austritte").apply {
            // Daemon, so this thread does not keep the process alive.
            isDaemon = true
            start()
        }
    }

    private fun meldeAustritte(context: Context) {
        // Exceptions from SharedPreferences, the system service or parsing are only logged.
        // Because runCatching is inline, each return below leaves meldeAustritte entirely.
        runCatching {
            val prefs = context.getSharedPreferences(AUSTRITT_PREFS, Context.MODE_PRIVATE)
            // Timestamp of the last concluded entry; 0 means none yet, so every entry passes the
            // first filter.
            val marke = prefs.getLong(AUSTRITT_BIS, 0L)
            val jetzt = System.currentTimeMillis()
            // Backoff gate: while a failed send's wait time has not passed, no entries are looked
            // at, not even the non-reportable ones.
            if (jetzt < prefs.getLong(AUSTRITT_NAECHSTER, 0L)) return
            val am = context.getSystemService(android.app.ActivityManager::class.java) ?: return
            // At most 16 records are requested. Sorting oldest first means the marke only moves
            // forward and entries are concluded in order.
            val gruende = am.getHistoricalProcessExitReasons(context.packageName, 0, 16)
                .filter { it.timestamp > marke && jetzt - it.timestamp < AUSTRITT_MAX_ALTER_MS }
                .sortedBy { it.timestamp }
            var gemeldet = 0
            for (info in gruende) {
                // Skipped entries still advance the marke, so they are not read again; a failed
                // commit stops the run so no later entry is concluded past an unsaved one.
                if (!austrittMelden(info.reason, info.importance)) {
                    // Nicht meldbare Einträge gelten als abgeschlossen.
                    if (!abschliessen(prefs, info)) return
                    continue
                }
                // At most three sends per start; entries left over are read again next start,
                // because the marke has not passed them.
                if (gemeldet >= AUSTRITT_MAX_JE_START) return
                val versuch = prefs.getInt(AUSTRITT_VERSUCHE, 0) + 1
                // Reached when the counter already stands at 5 from earlier starts; the entry is
                // then dropped without another send.
                if (versuch > AUSTRITT_MAX_VERSUCHE) {
                    // Zu oft gescheitert: Eintrag verwerfen.
                    if (!abschliessen(prefs, info)) return
                    continue
                }
                // commit is synchronous and returns false on failure. Example: attempt 1 stores a
                // next time of now plus 15 minutes before anything is sent.
                val wartet = austrittWartezeit(versuch)
                // Zähler vor dem Senden schreiben; scheitert das Schreiben, wird nichts gesendet.
                if (!prefs.edit().putInt(AUSTRITT_VERSUCHE, versuch)
                        .putLong(AUSTRITT_NAECHSTER, jetzt + wartet).commit()) return
                val bericht = austrittBericht(info)
                // -1 means the request threw; it counts as a failure.
                val status = senden(bericht.toString())
                Log.i(TAG, "Austritt ${grundName(info.reason)} gemeldet: HTTP $status (Versuch $versuch)")
                // 400 and 413 conclude the entry just like success, so such a report is not
                // retried, and attempt 5 concludes it whatever the status. Example: status 503 on
                // attempt 2 returns, and the next try is possible 30 minutes later.
                if ((status in 200..299 || status == 400 || status == 413)
                    || versuch >= AUSTRITT_MAX_VERSUCHE) {
                    // Angenommen, abgelehnt oder letzter Versuch: Eintrag abschließen.
                    if (!abschliessen(prefs, info)) return
                } else {
                    // Fehlgeschlagen: ein späterer Start versucht es erneut.
                    return
                }
                // Counts only entries that were sent and concluded; skipped entries do not use up
                // the per-start limit.
                gemeldet++
            }
        }.onFailure { Log.w(TAG, "Austrittsgruende: ${it.message}") }
    }

    // Markiert den Eintrag als erledigt und setzt Versuche und Wartezeit zurück.
    private fun abschliessen(prefs: android.content.SharedPreferences, info: ApplicationExitInfo): Boolean =
        prefs.edit().putLong(AUSTRITT_BIS, info.timestamp)
            .putInt(AUSTRITT_VERSUCHE, 0)
            .putLong(AUSTRITT_NAECHSTER, 0L)
            .commit()

    // Zusammenfassung, geprüfte Beschreibung und gefilterte Spur, nie der Rohtext der Spur
    private fun austrittBericht(info: ApplicationExitInfo): JSONObject {
        val inhalt = StringBuilder()
        // Beschreibung nur übernehmen, wenn sie unbedenklich ist
        val beschreibung = (info.description ?: "").take(200).let { if (unbedenklich(it)) it else "" }
        val grundname = grundName(info.reason)
        inhalt.append(
            "WBEXIT grund=$grundname status=${info.status} wichtigkeit=${info.importance} " +
                "prozess=${info.processName} pss=${info.pss}kB rss=${info.rss}kB\n" +
                "beschreibung=$beschreibung\n"
        )
        // A null trace stream or any read or parse error leaves spur empty, and the summary is
        // still sent.
        val spur = runCatching {
            info.traceInputStream?.use { io ->
                val puffer = ByteArray(AUSTRITT_MAX_SPUR)
                var gelesen = 0
                // read may return fewer bytes than asked, so this loops until end of stream or
                // until the 512 KiB buffer is full.
                while (gelesen < puffer.size) {
                    val n = io.read(puffer, gelesen, puffer.size - gelesen)
                    if (n < 0) break
                    gelesen += n
                }
                // Only the bytes actually read are decoded.
                val text = spurAlsText(puffer.copyOf(gelesen))
                // Ein voller Puffer heißt, die Spur wurde gekürzt.
                text + if (gelesen == puffer.size) "(Spur auf 512 KiB gekuerzt)\n" else ""
            }
        }.getOrNull().orEmpty()
        // Same fields as the crash file. Here thread carries the exit reason and zeit the system's
        // exit timestamp rather than the current time.
        return JSONObject()
            .put("plattform", "android")
            .put("version", "29.05")
            .put("build", 701)
            .put("geraet", "${Build.MANUFACTURER} ${Build.MODEL}")
            .put("os", "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})")
            .put("thread", "exit:${grundName(info.reason)}")
            .put("zeit", info.timestamp)
            .put("stack", (inhalt.toString() + spur).take(MAX_STACK))
    }

    /**
     * Keys inside AUSTRITT_PREFS: concluded timestamp, attempt counter and earliest next attempt
     * in epoch milliseconds.
     */
    private const val AUSTRITT_BIS = "austritt_bis"
    private const val AUSTRITT_VERSUCHE = "austritt_versuche"
    private const val AUSTRITT_NAECHSTER = "austritt_naechster"

    private const val AUSTRITT_GRUNDZEIT_MS = 15L * 60L * 1000L
    private const val AUSTRITT_MAX_ZEIT_MS = 12L * 60L * 60L * 1000L

    private const val AUSTRITT_MAX_JE_START = 3

    // Textspuren auf erkannte Rahmenzeilen filtern, sonst als Tombstone-Protobuf lesen.
    internal fun spurAlsText(bytes: ByteArray): String {
        if (bytes.isEmpty()) return ""
        val erstesByte = bytes[0].toInt() and 0xff
        // Only the first byte decides. Printable ASCII, tab, LF or CR means text; anything else,
        // for example 0x08, is parsed as protobuf and gives an empty string when unreadable.
        return if (erstesByte in 0x20..0x7e || erstesByte == '\n'.code || erstesByte == '\r'.code || erstesByte == '\t'.code) {
            textSpurAlsText(bytes.toString(Charsets.UTF_8))
        } else {
            tombstoneAlsText(bytes).orEmpty()
        }
    }

    /**
     * Kept line shapes: native frames '#00 pc ...', Java frames like 'at pkg.Cls.m(File.kt:12)',
     * 'native: #NN pc ...' lines and 'signal N (SIGXXX)' lines. All other lines are dropped.
     */
    private val TEXT_RAHMEN = Regex(
        """^\s*(#\d+ pc [0-9a-f]+ .*|at [A-Za-z0-9_$.<>-]+\([A-Za-z0-9_$.: ]*\)|native: #\d+ pc .*|signal \d+ \(SIG[A-Z]+\).*)$"""
    )

    internal fun textSpurAlsText(text: String, limit: Int = 7000): String {
        val sb = StringBuilder()
        for (rohZeile in text.lineSequence()) {
            val zeile = rohZeile.trim()
            // The pattern is matched against the raw line, where it allows leading whitespace; the
            // trimmed line must also pass unbedenklich.
            if (!TEXT_RAHMEN.matches(rohZeile) || !unbedenklich(zeile)) continue
            // Stops at the first line that would push the output past limit, even if later lines
            // are shorter. The check uses the full length, while at most 300 characters are
            // appended.
            if (sb.length + zeile.length + 1 > limit) break
            sb.append(zeile.take(300)).append('\n')
        }
        return sb.toString()
    }

    // Liest aus der Tombstone-Protobuf Signal, Abbruchhinweis und die Frames des abgestürzten
    // Threads; bei unlesbaren Daten null.
    internal fun tombstoneAlsText(b: ByteArray, limit: Int = 40): String? =
        runCatching {
        // Id of the crashing thread from top-level field 6. If it is absent, -1 matches no stored
        // thread.
        var tid = -1L
        var signalName = ""; var signalDetail = ""; var abortText = ""
        val threads = HashMap<Long, IntArray>()
        Pb(b).felder { field, wire, value, o, l ->
            when {
                field == 6 && wire == 0 -> tid = value
                // Offsets handed to callbacks are absolute positions in b, so nested readers and
                // String(...) index b directly.
                field == 10 && wire == 2 -> Pb(b, o, o + l).felder { f, w, _, o2, l2 ->
                    if (w == 2 && f == 2) signalName = String(b, o2, l2, Charsets.UTF_8)
                    if (w == 2 && f == 4) signalDetail = String(b, o2, l2, Charsets.UTF_8)
                }
                field == 14 && wire == 2 -> abortText = String(b, o, l, Charsets.UTF_8)
                // Each field 16 entry is read as a pair: the thread id from field 1 and the byte
                // range of field 2, kept for the lookup below.
                field == 16 && wire == 2 -> {
                    var t = -1L; var span: IntArray? = null
                    Pb(b, o, o + l).felder { tf, tw, tv, to, tl ->
                        if (tf == 1 && tw == 0) t = tv
                        if (tf == 2 && tw == 2) span = intArrayOf(to, tl)
                    }
                    // Entries lacking either part are ignored; when an id repeats, the last entry
                    // wins.
                    if (span != null && t >= 0) threads[t] = span!!
                }
            }
        }
        val stackId = tid

        // Gives null only when neither a signal name nor any thread was found; other exceptions
        // also end in null through runCatching.
        if (signalName.isEmpty() && threads.isEmpty()) return null
        val sb = StringBuilder()
        sb.append("signal=").append(signalName).append(' ').append(signalDetail).append('\n')
        // Der Abbruchtext selbst wird nicht übertragen.
        if (abortText.isNotBlank()) sb.append("abort=ja (Text nicht uebertragen)\n")
        // Nur den auslösenden Thread, höchstens `limit` Frames.
        val span = threads[stackId] ?: return sb.toString()
        var n = 0
        val frames = Pb(b, span[0], span[0] + span[1])
        frames.felder { f, w, _, o, l ->
            if (f == 4 && w == 2 && n < limit && !frames.gekappt) {
                var pc = 0L; var fn = ""; var off = 0L; var sym = ""
                Pb(b, o, o + l).felder { sf, sw, sv, so, sl ->
                    when {
                        sf == 1 && sw == 0 -> pc = sv
                        sf == 4 && sw == 2 -> fn = String(b, so, sl, Charsets.UTF_8)
                        sf == 5 && sw == 0 -> off = sv
                        sf == 6 && sw == 2 -> sym = String(b, so, sl, Charsets.UTF_8)
                    }
                }
                // Names failing unbedenklich become '?', so the frame is still listed with its pc.
                if (!unbedenklich(sym)) sym = "?"
                if (!unbedenklich(fn)) fn = "?"
                // Example: n 0, pc 0x7f12, sym foo, fn libx.so and off 32 give '# 0 pc 7f12 foo
                // (libx.so+32)'.
                sb.append('#').append(n.toString().padStart(2)).append(" pc ")
                    .append(java.lang.Long.toHexString(pc)).append(' ').append(sym)
                // The parenthesised part appears only when field 4 held a non-empty name.
                if (fn.isNotEmpty()) sb.append(" (").append(fn.take(200)).append('+').append(off).append(')')
                sb.append('\n')
                n++
            }
        }
        sb.toString()
        }.getOrNull()

    // Verwirft Text, der Zugangsdaten, Adressen oder private Pfade enthalten könnte.
    internal fun unbedenklich(t: String): Boolean {
        val klein = t.lowercase()
        // Substring tests ignore case, except the test for '@'. For example 'Bearer Token=...' and
        // '/storage/emulated/0/x' are both rejected.
        return !klein.contains("token") && !klein.contains("eyj") && !klein.contains("http")
            && !t.contains('@') && !klein.contains("/data/user") && !klein.contains("/data/data")
            && !klein.contains("/storage/")
    }

    // Minimaler Protobuf-Leser über einen Bereich von `b`.
    class Pb(val b: ByteArray, var i: Int = 0, val ende: Int = b.size) {
        // Wurde ein Längenfeld am Bereichsende abgeschnitten?
        var gekappt = false

        /**
         * The callback gets the field number, the wire type, the varint value (wire 0 only), and
         * an absolute offset and length (wire 2 only). Fixed 64- and 32-bit fields are skipped
         * without a callback. The walk advances i, so one Pb instance can be walked only once.
         */
        inline fun felder(f: (Int, Int, Long, Int, Int) -> Unit) {
            try {
                while (i < ende) {
                    val key = varint(); val field = (key ushr 3).toInt(); val wire = (key and 7L).toInt()
                    when (wire) {
                        // Ein abgeschnittenes Längenfeld wird gekürzt geliefert, danach endet das Lesen.
                        2 -> { val len = varint().toInt(); require(len >= 0); if (i + len > ende) { gekappt = true; f(field, wire, 0, i, ende - i); i = ende; return@felder }; f(field, wire, 0, i, len); i += len }
                        0 -> f(field, wire, varint(), 0, 0)
                        1 -> { require(i + 8 <= ende); i += 8 }
                        5 -> { require(i + 4 <= ende); i += 4 }
                        else -> throw IllegalArgumentException("typ $wire")
                    }
                }
            } catch (e: IllegalArgumentException) {
                // Unlesbare Daten beenden nur das Lesen.
                i = ende
            }
        }

        /**
         * Base-128 with the low 7 bits per byte first; a set high bit means more bytes follow.
         * Example: 0x96 0x01 gives 0x16 + (1 shl 7) = 150. Running past ende or past ten bytes
         * throws, which felder turns into the end of reading.
         */
        fun varint(): Long {
            var r = 0L; var s = 0
            while (true) {
                if (i >= ende || s > 63) throw IllegalArgumentException("varint")
                val x = b[i++].toInt() and 0xff
                r = r or ((x and 0x7f).toLong() shl s)
                if (x < 0x80) return r
                s += 7
            }
        }
    }

    // Angenommen (2xx) sowie 400/413 löschen den Bericht; sonst bleibt er für den nächsten Start.
    private fun nachreichenWorker(datei: File) {
        // Exceptions from reading, writing or networking are only logged; the file stays for the
        // next start.
        runCatching {
            val str = runCatching { org.json.JSONObject(datei.readText()) }.getOrNull()
            // An unparseable file is deleted rather than retried.
            if (str == null) {
                datei.delete()
                return@runCatching
            }
            // The counter lives in the JSON itself, so it is also sent with the report.
            val version = str.optInt("versuche", 0) + 1
            // Example: with versuche already at 10, the eleventh try deletes the file unsent.
            if (version > MAX_VERSUCHE) {
                datei.delete()
                return@runCatching
            }
            // Versuchszähler speichern, bevor gesendet wird.
            datei.writeText(str.put("versuche", version).toString())
            val nutzlast = str.toString()
            val url = java.net.URL(ZIEL)
            val verbindung = (url.openConnection() as java.net.HttpURLConnection)
            try {
                verbindung.requestMethod = "POST"
                verbindung.connectTimeout = 10_000
                verbindung.readTimeout = 10_000
                verbindung.doOutput = true
                verbindung.setRequestProperty("Content-Type", "application/json")
                verbindung.outputStream.use { it.write(nutzlast.toByteArray()) }
                val code = verbindung.responseCode
                // Other codes keep the file, which installieren sends again at the next start
                // because SENDEN still exists.
                if (code in 200..299 || code == 400 || code == 413) datei.delete()
                Log.i(TAG, "Absturzbericht nachgereicht: HTTP $code")
            } finally {
                verbindung.disconnect()
            }
        }.onFailure { Log.w(TAG, "Nachreichen fehlgeschlagen: ${it.message}") }
    }

    private fun nachreichen(datei: File) {
        if (!datei.exists()) return
        // Asynchron: nie den App-Start / Main-Thread mit Dateizugriff blockieren.
        Thread({ nachreichenWorker(datei) }, "absturz-nachreichen").apply { isDaemon = true }.start()
    }

    /**
     * Crash files get 10 attempts, exit entries only 5.
     */
    private const val MAX_VERSUCHE = 10

    // Liefert den HTTP-Status oder -1 bei einem Fehler.
    private fun senden(nutzlast: String): Int = runCatching {
        val url = java.net.URL(ZIEL)
        val verbindung = (url.openConnection() as java.net.HttpURLConnection)
        try {
            verbindung.requestMethod = "POST"
            verbindung.connectTimeout = 10_000
            verbindung.readTimeout = 10_000
            verbindung.doOutput = true
            verbindung.setRequestProperty("Content-Type", "application/json")
            verbindung.outputStream.use { it.write(nutzlast.toByteArray()) }
            // Reading responseCode sends the request and waits for the status line.
            verbindung.responseCode
        } finally {
            verbindung.disconnect()
        }
    }.getOrDefault(-1)

    // IllegalStateException aus LiveKits Metrik nach Freigabe eines MediaStreamTrack, nicht auf dem UI-Thread
    internal fun istLiveKitMetrikFehler(fehler: Throwable, ui: Boolean): Boolean =
        !ui && fehler is IllegalStateException && fehler.message?.contains("MediaStreamTrack has been disposed") == true &&
            fehler.stackTrace.any { it.className.startsWith("io.livekit.android.room.metrics.") }

    /**
     * Codes not listed become 'GRUND_' followed by the number, for example GRUND_99.
     */
    internal fun grundName(grund: Int): String = when (grund) {
        ApplicationExitInfo.REASON_ANR -> "ANR"
        ApplicationExitInfo.REASON_CRASH -> "CRASH"
        ApplicationExitInfo.REASON_CRASH_NATIVE -> "CRASH_NATIVE"
        ApplicationExitInfo.REASON_DEPENDENCY_DIED -> "DEPENDENCY_DIED"
        ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> "EXCESSIVE_RESOURCE_USAGE"
        ApplicationExitInfo.REASON_EXIT_SELF -> "EXIT_SELF"
        ApplicationExitInfo.REASON_FREEZER -> "FREEZER"
        ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> "INITIALIZATION_FAILURE"
        ApplicationExitInfo.REASON_LOW_MEMORY -> "LOW_MEMORY"
        ApplicationExitInfo.REASON_OTHER -> "OTHER"
        ApplicationExitInfo.REASON_PACKAGE_STATE_CHANGE -> "PACKAGE_STATE_CHANGE"
        ApplicationExitInfo.REASON_PACKAGE_UPDATED -> "PACKAGE_UPDATED"
        ApplicationExitInfo.REASON_PERMISSION_CHANGE -> "PERMISSION_CHANGE"
        ApplicationExitInfo.REASON_SIGNALED -> "SIGNALED"
        ApplicationExitInfo.REASON_UNKNOWN -> "UNKNOWN"
        ApplicationExitInfo.REASON_USER_REQUESTED -> "USER_REQUESTED"
        ApplicationExitInfo.REASON_USER_STOPPED -> "USER_STOPPED"
        else -> "GRUND_$grund"
    }
}
