package de.quaririx.app.ui.screens.watch.live

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Haelt den offenen Kauf des aktuellen Kontos und eine Sende-Sperre.
 * Der offene Kauf wird je Konto in den SharedPreferences abgelegt.
 */
object OrbitKauf {
    private val lock = Any()
    private val _offen = MutableStateFlow<OffenerKauf?>(null)
    val offen: StateFlow<OffenerKauf?> = _offen.asStateFlow()
    private val _sendet = MutableStateFlow(false)
    val sendet: StateFlow<Boolean> = _sendet.asStateFlow()
    private var konto: String? = null

    private fun schluessel(ich: String) = "offen_$ich"

    private fun prefs(ctx: Context): SharedPreferences =
        ctx.applicationContext.getSharedPreferences("orbit_live", Context.MODE_PRIVATE)

    /** Laedt den fuer [ich] gespeicherten offenen Kauf, sofern sich das Konto geaendert hat. */
    fun laden(ctx: Context, ich: String) {
        val n = OrbitLiveLogik.norm(ich)
        synchronized(lock) {
            // A repeated call for the same normalized account keeps the in-memory state and does
            // not read the preferences again.
            if (konto == n) return
            konto = n
            _offen.value = if (n.isEmpty()) null
            else runCatching {
                // Any exception while reading or parsing leaves no open purchase.
                OrbitLiveLogik.kaufAusJson(prefs(ctx).getString(schluessel(n), null))
            }.getOrNull()
        }
    }

    /**
     * Speichert [kauf] als offenen Kauf des Kontos. Nur bei gesetzter Sperre und ohne
     * bereits offenen Kauf; sonst false.
     */
    fun speichern(ctx: Context, kauf: OffenerKauf): Boolean = synchronized(lock) {
        val n = konto ?: ""
        if (n.isEmpty() || !_sendet.value || _offen.value != null) return false
        val ok = runCatching {
            prefs(ctx).edit()
                .putString(schluessel(n), OrbitLiveLogik.kaufAlsJson(kauf))
                .commit()
        }.getOrDefault(false)
        // The in-memory purchase is set only after a successful synchronous commit, so it never
        // shows a purchase that was not stored.
        if (ok) _offen.value = kauf
        ok
    }

    /**
     * Hebt die Sperre auf. Wurde der Kauf nicht akzeptiert und ist [kauf] der aktuell
     * offene, wird er verworfen und aus den Preferences entfernt.
     */
    fun fertig(ctx: Context, kauf: OffenerKauf, akzeptiert: Boolean) {
        synchronized(lock) {
            // The lock is released in every case, including when the purchase was accepted or the
            // key does not match.
            _sendet.value = false
            if (akzeptiert) return                          // bleibt als offener Kauf erhalten
            // Only the matching purchase is discarded, so a late call for another key leaves the
            // current open purchase intact.
            if (_offen.value?.key != kauf.key) return
            _offen.value = null
            konto?.takeIf { it.isNotEmpty() }?.let {
                runCatching { prefs(ctx).edit().remove(schluessel(it)).commit() }
            }
        }
    }

    /**
     * Setzt die Sende-Sperre. Liefert false ohne Konto, bei bereits gesetzter Sperre,
     * wenn [alt] verlangt, dass kein Kauf offen ist, oder wenn [neu] nicht zum offenen Kauf passt.
     */
    fun sperren(alt: Boolean, neu: String?): Boolean = synchronized(lock) {
        if (konto.isNullOrEmpty() || _sendet.value) return false
        if (alt && _offen.value != null) return false
        // With no open purchase, a non-null [neu] never matches, so the lock is refused.
        if (neu != null && _offen.value?.key != neu) return false
        _sendet.value = true
        true
    }

    /** Gibt die Sperre frei, ohne den Kauf abzuschliessen. */
    fun freigeben() { synchronized(lock) { _sendet.value = false } }
}
