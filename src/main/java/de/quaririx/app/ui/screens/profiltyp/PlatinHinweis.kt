package de.quaririx.app.ui.screens.profiltyp

import android.content.Context
import de.quaririx.app.newsletter.Newsletter

/**
 * Merkt sich, fuer welches Konto der Platin-Hinweis noch aussteht.
 *
 * Gemerkt wird die Konto-Kennung, nicht ein Ja/Nein.
 */
object PlatinHinweis {

    private const val PREFS = "wb_platin_hinweis"
    private const val KEY_OFFEN = "offen_fuer"

    /**
     * Merkt das Konto der aktuellen Sitzung fuer den Hinweis vor;
     * ohne Konto geschieht nichts.
     */
    fun nachRegistrierung(ctx: Context) {
        // The account ID is stored, not a flag, so it records which account the hint is pending
        // for; a later registration overwrites it.
        val uid = Newsletter.sitzung(ctx.applicationContext).konto ?: return
        ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putString(KEY_OFFEN, uid).apply()
    }

    /** Fuer wen der Hinweis noch aussteht – null = fuer niemanden. */
    fun offenFuer(ctx: Context): String? =
        ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_OFFEN, null)

    /** Als gesehen abhaken – entfernt die Vormerkung. */
    fun erledigen(ctx: Context) {
        // apply() writes to disk later, but reads in this process see the key gone immediately.
        ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().remove(KEY_OFFEN).apply()
    }
}
