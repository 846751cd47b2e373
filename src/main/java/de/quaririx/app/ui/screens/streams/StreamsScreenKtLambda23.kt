/*
 * Builds LazyList content for the streams screen from a list, a state and an item callback; the
 * two public constructors fix the id and so decide which content builder runs.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

@Suppress("UNCHECKED_CAST", "FunctionName", "LocalVariableName")
internal class StreamsScreenKtLambda23 private constructor(
  private val `$id`: Int,
  private val list: List<*>,
  private val extra: Any?,
  private val state: State<*>,
  private val callback: Function1<Object, Unit>,
) : Function1<Any?, Any?> {
  /**
   * The shared extra slot holds an action for id 0 and an item list for id 1, and the state is
   * read as State<Boolean> or MutableState<String?> to match.
   */
  public override fun invoke(arg: Any?): Any? = when (`$id`) {
    0 -> streamsScreenListContent(this.list, this.extra as Function0<Unit>, this.state as State<Boolean>, this.callback, arg as LazyListScope)
    else -> streamsScreenFilteredListContent(this.list, this.extra as List<Object>, this.callback, this.state as MutableState<String?>, arg as LazyListScope)
  }

  public constructor(
    list: List<*>,
    items: List<*>,
    callback: Function1<Object, Unit>,
    state: MutableState<String?>,
  ) : this(1, list, items, state, callback)

  public constructor(
    list: List<*>,
    action: Function0<Unit>,
    state: State<*>,
    callback: Function1<Object, Unit>,
  ) : this(0, list, action, state, callback)
}
