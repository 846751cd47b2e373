package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.MutableState

// Shared state lambda; classId selects which lambda body runs.
class CommunityPostsScreenLambda8(
    val `$state`: MutableState<*>,
    val classId: Int,
) : kotlin.jvm.functions.Function0<Any?> {
  /**
   * Every branch receives the same state object. Ids 0 to 18 are explicit, and any other id runs
   * the last body, so a wrong id calls an unrelated handler with no error.
   */
  override fun invoke(): Any? {
    return when (classId) {
      // The state is held as MutableState<*>, so its value type is never checked here. Each body
      // relies on the value type it expects.
      0 -> CommunityPostsScreenKt.`$r8$lambda$un7dZafy0IajJyjQGyotW8B4rAQ`(`$state`)
      1 -> `CommunityPostsScreenKt$CommunityPostsScreen$23$3`.`$r8$lambda$O5HxvFtN2hf_e50TaYrxdx_PyFQ`(`$state`)
      2 -> `CommunityPostsScreenKt$CommunityPostsScreen$6$1$9`.`$r8$lambda$Q7ZvXkuCKGDOgz7Cv6eCzMuRby8`(`$state`)
      3 -> `CommunityPostsScreenKt$CommunityPostsScreen$8$2`.`$r8$lambda$dMbhMqbVS0eQYGT0Ti7zTIkd_LQ`(`$state`)
      4 -> `CommunityPostsScreenKt$CpReelsPager$4`.`$r8$lambda$e3xA8WkLDQcIsGZnAjemY_tXYgU`(`$state`)
      5 -> `CommunityPostsSheetsKt$CpBoostDialog$3`.`$r8$lambda$MG2qTfC7FArgtA_oNBgK0rGDbqg`(`$state`)
      6 -> `CommunityPostsSheetsKt$CpComposerDialog$1`.`$r8$lambda$tyn9X_8PamxMFcYAQPxWR4HeYuM`(`$state`)
      7 -> `CommunityPostsSheetsKt$CpPostDetailDialog$2`.`$r8$lambda$nXOSlbNkP1X1Q4ok8bCTfwbE5Xc`(`$state`)
      8 -> CommunityPostsScreenKt.`$r8$lambda$EeIQkGuJWdJDH5VMlOaVXqX_9ic`(`$state`)
      9 -> CommunityPostsScreenKt.`$r8$lambda$OqiSzZwNqAIrjvajgFZXWglKc5g`(`$state`)
      10 -> CommunityPostsScreenKt.`$r8$lambda$J5PbFgCJ09q9A_OoebZ9U1b6FlA`(`$state`)
      11 -> CommunityPostsScreenKt.`$r8$lambda$gyMeHIX_eEnyerup2zIlbGGAsjE`(`$state`)
      12 -> CommunityPostsScreenKt.`$r8$lambda$_N6A6beB_Nipg6kEaacySdthn5c`(`$state`)
      13 -> CommunityPostsScreenKt.`$r8$lambda$UGnRehIrf1xGhTtSfo0eMB5mppw`(`$state`)
      14 -> CommunityPostsScreenKt.`$r8$lambda$s5gXPGK0O8Y5P9XNyn8TF96_ph4`(`$state`)
      15 -> CommunityPostsScreenKt.`$r8$lambda$hMwqAJUEsxNNF7saDStHTwbSIzc`(`$state`)
      16 -> CommunityPostsScreenKt.`$r8$lambda$LWVWLBS1kRyY6xuCieR4q_zGoE4`(`$state`)
      17 -> CommunityPostsScreenKt.`$r8$lambda$hz_tUHmLDUheos_TId8cptTyX0g`(`$state`)
      18 -> CommunityPostsScreenKt.`$r8$lambda$z9fNK9wKeLfvBKEzhv8HFezez9E`(`$state`)
      else -> CommunityPostsScreenKt.`$r8$lambda$PVfJ7sajAwQ4NLE2H9hMzVWAh_Y`(`$state`)
    }
  }
}
