/*
 * Turns errors thrown by the planner into user-facing strings. text decides by error type and, for
 * PlanerFehler, by its flags in a fixed order before falling back to the error code. codeText maps
 * known codes to resource strings; several codes share one message. Unknown codes may show the raw
 * server text, but only when it looks like a short readable message.
 */
package de.quaririx.app.ui.planer

import de.quaririx.app.R
import de.quaririx.app.data.planer.LebensdauerRechner
import de.quaririx.app.data.planer.PlanerFehler
import de.quaririx.app.i18n.AppTexte

object PlanerFehlerText {
    /**
     * A RechenFehler passes null as raw text, so an unknown code from it always ends in the
     * general message. Any other Throwable skips the code lookup entirely.
     */
    fun text(e: Throwable): String = when (e) {
        is PlanerFehler -> when {
            // The checks run in order. A PlanerFehler with keineVerbindung set gets the network
            // text even if http is 401. The login hint appears only when both flags are false.
            e.keineVerbindung -> AppTexte.s(R.string.planer_fehler_netz)
            e.nichtVerfuegbar -> AppTexte.s(R.string.planer_fehler_nicht_verfuegbar)
            e.http == 401 -> AppTexte.s(R.string.planer_fehler_anmelden)
            else -> codeText(e.code, e.text)
        }
        is LebensdauerRechner.RechenFehler -> codeText(e.code, null)
        else -> AppTexte.s(R.string.planer_fehler_allgemein)
    }

    /**
     * A null code also reaches the else branch. For example, code "xyz" with raw text "Server
     * busy" returns "Server busy". Raw text that is blank, 160 characters or longer, or starts
     * with "{" after leading spaces (likely JSON) yields the general message instead.
     */
    fun codeText(code: String?, rohtext: String?): String = when (code) {
        "nicht_gefunden" -> AppTexte.s(R.string.planer_fehler_nicht_gefunden)
        "kein_mitglied" -> AppTexte.s(R.string.planer_fehler_community)
        "keine_medien_assets", "medium_fremd" -> AppTexte.s(R.string.planer_fehler_medium_fremd)
        "video_einzeln" -> AppTexte.s(R.string.planer_fehler_video_einzeln)
        "zu_viele_medien" -> AppTexte.s(R.string.planer_fehler_zu_viele_medien)
        "medien_nicht_bereit" -> AppTexte.s(R.string.planer_fehler_medien_nicht_bereit)
        "medien_fehlen" -> AppTexte.s(R.string.planer_fehler_medien_fehlen)
        "community_fehlt" -> AppTexte.s(R.string.planer_fehler_community)
        "status" -> AppTexte.s(R.string.planer_fehler_status)
        "papierkorb" -> AppTexte.s(R.string.planer_fehler_nicht_verfuegbar)
        "version" -> AppTexte.s(R.string.planer_fehler_version)
        "fsk_fehlt" -> AppTexte.s(R.string.fsk_pflicht_fehlt)
        "umfang_fehlt" -> AppTexte.s(R.string.planer_fehler_umfang)
        "zeitzone_ungueltig" -> AppTexte.s(R.string.planer_fehler_zeitzone)
        "termin_fehlt", "termin_ohne_zone", "termin_ungueltig" ->
            AppTexte.s(R.string.planer_fehler_termin_ungueltig)
        "termin_vergangen" -> AppTexte.s(R.string.planer_fehler_termin_vergangen)
        "termin_verpasst" -> AppTexte.s(R.string.planer_fehler_termin_verpasst)
        "termin_belegt" -> AppTexte.s(R.string.planer_fehler_termin_belegt)
        "sofort_ablauf_bestaetigen" -> AppTexte.s(R.string.planer_fehler_sofort_ablauf)
        "kampagne_fehlt" -> AppTexte.s(R.string.planer_fehler_kampagne_fehlt)
        "kampagne_vor_veroeffentlichung" -> AppTexte.s(R.string.planer_fehler_kampagne_vor)
        "name_fehlt" -> AppTexte.s(R.string.planer_fehler_name_fehlt)
        "ende_vor_veroeffentlichung" -> AppTexte.s(R.string.planer_fehler_ende_vor)
        "lebensdauer_fehlt", "lebensdauer_modus", "lebensdauer_dauer", "lebensdauer_ende" ->
            AppTexte.s(R.string.planer_fehler_lebensdauer)
        else -> rohtext
            ?.takeIf { it.isNotBlank() && it.length < 160 && !it.trimStart().startsWith("{") }
            ?: AppTexte.s(R.string.planer_fehler_allgemein)
    }
}
