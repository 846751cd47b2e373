/*
 * Wraps a MutableState so that one of several state handlers can run later as a Function0; the id,
 * set at construction, chooses the handler.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.runtime.MutableState

@Suppress("UNCHECKED_CAST", "FunctionName", "LocalVariableName")
internal class StreamsScreenKtLambda28(
  private val state: MutableState<*>,
  private val `$id`: Int,
) : Function0<Any?> {
  /**
   * All branches pass the state as MutableState<Boolean>; ids above 5 go to
   * streamsScreenStateLambda6.
   */
  override fun invoke(): Any? = when (`$id`) {
    0 -> streamsScreenStateLambda0(this.state as MutableState<Boolean>)
    1 -> streamVerticalCardStateLambda1(this.state as MutableState<Boolean>)
    2 -> streamVerticalCardStateLambda2(this.state as MutableState<Boolean>)
    3 -> streamsScreenItemStateLambda(this.state as MutableState<Boolean>)
    4 -> streamsScreenListStateLambda(this.state as MutableState<Boolean>)
    5 -> streamsScreenStateLambda5(this.state as MutableState<Boolean>)
    else -> streamsScreenStateLambda6(this.state as MutableState<Boolean>)
  }
}
