package de.quaririx.app.ui.screens.stream

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.remote.StreamAudiencePerson

class StreamAudienceSheetLambda0(
    val callback: Function1<*, *>,
    val `$row`: Any?,
    private val `$id`: Int,
) : Function0<Any?> {
  /**
   * Id 0 casts `$row` to StreamAudiencePerson, any other id to MutableState<Boolean>; a mismatched
   * pair throws ClassCastException.
   */
  public override operator fun invoke(): Any? = when (`$id`) {
    0 -> streamAudiencePersonAction(callback as (StreamAudiencePerson) -> Unit,
        `$row` as StreamAudiencePerson)
    else -> streamAudienceStateAction(callback as (MutableState<Boolean>) -> Unit,
        `$row` as MutableState<Boolean>)
  }
}
