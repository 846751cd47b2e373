/*
 * Maps a bare selector to one of thirty parameterless static targets, calls it and returns its
 * result. Nothing is captured, so two instances holding the same arity value behave identically.
 */
package de.quaririx.app.ui.screens.host

class FskShowKtLambda5(
  val arity: Int,
) : Function0<Any?> {
  /**
   * Selectors 0 through 28 each have their own target. The else branch takes 29 and every other
   * value, including negatives, so an out-of-range selector runs the last target instead of
   * failing.
   */
  override fun invoke(): Any? = when (arity) {
      0 -> FskShowKt.`$r8$lambda$e103U1NxeJM1wMtY10JIIXhX7iQ`()
      1 -> `HostChatModerationKt$HostChatModerationEbene$1$2$2$1`.`$r8$lambda$mVNz_hyqZCQ7KHX27h6AXFzKitU`()
      2 -> `HostStreamScreenKt$HostStreamScreen$38$30`.`$r8$lambda$8Y9YbXOf0KaxupKE7EzCelylVsw`()
      3 -> `HostStreamScreenKt$HostStreamScreen$38$36`.`$r8$lambda$axPmxIXnaQSZQWE4KfxoWolOH_w`()
      4 -> `WellenDuellOverlayKt$WellenDuellOverlay$8`.`$r8$lambda$8XEEzPG7aKvyKbjLvQujXRLc1E0`()
      5 -> BattleLobbyScreenKt.`$r8$lambda$9YzxHwNb_SimjXMA8uUQJbftqJI`()
      6 -> BattleLobbyScreenKt.`$r8$lambda$IvWsrspOi3f_6mHL06Yia686qMI`()
      7 -> BattleLobbyScreenKt.`$r8$lambda$KlMgWiB9Saq72QRNP6PJN_w5UJU`()
      // Selectors 8 and 9 route to static methods on BattleViewModel rather than to functions of a
      // screen file.
      8 -> BattleViewModel.`$r8$lambda$EPbsIiFf2rJL6xeDUxqjO7vh2aw`()
      9 -> BattleViewModel.`$r8$lambda$7bKKmICS2r_esmX71m4GsL0mmpc`()
      10 -> DuellVerlaengernKt.`$r8$lambda$orZWLKlmUl5VRABc1f_Z80OSXrQ`()
      11 -> FollowerEinladenKt.`$r8$lambda$UA7JF1nGb7IQ3VQtW2TTb4CouAM`()
      12 -> HostChatModerationKt.`$r8$lambda$tHOwbRUbRkB33NePoi_jwKcZZ28`()
      13 -> HostChatModerationKt.`$r8$lambda$i_CopWJrI7_XKeYwOB0XDFb1nAQ`()
      14 -> HostStreamScreenKt.`$r8$lambda$6VXaDLTc4VRyN2yhb9XQpF_RXoU`()
      15 -> HostStreamScreenKt.`$r8$lambda$_7srDctT4ex3peGxZNidhD25sqU`()
      16 -> HostStreamScreenKt.`$r8$lambda$OQACZEmrZ89L3IUmG042ffGVq6k`()
      17 -> HostStreamScreenKt.`$r8$lambda$NiGHuebwkx1Hv4eACQmESoMCu2s`()
      18 -> HostStreamScreenKt.`$r8$lambda$JuPLww6MZ0VK31ip6WWC0JoQlSA`()
      19 -> HostStreamScreenKt.`$r8$lambda$_KNxF6Zr8wwTdZ7zqNUwO067484`()
      20 -> HostStreamScreenKt.`$r8$lambda$bPj3_gZWulKdfXte_GqQ9op9VDI`()
      21 -> HostStreamScreenKt.`$r8$lambda$g7_q3y96so7AW3WP2THaybarcdI`()
      22 -> HostStreamScreenKt.`$r8$lambda$oUbVpOTXJoXfQLyTqsDS6IhT1zI`()
      23 -> HostStreamScreenKt.`$r8$lambda$UrTYLkFTV0eEKMHI0qyxAWiHbPA`()
      24 -> HostStreamScreenKt.`$r8$lambda$YuO2wofLwXJ8mqrpr_m6KTFWLlw`()
      25 -> HostStreamScreenKt.`$r8$lambda$_KqBwhi1A5d7Lix8sTiOwyDj_WE`()
      26 -> HostStreamScreenKt.`$r8$lambda$rn673wV1STuSqgD_QjfpBergfzM`()
      27 -> HostUntermenuesKt.`$r8$lambda$3zUFjwKzMqptHrn_PDfMUW4L1nE`()
      // A new selector needs its own branch before else; without one, its value would reach this
      // target.
      28 -> HostWelleMachenKt.`$r8$lambda$rUJpmeU5hYh_53tjl_bpYveqyxg`()
      else -> HostWelleMachenKt.`$r8$lambda$shPkVJ_ZJmTkje_yT30eqpXUbgs`()
  }
}
