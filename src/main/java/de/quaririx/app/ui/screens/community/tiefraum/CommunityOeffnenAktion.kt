/*
 * Binds the view model and, per classId, passes it with the argument to uebersichtCommunityOeffnen
 * for 0, communityOeffnen for 1, or communityBeitretenAnfragen for any other id.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.UebersichtCommunity

/** Gemeinsame Lambda-Klasse; `classId` waehlt den aufgerufenen Rumpf. */
internal class CommunityOeffnenAktion(
  private val `$vm`: CommunitiesTiefraumViewModel,
  private val classId: Int
) : Function1<Any?, Any?> {
  public override fun invoke(it: Any?): Any? =
      when (classId) {
        0 -> uebersichtCommunityOeffnen(`$vm`, it as UebersichtCommunity)
        1 -> communityOeffnen(`$vm`, it as Community)
        else -> communityBeitretenAnfragen(`$vm`, it as Community)
      }
}
