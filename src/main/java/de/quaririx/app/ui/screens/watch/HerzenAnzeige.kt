package de.quaririx.app.ui.screens.watch

import android.content.Context
import de.quaririx.app.i18n.AppTexte

/**
 * Schalter, mit dem sich die Herzen-Anzeige abschalten lässt.
 * Der Zustand liegt in den SharedPreferences.
 */
object HerzenAnzeige {
  const val PREF_DATEI = "quaririx_prefs"
  /**
   * A stored true means hearts are hidden. A missing key reads as false.
   */
  const val PREF_AUS = "wb_herzen_aus"
  const val MARKE_PULS_AUS = "puls-aus-691"

  /**
   * Any failure reading preferences falls back to hearts shown.
   */
  fun laden(ctx: Context): Boolean = try {
    ctx.getSharedPreferences(PREF_DATEI, Context.MODE_PRIVATE).getBoolean(PREF_AUS, false)
  } catch (_: Throwable) { false }

  fun speichern(ctx: Context, aus: Boolean) {
    // apply() writes asynchronously. Errors are swallowed, so a failed save keeps the old value.
    try {
      ctx.getSharedPreferences(PREF_DATEI, Context.MODE_PRIVATE).edit()
        .putBoolean(PREF_AUS, aus).apply()
    } catch (_: Throwable) {}
  }

  /** Puls-Ringe nur bei eingeschalteten Herzen. */
  fun pulsRinge(herzenAus: Boolean): Boolean = !herzenAus
  fun fliegendeHerzen(herzenAus: Boolean): Boolean = !herzenAus

  /** Schaltet den Zustand um. */
  fun umschalten(herzenAus: Boolean): Boolean = !herzenAus

  /** Beschriftung des Schalters. */
  fun zeilenText(herzenAus: Boolean): String =
    if (herzenAus) AppTexte.s(de.quaririx.app.R.string.watchscr_hearts_show)
    else AppTexte.s(de.quaririx.app.R.string.watchscr_hearts_hide)

  fun zeilenSymbol(herzenAus: Boolean): String = if (herzenAus) "🤍" else "❤️"
}
