/*
 * Keeps per-device live settings: a "don't ask about roses" flag and a newest-first list of recent
 * gift slugs, both in private SharedPreferences, plus an in-memory set of rooms whose hint was
 * already shown. The gift list is stored as one newline-joined string and cut to ZULETZT_MAX
 * entries on both read and write.
 */
package de.quaririx.app.ui.screens.watch.live

import android.content.Context
import java.util.Locale

/**
 * Persönliche Live-Einstellungen, lokal auf dem Gerät gespeichert.
 */
object LiveLokal {
    private const val PREFS = "live_erlebnis"
    private const val KEY_ZULETZT = "geschenke_zuletzt"
    private const val KEY_ROSE_NICHT_FRAGEN = "rose_nicht_fragen"
    const val ZULETZT_MAX = 4

    private fun prefs(ctx: Context) =
        ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Einmaliger Live-Hinweis pro Raum genau EINMAL pro Sitzung. */
    private val hinweisGezeigt = mutableSetOf<String>()
    /**
     * Room names are lowercased with Locale.ROOT so case differences match, and the set lives only
     * in memory, so it starts empty again in each new process.
     */
    @Synchronized
    fun hinweisSchonGezeigt(room: String): Boolean =
        room.lowercase(Locale.ROOT) in hinweisGezeigt
    @Synchronized
    fun hinweisMerken(room: String) { hinweisGezeigt += room.lowercase(Locale.ROOT) }

    fun roseNichtFragen(ctx: Context): Boolean =
        prefs(ctx).getBoolean(KEY_ROSE_NICHT_FRAGEN, false)
    fun setRoseNichtFragen(ctx: Context, an: Boolean) {
        prefs(ctx).edit().putBoolean(KEY_ROSE_NICHT_FRAGEN, an).apply()
    }

    /** Zuletzt gesendete Geschenk-Slugs (neueste zuerst). */
    fun zuletzt(ctx: Context): List<String> =
        prefs(ctx).getString(KEY_ZULETZT, "")
            ?.split('\n')?.map { it.trim() }?.filter { it.isNotBlank() }
            ?.take(ZULETZT_MAX).orEmpty()

    fun merkeGeschenk(ctx: Context, slug: String) {
        val s = slug.trim().ifBlank { return }
        // Moves the slug to the front and drops its earlier copy, e.g. stored a,b,c,d plus c gives
        // c,a,b,d, while a new e gives e,a,b,c; blank slugs return early.
        val neu = (listOf(s) + zuletzt(ctx).filter { it != s }).take(ZULETZT_MAX)
        prefs(ctx).edit().putString(KEY_ZULETZT, neu.joinToString("\n")).apply()
    }
}
