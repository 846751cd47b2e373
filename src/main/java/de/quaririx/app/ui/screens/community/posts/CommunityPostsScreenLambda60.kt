package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpUser

// Shared user action lambda; classId selects which lambda body runs.
class CommunityPostsScreenLambda60(
    val `$actions`: CpActions,
    val `$user`: CpUser,
    val classId: Int,
) : kotlin.jvm.functions.Function0<Any?> {
  override fun invoke(): Any? {
    // Only 0 and 1 are explicit. Every other classId runs the last body with the same actions and
    // user.
    return when (classId) {
      0 -> CommunityPostsScreenKt.`$r8$lambda$8qe0_MQLu0qbTZ2er_AwIsSOGyg`(`$actions`, `$user`)
      1 -> CommunityPostsScreenKt.`$r8$lambda$_wZwBEoqH7ocTSAbI5AxstsKviI`(`$actions`, `$user`)
      else -> CommunityPostsScreenKt.`$r8$lambda$nywI4P2zp3Uk_A8HFmO54VZ5pjw`(`$actions`, `$user`)
    }
  }
}
