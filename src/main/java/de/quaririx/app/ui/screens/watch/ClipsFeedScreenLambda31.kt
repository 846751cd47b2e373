package de.quaririx.app.ui.screens.watch

import android.content.Context
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.Clip

/** Zero-argument callback that passes a clip, its view model, a context and a state to the handler selected by [id]. */
class `ClipsFeedScreenLambda31`(
    val clip: Clip,
    val viewModel: ClipsFeedViewModel,
    val context: Context,
    val state: MutableState<*>,
    val id: Int
) : Function0<Any?> {
  /**
   * Without an id this defaults to 5, which only the else branch handles.
   */
  constructor(clip: Clip, viewModel: ClipsFeedViewModel, context: Context, state: MutableState<*>) :
      this(clip, viewModel, context, state, 5)

  /**
   * Takes the view model first but stores it in the same field, so callers can build from either
   * order with an explicit id.
   */
  constructor(viewModel: ClipsFeedViewModel, clip: Clip, state: MutableState<*>, context: Context, id: Int) :
      this(clip, viewModel, context, state, id)

  public override fun invoke(): Any? {
    // Every branch gets the same four values in the same order. Only the handler differs.
    return when (id) {
      0 -> onClipPrimaryAction(clip, viewModel, context, state)
      1 -> onClipCardAction(clip, viewModel, context, state)
      2 -> onClipCardSecondaryAction(clip, viewModel, context, state)
      3 -> onClipPlayerPageAction(clip, viewModel, context, state)
      4 -> onClipSecondaryAction(clip, viewModel, context, state)
      else -> onClipTertiaryAction(clip, viewModel, context, state)
    }
  }
}
