/*
 * Provides a small white close icon labelled with the localized close string for accessibility.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

internal object ComposableSingletonsStreamFeedScreenKt3 {
  /**
   * The 18 dp size modifier replaces the Icon default size; the same close string also labels the
   * bold close button text in ComposableSingletonsStreamFeedScreenKt32.
   */
  public val closeIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Close,
        contentDescription = stringResource(R.string.sfeed_close),
        modifier = Modifier.size(18.dp), tint = Color.White)
  }
}
