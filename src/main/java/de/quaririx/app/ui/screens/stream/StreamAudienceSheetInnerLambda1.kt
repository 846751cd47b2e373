package de.quaririx.app.ui.screens.stream

import androidx.compose.runtime.MutableState

class StreamAudienceSheetInnerLambda1(
    val `$histDate`: MutableState<Boolean>,
    private val `$id`: Int,
) : Function0<Any?> {
  /**
   * All three actions share one state; ids above 1 reset it.
   */
  public override operator fun invoke(): Any? = when (`$id`) {
    0 -> streamAudienceSheetToggle(`$histDate`)
    1 -> streamAudienceSheetDismiss(`$histDate`)
    else -> streamAudienceSheetReset(`$histDate`)
  }
}
