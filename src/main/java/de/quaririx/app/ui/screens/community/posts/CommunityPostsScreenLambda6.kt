package de.quaririx.app.ui.screens.community.posts

// Shared view model lambda; classId selects which lambda body runs.
class CommunityPostsScreenLambda6(
    val `$viewModel`: CommunityPostsViewModel,
    val classId: Int,
) : kotlin.jvm.functions.Function0<Any?> {
  override fun invoke(): Any? {
    // Ids 0 to 3 are explicit. Any other value, including a negative one, runs the last body with
    // the same view model, so no id is ever rejected.
    return when (classId) {
      0 -> CommunityPostsScreenKt.`$r8$lambda$LPwsFFqogOOHCq_nb91qB0VUQkA`(`$viewModel`)
      1 -> `CommunityPostsScreenKt$CommunityPostsScreen$6$1$9`.`$r8$lambda$xnGCTuX47zdalJL9fC3xnEvGYg0`(`$viewModel`)
      2 -> `CommunityPostsScreenKt$CommunityPostsScreen$6$1$9`.`$r8$lambda$gSBHCrKDsSP1E__Ys5YLDvNL4iw`(`$viewModel`)
      3 -> `CommunityPostsScreenKt$CommunityPostsScreen$8$2`.`$r8$lambda$R_tEf_0up8FHyt8j7OLuErr8ynk`(`$viewModel`)
      else -> CommunityPostsScreenKt.`$r8$lambda$YhD9bpFzslN8AAXhj0IwU0c5qR8`(`$viewModel`)
    }
  }
}
