package de.quaririx.app.ui.screens.watch

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import de.quaririx.app.data.model.Clip
import de.quaririx.app.ui.screens.watch.live.LiveErlebnisViewModel
import kotlinx.coroutines.CoroutineScope

/** Zero-argument callback that passes four captured values to the handler selected by [id]. */
class `ClipsFeedScreenLambda28`(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val id: Int
) : Function0<Any?> {
  /**
   * Keeps the first two arguments in place and stores the two states as third and fourth, so
   * [invoke] gets them from those slots.
   */
  constructor(id: Int, third: MutableState<*>, fourth: MutableState<*>, first: Any?, second: Any?) :
      this(first, second, third, fourth, id)

  /**
   * Unlike the constructor above, the state given second here becomes fourth, after first and
   * second.
   */
  constructor(id: Int, third: MutableState<*>, first: Any?, second: Any?, fourth: Any?) :
      this(first, second, third, fourth, id)

  /**
   * Stores context first and view model fourth under id 13, which only the else branch of [invoke]
   * handles, and which casts the slots back in that order.
   */
  constructor(clip: Clip, context: Context, viewModel: StreamFeedViewModel, state: MutableState<*>) :
      this(context, clip, state, viewModel, 13)

  /**
   * Id 12 matches the branch that reads the view model from first and the int state from fourth.
   */
  constructor(clip: Clip, viewModel: StreamFeedViewModel, state: MutableState<*>, intState: MutableIntState) :
      this(viewModel, clip, state, intState, 12)

  /**
   * Each branch casts the slots to the types its handler needs, so an id paired with the wrong
   * captures throws at the cast. Any id outside 0..12 goes to the else branch.
   */
  public override fun invoke(): Any? {
    return when (id) {
      0 -> onClipsFeedViewModelAction(first as ClipsFeedViewModel,
          second as Clip, third as MutableState<*>, fourth as MutableIntState)
      // Passes third before second. Swapping the slots changes which state the handler gets.
      1 -> onUploadSheetAction(first as UploadState,
          third as MutableState<*>, second as MutableState<*>,
          fourth as MutableState<*>)
      2 -> onFeedPageAction(first as String,
          second as StreamFeedViewModel, fourth as Context, third as MutableState<*>)
      3 -> onFeedStatusDetailAction(first as FeedStatusItem, second as Function0<*>,
          third as Function0<*>, fourth as Function0<*>)
      4 -> onWatchScreenLiveAction(first as Context, second as String,
          fourth as LiveErlebnisViewModel, third as MutableState<*>)
      5 -> onWatchScreenListAction(first as Context,
          second as SnapshotStateList<*>,
          fourth as SnapshotStateList<*>,
          third as MutableState<*>)
      6 -> onWatchViewModelAction(first as WatchViewModel, second as String,
          third as MutableState<*>, fourth as MutableState<*>)
      // The string is captured first but passed last.
      7 -> onWatchScreenStateAction(third as MutableState<*>,
          second as MutableState<*>, fourth as MutableState<*>,
          first as String)
      8 -> onWatchScreenMapAction(first as String,
          second as SnapshotStateMap<*, *>,
          fourth as SnapshotStateList<*>,
          third as MutableState<*>)
      9 -> onWatchScreenScopeAction(first as CoroutineScope, second as Context,
          third as MutableState<*>, fourth as MutableState<*>)
      10 -> onClipRecorderAction(first as ClipsFeedViewModel,
          third as MutableState<*>, second as MutableState<*>, fourth as MutableState<*>)
      11 -> onFeedStatusItemAction(first as Function1<*, *>,
          second as FeedStatusItem, third as MutableState<*>,
          fourth as MutableState<*>)
      12 -> onStreamClipAction(second as Clip, first as StreamFeedViewModel,
          third as MutableState<*>, fourth as MutableIntState)
      else -> onStreamClipContextAction(second as Clip, first as Context,
          fourth as StreamFeedViewModel, third as MutableState<*>)
    }
  }
}
