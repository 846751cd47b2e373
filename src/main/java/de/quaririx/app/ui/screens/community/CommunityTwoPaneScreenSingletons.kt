/*
 * Composable lambdas kept as fields of one object, so each field is a single lambda instance that
 * callers reuse; each body only forwards to another composable.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Composable lambda singletons for CommunityTwoPaneScreen.
 */
object CommunityTwoPaneScreenSingletons {
  /**
   * Calls GlobeExplorerIcon with no arguments; unlike loadingItem, there is no receiver to pass
   * on.
   */
  internal val globeExplorerIcon: @Composable () -> Unit = {
    GlobeExplorerIcon.invoke()
}

  /**
   * Forwards its LazyItemScope receiver unchanged.
   */
  internal val loadingItem: @Composable LazyItemScope.() -> Unit = {
    TwoPaneLoadingItem.invoke(this)
}

  internal val photoIcon: @Composable () -> Unit = {
    TwoPanePhotoIcon.invoke()
}

  internal val messageHint: @Composable () -> Unit = {
    TwoPaneMessageHint.invoke()
}
}
