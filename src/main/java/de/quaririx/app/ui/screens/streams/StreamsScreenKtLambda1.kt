/*
 * Stores an action with its changed and defaults ints so that a restart function can be called
 * later as a Function2 of a Composer and flags; the id picks which function runs.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.screens.quest.questCreatorScreenActionRestart

@Suppress("UNCHECKED_CAST", "FunctionName", "LocalVariableName")
internal class StreamsScreenKtLambda1(
  private val action: Function0<Unit>,
  private val changed: Int,
  private val defaults: Int,
  private val `$id`: Int,
) : Function2<Composer, Int, Any?> {
  /**
   * Every branch passes the stored values through unchanged.
   */
  override fun invoke(composer: Composer, flags: Int): Any? = when (`$id`) {
    0 -> streamsScreenActionRestart0(this.action, this.changed, this.defaults, composer, flags)
    // Id 1 calls the quest creator screen's restart function from another package; ids other than
    // 0 to 5 go to streamsScreenActionRestart6.
    1 -> questCreatorScreenActionRestart(this.action, this.changed, this.defaults, composer, flags)
    2 -> streamsScreenActionRestart2(this.action, this.changed, this.defaults, composer, flags)
    3 -> streamsScreenActionRestart3(this.action, this.changed, this.defaults, composer, flags)
    4 -> streamsScreenActionRestart4(this.action, this.changed, this.defaults, composer, flags)
    5 -> streamsScreenActionRestart5(this.action, this.changed, this.defaults, composer, flags)
    else -> streamsScreenActionRestart6(this.action, this.changed, this.defaults, composer, flags)
  }
}
