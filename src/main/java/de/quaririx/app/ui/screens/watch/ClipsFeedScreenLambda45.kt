package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableIntState

/** Zero-argument callback that passes the captured int state to the handler selected by [id]. */
class `ClipsFeedScreenLambda45`(
    val id: Int,
    val state: MutableIntState
) : Function0<Any?> {
  public override fun invoke(): Any? {
    // Any id other than 0 or 1 goes to the stream feed handler.
    when (id) {
      0 -> return onClipsFeedIntStateAction(state)
      1 -> return onLiveKitViewerIntStateAction(state)
      else -> return onStreamFeedIntStateAction(state)
    }
  }
}
