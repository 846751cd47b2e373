/*
 * Dispatches a one-argument call on classId, pairing two captured values with the argument: id 0
 * passes a Lifecycle, the view model and a DisposableEffectScope to lifecycleBeobachten, and any
 * other id passes a callback, an optional index and an OrbitKanal to kanalAntippen.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle

import de.quaririx.app.data.model.OrbitKanal

/** Gemeinsame Lambda-Klasse; `classId` waehlt den aufgerufenen Rumpf. */
internal class CommunitiesTiefraumLambda16(
  private val classId: Int,
  private val `$first`: Any?,
  private val `$second`: Any?
) : Function1<Any?, Any?> {
  /**
   * In the non-zero branch $second is cast to Int?, so a null index passes through unchanged.
   */
  public override fun invoke(argument: Any?): Any? =
      when (classId) {
        0 -> lifecycleBeobachten(`$first` as Lifecycle, `$second` as CommunitiesTiefraumViewModel,
            argument as DisposableEffectScope)
        else -> kanalAntippen(`$first` as Function2<*, *, *>, `$second` as Int?,
            argument as OrbitKanal)
      }
}
