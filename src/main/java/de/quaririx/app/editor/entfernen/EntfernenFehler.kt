/*
 * Maps failures of the removal step to enum values, each carrying a string resource id for its
 * user message. aus translates a thrown exception: an EntfernenAusnahme carries its own value, any
 * IOException becomes KEIN_NETZ and anything else ALLGEMEIN. ausCode matches a server code after
 * trimming and lowercasing, so " Timeout " gives AUSGELASTET, and returns null for unknown codes.
 * ausHttp combines both inputs of a response.
 */
package de.quaririx.app.editor.entfernen

import de.quaririx.app.R

import java.io.IOException

/** Fehlergründe beim Entfernen, je mit Textressource. */
enum class EntfernenFehler(val text: Int) {
    MASKE_ZU_GROSS(R.string.ent_fehler_zu_gross),
    MASKE_LEER(R.string.ent_fehler_leer),
    BILD_ZU_GROSS(R.string.ent_fehler_bild_zu_gross),
    ZU_VIELE(R.string.ent_fehler_zu_viele),
    /** Server ausgelastet (HTTP 502–504 oder entsprechender Code). */
    AUSGELASTET(R.string.ent_fehler_ausgelastet),
    /** Endpoint ausgeschaltet (404/405/501). */
    NICHT_VERFUEGBAR(R.string.ent_fehler_nicht_verfuegbar),
    KEIN_NETZ(R.string.ent_fehler_kein_netz),
    ALLGEMEIN(R.string.ent_fehler_allgemein),
    ;

    companion object {
        /** Ordnet eine Ausnahme einem Fehler zu. */
        fun aus(e: Throwable): EntfernenFehler = when (e) {
            is EntfernenAusnahme -> e.fehler
            is IOException -> KEIN_NETZ
            else -> ALLGEMEIN
        }

        /** Ordnet einen Server-Fehlercode zu; unbekannte Codes ergeben null. */
        fun ausCode(code: String?): EntfernenFehler? = when (code?.trim()?.lowercase()) {
            "maske_zu_gross" -> MASKE_ZU_GROSS
            "ausgelastet", "timeout", "zeitlimit", "nicht_bereit" -> AUSGELASTET
            "zu_viele" -> ZU_VIELE
            "maske_leer" -> MASKE_LEER
            "bild_zu_gross", "datei_zu_gross", "zu_gross" -> BILD_ZU_GROSS
            else -> null
        }

        /** HTTP-Status → Fehler; ein erkannter Server-Code hat Vorrang. */
        fun ausHttp(status: Int, code: String?, ausgeschaltet: Boolean): EntfernenFehler {
            // A recognized code wins over the status; for example, status 503 with code "zu_viele"
            // yields ZU_VIELE, not AUSGELASTET.
            ausCode(code)?.let { return it }
            return when (status) {
                // These statuses give NICHT_VERFUEGBAR only when the caller passes ausgeschaltet;
                // otherwise a 404 falls to ALLGEMEIN.
                404, 405, 501 -> if (ausgeschaltet) NICHT_VERFUEGBAR else ALLGEMEIN
                429 -> ZU_VIELE
                413 -> BILD_ZU_GROSS
                502, 503, 504 -> AUSGELASTET
                else -> ALLGEMEIN
            }
        }
    }
}
