package de.quaririx.app.newsletter

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64

/**
 * Reine Regeln zum Newsletter-Hinweis, ohne Compose- und Android-Bezug.
 */
object NewsletterLogik {

    const val PREF_DATEI = "quaririx_prefs"

    const val PREF_GEFRAGT = "wb_newsletter_gefragt"

    const val HINWEIS_WARTEN_MS = 4000L

    /** Quellenkennungen der Einstellungen, der Registrierung und des Hinweises. */
    const val QUELLE_EINSTELLUNGEN = "einstellungen"
    const val QUELLE_REGISTRIERUNG = "registrierung"
    const val QUELLE_HINWEIS = "hinweis"

    /**
     * Gehoert der Kanal zum Live-Feed? Gilt ohne Kanal, fuer `feed` und fuer alles
     * unter `stream_feed/`.
     */
    fun imLive(kanal: String?): Boolean =
        kanal == null || kanal == "feed" || kanal.startsWith("stream_feed/")

    /**
     * Der Hinweis erscheint nur mit geladenem Stand, wenn er weder lokal gefragt noch
     * ausgesetzt ist, der Server noch nicht gefragt hat und eine E-Mail vorhanden ist.
     */
    fun hinweisZeigen(stand: NewsletterStand?, lokalGefragt: Boolean, hinweisAusgesetzt: Boolean): Boolean =
        stand != null && !lokalGefragt && !hinweisAusgesetzt && !stand.gefragt && stand.email_vorhanden

    /** Der Schalter gilt auch bei ausstehender Bestaetigung als an. */
    fun schalterAn(stand: NewsletterStand) = stand.an || stand.wartet

    /**
     * This is true only while confirmation is pending and the newsletter is still off, and
     * schalterAn is already true then.
     */
    fun wartetHinweis(stand: NewsletterStand) = stand.wartet && !stand.an

    /** Ohne Konto gilt als gefragt; sonst zaehlt der getrimmte, kleingeschriebene Eintrag. */
    fun lokalGefragt(gemerkt: Set<String>, konto: String?): Boolean {
        // Returning true without an account keeps the hint hidden, since hinweisZeigen requires
        // lokalGefragt to be false.
        if (konto.isNullOrBlank()) return true
        // Example: " Nutzer " matches the stored entry "nutzer".
        val anzeigename = konto.trim().lowercase()
        return anzeigename in gemerkt
    }

    /** Fuegt das getrimmte, kleingeschriebene Konto hinzu; ohne Konto bleibt der Satz gleich. */
    fun lokalMerken(gemerkt: Set<String>, konto: String?): Set<String> =
        if (konto.isNullOrBlank()) gemerkt else gemerkt + konto.trim().lowercase()

    fun nachRegistrierungSenden(registriert: Boolean): Boolean = registriert

    /**
     * Kontokennung aus der (nicht geprueften) JWT-Nutzlast: `id`, `userId` oder
     * `user_id` ergibt `id:<wert>`, sonst der normalisierte `username`, sonst der
     * normalisierte [benutzername].
     */
    fun kontoAusJwt(jwt: String?, benutzername: String?): String? {
        val auto = runCatching {
            // The second dot-separated segment is used. A null token or a missing segment makes
            // runCatching yield null, so only benutzername remains.
            val segment = jwt!!.split('.')[1]
            // Trailing '=' are removed, and the URL decoder also accepts unpadded input.
            val kodiert = segment.trimEnd('=')
            val bytes = Base64.getUrlDecoder().decode(kodiert)
            JsonParser.parseString(bytes.toString(Charsets.UTF_8)).asJsonObject
        }.getOrNull()

        // Id keys win over username, in this order, and the "id:" prefix keeps ids apart from
        // names. Example: {"userId": 42} gives "id:42".
        val id = kontoAusJwtWert(auto, "id") ?: kontoAusJwtWert(auto, "userId") ?: kontoAusJwtWert(auto, "user_id")
        if (id != null) return "id:$id"

        return kontoAusJwtWert(auto, "username")?.trim()?.lowercase()
            ?: benutzername?.trim()?.lowercase()?.takeIf { it.isNotBlank() }
    }

    /** Liest einen nicht leeren primitiven Wert aus der Nutzlast. */
    private fun kontoAusJwtWert(objekt: JsonObject?, schluessel: String): String? =
        objekt?.get(schluessel)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }
}
