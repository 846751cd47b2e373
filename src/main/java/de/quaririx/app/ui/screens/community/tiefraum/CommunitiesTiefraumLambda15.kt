/*
 * Dispatches on classId to one of three no-argument functions, handing each the single captured
 * value and returning that function's result.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import androidx.compose.runtime.MutableState

/** Gemeinsame Lambda-Klasse; `classId` waehlt den aufgerufenen Rumpf. */
internal class CommunitiesTiefraumLambda15(
    private val `$captured`: Any?,
    private val classId: Int
) : Function0<Any?> {
  public override fun invoke(): Any? =
      when (classId) {
        // Ids 0 and 1 cast the capture to the view model, while any other id expects a
        // MutableState, so a mismatched capture throws ClassCastException.
        0 -> tiefraumNeuLaden(`$captured` as CommunitiesTiefraumViewModel)
        1 -> tiefraumVerlassen(`$captured` as CommunitiesTiefraumViewModel)
        else -> orbitAnsichtUmschalten(`$captured` as MutableState<*>)
      }
}
