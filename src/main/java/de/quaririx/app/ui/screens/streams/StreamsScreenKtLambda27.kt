/*
 * Packs two captured values into a single-argument function whose id chooses among animation,
 * offset, selection and list-content handlers, casting the captured values and the argument to the
 * types each handler needs.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import de.quaririx.app.data.model.Room
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST", "FunctionName", "LocalVariableName")
internal class StreamsScreenKtLambda27(
  private val `$id`: Int,
  private val first: Any?,
  private val second: Any?,
) : Function1<Any?, Any?> {
  /**
   * Ids above 4 run the view-model list content.
   */
  override fun invoke(arg: Any?): Any? = when (`$id`) {
    0 -> streamsScreenAnimatedLayer(this.first as Animatable<Float, *>, this.second as Animatable<Float, *>, arg as GraphicsLayerScope)
    1 -> streamExplorerPageOffsetLaunch(this.first as CoroutineScope, this.second as MutableState<Offset>, arg as Offset)
    // The order is swapped here: second is passed first as the MutableState<Boolean>, and first
    // follows as a State<Boolean>.
    2 -> streamsTwoPaneScreenToggleListContent(this.second as MutableState<Boolean>, this.first as State<Boolean>, arg as LazyListScope)
    // Id 3 is the only case where the argument is a Room rather than a scope or an Offset.
    3 -> streamsScreenRoomSelected(this.first as Function1<Room, Unit>, this.second as MutableState<Boolean>, arg as Room)
    4 -> streamsTwoPaneScreenFeedListContent(this.first as List<StreamFeedItem>, this.second as MutableState<Map<Long, String>>, arg as LazyListScope)
    else -> streamsTwoPaneScreenViewModelListContent(this.first as StreamsViewModel, this.second as State<Boolean>, arg as LazyListScope)
  }
}
