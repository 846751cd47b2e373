/*
 * Captures a callback and an OrbitKanal and, when invoked, hands both to kanalWaehlen,
 * orbitKanalWaehlen or planetWaehlen for classId 0, 1 or any other value.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import de.quaririx.app.data.model.OrbitKanal

/** Gemeinsame Lambda-Klasse; `classId` waehlt den aufgerufenen Rumpf. */
internal class KanalWahlAktion(
  private val `$callback`: Function1<*, *>,
  private val `$kanal`: OrbitKanal,
  private val classId: Int
) : Function0<Any?> {
  public override fun invoke(): Any? =
      when (classId) {
        0 -> kanalWaehlen(`$callback`, `$kanal`)
        1 -> orbitKanalWaehlen(`$callback`, `$kanal`)
        else -> planetWaehlen(`$callback`, `$kanal`)
      }
}
