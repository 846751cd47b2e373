package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/** One-argument callback that passes a captured player or state and a flag to the handler selected by [id]. */
class `ClipsFeedScreenLambda49` : Function1<Any?, Any?> {
  val id: Int
  val target: Any?
  val flag: Boolean

  /**
   * Only for ids 0 and 1, since any other id would reach the else branch and cast the player to a
   * state.
   */
  constructor(player: ExoPlayer, flag: Boolean, id: Int) {
    this.id = id
    this.target = player
    this.flag = flag
  }

  /**
   * Fixes the id at 2 so the Boolean branch always pairs with a stored state.
   */
  constructor(flag: Boolean, state: MutableState<*>) {
    this.id = 2
    this.flag = flag
    this.target = state
  }

  /**
   * Ids 0 and 1 expect a PlayerView argument, while the else branch expects a Boolean.
   */
  public override fun invoke(pv: Any?): Any? {
    when (id) {
      0 -> return updateClipPlayerView(target as ExoPlayer, flag, pv as PlayerView)
      1 -> return updateStreamPlayerView(target as ExoPlayer, flag, pv as PlayerView)
      else -> return onClipsFeedToggle(flag, target as MutableState<*>, pv as Boolean)
    }
  }
}
