package de.quaririx.app.ui.navigation

import android.content.Intent
import android.net.Uri
import de.quaririx.app.editor.entfernen.VideoEntfernenPush
import de.quaririx.app.ui.share.FeedFocus
import java.util.regex.Pattern

/**
 * Push- / Deep-Link-Ziel-Routen.
 *
 * Jeder Push fuehrt zu hoechstens EINER inneren Route (oder null = bleibt
 * auf dem Home-Feed), aufgeloest in dieser Reihenfolge:
 *
 *  1. Video-Auftragspush -> [Route.KiVideos].
 *  2. community_* / announcement -> [Route.Main].
 *  3. Aeusserer `url` / `link` / `deeplink` -> bekannte quaririx-URLs
 *     in native Routen uebersetzen (Event, DM, Profil, Videowoche,
 *     Clip->Feed). Unbekannte Pfade oeffnen in der WebPage-Route.
 *  4. `notification_type` / `type` -> typ-spezifisch (follow/gift/like/
 *     mention/comment -> Profil, new_dm/dm -> DM-Chat, civ_war ->
 *     Videowoche).
 *
 * Setzt [FeedFocus], wenn eine Clip- oder Post-URL das Ziel ist, damit
 * der geteilte Inhalt im Home-Feed aufschlaegt.
 */
object PushTarget {

    /** Push-Typen ohne eigene Tiefen-Route (Haupt-Route reicht). */
    val COMMUNITY_TYPEN =
        setOf("community_mention", "community_activity", "community_post", "announcement")

    /**
     * Ziel-Route zu einem Push-Intent erzeugen, oder null = bleib auf
     * dem Home-Feed.
     */
    fun outerRoute(intent: Intent?): String? {
        intent ?: return null
        // Without a type or notification_type extra the push stays on the home feed, even if it
        // carries a URL.
        val typ = extra(intent, "notification_type", "type")?.lowercase() ?: return null

        // Video-Auftragspush: direkt in die KI-Videos-Route mit dem Auftrag.
        VideoEntfernenPush.auftrag(typ, extra(intent, "kind"), extra(intent, "auftrag"))?.let { a ->
            return Route.KiVideos.mit(a)
        }

        // Community types return before the URL extras are read, so a URL sent with them is
        // ignored.
        if (typ in COMMUNITY_TYPEN) return Route.Main.path

        // Mitgelieferte URL hat Vorrang vor dem Typ-Switch.
        fromUrl(extra(intent, "url", "link", "deeplink"))?.let { return it }

        // Typ-Switch; Profil- und DM-Ziele brauchen den Namen des Absenders.
        val partner =
            extra(intent, "fromUsername", "from", "from_user", "follower", "actor_username", "sender_username")
        // Profile and DM types without a sender name give null, so the app stays on the home feed.
        return when (typ) {
            "follow", "gift", "like", "mention", "comment" ->
                partner?.let { Route.PublicProfile(it).path }
            "new_dm", "dm" -> partner?.let { Route.DMChat(it).path }
            "civ_war"-> Route.GamingWeek.path
            else -> null
        }
    }

    /** Ziel-Route zu einem geoeffneten quaririx-Link, oder null. */
    fun fromUrl(url: String?): String? {
        if (url.isNullOrBlank()) return null
        // Relative Pfade auf den quaririx-Host beziehen; Parse-Fehler => null.
        val uri = runCatching {
            Uri.parse(if (url.startsWith("/")) "https://quaririx.de$url" else url)
        }.getOrNull() ?: return null

        val host = (uri.host ?: "").lowercase()
        // Other hosts and hostless URLs give null, so outerRoute goes on to the type switch.
        if (host != "quaririx.de" && host != "www.quaririx.de") return null

        // Event pages are checked before the path switch. A rejected event link such as "/e/abc"
        // ends up in the generic WebPage branch.
        eventRoute(uri)?.let { return it }

        // Only the path is lowercased for matching; query values keep their case.
        val pfad = (uri.path ?: "").trim('/').lowercase()
        return when {
            // These are prefix matches checked top to bottom, so "dmx" also counts as a DM path
            // and the first match wins.
            pfad.startsWith("chats") || pfad.startsWith("dm") || pfad.startsWith("messages") ->
                queryParam(uri, "u", "user", "username", "with")
                    ?.let { Route.DMChat(it).path }
            pfad.startsWith("watch") || pfad.startsWith("s/live") ->
                // Live-Stream liegt nicht in den nativen Routen; keine Ziel-Route.
                null
            pfad.startsWith("profile") || pfad.startsWith("user") ->
                queryParam(uri, "u", "user", "username")
                    ?.let { Route.PublicProfile(it).path }
            pfad.startsWith("gaming") -> Route.GamingWeek.path
            pfad.startsWith("s/post/") || pfad.startsWith("s/clip/") -> {
                // Post- bzw. Clip-Slug im Home-Feed vormerken und Main oeffnen.
                val segmente = uri.pathSegments ?: emptyList()
                // "/s/clip/abc" splits into ["s", "clip", "abc"]. Without a third segment, Main
                // opens with nothing marked in the feed.
                if (segmente.size >= 3 && segmente[2].isNotBlank()) {
                    if (segmente[1].lowercase() == "post") FeedFocus.requestPost(segmente[2])
                    else FeedFocus.requestClip(segmente[2])
                }
                Route.Main.path
            }
            pfad.startsWith("feed") -> {
                // The clip focus is optional; Main opens either way.
                queryParam(uri, "v", "clip")?.let(FeedFocus::requestClip)
                Route.Main.path
            }
            // Reiner quaririx-Host ohne verwendbaren Pfad => keine Ziel-Route,
            // nicht in eine WebPage-Route.
            pfad.isEmpty() || pfad.startsWith("mobile") || pfad.startsWith("index") || pfad.startsWith("dashboard") ->
                null
            else -> Route.WebPage.of(uri.toString()).path
        }
    }

    /**
     * WebPage-Route zu einer quaririx-Eventseite, oder null wenn der Link
     * keine Eventseite ist.
     */
    fun eventRoute(uri: Uri?): String? =
        eventUrl(uri)?.let { Route.WebPage.of(it).path }

    /**
     * Reine URL-Grammatik (ohne Uri): oeffnet der Link eine quaririx-Eventseite,
     * liefert diese ihre kanonische https-URL, sonst null.
     *
     * Erkannt wird `/e/{id}` mit einer Ziffern-ID (1 bis 9 Stellen), optional
     * mit `?i=<10 Zeichen a-z0-9>`; der Code wird nur uebernommen, wenn er
     * genau diesem Muster entspricht.
     */
    fun eventSeitenUrl(
        scheme: String?,
        host: String?,
        segmente: List<String>,
        instagramCode: String?,
    ): String? {
        // A plain http event link is not recognised here and falls through to the WebPage branch.
        if (scheme != "https") return null

        val host = (host ?: "").lowercase()
        if (host != "quaririx.de" && host != "www.quaririx.de") return null

        val isteEvent = segmente.size == 2 && segmente[0] == "e"
        if (!isteEvent) return null

        val eventSlug = segmente[1]
        // "12345" passes, while "0123456789" (10 digits) and "12a" are rejected.
        if (!Pattern.compile("[0-9]{1,9}").matcher(eventSlug).matches()) return null

        // Nur einen strikt passenden Code uebernehmen, alles andere verwerfen.
        val instagramCode = instagramCode?.trim()?.lowercase()
        // The code is trimmed and lowercased first, so " ABCDEFGHIJ " is kept. An 11-character
        // code is dropped, but the event URL is still returned.
        val code = if (instagramCode != null && Pattern.compile("[a-z0-9]{10}").matcher(instagramCode).matches()) instagramCode else null

        val suffix = if (code != null) "?i=$code" else ""
        return "https://quaririx.de/e/$eventSlug$suffix"
    }

    /** Uri-Adapter für [eventSeitenUrl]. */
    fun eventUrl(uri: Uri?): String? {
        uri ?: return null
        return eventSeitenUrl(
            uri.scheme,
            uri.host,
            uri.pathSegments ?: emptyList(),
            uri.getQueryParameter("i"),
        )
    }

    // -- Helfer ---------------------------------------------------------

    /** Erster nicht-leere Extra-String (nicht "null") aus dem Intent, oder null. */
    private fun extra(intent: Intent, vararg schluessel: String): String? {
        for (k in schluessel) {
            // Values are trimmed, and the literal string "null" counts as missing, so the next key
            // is tried.
            val v = intent.getStringExtra(k)?.trim()
                ?.takeIf { it.isNotEmpty() && it != "null" }
            if (v != null) return v
        }
        return null
    }

    /** Erster nicht-leere Query-Parameter unter den gegebenen Namen, oder null. */
    private fun queryParam(uri: Uri, vararg namen: String): String? {
        for (n in namen) {
            val w = uri.getQueryParameter(n)?.trim()?.takeIf { it.isNotEmpty() }
            if (w != null) return w
        }
        return null
    }
}
