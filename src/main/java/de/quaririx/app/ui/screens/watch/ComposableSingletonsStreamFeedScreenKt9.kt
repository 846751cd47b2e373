/*
 * Holds one composable that emits nothing, for slots needing no content.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composable

internal object ComposableSingletonsStreamFeedScreenKt9 {
  // Empty slot content.
  public val lambda17: @Composable () -> Unit = {
  }
}
