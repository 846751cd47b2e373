/*
 * Routes a one-argument callback to one of seventeen watch-screen handlers, each given the same
 * captured MutableState and the argument cast to the type that handler expects. The caller must
 * pair classId with an argument of the matching type, because every branch casts without checking
 * and a mismatch throws ClassCastException.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.input.TextFieldValue
import de.quaririx.app.data.model.Clip
import de.quaririx.app.ui.gifts.GiftOverlayEvent
import de.quaririx.app.ui.screens.shared.CoHostGast

// Shared lambda class; classId selects which lambda body runs.
class WatchScreenLambda0(
    private val state: MutableState<*>,
    private val classId: Int,
) : Function1<Any?, Any?> {
  public override fun invoke(p1: Any?): Any? {
    // Any classId not in 0 through 15, including negative values, falls to the gift-overlay
    // branch, so the argument must then be a GiftOverlayEvent.
    return when (classId) {
      0 -> watchListContent(state, p1 as LazyListScope)
      // Here and in branch 12 the page index is passed first and the state second, unlike the
      // other handlers, which take the state first.
      1 -> onClipsFeedPageChanged(p1 as Int, state)
      2 -> onClipsFeedClipSelected(state, p1 as Clip)
      3 -> onClipsFeedClipOpened(state, p1 as Clip)
      4 -> onStreamChatTextChange(state, p1 as TextFieldValue)
      5 -> {
        // The Boolean cast also unboxes p1, so a null argument fails here before the handler runs.
        val booleanValue = p1 as Boolean
        onStreamFeedPlayingChange(state, booleanValue)
      }
      6 -> streamFeedListContent(state, p1 as LazyListScope)
      7 -> {
        val booleanValue = p1 as Boolean
        onStreamFeedMutedChange(state, booleanValue)
      }
      8 -> {
        val booleanValue = p1 as Boolean
        onStreamFeedExpandedChange(state, booleanValue)
      }
      9 -> {
        val booleanValue = p1 as Boolean
        onStreamFeedOverlayChange(state, booleanValue)
      }
      10 -> streamFeedSemantics(state, p1 as SemanticsPropertyReceiver)
      11 -> onStreamFeedListLoaded(state, p1 as List<*>)
      12 -> onStreamFeedPageChanged(p1 as Int, state)
      13 -> onStreamFeedCoHostSelected(state, p1 as CoHostGast)
      14 -> onStreamFeedTextChange(state, p1 as String)
      15 -> streamWebViewPlayerDisposable(state, p1 as DisposableEffectScope)
      else -> onWatchGiftOverlayEvent(state, p1 as GiftOverlayEvent)
    }
  }
}
