/*
 * Captures a callback and one argument, then casts the argument per classId and hands both to
 * reiterWaehlen (TiefraumReiter), indexWaehlen (nullable Int) or uebersichtCommunityWaehlen
 * (UebersichtCommunity).
 */
package de.quaririx.app.ui.screens.community.tiefraum

import de.quaririx.app.data.model.UebersichtCommunity

/** Gemeinsame Lambda-Klasse; `classId` waehlt den aufgerufenen Rumpf. */
internal class TiefraumWahlAktion(
  private val `$callback`: Function1<*, *>,
  private val `$argument`: Any?,
  private val classId: Int
) : Function0<Any?> {
  public override fun invoke(): Any? =
      when (classId) {
        0 -> reiterWaehlen(`$callback`, `$argument` as TiefraumReiter)
        1 -> indexWaehlen(`$callback`, `$argument` as Int?)
        else -> uebersichtCommunityWaehlen(`$callback`, `$argument` as UebersichtCommunity)
      }
}
