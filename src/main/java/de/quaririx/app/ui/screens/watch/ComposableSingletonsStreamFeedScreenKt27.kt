/*
 * Provides the label for a cancel button: the shared cancel string in white at 70% alpha, so it
 * reads softer than full white.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object ComposableSingletonsStreamFeedScreenKt27 {
  /**
   * The RowScope receiver matches a Material button's content slot.
   */
  public val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.common_cancel),
      color = Color.White.copy(alpha = 0.7f)
    )
  }
}
