/*
 * Wraps a text-field change callback in a class that uses classId to pick one of four
 * comment-sheet value-change handlers, passing along the stored text and state.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class ScreenFeedClipCommentSheet4Lambda1(
    private val state: MutableState<TextFieldValue>,
    private val classId: Int,private val text: String,
) : Function1<TextFieldValue, Any?> {
  override fun invoke(p1: TextFieldValue): Any? {
    // Any classId other than 0, 1 or 2 reaches the second post-comment handler.
    when (classId) {
      0 -> return ScreenFeedClipCommentSheet4.clipCommentValueChange1(text, state,
          p1)
      1 -> return ScreenFeedClipCommentSheet4.clipCommentValueChange2(text, state, p1)
      2 -> return ScreenFeedPostCommentSheet4.postCommentValueChange1(text, state, p1)
      else -> return ScreenFeedPostCommentSheet4.postCommentValueChange2(text, state, p1)
    }
  }
}
