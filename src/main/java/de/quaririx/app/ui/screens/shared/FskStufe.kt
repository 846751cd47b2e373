package de.quaririx.app.ui.screens.shared

import java.util.Locale

// FSK-Stufen-Katalog + Konvertierung zwischen FSK-Stufen und Medienstufen.
//   FSK-Stufen:   0 | 12 | 16 | 18
//   Medienstufen: all | 13+ | 16+ | 18+
object FskStufe {

    // Alle FSK-Stufen in fester Reihenfolge (Stufe 0/12/16/18).
    // Strings, nicht Int, weil kanonische Stufe.
    val ALLE: List<String> = listOf("0", "12", "16", "18")

    // Normalisiert eine beliebige Eingabe (FSK 0–18 ODER Medienstufe
    // all/13+/16+/18+) auf die kanonische FSK-Stufe 0/12/16/18.
    fun normalisiere(s: String?): String? {
        // Null input yields null. Trimming and lowercasing with Locale.ROOT make inputs such as "
        // FSK0 " or "16+" match independently of the device language.
        val v = s?.trim()?.lowercase(Locale.ROOT) ?: return null
        // Media level "13+" maps to FSK "12", so zuFsk("13+") gives "12" and zuMedienStufe("12")
        // gives "13+". Unlisted values such as "6" give null.
        return when (v) {
            "0", "fsk0", "all", "fsk 0" -> "0"
            "12", "13", "13+", "12+" -> "12"
            "16", "16+" -> "16"
            "18", "18+" -> "18"
            else -> null
        }
    }

    // „18+“ ODER Stufe 18 nach Normalisierung
    fun istNsfw(s: String?): Boolean = normalisiere(s) == "18"

    // Konvertiert eine beliebige Eingabe (FSK oder Medienstufe) in die kanonische
    // FSK-Stufen-Form 0/12/16/18. Aliasse: '0'→'0', '12'/'13+'/'12+'→'12',
    // '16'/'16+'→'16', '18'/'18+'→'18'. Unbekannt → null.
    fun zuFsk(s: String?): String? = normalisiere(s)

    // Konvertiert eine beliebige Eingabe in die Medienstufen-Form
    // all/13+/16+/18+. 'all'/'0'→'all';
    // '12'/'13+'/'12+'→'13+'; '16'/'16+'→'16+'; '18'/'18+'→'18+'.
    fun zuMedienStufe(s: String?): String? = when (normalisiere(s)) {
        "0" -> "all"
        "12" -> "13+"
        "16" -> "16+"
        "18" -> "18+"
        else -> null
    }
}
