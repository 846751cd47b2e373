package de.quaririx.app.trax

import android.net.Uri
import org.json.JSONObject

/**
 * Adressen und Prüfungen für TraX in der App.
 */
object TraxBasis {

    /** Wohin die TraX‑Web-Oberfläche zeigt. */
    val herkunft: String get() = "".trim().ifEmpty { de.quaririx.app.data.remote.server("https://audio-portal.example").trimEnd('/') }

    /** Die Adresse, mit der die App die Hörseite öffnet. */
    val startUrl: String
        get() = "$herkunft/trax/?app=android"

    /** Eine Titel-Seite zum Teilen / Öffnen. */
    fun titelSeite(pid: String): String = "$herkunft/trax/t/$pid?app=android"

    /** Vorschau einer Aufnahme. */
    fun vorschauUrl(pid: String): String = "$herkunft/trax/api/vorschau/$pid.m4a"

    /**
     * Anchored on both ends, so the whole ID must match: 1 to 64 letters, digits, `_` or `-`. Such
     * an ID has no `/`, `?` or `#` and can go straight into the URL paths built here.
     */
    private val PID_MUSTER = Regex("^[A-Za-z0-9_-]{1,64}$")

    /**
     * Eine Aufnahmen-ID, die wirklich wie eine aussieht.
     *
     * Nur Buchstaben, Ziffern, `_` und `-`, höchstens 64 Zeichen.
     */
    fun gueltigePid(pid: String?): String? {
        // Trims before matching, so " ab1 " gives "ab1". Null, blank or 65-character input gives
        // null.
        val bereinigt = pid?.trim()?.takeIf { PID_MUSTER.matches(it) }
        return bereinigt
    }

    /** Stream einer Aufnahme. */
    fun playUrl(pid: String): String = "$herkunft/trax/api/play/$pid"

    /** Hör-Adresse einer Aufnahme. */
    fun hoerenUrl(pid: String): String = "$herkunft/trax/api/hoeren/$pid"

    /** »Mein Favorit« am aktuellen Titel. */
    fun likeUrl(pid: String): String = "$herkunft/trax/api/track/$pid/like"

    /**
     * Eine Medien-URL, nur wenn sie auf der eigenen Herkunft unter
     * `/trax/` liegt und kein `..` im Pfad hat. Relative Pfade werden
     * an die Herkunft gehängt.
     */
    fun medienUrl(roh: String?): String? {
        // Null, blank and the literal text "null" are all rejected.
        val url = roh?.trim()?.takeIf { it.isNotEmpty() && it != "null" } ?: return null
        val absolut =
            if (url.startsWith("/") && !url.startsWith("//")) herkunft + url else url
        val uri = runCatching { Uri.parse(absolut) }.getOrNull() ?: return null
        if (herkunftVon(uri) != herkunft) return null
        val pfad = uri.path.orEmpty()
        // Only the path is checked, so a query string containing ".." does not matter.
        if (!pfad.startsWith("/trax/") || pfad.contains("..")) return null
        return absolut
    }

    /** Ob eine Seite noch zur eigenen TraX-Oberfläche gehört. */
    fun istEigeneSeite(url: String?): Boolean {
        val uri = url?.let { runCatching { Uri.parse(it) }.getOrNull() } ?: return false
        return herkunftVon(uri) == herkunft ||
            (herkunft == "https://audio-portal.example" && herkunftVon(uri) == "https://www.audio-portal.example")
    }

    /** Ein getrimmter, nicht leerer Text aus dem JSON, sonst `null`. */
    fun JSONObject.text(name: String): String? =
        if (!has(name) || isNull(name)) null else optString(name).trim().takeIf { it.isNotEmpty() }

    private fun herkunftVon(uri: Uri): String? {
        val scheme = uri.scheme?.lowercase() ?: return null
        val host = uri.host?.lowercase() ?: return null
        // -1 means no port was given, so none is appended.
        val port = if (uri.port == -1) "" else ":${uri.port}"
        return "$scheme://$host$port"
    }
}
