package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.screens.gaming.gamingWeekScreenAction
import de.quaririx.app.ui.screens.stories.storiesFeatureAction
import de.quaririx.app.ui.streamgames.nativeStreamGameOverlayAction

// Shared recompose lambda class; classId selects which lambda body runs.
class WatchScreenLambda28(
  private val status: Boolean,
  private val onClick: Function0<Unit>,
  private val changed: Int,
  private val classId: Int,
) : Function2<Any?, Any?, Any?> {
  public override fun invoke(p1: Any?, p2: Any?): Any? {
    // These casts run before dispatch, so bad arguments fail the same way for every classId. Ids 0
    // to 3 are listed, and any other value reaches nativeStreamGameOverlayAction.
    val composer = p1 as Composer
    val intValue = p2 as Int
    return when (classId) {
      0 -> watchScreenSubItem(status, onClick, changed, composer, intValue)
      1 -> gamingWeekScreenAction(status, onClick, changed, composer, intValue)
      2 -> storiesFeatureAction(status, onClick, changed, composer, intValue)
      3 -> streamFeedToggleRecompose(status, onClick, changed, composer, intValue)
      else -> nativeStreamGameOverlayAction(status, onClick, changed, composer, intValue)
    }
  }
}
