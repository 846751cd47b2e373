package de.quaririx.app.ui.screens.host

/**
 * Reine, UI-freie Leerlauf-Uhr für das automatische Zuklappen der Suchleiste.
 */
internal class SucheZuklappUhr(
    /** Leerlauf-Dauer bis zum Zuklappen. */
    private val dauerMs: Long = 5000L,
    /** Zeitpunkt der letzten Berührung. */
    private var letzte: Long,
) {
    /** Neue Berührung → Leerlauf-Zeit merken. */
    fun beruehrt(letzte: Long) {
        this.letzte = letzte
    }

    /** Verbleibende Zeit bis zum Idle-Zuklapp (reine Mathe). */
    fun restMs(jetzt: Long): Long {
        // Example: letzte 1000, dauerMs 5000, jetzt 4000 gives 2000; jetzt 7000 gives -1000,
        // clamped to 0.
        val rest = letzte + dauerMs - jetzt
        return if (rest < 0) 0 else rest
    }

    /** true, sobald die Idle-Dauer [dauerMs] vollständig vergangen ist (Rest == 0). */
    fun abgelaufen(jetzt: Long): Boolean {
        // True from exactly letzte + dauerMs on, until beruehrt moves letzte forward.
        return restMs(jetzt) == 0L
    }
}
