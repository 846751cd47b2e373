package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import de.quaririx.app.ui.screens.watch.live.LiveZuletztEintrag

// Shared lambda class; classId selects which lambda body runs.
class WatchScreenLambda1(
    private val list: List<*>,
    private val state: MutableState<*>,
    private val classId: Int,
) : Function1<Any?, Any?> {
  /**
   * Only classId 0 expects a LiveZuletztEintrag. Every other id treats p1 as a String, so a wrong
   * pairing fails at the cast.
   */
  public override fun invoke(p1: Any?): Any? {
    return when (classId) {
      0 -> {
        val eintrag = p1 as LiveZuletztEintrag
        onLiveZuletztEintragSelected(list, state, eintrag)
      }
      else -> {
        val text = p1 as String
        onWatchEntrySelected(list, state, text)
      }
    }
  }
}
