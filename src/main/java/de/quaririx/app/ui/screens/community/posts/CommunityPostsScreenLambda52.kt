package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.CpPost

// Shared post action lambda; classId selects which lambda body runs.
class CommunityPostsScreenLambda52(
    val `$actions`: CpActions,
    val `$post`: CpPost,
    val classId: Int,
) : kotlin.jvm.functions.Function0<Any?> {
  /**
   * Every branch receives the same captured actions and post. Only classId decides which body
   * runs, so each id must match the action wanted where this object is built.
   */
  override fun invoke(): Any? {
    // Ids 0 to 16 are listed explicitly. Any other id, including a negative one, runs the last
    // body instead of failing, so a mistyped id silently triggers a real action.
    return when (classId) {
      0 -> CommunityPostsScreenKt.`$r8$lambda$H7NoCABYP_HVX655jclUSYgnfWs`(`$actions`, `$post`)
      1 -> CommunityPostsScreenKt.`$r8$lambda$8TpnY15d_UzRmqid_eTGABymbfI`(`$actions`, `$post`)
      2 -> CommunityPostsScreenKt.`$r8$lambda$EEjGTyDMuwtDBB6ljmpwb8Hz8IQ`(`$actions`, `$post`)
      3 -> CommunityPostsScreenKt.`$r8$lambda$K3GQakLoYbLxzE6I9mP0UK3VVlo`(`$actions`, `$post`)
      4 -> CommunityPostsScreenKt.`$r8$lambda$rW8mkw8Y394N7Zd9O6O3QaB9uhg`(`$actions`, `$post`)
      5 -> CommunityPostsScreenKt.`$r8$lambda$_YjTIChjFAp3l_Ou5myT2FS0WhA`(`$actions`, `$post`)
      6 -> CommunityPostsScreenKt.`$r8$lambda$YMMm46j_QxRzmSvF1Gd7yGI6QZI`(`$actions`, `$post`)
      7 -> CommunityPostsScreenKt.`$r8$lambda$c3R77F0JVMYccrg_s4fV87h5GUw`(`$actions`, `$post`)
      8 -> CommunityPostsScreenKt.`$r8$lambda$8zh3CEupQnl74peNBV8x9r8S5cI`(`$actions`, `$post`)
      9 -> CommunityPostsScreenKt.`$r8$lambda$qS2oUmxlvA5_37PQPS93Pe7WkNM`(`$actions`, `$post`)
      10 -> CommunityPostsScreenKt.`$r8$lambda$qm_2vht8AIfCGADguBRrLWW_fQA`(`$actions`, `$post`)
      11 -> CommunityPostsScreenKt.`$r8$lambda$S7rk8Nrq4e6jmdsYuJRzyr_E4pw`(`$actions`, `$post`)
      12 -> CommunityPostsScreenKt.`$r8$lambda$iWH9a3cL3oDOh1s8xI6nbFSnR2Y`(`$actions`, `$post`)
      13 -> CommunityPostsScreenKt.`$r8$lambda$yszgkjdLFZAUHmgJByrLLhC26zg`(`$actions`, `$post`)
      14 -> CommunityPostsScreenKt.`$r8$lambda$qzKkP1mEg9pWnw_BXrb0LwBOWWs`(`$actions`, `$post`)
      15 -> CommunityPostsScreenKt.`$r8$lambda$22pk9l_yMH2e3BoOHMzh_XNOxKw`(`$actions`, `$post`)
      16 -> CommunityPostsScreenKt.`$r8$lambda$4YrXvVH7yRovjwkrNxpxznfM4W8`(`$actions`, `$post`)
      else -> CommunityPostsScreenKt.`$r8$lambda$9Mmrz1NKrZA5AsHLoi1NgaCwJmI`(`$actions`, `$post`)
    }
  }
}
