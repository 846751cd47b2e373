/*
 * Binds one stored action to a single-argument callback; the id decides whether the argument is
 * cast to a LazyListScope (id 0) or to an Offset (any other id).
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.geometry.Offset

@Suppress("UNCHECKED_CAST", "FunctionName", "LocalVariableName")
internal class StreamsScreenKtLambda10(
  private val `$id`: Int,
  private val action: Function0<Unit>,
) : Function1<Any?, Any?> {
  override fun invoke(arg: Any?): Any? = when (`$id`) {
    0 -> streamsScreenActionListContent(this.action, arg as LazyListScope)
    1 -> streamExplorerPageOffsetAction(this.action, arg as Offset)
    else -> streamVerticalCardOffsetAction(this.action, arg as Offset)
  }
}
