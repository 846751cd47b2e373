/*
 * Shares one stateless, argument-free composable lambda through a singleton object.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composable

internal object ComposableSingletonsStreamFeedScreenKt26 {
  // Renders nothing.
  public val emptyContent: @Composable () -> Unit = {
  }
}
