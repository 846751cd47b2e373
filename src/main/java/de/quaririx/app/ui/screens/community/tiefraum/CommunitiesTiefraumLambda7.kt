/*
 * Captures nothing and routes its single argument by classId: ids 0, 2 and 4 pass a
 * UebersichtCommunity, Community or OrbitKanal to the matching Schluessel function, while ids 1
 * and 3 draw on a DrawScope.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import androidx.compose.ui.graphics.drawscope.DrawScope

import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.OrbitKanal
import de.quaririx.app.data.model.UebersichtCommunity

/** Gemeinsame Lambda-Klasse; `classId` waehlt den aufgerufenen Rumpf. */
internal class CommunitiesTiefraumLambda7(
  private val classId: Int
) : Function1<Any?, Any?> {
  /**
   * Every id above 3 reaches kanalSchluessel.
   */
  public override fun invoke(it: Any?): Any? =
      when (classId) {
        0 -> uebersichtCommunitySchluessel(it as UebersichtCommunity)
        1 -> planetenbahnenZeichnen(it as DrawScope)
        2 -> communitySchluessel(it as Community)
        3 -> sternenhimmelZeichnen(it as DrawScope)
        else -> kanalSchluessel(it as OrbitKanal)
      }
}
