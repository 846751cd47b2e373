package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composable

/** Leerer Inhalt. */
internal object ComposableSingletonsWatchScreen4 {
  /**
   * Empty content for slots that need a composable but should show nothing.
   */
  internal val lambda_1: @Composable () -> Unit = { }
}
