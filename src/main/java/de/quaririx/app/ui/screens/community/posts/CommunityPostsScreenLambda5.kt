/*
 * Adapts one Function1 to many single-argument callbacks. Each instance stores a fixed classId.
 * Every invoke casts its untyped argument to the type that the selected target takes and returns
 * that target's result. Whoever builds an instance must pair the id with an argument of the
 * matching type, because a mismatch throws ClassCastException at the cast rather than at
 * construction.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import de.quaririx.app.data.model.CpDailyViews
import de.quaririx.app.data.model.CpPost
import de.quaririx.app.data.model.CpReport
import de.quaririx.app.data.model.CpUser
import kotlin.Pair

// Shared single-argument lambda; classId selects which lambda body runs.
class CommunityPostsScreenLambda5(
    val classId: Int,
) : kotlin.jvm.functions.Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    // Only ids 0 through 14 have their own branch. Any other value, including a negative id or 15
    // and above, falls to the else branch, so an id of 20 still calls the CpUser target and casts
    // its argument to CpUser.
    return when (classId) {
      0 -> CommunityPostsScreenKt.`$r8$lambda$kYDO3k_2mThlaLJIBSwXQ0pkB_w`(p1 as String)
      1 -> `CommunityPostsSheetsKt$CpDashboardDialog$2`.`$r8$lambda$nkZxJ0k7pjjHXxl3igVprmwojHs`(p1 as CpPost)
      // The cast checks only that the argument is a Pair; the types of its elements are not
      // checked here.
      2 -> `CommunityPostsSheetsKt$CpDashboardDialog$2`.`$r8$lambda$QiUZIlDAlxrWLvGp3fRNHLEz0pk`(p1 as Pair<*, *>)
      3 -> `CommunityPostsSheetsKt$CpDashboardDialog$2`.`$r8$lambda$Ru2p8GrLakaAs1Fcs1_xlHyLr8E`(p1 as CpReport)
      4 -> `CommunityPostsSheetsKt$CpDashboardDialog$2$1$1$1`.`$r8$lambda$jsq7MSgfpZe40_Yif9DCsp6gHfo`(
          p1 as SemanticsPropertyReceiver)
      5 -> `CommunityPostsSheetsKt$CpDashboardDialog$2$1$1$2`.`$r8$lambda$HpoTgr0B6Vn4QMVz7_Sz2moZYmc`(
          p1 as CpDailyViews)
      6 -> `CommunityPostsSheetsKt$CpLikersSheet$2`.`$r8$lambda$_XINjR3Zw1jHNfaTQLZeGcNBdkM`(p1 as CpUser)
      // Ids 7, 8 and 9 all take a LazyGridItemSpanScope, but each calls a different target.
      7 -> `CommunityPostsSheetsKt$CpProfileDialog$1`.`$r8$lambda$8gPgFGt2_DM0lkKgjTmfc9fv9Nc`(
          p1 as LazyGridItemSpanScope)
      8 -> `CommunityPostsSheetsKt$CpProfileDialog$1`.`$r8$lambda$ZAHcuewPufygQZFoIw6fn7qZh6A`(
          p1 as LazyGridItemSpanScope)
      9 -> `CommunityPostsSheetsKt$CpProfileDialog$1`.`$r8$lambda$lynG1c8mx3PU73jVQ5f4PHnuSAY`(
          p1 as LazyGridItemSpanScope)
      10 -> `CommunityPostsSheetsKt$CpProfileDialog$1`.`$r8$lambda$lqLIf2yIo0J5TbdcZJprAN5cnhA`(p1 as CpPost)
      11 -> `CommunityPostsSheetsKt$CpProfileDialog$1$1$1$2`.`$r8$lambda$8tTsxHhywnhR9jsleMGlNpTCBmM`(
          p1 as SemanticsPropertyReceiver)
      12 -> `CommunityPostsSheetsKt$CpSavedDialog$1`.`$r8$lambda$7s3hhXWNKyz9gZ_66om6s44ZHX4`(p1 as CpPost)
      13 -> `CommunityPostsSheetsKt$CpShareSheet$3`.`$r8$lambda$bk3BEk64pekz6nEuKQH8p5oF6ME`(p1 as CpUser)
      14 -> `CommunityPostsViewModel$recordShare$1`.`$r8$lambda$BxN467TqiYhefi8joeKKSYkfV6c`(p1 as CpPost)
      else -> CommunityPostsSheetsKt.`$r8$lambda$LWv0AGCZ6ER6p2G0VAhIBgc3vJQ`(p1 as CpUser)
    }
  }
}
