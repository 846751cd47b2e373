package de.quaririx.app.ui.screens.wallet

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Logik der Tages-Funken-Abholung auf dem Wallet-Bildschirm.
 */
object TagesFunken {

    /** Ergebnis der Abholversuch-Auswertung fuer die Bedienelemente. */
    data class Ergebnis(
        /** Anzuzeigender Text (Snackbar oder Statuszeile). */
        val text: String,
        /** Ob der Abholen-Button danach deaktiviert werden soll. */
        val knopfAus: Boolean,
        /** Ob das Funken-Guthaben neu geladen werden soll. */
        val guthabenNeuLaden: Boolean,
    )

    /** Text fuer einen bereits heute abgeholten Funken, optional mit Uhrzeit. */
    fun abgeholtText(absEmpfang: String?): String =
        if (absEmpfang.isNullOrBlank()) {
            /**
             * Null or blank means no time is known, so the text without a time is used.
             */
            AppTexte.s(R.string.tages_funken_already_claimed)
        } else {
            AppTexte.s(R.string.tages_funken_claimed_again_at, absEmpfang)
        }

    /**
     * Wertet eine Serverantwort zum Abholversuch aus.
     *
     * Ist `abgeholtHeute` gesetzt, gilt der Funke als schon abgeholt. Sonst
     * liegt Erfolg nur vor, wenn tatsaechlich Funken hinzugefuegt wurden
     * (`addiert > 0`); nur dann wird das Guthaben neu geladen.
     *
     * Fehlt `addiert`, wird der Text fuer Antworten ohne Zaehlerfeld gezeigt.
     * In allen Faellen bleibt der Knopf danach gesperrt.
     */
    fun auswerten(addiert: Int?, abgeholtHeute: Boolean?): Ergebnis = when {
        // abgeholtHeute hat Vorrang vor dem Zaehlerfeld.
        abgeholtHeute == true ->
            Ergebnis(SCHON_ABGEHOLT, knopfAus = true, guthabenNeuLaden = false)

        addiert != null && addiert > 0 -> Ergebnis(
            text = AppTexte.s(R.string.tages_funken_plus_n, addiert),
            knopfAus = true,
            guthabenNeuLaden = true,
        )

        // Unklare Antwort: nie als Erfolg werten, Knopf bleibt gesperrt.
        addiert != null ->
            Ergebnis(SCHON_ABGEHOLT, knopfAus = true, guthabenNeuLaden = false)

        else -> Ergebnis(ALT_TEXT, knopfAus = true, guthabenNeuLaden = false)
    }

    /**
     * Formatiert den Empfangszeitpunkt einer Wallet-Zeile als Uhrzeit ("HH:mm")
     * fuer die Statuszeile des Tages-Funken.
     *
     * Akzeptiert Epochen-Sekunden oder -Millis, Zeitstempel mit Offset, UTC-
     * Zeitstempel sowie zonenlose Zeitangaben (auch mit Leerzeichen statt "T").
     * Leere Eingaben und unbekannte Formate liefern null.
     */
    fun uhrzeit(
        serverZeit: String?,
        zone: ZoneId = ZoneId.systemDefault(),
    ): String? {
        // Null, empty or whitespace-only input returns null before any parsing.
        val hinweis = serverZeit?.trim().orEmpty().takeIf { it.isNotEmpty() } ?: return null
        // 24-hour clock with leading zeros, e.g. 8:05 in the morning becomes "08:05".
        val muster = DateTimeFormatter.ofPattern("HH:mm")
        // Die Zeitzone ist parametrisiert, der Standardwert ist die Systemzone.
        // Ganze Zahl = Epochen-Zeit; Werte unter 1e11 gelten als Sekunden.
        hinweis.toLongOrNull()?.let { epoche ->
            val ms = if (epoche < 100_000_000_000L) epoche * 1000 else epoche
            // Example: 1_700_000_000 is below the threshold, so it is read as seconds and becomes
            // 1_700_000_000_000 ms.
            val instant = Instant.ofEpochMilli(ms)
            return instant.atZone(zone).format(muster)
        }
        // This replaces every space, so a space between date and time becomes the ISO "T" that the
        // parsers below expect.
        val rfc = hinweis.replace(' ', 'T')
        // runCatching is inline, so this return leaves uhrzeit directly; a parse failure is caught
        // and the next format is tried. Offset timestamps are tried before the zoneless parse so
        // their offset is not dropped.
        runCatching { return OffsetDateTime.parse(rfc).atZoneSameInstant(zone).format(muster) }
        runCatching { return Instant.parse(rfc).atZone(zone).format(muster) }
        // Naechster Schritt nur noch naive Formate (kein UTC-Zeitstempel),
        // Zeitzone ist hier nicht verfuegbar -- zonenlos anzeigen.
        runCatching { return LocalDateTime.parse(rfc).format(muster) }
        // No format matched, so the caller gets no time.
        return null
    }

    /** Text fuer eine Serverantwort ohne Zaehlerfeld. */
    val ALT_TEXT
        get() = AppTexte.s(R.string.tages_funken_plus50_received)

    /** Hinweis, dass der Funke heute bereits abgeholt wurde. */
    val SCHON_ABGEHOLT
        get() = AppTexte.s(R.string.tages_funken_already_claimed_tomorrow)
}
