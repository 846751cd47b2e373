/*
 * Wraps two composable bodies behind one Function2 that takes a Composer and an Int. The post, the
 * actions and the likers inset are fixed at construction and passed unchanged to whichever body
 * classId picks; any id other than 0 picks the second.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.CpPost

// Shared composable lambda; classId selects which lambda body runs.
class CommunityPostsScreenLambda55(
    val `$post`: CpPost,
    val `$actions`: CpActions,
    val `$likersFabInset`: Int,
    val classId: Int,
) : kotlin.jvm.functions.Function2<Composer, Int, Any?> {
  override fun invoke(p1: Composer, p2: Int): Any? {
    return when (classId) {
      0 -> CommunityPostsScreenKt.`$r8$lambda$WD9ssew0KInVyC7Bd44j_r_2DhA`(`$post`,
          `$actions`, `$likersFabInset`, p1, p2)
      else -> CommunityPostsScreenKt.`$r8$lambda$1eWSLzTKVq7ml9o8bV_FVjAWa0c`(`$post`,
          `$actions`, `$likersFabInset`, p1, p2)
    }
  }
}
