/*
 * Captures the arguments of the streams screen restart functions (three Room callbacks, seven
 * actions, the view model and the changed and defaults ints) so they can run later as a Function2
 * of a Composer and flags.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.Room

@Suppress("UNCHECKED_CAST", "FunctionName", "LocalVariableName")
internal class StreamsScreenKtLambda38(
  private val roomAction1: Function1<Room, Unit>,
  private val roomAction2: Function1<Room, Unit>,
  private val roomAction3: Function1<Room, Unit>,
  private val action1: Function0<Unit>,
  private val action2: Function0<Unit>,
  private val action3: Function0<Unit>,
  private val action4: Function0<Unit>,
  private val action5: Function0<Unit>,
  private val action6: Function0<Unit>,
  private val action7: Function0<Unit>,
  private val viewModel: StreamsViewModel,
  private val changed: Int,
  private val changed1: Int,
  private val defaults: Int,
  private val `$id`: Int,
) : Function2<Composer, Int, Any?> {
  /**
   * Both branches receive the same values in the same order; the id only picks between the two
   * restart functions, and any id other than 0 selects streamsScreenRestart1.
   */
  override fun invoke(composer: Composer, flags: Int): Any? = when (`$id`) {
    0 -> streamsScreenRestart0(this.roomAction1, this.roomAction2, this.roomAction3, this.action1, this.action2, this.action3, this.action4, this.action5, this.action6, this.action7, this.viewModel, this.changed, this.changed1, this.defaults, composer, flags)
    else -> streamsScreenRestart1(this.roomAction1, this.roomAction2, this.roomAction3, this.action1, this.action2, this.action3, this.action4, this.action5, this.action6, this.action7, this.viewModel, this.changed, this.changed1, this.defaults, composer, flags)
  }
}
