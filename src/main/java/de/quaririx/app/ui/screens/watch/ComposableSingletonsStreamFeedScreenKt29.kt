/*
 * Provides a white send icon whose auto-mirrored vector flips in right-to-left layouts, with a
 * localized description that accessibility services read.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object ComposableSingletonsStreamFeedScreenKt29 {
  /**
   * It has no size modifier, so the Icon keeps its default size.
   */
  public val sendIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Filled.Send,
        contentDescription = stringResource(R.string.sfeed_send),
        tint = Color.White)
  }
}
