package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.CpPost

// Shared composable lambda; classId selects which lambda body runs.
class CommunityPostsScreenLambda73(
    val `$post`: CpPost,
    val `$isFocused`: Boolean,
    val `$shouldPlayVideo`: Boolean,
    val `$onActivate`: () -> Unit,
    val `$actions`: CpActions,
    val `$index`: Int,
    val classId: Int,
) : kotlin.jvm.functions.Function2<Composer, Int, Any?> {
  /**
   * All six captures plus the Composer and p2 pass straight through in the same order. A classId
   * of 0 picks the first body, and every other value picks the second.
   */
  override fun invoke(p1: Composer, p2: Int): Any? {
    return when (classId) {
      0 -> CommunityPostsScreenKt.`$r8$lambda$Cq7GC1WBPYKBKz1dkx0i7krxaRM`(`$post`,
          `$isFocused`, `$shouldPlayVideo`, `$onActivate`, `$actions`, `$index`,
          p1, p2)
      else -> CommunityPostsScreenKt.`$r8$lambda$JEAetAWLmemLhx7y3ayBkmwwGjI`(`$post`,
          `$isFocused`, `$shouldPlayVideo`, `$onActivate`, `$actions`, `$index`,
          p1, p2)
    }
  }
}
