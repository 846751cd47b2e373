/*
 * Routes one callback argument, with a captured function and MutableState, to one of ten handlers
 * chosen by the id fixed at construction.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import io.livekit.android.room.track.RemoteVideoTrack

/** One-argument callback that passes the captured function and state to the handler selected by [id]. */
class `ClipsFeedScreenLambda46`(
    val function: Function1<*, *>,
    val id: Int,
    val state: MutableState<*>
) : Function1<Any?, Any?> {
  /**
   * Casts are unchecked, so an argument of the wrong type for the id's handler throws
   * ClassCastException before that handler runs.
   */
  public override fun invoke(it: Any?): Any? {
    when (id) {
      0 -> return onClipsFeedTextInput(function, state, it as String)
      // Only id 1 takes a RemoteVideoTrack; every other id casts its argument to String.
      1 -> return onRemoteVideoTrack(function, state, it as RemoteVideoTrack)
      2 -> return onWatchScreenTextInput(function, state, it as String)
      3 -> return onWatchScreenSecondTextInput(function, state, it as String)
      4 -> return onStreamFeedTextInput(function, state, it as String)
      5 -> return onStreamFeedSecondTextInput(function, state, it as String)
      6 -> return onStreamFeedThirdTextInput(function, state, it as String)
      7 -> return onStreamFeedFourthTextInput(function, state, it as String)
      // Any id outside 0 through 8, negative ones included, falls to the final branch.
      8 -> return onStreamFeedFifthTextInput(function, state, it as String)
      else -> return onStreamFeedSixthTextInput(function, state, it as String)
    }
  }
}
