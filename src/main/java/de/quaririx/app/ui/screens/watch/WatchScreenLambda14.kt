/*
 * Stores the arguments of a stream stats row and replays them, with a Composer and an Int, into
 * either the watch screen status bar or the host stream row. Which target runs is fixed by the
 * constructor the caller picks, because the two constructors differ only in where modifier sits.
 * Both targets get the same values in the same order.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.quaririx.app.ui.screens.host.hostStreamScreenRow

// Shared recompose lambda class; classId selects which lambda body runs.
class WatchScreenLambda14 : Function2<Any?, Any?, Any?> {
  /**
   * This is never passed in directly. Only the constructor choice sets it, to 0 or 1.
   */
  private val classId: Int
  private val value: Int
  private val statsId: Int
  private val size: Long
  private val timestamp: Long
  private val elapsed: Long
  private val onChannelClick: Function0<Unit>
  private val onEntryClick: Function0<Unit>
  private val onStreamerClick: Function0<Unit>
  private val modifier: Modifier
  /**
   * The dirty and changed values are forwarded unchanged to whichever target runs.
   */
  private val dirty: Int
  private val changed: Int

  /**
   * Putting modifier after the three click callbacks selects classId 1, the host stream row.
   */
  constructor(
      value: Int,
      statsId: Int,
      size: Long,
      timestamp: Long,
      elapsed: Long,
      onChannelClick: Function0<Unit>,
      onEntryClick: Function0<Unit>,
      onStreamerClick: Function0<Unit>,
      modifier: Modifier,
      dirty: Int,
      changed: Int,
  ) {
    classId = 1
    this.value = value
    this.statsId = statsId
    this.size = size
    this.timestamp = timestamp
    this.elapsed = elapsed
    this.onChannelClick = onChannelClick
    this.onEntryClick = onEntryClick
    this.onStreamerClick = onStreamerClick
    this.modifier = modifier
    this.dirty = dirty
    this.changed = changed
  }

  /**
   * Putting modifier right after statsId selects classId 0, the status bar. Kotlin picks the
   * overload by argument types, so a Modifier in third position rather than a Long decides the
   * target.
   */
  constructor(
      value: Int,
      statsId: Int,
      modifier: Modifier,
      size: Long,
      timestamp: Long,
      elapsed: Long,
      onChannelClick: Function0<Unit>,
      onEntryClick: Function0<Unit>,
      onStreamerClick: Function0<Unit>,
      dirty: Int,
      changed: Int,
  ) {
    classId = 0
    this.value = value
    this.statsId = statsId
    this.modifier = modifier
    this.size = size
    this.timestamp = timestamp
    this.elapsed = elapsed
    this.onChannelClick = onChannelClick
    this.onEntryClick = onEntryClick
    this.onStreamerClick = onStreamerClick
    this.dirty = dirty
    this.changed = changed
  }

  public override fun invoke(p1: Any?, p2: Any?): Any? {
    return when (classId) {
      0 -> {
        val composer = p1 as Composer
        val intValue = p2 as Int
        // The argument list matches branch 1 exactly, so the two targets share one parameter
        // order.
        watchScreenStatusBar(value, statsId, size, timestamp, elapsed, onChannelClick, onEntryClick, onStreamerClick, modifier, dirty, changed, composer, intValue)
      }
      else -> {
        val composer = p1 as Composer
        val intValue = p2 as Int
        hostStreamScreenRow(value, statsId, size, timestamp, elapsed, onChannelClick, onEntryClick, onStreamerClick, modifier, dirty, changed, composer, intValue)
      }
    }
  }
}
