/*
 * Decides whether a link points to the app's own HTTPS hosts, checks room IDs and opens http(s)
 * links externally. The String overload parses and hands off to the Uri overload, which hands off
 * to the scheme, host and port check.
 */
package de.quaririx.app.sicherheit

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

/**
 * Erlaubte eigene Herkünfte und Prüfung von Raum-IDs.
 */
object QuariRixHosts {
    val EIGENE_HOSTS = setOf("shareapp.example", "www.shareapp.example")
    val EIGENE_HERKUNFT = setOf("https://shareapp.example", "https://www.shareapp.example")
    /**
     * Allows 1 to 128 letters, digits, underscores, dots, colons or hyphens.
     */
    private val RAUM_ID = Regex("^[A-Za-z0-9_.:-]{1,128}$")

    fun istEigeneSeite(uri: Uri?): Boolean = uri != null && istEigeneSeite(uri.scheme, uri.host, uri.port)

    fun istEigeneSeite(uri: String?): Boolean {
        if (uri.isNullOrBlank()) return false
        return istEigeneSeite(runCatching { Uri.parse(uri) }.getOrNull())
    }

    fun istEigeneSeite(scheme: String?, host: String?, port: Int = -1): Boolean =
        scheme.equals("https", ignoreCase = true) &&
            host != null &&
            (port == -1 || port == 443) &&
            host.lowercase() in EIGENE_HOSTS

    fun istGueltigeRaumId(id: String?): Boolean = id != null && RAUM_ID.matches(id)

    fun oeffneExtern(context: Context, uri: Uri?) {
        // Any scheme other than http or https is ignored without a message.
        if (uri == null || uri.scheme?.lowercase() !in setOf("https", "http")) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (error: Exception) {
            // Only the exception class is logged, not the link.
            Log.w("QuariRixHosts", "Link nicht zu oeffnen: ${error.javaClass.simpleName}")
        }
    }
}
