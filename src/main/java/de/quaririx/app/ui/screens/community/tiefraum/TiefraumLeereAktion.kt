package de.quaririx.app.ui.screens.community.tiefraum

/** Gemeinsame Lambda-Klasse; `classId` waehlt den aufgerufenen Rumpf. */
internal class TiefraumLeereAktion(
  private val classId: Int
) : Function0<Any?> {
  /**
   * Nothing is captured, so classId alone selects the body.
   */
  public override fun invoke(): Any? =
      when (classId) {
        0 -> leereAktion()
        else -> leeresSchliessen()
      }
}
