package de.quaririx.app.editor.entfernen

import com.google.gson.JsonObject
import java.util.Locale
import kotlin.math.ceil

/**
 * Der Stand eines Auftrags: entweder die Warteliste
 * (`wartet` + `position` + `geschaetzt_min`) oder ein erledigter
 * Auftrag (`fertig` mit `url`/`ki`/`erkannt`, `fehler` mit einem
 * `fehler`-Code).
 */
data class VideoEntfernenStand(
    /** `wartet` · `laeuft` · `fertig` · `fehler`. */
    val status: String,
    /** Server-Wert 0..1. */
    val fortschritt: Float,
    /** Warteposition; nur positive Werte. */
    val position: Int?,
    /** Eine Minutenzahl (aufgerundet), keine Spanne. */
    val geschaetztMin: Int?,

    /** Mit `fertig` die Quelle ohne Objekt; sonst leer. */
    val url: String?,
    val ki: Boolean,
    val erkannt: Boolean,
    /** Ein `fehler`-Code. */
    val fehler: String?,
) {
  /** Hat das Objekt die Quelle erreicht. */
  val fertig: Boolean
    get() = status == FERTIG

  /** Der Auftrag ist misslungen. */
  val gescheitert: Boolean
    get() = status == FEHLER

  /**
   * These are lowercase because aus lowercases the status with Locale.ROOT before fertig and
   * gescheitert compare it.
   */
  companion object {
    /** Die Form einer gültigen Auftrags-Id. */
    private val AUFTRAG_ID = Regex("^[A-Za-z0-9_-]{1,64}$")

    /** Ob [auftrag] ein gültiger Auftrag ist. */
    fun gueltigeId(auftrag: String?): Boolean =
        auftrag != null && AUFTRAG_ID.matches(auftrag)

    /** Fehlt `status`, ist er leer. */
    fun aus(obj: JsonObject): VideoEntfernenStand =
        VideoEntfernenStand(
          status = obj.text("status")?.lowercase(Locale.ROOT).orEmpty(),
          fortschritt = (obj.zahl("fortschritt") ?: 0.0).toFloat().coerceIn(0f, 1f),
          position = obj.zahl("position")?.toInt()?.takeIf { it > 0 },
          geschaetztMin = obj.zahl("geschaetzt_min")?.let { ceil(it).toInt() }?.takeIf { it >= 0 },
          url = obj.text("url"),
          ki = obj.wahr("ki"),
          erkannt = obj.wahr("erkannt"),
          fehler = obj.text("fehler", "error", "code"),
      )

    /** Ein frischer Auftrag. `auftrag` darf weder fehlen noch
     *  ungültig sein: ohne ihn gibt es nichts zu starten, und eine
     *  ungültige Id gehört nicht in den Pfad. */
    fun start(obj: JsonObject): VideoEntfernenStart? {
      val auftrag = obj.text("auftrag")
      // A missing id or one that is not 1 to 64 letters, digits, underscores or hyphens gives
      // null, since the id goes into a path.
      if (auftrag == null || !AUFTRAG_ID.matches(auftrag)) return null
      // The estimate is rounded up, so 2.1 minutes becomes 3. The quota is null when it is absent
      // or incomplete.
      return VideoEntfernenStart(
          auftrag = auftrag,
          art = obj.text("art").orEmpty(),
          geschaetztMin = obj.zahl("geschaetzt_min")?.let { ceil(it).toInt() },
          kontingent = VideoKontingent.aus(obj["kontingent"]),
      )
    }

    /** Eine Warteliste. */
    const val WARTET = "wartet"

    /** Wird gerade ausgeführt. */
    const val LAEUFT = "laeuft"

    /** Die Quelle steht. */
    const val FERTIG = "fertig"

    /** Misslungen. */
    const val FEHLER = "fehler"

  }
}
