/*
 * Routes one callback argument, plus a captured function, to one of seven handlers chosen by the
 * constructor id.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.ClipSocialActionResponse

/** One-argument callback that passes its argument and the captured function to the handler selected by [id]. */
class `ClipsFeedScreenLambda52`(
    val function: Function1<*, *>,
    val id: Int
) : Function1<Any?, Any?> {
  /**
   * Id 2 and any id outside 0 through 5 expect a ClipSocialActionResponse; the rest cast to String
   * and throw ClassCastException on a mismatch.
   */
  public override fun invoke(it: Any?): Any? {
    when (id) {
      0 -> return onClipsFeedTextForward(it as String, function)
      1 -> return onWatchScreenTextForward(it as String, function)
      2 -> return ClipsFeedViewModel.onSocialActionResponse(function, it as ClipSocialActionResponse)
      3 -> return onStreamFeedTextForward(it as String, function)
      4 -> return onStreamFeedSecondTextForward(it as String, function)
      // Every id that reaches past this branch goes to the StreamFeedViewModel handler.
      5 -> return onStreamFeedThirdTextForward(it as String, function)
      else -> return StreamFeedViewModel.onSocialActionResponse(function, it as ClipSocialActionResponse)
    }
  }
}
