/*
 * Defines a drag handle identical to the one in ComposableSingletonsStreamFeedScreenKt28, white at
 * 35% alpha; a change to one does not reach the other.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object ComposableSingletonsStreamFeedScreenKt30 {
  public val dragHandle: @Composable () -> Unit = {
    BottomSheetDefaults.DragHandle(color = Color.White.copy(alpha = 0.35f))
  }
}
