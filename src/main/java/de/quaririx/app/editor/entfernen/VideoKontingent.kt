/*
 * Reads a quota of attempts from a JSON object and reports the remaining count, or yields null
 * when the object or its numbers are unusable.
 */
package de.quaririx.app.editor.entfernen

import com.google.gson.JsonElement

/**
 * Was vom Kontingent blieb: die Anzahl der Versuche ist begrenzt.
 */
data class VideoKontingent(val genutzt: Int, val max: Int) {
  /**
   * Never negative: genutzt 5 with max 3 gives 0, not -2.
   */
  val uebrig: Int
    get() = (max - genutzt).coerceAtLeast(0)

  companion object {
    fun aus(element: JsonElement?): VideoKontingent? {
      val obj = element?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
      val genutzt = obj.zahl("genutzt") ?: return null
      val max = obj.zahl("max") ?: return null
      // A negative use count or a max of zero or less drops the whole quota; fractions are
      // truncated by toInt.
      if (genutzt < 0.0 || max <= 0.0) return null
      return VideoKontingent(genutzt.toInt(), max.toInt())
    }
  }
}
