package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Composable lambda singletons for CommunityTwoPaneScreen.
 */
object ComposableSingletonsCommunityTwoPaneScreenKt {
  /**
   * Held as vals, so every caller gets the same lambda instance on every recomposition.
   */
  internal val lambda_1: @Composable () -> Unit = {
    CommunityTwoPaneScreenLambda1.invoke()
}

  /**
   * Forwards its LazyItemScope receiver unchanged.
   */
  internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
    CommunityTwoPaneScreenLambda2.invoke(this)
}

  internal val lambda_3: @Composable () -> Unit = {
    CommunityTwoPaneScreenLambda3.invoke()
}

  internal val lambda_4: @Composable () -> Unit = {
    CommunityTwoPaneScreenLambda4.invoke()
}
}
