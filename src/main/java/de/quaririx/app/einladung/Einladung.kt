package de.quaririx.app.einladung

import android.content.Context
import android.content.SharedPreferences
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Einladung zum Konto der Probezone erkennen und versuchen.
 *
 * Der Zugangscode kommt als Install-Referrer (`utm_source=quaririx`,
 * `utm_campaign=<CODE>` in `install_referrer`). Dieses Objekt liest ihn
 * einmal beim Start und merkt ihn lokal mit Zeitstempel. [versuchBeginnt]
 * markiert einen laufenden Versuch, [versuchAbgewiesen] nimmt die Markierung
 * zurück, [abschliessen] beendet die Erkennung endgültig.
 */
object Einladung {

    data class Ziel(val kontoId: Int, val route: String)

    private const val PREFS = "wb_einladung"
    private const val KEY_CODE = "code"
    private const val KEY_AM = "installiert_am"
    private const val KEY_AUSSTEHEND = "versuch_ausstehend"
    private const val KEY_GELESEN = "referrer_gelesen"
    private const val KEY_ABGESCHLOSSEN = "abgeschlossen"

    private fun prefs(ctx: Context): SharedPreferences =
        ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Sprung in die Probezone; [kontoGesetzt] verwirft ihn, sobald ein
     *  anderes Konto gesetzt wird. */
    val ziel = MutableStateFlow<Ziel?>(null)

    /** Das Ziel ist geöffnet worden. */
    fun erledigt() {
        ziel.value = null
    }

    /** Ein Ziel für ein anderes Konto gehört nicht mehr zu diesem Konto. */
    fun kontoGesetzt(kontoId: Int) {
        val aktuell = ziel.value
        // compareAndSet only clears the exact target that was read, so a target set for the new
        // account in the meantime is not dropped.
        if (aktuell != null && aktuell.kontoId != kontoId) ziel.compareAndSet(aktuell, null)
    }

    /**
     * Beim App-Start EINMAL den Install-Referrer lesen, sofern noch keiner
     * gelesen und nichts abgeschlossen ist. Fehler/kein Referrer → nichts
     * speichern.
     */
    fun beimStart(ctx: Context) {
        val app = ctx.applicationContext
        // Once the referrer has been read or the invite finished, no connection is opened.
        if (prefs(app).getBoolean(KEY_GELESEN, false)) return   // schon gelesen
        if (prefs(app).getBoolean(KEY_ABGESCHLOSSEN, false)) return
        val client = runCatching { InstallReferrerClient.newBuilder(app).build() }.getOrNull() ?: return
        runCatching {
            client.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerServiceDisconnected() { /* nächster Start versucht's erneut */ }
                override fun onInstallReferrerSetupFinished(result: Int) {
                    val fertig = {
                        prefs(app).edit().putBoolean(KEY_GELESEN, true).apply()
                        runCatching { client.endConnection() }
                        Unit
                    }
                    when (result) {
                        // These results will not change on a later start, so they count as read.
                        // Other results fall to the else branch, which sets nothing and leaves a
                        // retry for the next start.
                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED,
                        InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR,
                        InstallReferrerClient.InstallReferrerResponse.PERMISSION_ERROR -> fertig()
                        // The referrer is read and stored on its own thread, not inside the setup
                        // callback.
                        InstallReferrerClient.InstallReferrerResponse.OK -> Thread({
                            try {
                                val details = client.installReferrer
                                val jetzt = System.currentTimeMillis()
                                val am = EinladungLogik.installiertAm(details.installBeginTimestampSeconds, jetzt)
                                val code = EinladungLogik.codeAusReferrer(details.installReferrer)
                                    ?.takeIf { EinladungLogik.nochGueltig(am, jetzt) }
                                synchronized(Einladung) {
                                    val p = prefs(app)
                                    val edit = p.edit()
                                    // ABGESCHLOSSEN is checked again under the lock, so a late
                                    // referrer read cannot bring back a code after abschliessen.
                                    // GELESEN is set even without a valid code, so the referrer is
                                    // never read again.
                                    if (code != null && !p.getBoolean(KEY_ABGESCHLOSSEN, false)) edit.putString(KEY_CODE, code).putLong(KEY_AM, am)
                                    edit.putBoolean(KEY_GELESEN, true)
                                    edit.apply()
                                }
                            } catch (_: Exception) { /* Lesefehler — nächster Start probiert's erneut */
                            } finally {
                                // Runs after success and after an exception. After an exception
                                // GELESEN stays unset, so the next start tries again.
                                runCatching { client.endConnection() }
                            }
                        }, "wb-einladung").start()
                        else -> runCatching { client.endConnection() }
                    }
                }
            })
        }
    }

    /**
     * Zugangscode eines offenen Versuchs (Referrer nicht älter als 30 Tage),
     * sonst null. Steht noch ein begonnener Versuch aus, gilt die Einladung
     * als verbraucht und wird abgeschlossen. Synchronisiert mit dem
     * Schreiben in [beimStart].
     */
    fun code(ctx: Context): String? {
        synchronized(Einladung) {
            val p = prefs(ctx)
            // The pending flag survives only when an attempt began and was never withdrawn, for
            // example after the process died. The code then counts as used. commit writes
            // synchronously, so the result is on disk before null is returned.
            if (p.getBoolean(KEY_AUSSTEHEND, false)) {
                // Ein begonnener, nie zurückgenommener Versuch verbraucht den Code.
                p.edit().remove(KEY_CODE).remove(KEY_AM).remove(KEY_AUSSTEHEND)
                    .putBoolean(KEY_ABGESCHLOSSEN, true).commit()
                return null
            }
            val code = p.getString(KEY_CODE, null) ?: return null
            // A stored code is ignored once the invite is finished.
            if (p.getBoolean(KEY_ABGESCHLOSSEN, false)) return null
            // A missing timestamp reads as 0, which nochGueltig always rejects.
            if (!EinladungLogik.nochGueltig(p.getLong(KEY_AM, 0L), System.currentTimeMillis())) return null
            return code
        }
    }

    /** Beendet die Erkennung: Code und Versuch löschen, als abgeschlossen merken. */
    fun abschliessen(ctx: Context) =
        synchronized(Einladung) {
            prefs(ctx).edit().remove(KEY_CODE).remove(KEY_AM).remove(KEY_AUSSTEHEND)
                .putBoolean(KEY_ABGESCHLOSSEN, true).commit()
        }

    /** Markiert den Beginn eines Versuchs. */
    fun versuchBeginnt(ctx: Context) =
        // commit statt apply: synchron geschrieben.
        synchronized(Einladung) { prefs(ctx).edit().putBoolean(KEY_AUSSTEHEND, true).commit() }

    /** Nimmt die Markierung eines begonnenen Versuchs zurück. */
    fun versuchAbgewiesen(ctx: Context) =
        // commit statt apply, wie bei versuchBeginnt.
        synchronized(Einladung) { prefs(ctx).edit().remove(KEY_AUSSTEHEND).commit() }

    /** Ob die Antwort (HTTP-Status, null ohne Antwort) den Versuch verbraucht. */
    fun nachAntwortVerbraucht(http: Int?): Boolean = EinladungLogik.verbraucht(http)
}
