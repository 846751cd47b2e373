package de.quaririx.app.ui.screens.shared

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import java.util.Locale

// Helfer für Gast-Chips — rein + ohne UI-Abhängigkeit.
object GastChipLogik {

    // Erkennt den Fehler "invalid_gift_target" in einer Fehlermeldung.
    fun ungueltigesGeschenkZiel(message: String?): Boolean =
        message != null && message.contains("invalid_gift_target", ignoreCase = true)

    val GAST_WEG: String get() = AppTexte.s(R.string.gastchip_guest_gone)

    // <1000 → voll, bis 9.999 eine Nachkommastelle ("1,5K"),
    // bis 999.999 ganze K, darüber eine Nachkommastelle ("1,5M").
    // Deutsches Locale → Komma als Dezimaltrennzeichen.
    fun kurz(n: Long): String {
        if (n < 1000) return "$n"
        if (n < 10_000) {
            // Example: 1500 gives "1,5K", 1000 gives "1K" after the replace, and 9999 rounds to
            // "10K".
            return String.format(Locale.GERMANY, "%.1fK", n / 1000.0).replace(",0K", "K")
        }
        // Integer division truncates, so 15_999 gives "15K".
        if (n < 1_000_000) return "${n / 1000}K"
        return String.format(Locale.GERMANY, "%.1fM", n / 1_000_000.0).replace(",0M", "M")
    }

    // Chip nur für echte, fremde Gäste: nicht bei "duett:"-Kennungen,
    // nicht für leere Namen oder "gast", nicht für den eigenen Namen.
    fun zeigen(gastName: String?, eigenerName: String?, kennung: String? = null): Boolean {
        // A null kennung counts as a non-duett guest. Duett identifiers never show a chip.
        if (kennung == null || !kennung.startsWith("duett:")) {
            val schluessel = coHostNamenSchluessel(gastName)
            if (schluessel.isNotBlank() && schluessel != "gast") {
                // Both names are compared by their keys, not as raw text.
                return schluessel != coHostNamenSchluessel(eigenerName)
            }
        }
        return false
    }
}
