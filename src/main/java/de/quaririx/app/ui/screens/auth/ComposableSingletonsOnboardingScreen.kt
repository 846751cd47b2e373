package de.quaririx.app.ui.screens.auth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsOnboardingScreen {

  /**
   * The Int is the page index of the animated content, and each new index shows its matching
   * slide.
   */
  internal val lambda_1: @Composable AnimatedContentScope.(Int) -> Unit = OnboardingScreenLambda1.content

  internal val lambda_2: @Composable RowScope.() -> Unit = OnboardingScreenLambda2.content
}
