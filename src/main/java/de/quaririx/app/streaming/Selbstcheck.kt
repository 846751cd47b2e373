package de.quaririx.app.streaming

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Selbstcheck: Android liefert Prüf-/Heilort, Laufkomposition und Übermittlung,
 * die Auswertung selbst liegt in [SelbstcheckLogik.auswerten].
 *
 * Eine Prüfung, die `null` meldet oder wirft, bleibt in der Erstprüfung außen vor,
 * ohne andere Prüfungen zu kappen.
 */
object Selbstcheck {

    private const val TAG = "Selbstcheck"

    /**
     * Lauf-Komposition: nach [vorlauf] prüfen, Heilungen ausführen, nach [pause] erneut
     * prüfen, auswerten, Meldung abfeuern.
     */
    suspend fun lauf(
        anlass: String,
        raum: String,
        istHost: Boolean,
        duell: () -> Boolean,
        pruefungen: () -> List<SelbstcheckPruefung>,
        runde: Int,
        vorlauf: Long = 10_000,
        pause: Long = 5_000,
        sende: suspend (String) -> Unit = ::senden,
        log: (String) -> Unit = { Log.i(TAG, it) },
        aufraeumen: () -> Unit = {},
        zusatz: String? = null,
    ): SelbstcheckLogik.Ergebnis {
        delay(vorlauf)
        // Erstprüfung — zweideutige (null) bleiben außen vor.
        val erst = pruefungen()
        // Insertion order keeps the probe order in the logged "geprueft" list.
        val pre = LinkedHashMap<String, Boolean>()
        for (proband in erst) {
            try {
                val v = proband.pruefe()
                if (v != null) pre[proband.kennung] = v
            } catch (e: Throwable) {
                // Prüfung kaputt → nicht bewertbar
            }
        }
        // Only probes whose first check returned false are healed and rechecked; null or throwing
        // probes are skipped entirely.
        val zuHeilen = erst.filter { pre[it.kennung] == false }
        var heilungVersucht = false
        for (proband in zuHeilen) {
            val h = proband.heile ?: continue
            heilungVersucht = true
            try {
                h()
            } catch (e: Throwable) {
                log("[Selbstcheck] Heilung ${proband.kennung} warf: ${e.message}")
            }
        }
        val post = LinkedHashMap<String, Boolean>()
        // The pause runs only if at least one heal ran; otherwise the recheck follows at once.
        if (heilungVersucht) delay(pause)
        for (proband in zuHeilen) {
            val v = try { proband.pruefe() } catch (e: Throwable) { null }
            // Unlike the first pass, a recheck that returns null or throws counts as still
            // failing.
            post[proband.kennung] = v ?: false
        }
        val ergebnis = SelbstcheckLogik.auswerten(pre, post)
        // A throwing duel query is reported as duell=0.
        val duellAktiv = try { duell() } catch (e: Throwable) { false }
        val klammer = "wb-selbstcheck-596"
        log(
            "[Selbstcheck] $klammer anlass=$anlass raum=$raum rolle=${if (istHost) "host" else "zuschauer"}" +
                " duell=${if (duellAktiv) 1 else 0} geprueft=${pre.keys.joinToString(",")}" +
                " ok=${if (ergebnis.ok) 1 else 0} f=${ergebnis.fehler.joinToString(",")}" +
                " fix=${ergebnis.geheilt.joinToString(",")}",
        )
        try {
            val url = SelbstcheckLogik.meldeUrl(
                version = runde, raum = raum, istHost = istHost, istDuell = duellAktiv,
                ergebnis = ergebnis, anlass = zusatz,
            )
            sende(url)
        } catch (e: Throwable) {
            // Selbstmeldung ist nie kritisch für das Spiel
        }
        // Cleanup runs only when a heal was attempted and the result is still not ok. Its
        // exceptions are ignored.
        if (!ergebnis.ok && heilungVersucht) {
            try {
                aufraeumen()
            } catch (e: Throwable) { }
        }
        return ergebnis
    }

    /**
     * Übermittelt die Meldung per einfachem GET über HttpURLConnection; Fehler werden verschluckt.
     */
    suspend fun senden(url: String) {
        withContext(Dispatchers.IO) {
            runCatching {
                val c = URL(url).openConnection() as HttpURLConnection
                c.connectTimeout = 5000
                c.readTimeout = 5000
                c.requestMethod = "GET"
                c.useCaches = false
                // Reading responseCode sends the request. Disconnect runs even if the read times
                // out.
                try { c.responseCode } finally { c.disconnect() }
            }
        }
    }
}
