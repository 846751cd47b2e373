package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState

// Shared state lambda; classId selects which lambda body runs.
class CommunityPostsScreenLambda8(
    val `$state`: MutableState<*>,
    val classId: Int,
) : () -> Unit {
  /**
   * Every branch receives the same state object. Ids 0 to 18 are explicit, and any other id runs
   * the last body, so a wrong id calls an unrelated handler with no error.
   */
  override fun invoke() {
    when (classId) {
      // The state is held as MutableState<*>, so its value type is never checked here. Each body
      // relies on the value type it expects.
      // Top bar: opens the dashboard.
      0 -> open(`$state`)
      1 -> clear(`$state`)
      // The mute button of a feed card, of a reel and of the post detail.
      2 -> toggle(`$state`)
      3 -> clear(`$state`)
      4 -> toggle(`$state`)
      5 -> clear(`$state`)
      6 -> clear(`$state`)
      7 -> toggle(`$state`)
      // Top bar: opens the composer.
      8 -> open(`$state`)
      // Sheets and dialogs close by clearing the post they show.
      9 -> clear(`$state`)
      10 -> clear(`$state`)
      11 -> clear(`$state`)
      12 -> clear(`$state`)
      13 -> clear(`$state`)
      14 -> clear(`$state`)
      15 -> clear(`$state`)
      16 -> clear(`$state`)
      17 -> clear(`$state`)
      // Closing the dashboard.
      18 -> close(`$state`)
      // Closing the story viewer.
      else -> clear(`$state`)
    }
  }
}

@Suppress("UNCHECKED_CAST")
private fun open(state: MutableState<*>) {
  (state as MutableState<Boolean>).value = true
}

@Suppress("UNCHECKED_CAST")
private fun close(state: MutableState<*>) {
  (state as MutableState<Boolean>).value = false
}

@Suppress("UNCHECKED_CAST")
private fun toggle(state: MutableState<*>) {
  val flag = state as MutableState<Boolean>
  flag.value = !flag.value
}

@Suppress("UNCHECKED_CAST")
private fun clear(state: MutableState<*>) {
  (state as MutableState<Any?>).value = null
}
