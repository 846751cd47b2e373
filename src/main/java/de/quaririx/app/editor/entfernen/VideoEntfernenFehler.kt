/*
 * Maps every failure of the video removal to one enum value that carries a string resource id for
 * display. Errors can be derived from a thrown exception, from a machine code sent by the service,
 * or from an HTTP status together with an optional code. ausHttp tries ausCode first and falls
 * back to the status only when the code gives no specific error. The endgueltig property then
 * splits the result into transient and final errors.
 */
package de.quaririx.app.editor.entfernen

import de.quaririx.app.R
import java.io.IOException

/**
 * Stabile, menschenlesbare Fehler der Videoentfernung; [text] ist der Anzeigetext.
 */
enum class VideoEntfernenFehler(val text: Int) {
    NUR_PREMIUM(R.string.entv_fehler_nur_premium),
    KONTINGENT(R.string.entv_fehler_kontingent),
    ZU_VIELE(R.string.entv_fehler_zu_viele),
    VIDEO_ZU_GROSS(R.string.entv_fehler_video_zu_gross),
    VIDEO_ZU_LANG(R.string.entv_fehler_video_zu_lang),
    VIDEO_AUFLOESUNG(R.string.entv_fehler_aufloesung),
    VIDEO_BILDRATE(R.string.entv_fehler_bildrate),
    VIDEO_DEFEKT(R.string.entv_fehler_video_defekt),
    MASKE_LEER(R.string.ent_fehler_leer),
    MASKE_ZU_GROSS(R.string.entv_fehler_maske_zu_gross),
    VORSCHAU_WEG(R.string.entv_fehler_vorschau_weg),
    NICHT_GEFUNDEN(R.string.entv_fehler_nicht_gefunden),
    AUSGELASTET(R.string.ent_fehler_ausgelastet),
    NICHT_VERFUEGBAR(R.string.ent_fehler_nicht_verfuegbar),
    ABGEBROCHEN(R.string.entv_fehler_abgebrochen),
    KEIN_NETZ(R.string.ent_fehler_kein_netz),
    ANMELDUNG(R.string.entv_fehler_anmeldung),
    ALLGEMEIN(R.string.entv_fehler_allgemein);

    /**
     * Netz-, Auslastungs- und Anmeldefehler sind vorübergehend, alle anderen
     * Fehler sind endgültig.
     */
    val endgueltig: Boolean
        get() = !(this == KEIN_NETZ || this == AUSGELASTET || this == ANMELDUNG)

    /**
     * Each of the three mappers returns a value of this enum. Only ausCode can return null, and
     * ausHttp absorbs that null before falling back to the status.
     */
    companion object {
        /**
         * Leitet aus einer Ausnahme den Fehler-Typ ab: [VideoEntfernenAusnahme] liefert
         * ihren Fehler, [IOException] gilt als fehlendes Netz.
         */
        fun aus(e: Throwable): VideoEntfernenFehler =
            if (e is VideoEntfernenAusnahme) e.fehler
            else if (e is IOException) VideoEntfernenFehler.KEIN_NETZ
            else VideoEntfernenFehler.ALLGEMEIN

        /** Ordnet einen Maschinencode des Dienstes zu; `null` bei fehlendem oder leerem Code. */
        fun ausCode(code: String?): VideoEntfernenFehler? = when (code?.trim()?.lowercase()) {
            // The code is trimmed and lowercased before matching, so " Kontingent " becomes
            // KONTINGENT. A blank code ends up here and returns null. An unknown non-empty code
            // yields ALLGEMEIN instead of null.
            null, "" -> null
            "nur_premium" -> VideoEntfernenFehler.NUR_PREMIUM
            "kontingent" -> VideoEntfernenFehler.KONTINGENT
            "zu_viele" -> VideoEntfernenFehler.ZU_VIELE
            "ausgelastet", "zeitueberschreitung" -> VideoEntfernenFehler.AUSGELASTET
            "nicht_gefunden" -> VideoEntfernenFehler.NICHT_GEFUNDEN
            "vorschau_weg" -> VideoEntfernenFehler.VORSCHAU_WEG
            "maske_leer" -> VideoEntfernenFehler.MASKE_LEER
            "maske_zu_gross" -> VideoEntfernenFehler.MASKE_ZU_GROSS
            "video_typ", "video_fehlt", "video_defekt" -> VideoEntfernenFehler.VIDEO_DEFEKT
            "zu_gross" -> VideoEntfernenFehler.VIDEO_ZU_GROSS
            "video_zu_lang" -> VideoEntfernenFehler.VIDEO_ZU_LANG
            "video_zu_gross" -> VideoEntfernenFehler.VIDEO_AUFLOESUNG
            "video_bildrate" -> VideoEntfernenFehler.VIDEO_BILDRATE
            "abgebrochen", "abgebrochen_dienst" -> VideoEntfernenFehler.ABGEBROCHEN
            "entfernen_nicht_bereit", "entfernen_aus" -> VideoEntfernenFehler.NICHT_VERFUEGBAR
            else -> VideoEntfernenFehler.ALLGEMEIN
        }

        /**
         * Leitet aus einer HTTP-Antwort einen nutzerlesbaren Fehler ab – zuerst der bekannte
         * Fehlercode, sonst der Status. [bekannteVideoId] unterscheidet bei 404, 405 und 501
         * zwischen nicht verfügbarem Dienst und nicht gefundenem Auftrag.
         */
        fun ausHttp(
            status: Int,
            fehlerCode: String?,
            bekannteVideoId: Boolean,
        ): VideoEntfernenFehler {
            // ALLGEMEIN from the code is discarded so the status can still give a more specific
            // error. For example, code "unbekannt" with status 429 yields ZU_VIELE, while code
            // "kontingent" with status 429 yields KONTINGENT.
            ausCode(fehlerCode)?.takeIf { it != VideoEntfernenFehler.ALLGEMEIN }
                ?.let { return it }
            return when (status) {
                // ANMELDUNG is one of the three errors that endgueltig treats as transient.
                401 -> VideoEntfernenFehler.ANMELDUNG
                413 -> VideoEntfernenFehler.VIDEO_ZU_GROSS
                415 -> VideoEntfernenFehler.VIDEO_DEFEKT
                429 -> VideoEntfernenFehler.ZU_VIELE
                // With status 404, bekannteVideoId true gives NICHT_VERFUEGBAR and false gives
                // NICHT_GEFUNDEN.
                404, 405, 501 -> if (bekannteVideoId) VideoEntfernenFehler.NICHT_VERFUEGBAR
                    else VideoEntfernenFehler.NICHT_GEFUNDEN
                // Gateway and unavailability statuses become AUSGELASTET, which endgueltig counts
                // as transient. Any other unlisted status gives ALLGEMEIN, which counts as final.
                502, 503, 504 -> VideoEntfernenFehler.AUSGELASTET
                else -> VideoEntfernenFehler.ALLGEMEIN
            }
        }
    }
}
