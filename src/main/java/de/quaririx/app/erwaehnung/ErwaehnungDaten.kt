package de.quaririx.app.erwaehnung

import android.content.Context

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.data.remote.server

import java.util.concurrent.CancellationException

/**
 * Hilfslogik für `@`-Erwähnungen: lädt Vorschläge über [suchen] und liest/filtert
 * `markiert`-Einträge.
 */
object ErwaehnungDaten {

    private const val BASIS = "https://app.example"

    /** Höchstzahl der Markierungen, die [markiertZeile] liefert. */
    private const val MAX_VORSCHLAEGE = 20

    /**
     * Bild-Ziel aus einem `avatar_url`: absolute https bleiben, `http://` wird auf https gehoben,
     * `//host` → https, `/pfad` wird an [BASIS] gehängt (beide über `server()`); alles andere → null.
     */
    fun bildUrl(raw: String?): String? {
        // A literal "null" string counts as absent, just like null or blank input.
        val p = raw?.trim().orEmpty().takeIf { it.isNotEmpty() && it != "null" } ?: return null
        if (p.startsWith("https://", ignoreCase = true)) return p
        if (p.startsWith("http://", ignoreCase = true)) return server("https://" + p.substring(7))
        if (p.startsWith("//")) return "https:$p"
        // A server-relative path such as "/a.png" becomes BASIS + "/a.png".
        if (p.startsWith("/")) return server(BASIS + p)
        return null
    }

    /**
     * Filtert/normalisiert eine [markiert]-Zeile:
     *  - Markierungen mit [Markierung.ausText] fallen weg.
     *  - Leere Namen raus; Duplikate (gleicher Name, groß/klein egal) nur einmal, in Eingabe-Reihenfolge.
     *  - Gekappt auf [MAX_VORSCHLAEGE].
     */
    fun markiertZeile(liste: List<Markierung>): List<Markierung> =
        liste.asSequence()
            .filter { !it.ausText && it.username.isNotBlank() }
            .distinctBy { it.username.lowercase() }
            .take(MAX_VORSCHLAEGE)
            .toList()

    /**
     * Liest eine `markiert`-JSON-Liste in [Markierung]en. Einträge sind Strings (Nutzername) oder
     * Objekte; alles andere wird übersprungen. Kein Array → leere Liste.
     */
    fun markierungenAus(el: JsonElement?): List<Markierung> {
        if (el == null || !el.isJsonArray) return emptyList()
        val out = ArrayList<Markierung>()
        for (item in el.asJsonArray) {
            when {
                item == null || item.isJsonNull -> Unit
                // Schlichter String-Eintrag: ein Nutzername, ggf. mit führendem `@`.
                item.isJsonPrimitive && item.asJsonPrimitive.isString -> {
                    // "@anna" gives "anna"; a bare "@" ends up empty and is dropped.
                    val u = item.asString.trim().removePrefix("@")
                    if (u.isNotEmpty()) out.add(Markierung(u, u))
                }
                item.isJsonObject -> {
                    val o = item.asJsonObject
                    // This `continue` skips only the current entry, so an object without a usable
                    // username is left out.
                    val username = o.text("username") ?: continue
                    out.add(
                        Markierung(
                            username = username,
                            displayName = o.text("display_name") ?: username,
                            avatarUrl = o.text("avatar_url"),
                            ausText = o.wahr("aus_text"),
                        )
                    )
                }
            }
        }
        return out
    }

    /**
     * JSON null, objects and arrays are not primitives and give null. Numbers come back as their
     * string form, and "" or "null" also give null.
     */
    private fun JsonObject.text(key: String): String? =
        (get(key) as? JsonPrimitive)?.asString?.takeIf { it.isNotEmpty() && it != "null" }

    private fun JsonObject.wahr(key: String): Boolean = when (val e = get(key)) {
        is JsonPrimitive -> when {
            e.isBoolean -> e.asBoolean
            // Numeric flags count only when exactly 1: 1 and 1.0 give true, while 2 or 0 give
            // false. The strings "1" and "true" (any case) also give true.
            e.isNumber -> e.asDouble == 1.0
            else -> e.asString == "1" || e.asString.equals("true", ignoreCase = true)
        }
        else -> false
    }

    /** Hilt-EntryPoint für den Netzdienst. */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Einstieg {
        fun streamApi(): StreamApiService
    }

    /**
     * Holt Vorschläge für den Wortanfang [prefix]. Fehler → leere Liste (kein Crash,
     * CancellationException wird durchgereicht).
     */
    suspend fun suchen(context: Context, prefix: String): List<ErwVorschlag> {
        return try {
            val api = EntryPointAccessors.fromApplication(context.applicationContext, Einstieg::class.java)
                .streamApi()
            val resp = api.erwaehnungVorschlaege(prefix, 25)
            // A non-2xx response is treated like a failure: empty list.
            if (resp.isSuccessful) vorschlaegeAus(resp.body()) else emptyList()
        } catch (t: CancellationException) {
            // Coroutine cancellation must propagate rather than become an empty result; kotlinx's
            // CancellationException is this same JVM class, so this catch sees it before the
            // general handler.
            throw t
        } catch (t: Exception) {
            emptyList()
        }
    }

    /**
     * Liest die Antwort `{"users":[{id,username,display_name,avatar_url,avatar_color,verified,
     * gefolgt}]}`. Einträge ohne `username` oder keine Objekte werden übersprungen; ein fehlender
     * `users`-Schlüssel ergibt eine leere Liste.
     */
    fun vorschlaegeAus(el: JsonElement?): List<ErwVorschlag> {
        if (el == null || !el.isJsonObject) return emptyList()
        val users = el.asJsonObject.get("users")
        if (users == null || !users.isJsonArray) return emptyList()
        val out = ArrayList<ErwVorschlag>()
        for (item in users.asJsonArray) {
            if (item == null || !item.isJsonObject) continue
            val o = item.asJsonObject
            val username = o.text("username") ?: continue
            out.add(
                ErwVorschlag(
                    id = (o.get("id") as? JsonPrimitive)?.let { runCatching { it.asInt }.getOrDefault(0) } ?: 0,
                    username = username,
                    displayName = o.text("display_name") ?: username,
                    avatarUrl = o.text("avatar_url"),
                    avatarColor = o.text("avatar_color"),
                    verified = o.wahr("verified"),
                    gefolgt = o.wahr("gefolgt"),
                )
            )
        }
        return out
    }
}
