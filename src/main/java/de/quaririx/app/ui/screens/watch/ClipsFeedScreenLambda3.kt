package de.quaririx.app.ui.screens.watch

import android.content.Context
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.Clip

/** One-argument callback that passes the captured context and state to the handler selected by [id]. */
class `ClipsFeedScreenLambda3`(
    val id: Int,
    val context: Context,
    val state: MutableState<*>
) : Function1<Any?, Any?> {
  /**
   * Id 3 and any id not listed go to the else branch. A null or wrongly typed argument throws at
   * the cast.
   */
  public override fun invoke(it: Any?): Any? {
    when (id) {
      0 -> return onClipsFeedClipAction(context, state, it as Clip)
      // Ids 1 and 2 expect a Boolean, while 0 and the rest expect a Clip.
      1 -> return onClipCardToggle(state, context, it as Boolean)
      2 -> return onClipPlayerPageToggle(state, context, it as Boolean)
      else -> return onClipsFeedClipSecondaryAction(context, state, it as Clip)
    }
  }
}
