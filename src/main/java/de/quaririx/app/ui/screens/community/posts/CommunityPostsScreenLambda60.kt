package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpUser

// Shared user action lambda; classId selects which lambda body runs.
class CommunityPostsScreenLambda60(
    val `$actions`: CpActions,
    val `$user`: CpUser,
    val classId: Int,
) : () -> Unit {
  override fun invoke() {
    // Only 0 and 1 are explicit. Every other classId runs the last body with the same actions and
    // user.
    when (classId) {
      0 -> `$actions`.onProfile(`$user`.username)
      1 -> `$actions`.onProfile(`$user`.username)
      else -> `$actions`.onFollow(`$user`.username)
    }
  }
}
