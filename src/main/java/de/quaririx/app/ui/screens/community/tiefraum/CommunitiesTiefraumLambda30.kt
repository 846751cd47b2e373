/*
 * Dispatches a receiver-style call on classId: ids 0 and 2 act on a SemanticsPropertyReceiver
 * using a captured String or OrbitKanal, while id 1 fills a LazyListScope from a captured
 * RegelAnfrage.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import de.quaririx.app.data.model.OrbitKanal

/** Gemeinsame Lambda-Klasse; `classId` waehlt den aufgerufenen Rumpf. */
internal class CommunitiesTiefraumLambda30(
  private val `$captured`: Any?,
  private val classId: Int
) : Function1<Any?, Any?> {
  public override fun invoke(receiver: Any?): Any? =
      when (classId) {
        0 -> beschreibungSetzen(`$captured` as String, receiver as SemanticsPropertyReceiver)
        // regelTextEintragen adds one item showing anfrage.text, the same call RegelListContent
        // makes directly.
        1 -> regelTextEintragen(`$captured` as RegelAnfrage, receiver as LazyListScope)
        else -> planetBeschreibungSetzen(`$captured` as OrbitKanal,
            receiver as SemanticsPropertyReceiver)
      }
}
