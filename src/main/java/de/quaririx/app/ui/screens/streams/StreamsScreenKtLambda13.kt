/*
 * Casts two stored values to the types the selected restart function needs, then calls it with the
 * changed int, the Composer and the flags.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.Room

@Suppress("UNCHECKED_CAST", "FunctionName", "LocalVariableName")
internal class StreamsScreenKtLambda13(
  private val first: Any?,
  private val second: Any?,
  private val changed: Int,
  private val `$id`: Int,
) : Function2<Composer, Int, Any?> {
  /**
   * Ids 0 to 2 read first as a Room and second as a Function0; other ids read first as a
   * composable Function2 and second as a String. A Room cast on a value of the wrong kind throws
   * ClassCastException.
   */
  override fun invoke(composer: Composer, flags: Int): Any? = when (`$id`) {
    0 -> streamsScreenRoomRestart0(this.first as Room, this.second as Function0<Unit>, this.changed, composer, flags)
    1 -> streamsScreenRoomRestart1(this.first as Room, this.second as Function0<Unit>, this.changed, composer, flags)
    2 -> streamsTwoPaneScreenRoomRestart(this.first as Room, this.second as Function0<Unit>, this.changed, composer, flags)
    else -> streamsTwoPaneScreenTitledRestart(this.first as Function2<Composer, Int, Unit>, this.second as String, this.changed, composer, flags)
  }
}
