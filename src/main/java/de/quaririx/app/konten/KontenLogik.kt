package de.quaririx.app.konten

import org.json.JSONArray
import org.json.JSONObject

/**
 * Die Mehrkontenverwaltung als **reine Logik**, ohne Android-Wrapper:
 * geparkte Konten lesen und schreiben, einparken, entfernen und prüfen,
 * ob noch ein Konto hinzukommen darf.
 *
 * Gespeichert wird je Konto: Adresse (`u`), Anzeigename (`n`), Bild-URL
 * (`a`), Refresh-Token (`rt`), Zeitpunkt des Parkens (`t`) und, falls
 * bekannt, die ID (`i`). Höchstens zwei geparkte Konten werden gelesen
 * und geschrieben.
 */
internal object KontenLogik {

    /**
     * Höchstzahl der Konten auf diesem Gerät, geparkte und aktives zusammen.
     */
    const val GRENZE = 3

    /**
     * Darf noch ein Konto aufgenommen werden? Zählt [ausgezogen] Geparkte,
     * das [aktiv]e Konto und eines für das neu Hinzukommende.
     */
    fun kannHinzufuegen(
        ausgezogen: Int,
        aktiv: Boolean,
    ): Boolean {
        // Counts the new account as well. Two parked plus an active one gives 4, which is over 3.
        // One parked plus an active one gives 3, which is allowed.
        val belegt = ausgezogen + (if (aktiv) 1 else 0) + 1
        return belegt <= GRENZE
    }

    /**
     * Liest die gespeicherte Liste. Leere Liste bei leerem oder
     * unlesbarem Inhalt; unvollständige Einträge werden übersprungen.
     */
    fun auslesen(json: String?): List<GeparktesKonto> {
        if (json.isNullOrBlank()) return emptyList()
        // Malformed JSON gives an empty list instead of an exception.
        val feld = runCatching { JSONArray(json) }.getOrNull() ?: return emptyList()
        val gelesen = buildList {
            for (i in 0 until feld.length()) {
                val satz = feld.optJSONObject(i) ?: continue
                val username = satz.optString("u").trim()
                val refreshToken = satz.optString("rt").trim()
                // Ohne Adresse oder Refresh-Token kein brauchbares Konto.
                if (username.isEmpty() || refreshToken.isEmpty()) continue
                add(
                    GeparktesKonto(
                        username = username,
                        displayName = satz.optString("n").takeIf { it.isNotBlank() },
                        avatarUrl = satz.optString("a").takeIf { it.isNotBlank() },
                        refreshToken = refreshToken,
                        gemerktAm = satz.optLong("t", 0L),
                        // Fehlende oder ungültige ID wird zu null.
                        id = satz.optInt("i", 0).takeIf { it > 0 },
                    ),
                )
            }
        }
        // Keine Adresse doppelt; bei Dubletten gewinnt der zuerst gelesene Eintrag.
        val ohneDoppelte = LinkedHashMap<String, GeparktesKonto>()
        // The lowercase key makes addresses that differ only in case collide, matching gleich.
        for (konto in gelesen) ohneDoppelte.putIfAbsent(konto.username.lowercase(), konto)
        // The cap comes after removing duplicates, so a duplicate never takes one of the two
        // places.
        return ohneDoppelte.values.take(2)
    }

    /**
     * Parkt [konto] ein: ein bisheriger Eintrag mit derselben Adresse fällt
     * weg, das Konto wird hinten angehängt.
     */
    fun einparken(liste: List<GeparktesKonto>, konto: GeparktesKonto): List<GeparktesKonto> =
        liste.filterNot { gleich(it.username, konto.username) } + listOf(konto)

    /**
     * Entfernt Konten, deren Adresse zu [username] passt oder deren ID
     * gleich [id] ist (nur bei positiver ID).
     */
    fun entfernen(liste: List<GeparktesKonto>, username: String?, id: Int? = null): List<GeparktesKonto> =
        liste.filterNot { konto ->
            (username != null && gleich(konto.username, username)) ||
                (id != null && id > 0 && konto.id == id)
        }

    /** Vergleicht zwei Adressen ohne Rücksicht auf Groß- und Kleinschreibung. */
    fun gleich(a: String, b: String?): Boolean = a.equals(b, ignoreCase = true)

    /** Die Liste ohne das aktive Konto, falls eines angegeben ist. */
    fun ohneAktives(liste: List<GeparktesKonto>, aktiv: String?): List<GeparktesKonto> {
        // A blank name removes nothing and returns the list unchanged.
        if (aktiv.isNullOrBlank()) return liste
        return entfernen(liste, aktiv)
    }

    /**
     * Schreibt höchstens zwei Konten als JSON-Array.
     */
    fun schreiben(liste: List<GeparktesKonto>): String {
        val feld = JSONArray()
        // Only the first two entries are written. Later ones, including an account just appended
        // by einparken, are not stored.
        liste.take(2).forEach { konto ->
            feld.put(JSONObject().apply {
                put("u", konto.username)
                // A missing name or avatar is left out rather than written as null, so auslesen
                // reads it back as null.
                konto.displayName?.let { put("n", it) }
                konto.avatarUrl?.let { put("a", it) }
                put("rt", konto.refreshToken)
                put("t", konto.gemerktAm)
                // No key is written without an ID. The reader turns its default 0 into null.
                konto.id?.let { put("i", it) }
            })
        }
        return feld.toString()
    }

}
