package de.quaririx.app.ui.gifts

import kotlinx.coroutines.delay

/**
 * Reine Regeln der Streamer-FX-Ebene: verdrahtungsfrei testbar, ohne WebView
 * und ohne Netz. Die Darstellung lebt in StreamFx.kt.
 */
object StreamFxLogik {

  /** Obergrenze fürs Warten, solange die Darstellung noch aktiv ist. */
  const val WARTEN_MAX_MS: Long = 15_000

  /**
   * Unbekannt gilt als an: nur ein ausdrückliches false sperrt den Sticker.
   */
  fun erlaubt(an: Boolean?): Boolean = an != false

  /**
   * Darf der eintreffende Sticker SOFORT dargestellt werden? Nur wenn er
   * erlaubt ist und die Ebene nicht pausiert.
   */
  fun jetztZeigen(an: Boolean?, pausiert: Boolean): Boolean =
    erlaubt(an) && !pausiert

  /**
   * Wartet, solange [obAktiv] true liefert (geprüft alle [pruefMs], höchstens
   * [WARTEN_MAX_MS]), danach noch die Dauer + 700 ms.
   */
  suspend fun lebensdauer(durationMs: Int, obAktiv: () -> Boolean, pruefMs: Long = 100) {
    var gewartet = 0L
    // Stops after about 15 000 ms even if obAktiv stays true; with pruefMs 100 that is at most 150
    // checks.
    while (obAktiv() && gewartet < WARTEN_MAX_MS) {
      delay(pruefMs)
      gewartet += pruefMs
    }
    // For example, durationMs 3000 gives a further 3700 ms.
    delay((durationMs + 700).toLong())
  }
}
