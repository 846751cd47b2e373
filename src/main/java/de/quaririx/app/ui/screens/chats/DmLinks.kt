package de.quaririx.app.ui.screens.chats

import de.quaririx.app.sicherheit.QuariRixHosts
import de.quaririx.app.ui.navigation.PushTarget
import java.net.URI
import java.net.URLDecoder

/**
 * Links im DM-Chat erkennen und ihr Öffnen-Ziel bestimmen.
 */
internal object DmLinks {

    private val LINK = Regex("(?:https?://|mailto:|tel:)\\S+", RegexOption.IGNORE_CASE)

    /** Link-Treffer → Startposition + Link ohne Satzzeichen am Ende, sonst null. */
    private fun linkTreffer(m: MatchResult): Pair<Int, String>? {
        val url = ohneEnde(m.value)
        if (url.substringAfter("://").isEmpty()) return null // reines "https://"
        return m.range.first to url
    }

    /** Alle Links im Text mit Startposition. */
    fun finde(text: String): List<Pair<Int, String>> =
        LINK.findAll(text).mapNotNull { linkTreffer(it) }.toList()

    /**
     * Eine eigene Seite (ohne Zugangsdaten in der URL) → ihre Event-URL über
     * [PushTarget.eventSeitenUrl], sonst null.
     */
    fun eventUrl(url: String): String? = runCatching {
        val uri = URI(normalisiert(url))
        if (uri.userInfo != null ||
            !QuariRixHosts.istEigeneSeite(uri.scheme, uri.host, uri.port)
        ) {
            return null
        }
        val q = uri.rawQuery.orEmpty().split('&').firstOrNull { it.startsWith("refcode=") }
            ?.removePrefix("refcode=")?.let {
                runCatching { URLDecoder.decode(it, "UTF-8") }.getOrNull()
            }
        PushTarget.eventSeitenUrl(
            uri.scheme, uri.host,
            uri.path.orEmpty().split('/').filter { it.isNotEmpty() },
            q,
        )
    }.getOrNull()

    /** Die Event-URL des ersten passenden Links im Text. */
    fun ersteEventUrl(text: String): String? =
        finde(text).firstNotNullOfOrNull { (_, url) -> eventUrl(url) }

    /**
     * Öffnen-Ziel einer Chat-URL:
     *  - Event-Seite → (true, Event-URL);
     *  - eigene Seite ohne Zugangsdaten in der URL → (true, kanonische URL mit
     *    Pfad, Query und Fragment);
     *  - alles andere → (false, normalisierte URL).
     */
    fun ziel(url: String): Pair<Boolean, String> {
        val normalisiert = normalisiert(url)
        eventUrl(normalisiert)?.let { return true to it }
        val uri = runCatching { URI(normalisiert) }.getOrNull()
        if (uri != null && uri.userInfo == null &&
            QuariRixHosts.istEigeneSeite(uri.scheme, uri.host, uri.port)
        ) {
            // rawPath/rawQuery/rawFragment behalten Prozent-Escapes bei.
            val pfad = uri.rawPath.orEmpty()
            val query = uri.rawQuery?.let { "?$it" }.orEmpty()
            val fragment = uri.rawFragment?.let { "#$it" }.orEmpty()
            val alles = pfad + query + fragment
            return true to "https://heimseite.example" + alles.ifEmpty { "/" }
        }
        return false to normalisiert
    }

    /** Schneidet Satzzeichen und überzählige schließende Klammern am Ende eines Links ab. */
    private fun ohneEnde(url: String): String {
        var opening = 0
        var closing = 0
        url.forEach { if (it == '(') opening++ else if (it == ')') closing++ }
        var opening2 = 0
        var closing2 = 0
        url.forEach { if (it == '[') opening2++ else if (it == ']') closing2++ }
        var end = url.length
        while (end > 0) {
            val c = url[end - 1]
            when {
                c in ".,;:!?\"'>}" -> end--
                c == ')' && opening < closing -> {
                    closing--
                    end--
                }
                c == ']' && opening2 < closing2 -> {
                    closing2--
                    end--
                }
                else -> break
            }
        }
        return url.substring(0, end)
    }

    /** Schreibt das Schema vor "://" klein, der Rest bleibt unverändert. */
    fun normalisiert(url: String): String {
        val idx = url.indexOf("://")
        if (idx <= 0) return url
        return url.substring(0, idx).lowercase() + url.substring(idx)
    }
}
