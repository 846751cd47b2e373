package de.quaririx.app.ui.screens.community.posts

// Shared view model lambda; classId selects which lambda body runs.
class CommunityPostsScreenLambda6(
    val `$viewModel`: CommunityPostsViewModel,
    val classId: Int,
) : () -> Unit {
  override fun invoke() {
    // Ids 0 to 3 are explicit. Any other value, including a negative one, runs the last body with
    // the same view model, so no id is ever rejected.
    when (classId) {
      // Pull to refresh.
      0 -> `$viewModel`.refresh()
      // The feed list's next page and its reload after an error.
      1 -> `$viewModel`.loadFeed(false)
      2 -> `$viewModel`.loadFeed(true)
      // Closing the profile dialog.
      3 -> `$viewModel`.closeProfile()
      // The saved-posts button in the top bar.
      else -> `$viewModel`.openSaved()
    }
  }
}
