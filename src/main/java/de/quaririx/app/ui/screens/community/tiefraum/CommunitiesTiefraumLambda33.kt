/*
 * Zero-argument dispatcher over three captured values: id 0 hands a callback, an overview
 * community and an optional index to communityMitIndexWaehlen, and any other id runs
 * regelBeitreten with a rule request, the view model and the screen state.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import androidx.compose.runtime.State

import de.quaririx.app.data.model.UebersichtCommunity

/** Gemeinsame Lambda-Klasse; `classId` waehlt den aufgerufenen Rumpf. */
internal class CommunitiesTiefraumLambda33(
  private val `$first`: Any?,
  private val `$second`: Any?,
  private val `$third`: Any?,
  private val classId: Int
) : Function0<Any?> {
  /**
   * The suppression covers the cast to State<TiefraumZustand>, whose type argument is erased, so
   * only the State type itself is checked at runtime.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun invoke(): Any? =
      when (classId) {
        0 -> communityMitIndexWaehlen(`$first` as Function2<*, *, *>,
            `$second` as UebersichtCommunity, `$third` as Int?)
        else -> regelBeitreten(`$first` as RegelAnfrage, `$second` as CommunitiesTiefraumViewModel,
            `$third` as State<TiefraumZustand>)
      }
}
